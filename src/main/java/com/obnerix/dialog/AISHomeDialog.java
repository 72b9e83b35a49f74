/*
 * Shows a list of HomeAd entries in a sized, non-cancelable window with a close button. showDialog
 * shows it and sets Cocos2dxActivity.isAdShowing, while dismissDialog notifies the static
 * listener, dismisses and clears the flag. getStatus lets callers check that there is data before
 * showing.
 */
package com.obnerix.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ListView;

import java.util.ArrayList;

import org.cocos2dx.lib.AISCommon;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.R;

public class AISHomeDialog extends Dialog {

	private ListView gameGrid;
	static ImageButton close;
	public Context context;
	ArrayList<HomeAd> homeDataList;
	static OnHomeDialogBackPressedListener listener;

	public AISHomeDialog(Context context, ArrayList<HomeAd> homeDataList) {
		super(context);
		this.context = context;
		this.homeDataList = homeDataList;
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation; 
		getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_home);
		setCancelable(false);

		close = findViewById(R.id.closeAdBtn);
		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismissDialog(false);
			}
		});

		gameGrid = findViewById(R.id.homeGridview);
		// The list background takes the first entry's header color; an empty list or an
		// unparseable color is swallowed, and the layout's background stays.
		try {
			gameGrid.setBackgroundColor(Color.parseColor(homeDataList.get(0).headerColor));
		} catch (Exception e) {}
		gameGrid.setAdapter(new HomeAdapter((Activity) context, homeDataList));

		int[] screenDimensions = AISCommon.getScreenSizeInPixels();
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		lp.copyFrom(getWindow().getAttributes());
		// With [0] as width and [1] as height, a landscape window is a third wider than the screen
		// height: 1920x1080 gives 1080 + 360 = 1440 wide and 1080 - 54 = 1026 high. A portrait
		// window trims 1/50 of the width and 1/10 of the height: 1080x1920 gives 1059 x 1728.
		if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			lp.width = screenDimensions[1] + (screenDimensions[1]/3);
			lp.height = screenDimensions[1] - (screenDimensions[1]/20);
		} else {
			lp.width = screenDimensions[0] - (screenDimensions[0]/50);
			lp.height = screenDimensions[1] - (screenDimensions[1]/10);
		}
		getWindow().setAttributes(lp);
	}

	boolean showDialog() {
		if (!this.isShowing()) {
			show();
			Cocos2dxActivity.isAdShowing = true;
			return true;
		} else {
			return false;
		}
	}

	@Override
	public void onBackPressed() {
			// Back always reports true to the listener, unlike the close button.
			dismissDialog(true);
	}

	void dismissDialog(boolean backPress) {
		if (listener != null) {
			listener.onHomeDialogBackPressed(backPress);
		}
		dismiss();
		Cocos2dxActivity.isAdShowing = false;
	}

	public static void setOnHomeDialogBackPressedListener(
			OnHomeDialogBackPressedListener listener1) {
		listener = listener1;
	}

	public interface OnHomeDialogBackPressedListener {
		abstract void onHomeDialogBackPressed(boolean backPress);
	}

	public boolean getStatus() {
		// True only for a non-null, non-empty list.
		return homeDataList != null && homeDataList.size() != 0;
	}
}
