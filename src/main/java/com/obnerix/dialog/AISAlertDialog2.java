/*
 * Shows a promotional alert picked at random from a list of Alert entries, colored and labeled
 * from that entry, whose confirm button closes the dialog and then opens the entry's store link.
 * showDialog picks the index, applies the entry and calls show(), and onCreate applies it again
 * once the views exist. Both buttons and Back go through dismissDialog, which tells the static
 * listener whether Back caused the close before dismissing. The listener is static, so one
 * registration serves every instance.
 */
package com.obnerix.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Random;

import org.cocos2dx.lib.R;

public class AISAlertDialog2 extends Dialog {
	public Context context;
	String storeUrl;
	int pos;
	/**
	 * Candidate alerts; showDialog needs the list non-empty, because Random.nextInt throws on a
	 * bound of zero.
	 */
	ArrayList<Alert> alertList;
	private static OnAlertBackPressedListener onBackPressedListener;
	TextView alertTitle, alertDesc, alertOk, alertCancel;
	LinearLayout alertLayout;

	public AISAlertDialog2(Context context, ArrayList<Alert> alertList) {
		super(context);
		this.context = context;
		this.alertList = alertList;
	}

	@SuppressLint("ResourceAsColor")
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().getAttributes().windowAnimations = R.style.AlertAnimation;
		getWindow().setBackgroundDrawableResource(android.R.color.transparent);

		setContentView(R.layout.dialog_alert);
		setCancelable(false);

		alertLayout = findViewById(R.id.alertLayout);
		alertTitle = findViewById(R.id.alertTitle);
		alertDesc = findViewById(R.id.alertDesc);
		alertOk = findViewById(R.id.alertOk);
		alertCancel = findViewById(R.id.alertCancel);

		alertOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// The store link opens 600 ms after dismissal, using storeUrl as the last
					// setupDialog left it; the try covers only dismissal and scheduling, not the
					// delayed startActivity.
					dismissDialog(false);
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							context.startActivity((new Intent(Intent.ACTION_VIEW,
									Uri.parse(storeUrl))));
						}
					}, 600);
				} catch (Exception e) {}
			}
		});

		alertCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismissDialog(false);
			}
		});
		
		// Re-applies the alert that showDialog chose, now that the views are found; pos stays 0 if
		// the dialog is shown by some other route.
		setupDialog(pos);

	}

	boolean showDialog() {
		if (!this.isShowing()) {
			Random rand = new Random();
			// nextInt(size) gives 0 to size-1, e.g. 0, 1 or 2 for three alerts.
			pos = rand.nextInt(alertList.size());
			try {
				// Before the first show the views are not inflated yet, so this call fails and is
				// swallowed; onCreate then applies the same pos.
				setupDialog(pos);
			} catch (Exception e) {}
			show();
			return true;
		} else {
			return false;
		}
	}

	@SuppressLint("ResourceAsColor")
	void setupDialog(int pos) {

		Alert alert = alertList.get(pos);
		// An entry that is null or whose status is false leaves the views as they were, including
		// storeUrl.
		if (alert != null && alert.getStatus()) {
			storeUrl = alert.getAlertStoreUrl();

			alertLayout.setBackgroundColor(Color.parseColor(alert
					.getAlertBackgroundColor()));

			alertTitle.setBackgroundColor(Color.parseColor(alert
					.getAlertHeaderColor()));
			alertTitle.setTextColor(Color.parseColor(alert
					.getAlertHeaderTextColor()));
			alertTitle.setText(alert.getAlertGameName());

			alertDesc.setTextColor(Color.parseColor("#123456"));
			alertDesc.setText(alert.getAlertMessage());

			alertOk.setTextColor(Color.parseColor(alert
					.getAlertButtonTextColor()));

			alertOk.setBackgroundColor(Color.parseColor(alert
					.getAlertButtonColor()));

			// Button text is two comma-separated labels, each with an underscore suffix. For
			// example, "Install_1,Later_0" puts Install on alertOk and Later on alertCancel. With
			// only one part, separated[1] throws and the Ok/Cancel defaults are used. If neither
			// part contains 0, both labels stay null. If both contain 0, the second check wins.
			String description = alert.getAlertButtonText();
			String[] separated = description.split(",");
			String ButtonPos = null;
			String ButtonNeg = null;
			// The label marked with "0" is the cancel button, the other one opens the store
			try {
				if (separated[0].contains("0")) {
					ButtonNeg = separated[0].split("_")[0];
					ButtonPos = separated[1].split("_")[0];
				}
				if (separated[1].contains("0")) {
					ButtonNeg = separated[1].split("_")[0];
					ButtonPos = separated[0].split("_")[0];
				}
			} catch (Exception e) {
				ButtonPos = "Ok";
				ButtonNeg = "Cancel";
			}
			alertOk.setText(ButtonPos);
			alertCancel.setTextColor(Color.parseColor(alert
					.getAlertButtonTextColor()));

			alertCancel.setBackgroundColor(Color.parseColor(alert
					.getAlertButtonColor()));

			alertCancel.setText(ButtonNeg);
		}
	}

	@Override
	public void onBackPressed() {
		dismissDialog(true);
	}

	/**
	 * backPress is true only when called from onBackPressed; the listener is called before
	 * dismiss().
	 */
	void dismissDialog(boolean backPress) {
		if (onBackPressedListener != null) {
			onBackPressedListener.onAlertBackPressed(backPress);
		}
		
		dismiss();
	}

	public static void setOnAlertBackPressedListener(OnAlertBackPressedListener listener) {
		onBackPressedListener = listener;
	}

	public interface OnAlertBackPressedListener {
		abstract void onAlertBackPressed(boolean backPress);
	}
}
