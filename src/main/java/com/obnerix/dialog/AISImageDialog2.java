/*
 * Shows one image ad, chosen at random from a list, in a borderless dialog sized by screen
 * orientation. Tapping the image opens its store link and closes the dialog; the close button and
 * back key close it too, all through dismissDialog, which tells a static listener whether back was
 * used and clears the isAdShowing flag that showDialog sets.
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
import java.util.Random;

import org.cocos2dx.lib.AISCommon;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.R;

public class AISImageDialog2 extends Dialog {

	public Context context;
	ArrayList<Image> imageAdList;
	ImageView adImage;
	String imageStoreLink;
	private ImageButton closeAdBtn;
	int pos;
	int imageHeight;
	int imageWidth;
	public AISImageDialog2(Context p_context, ArrayList<Image> list) {
		super(p_context);
		context = p_context;
		imageAdList = list;
		// The first image's size alone sets the aspect ratio used for every ad, and the list must
		// hold at least one item or get(0) throws.
		imageWidth= imageAdList.get(0).getImageBitmap().getWidth();
		imageHeight= imageAdList.get(0).getImageBitmap().getHeight();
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
			// Landscape: full height less a twentieth, e.g. 1080 gives 1080 - 1080/20 = 1026,
			// while the width follows the content.
			params.height = screenSizeInPixels[1] - (screenSizeInPixels[1] / 20);
		} else {
			// Portrait: full width less a fiftieth in integer division, e.g. 1080 gives 1080 - 21
			// = 1059.
			params.width = screenSizeInPixels[0] - (screenSizeInPixels[0] / 50);
			params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		}

		// Once laid out, resize the view to keep the ad image's aspect ratio
		adImage.post(new Runnable() {
			@Override
			public void run() {
				if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
					   int adHeight=adImage.getHeight();
					   // Width scales with the laid-out height, e.g. a 600x400 image in a view 900
					   // tall gives 600*900/400 = 1350; integer division truncates.
					   int width=((imageWidth * adHeight) / imageHeight);
					   int height=adHeight;
					   FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) adImage.getLayoutParams();
					   params.width = width;
		               params.height = height;
		               adImage.setLayoutParams(params);
				} else {
					   int adWidth=adImage.getWidth();
					   int width=adWidth;
					   int height=((imageHeight * adWidth) / imageWidth);
					   FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) adImage.getLayoutParams();
					   params.width = width;
		               params.height = height;
		               adImage.setLayoutParams(params);
				}
				adImage.setScaleType(ImageView.ScaleType.FIT_XY);
			}
		});

		// On the first show, the call in showDialog runs before adImage exists, so this call is
		// what puts the chosen item on screen.
		setupImageDialog(pos);

		getWindow().setAttributes(params);
		// Touches outside no longer close the dialog; back still does, because onBackPressed is
		// overridden to call dismissDialog.
		setCancelable(false);
	}

	void setupImageDialog(int i) {
		imageStoreLink = imageAdList.get(i).getImageStoreLink();
		adImage.setImageBitmap(imageAdList.get(i).getImageBitmap());
	}

	boolean getStatus() {
		// Returns false only for an empty list; a null list reports true.
		if (imageAdList == null || imageAdList.size() != 0) {
			return true;
		}
		return false;
	}

	boolean showDialog() {
		if (!isShowing()) {
			Random r = new Random();
			// Any index from 0 to size-1, so the same ad can come up twice in a row; pos is kept
			// so onCreate can bind it.
			pos = r.nextInt(imageAdList.size());
			try {
				setupImageDialog(pos);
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
			listener.onImageBackPressed(fromBackPress);
		}
		dismiss();
		Cocos2dxActivity.isAdShowing = false;
	}

	/**
	 * Static, so one listener serves every instance and each set call replaces the last.
	 */
	static OnImageBackPressedListener listener;

	public interface OnImageBackPressedListener {
		public void onImageBackPressed(boolean isClosedViaBackPressed);
	}

	public static void setOnImageBackPressedListener(OnImageBackPressedListener onBackPressedListener) {
		listener = onBackPressedListener;
	}

}
