/*
 * Shows image ads from a list in turn, one per showDialog call, in a borderless dialog sized by
 * screen orientation. Tapping the image opens its store link and closes the dialog; the close
 * button and back key close it too, all through dismissDialog, which tells a static listener
 * whether back was used and clears the isAdShowing flag that showDialog sets.
 */
package com.obnerix.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import java.util.ArrayList;

import org.cocos2dx.lib.AISCommon;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.R;

public class AISInterstitialDialog extends Dialog {

	public Context context;
	ArrayList<Image> interstitialAdList;
	ImageView adImage;
	String imageStoreLink;
	private ImageButton closeAdBtn;
	int imageHeight;
	int imageWidth;

	public AISInterstitialDialog(Context p_context, ArrayList<Image> list) {
		super(p_context);
		context = p_context;
		interstitialAdList = list;
		// The first image's size alone sets the aspect ratio used for every ad, and the list must
		// hold at least one item or get(0) throws.
		imageWidth= interstitialAdList.get(0).getImageBitmap().getWidth();
		imageHeight= interstitialAdList.get(0).getImageBitmap().getHeight();
	}

	protected void onCreate(Bundle bundle) {
		getWindow().getAttributes().windowAnimations = R.style.ImageAnimation;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(bundle);
		getWindow().setBackgroundDrawableResource(
				android.R.color.transparent);
		setContentView(R.layout.dialog_image);

		adImage = findViewById(R.id.adImage);
		adImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse(imageStoreLink));
				context.startActivity(i);
				dismissDialog(false);
			}
		});

		closeAdBtn = findViewById(R.id.closeAdBtn);
		closeAdBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismissDialog(false);
			}
		});
		int[] screenSizeInPixels = AISCommon.getScreenSizeInPixels();
		WindowManager.LayoutParams params = new WindowManager.LayoutParams();
		params.copyFrom(getWindow().getAttributes());

		if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			params.width = WindowManager.LayoutParams.WRAP_CONTENT;
			// Landscape: full height less a twentieth, e.g. 720 gives 720 - 36 = 684, while the
			// width follows the content.
			params.height = screenSizeInPixels[1] - (screenSizeInPixels[1] / 20);
		} else {
			// Portrait: full width less a fiftieth in integer division, e.g. 720 gives 720 - 14 =
			// 706.
			params.width = screenSizeInPixels[0] - (screenSizeInPixels[0] / 50);
			params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		}

		// Once laid out, resize the view to keep the ad image's aspect ratio
		adImage.post(new Runnable() {
			@Override
			public void run() {
				if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
					   int adHeight=adImage.getHeight();
					   int width=((imageWidth * adHeight) / imageHeight);
					   int height=adHeight;
					   FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) adImage.getLayoutParams();
					   params.width = width;
		               params.height = height;
		               adImage.setLayoutParams(params);
				} else {
					   int adWidth=adImage.getWidth();
					   int width=adWidth;
					   // Height scales with the laid-out width, e.g. a 600x400 image in a view
					   // 1059 wide gives 400*1059/600 = 706; integer division truncates.
					   int height=((imageHeight * adWidth) / imageWidth);
					   FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) adImage.getLayoutParams();
					   params.width = width;
		               params.height = height;
		               adImage.setLayoutParams(params);
				}
				adImage.setScaleType(ImageView.ScaleType.FIT_XY);
			}
		});

		// onCreate runs only on the first show(), after showDialog has already moved indexToShow
		// to 0, so binding item 0 here matches; later shows bind through showDialog alone.
		if (interstitialAdList != null && interstitialAdList.size() > 0) {
			setupImageDialog(0);
		}

		getWindow().setAttributes(params);
		// Touches outside no longer close the dialog; back still does, because onBackPressed is
		// overridden to call dismissDialog.
		setCancelable(false);
	}

	void setupImageDialog(int i) {
		imageStoreLink = interstitialAdList.get(i).getImageStoreLink();
		adImage.setImageBitmap(interstitialAdList.get(i).getImageBitmap());
	}

	boolean getStatus() {
		// Returns false only for an empty list; a null list reports true.
		if (interstitialAdList == null || interstitialAdList.size() != 0) {
			return true;
		}
		return false;
	}

	/**
	 * Starts at -1 so the first showDialog call advances it to index 0.
	 */
	int indexToShow = -1;

	boolean showDialog() {
		if (!isShowing()) {
			indexToShow++;
			// Wraps after the last item: with three ads the order is 0, 1, 2, 0, 1, and so on.
			if (indexToShow == interstitialAdList.size()) {
				indexToShow = 0;
			}

			// Before the first show adImage is still null, so this call cannot bind the image;
			// onCreate does it instead.
			try {
				setupImageDialog(indexToShow);
			} catch (Exception e) {
			}
			Cocos2dxActivity.isAdShowing = true;
			show();
			return true;
		}
		return false;
	}

	@Override
	public void onBackPressed() {
		dismissDialog(true);
	}

	void dismissDialog(boolean fromBackPress) {
		if (listener != null) {
			// The listener's onBackPressed(boolean) is a separate method from the Dialog override
			// above and is told whether back closed the dialog.
			listener.onBackPressed(fromBackPress);
		}
		dismiss();
		Cocos2dxActivity.isAdShowing = false;
	}

	/**
	 * Static, so one listener serves every instance and each set call replaces the last.
	 */
	static OnBackPressedListener listener;

	public interface OnBackPressedListener {
		public void onBackPressed(boolean isClosedViaBackPressed);
	}

	public static void setOnBackPressedListener(OnBackPressedListener onBackPressedListener) {
		listener = onBackPressedListener;
	}

}
