/*
 * Shows an exit confirmation whose confirm button dismisses it and ends the process 600 ms later
 * with System.exit(0), while cancel and Back only dismiss. showDialog stores the title and button
 * texts and then shows; the views exist only after onCreate, which applies the stored texts
 * through setupExitDialog. When AISNewDialog2.isExitPopupFullSize is set, the window is stretched
 * to the screen size both in onCreate and before each show.
 */
package com.obnerix.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.cocos2dx.lib.AISCommon;
import org.cocos2dx.lib.R;

public class AISExitAlertDialog2 extends Dialog {
	public Context context;
	TextView alertTitle, alertDesc, alertOk, alertCancel;
	/**
	 * These texts are kept between showDialog and onCreate, because on first use showDialog runs
	 * before the views exist.
	 */
	String title, description, ok, cancel;

	public AISExitAlertDialog2(Context context) {
		super(context);
		this.context = context;
	}

	@SuppressLint("ResourceAsColor")
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawableResource(android.R.color.black);

		setContentView(R.layout.dialog_alert2);
		if(AISNewDialog2.isExitPopupFullSize){
			WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
			lp.copyFrom(getWindow().getAttributes());
			lp.width = AISCommon.getScreenSizeInPixels()[0];
			lp.height = AISCommon.getScreenSizeInPixels()[1];
			getWindow().setAttributes(lp);
		}
		setCancelable(false);

		LinearLayout alertLayout 	= findViewById(R.id.alertLayout);

		alertTitle 	= findViewById(R.id.alertTitle);
		alertDesc 	= findViewById(R.id.alertDesc);
		alertOk 	= findViewById(R.id.alertOk);
		alertCancel = findViewById(R.id.alertCancel);

		// Colors are fixed here rather than taken from data: white body text on black, with the
		// title and both buttons sharing one color.
		alertLayout.setBackgroundColor(Color.parseColor("#000000"));

		alertTitle.setBackgroundColor(Color.parseColor("#123456"));

		alertDesc.setTextColor(Color.parseColor("#FFFFFF"));

		alertOk.setBackgroundColor(Color.parseColor("#123456"));

		alertCancel.setBackgroundColor(Color.parseColor("#123456"));

		alertOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
					dismiss();
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							// Terminates the whole process, not only this activity, after a 600 ms
							// delay that follows the dismissal.
							System.exit(0);
						}
					}, 600);
			}
		});

		alertCancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		
		setupExitDialog();

	}

	@SuppressLint("ResourceAsColor")
	void setupExitDialog() {
		try{
		alertTitle.setText(title);
		alertDesc.setText(description);
		alertOk.setText(ok);
		alertCancel.setText(cancel);
		}
		catch (Exception e) {e.printStackTrace();Log.e("Temp", "setupExitDialog - setupExitDialog223");}
	}

	public boolean showDialog(String title,String message,String ok,String cancel) 
		{
			this.title = title;
			// The body text is always this fixed question; the message argument is not stored.
			this.description = "Are you sure you want to exit?";
			this.ok = ok;
			this.cancel = cancel;
			
			if (!this.isShowing()) 
			{
				// On the first call the TextViews are still null, so setupExitDialog's own catch
				// logs the failure, and onCreate applies the texts after show().
				try{setupExitDialog();Log.e("Temp", "setupExitDialog - Exception");
				}catch (Exception e) {
					Log.d("Temp", "setupExitDialog: Exception");
				}
				try{
					// getWindow() already exists before the first show, so the full-size
					// attributes can be set here on each call.
					if(AISNewDialog2.isExitPopupFullSize){
						WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
						lp.copyFrom(getWindow().getAttributes());
						lp.width = AISCommon.getScreenSizeInPixels()[0];
						lp.height = AISCommon.getScreenSizeInPixels()[1];
						getWindow().setAttributes(lp);
					}
				show();
				}catch (Exception e) {
					e.printStackTrace();Log.d("Temp", "showDialog: Exception");
				}
			return true;
			} 
			else 
				return false;
			}
			
	@Override
	public void onBackPressed() {
		dismiss();
	}
}
