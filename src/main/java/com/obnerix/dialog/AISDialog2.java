/*
 * Shows a full-screen more-games page with a rotating banner pager above a grid of game tiles,
 * built from lists of names, logos and store links. The constructor stores the lists and creates
 * the rotation timer, onCreate inflates the layout and wires the adapters, and showDialog starts
 * the timer before showing. Every close path goes through dismissDialog, which notifies the static
 * listener, dismisses, stops the timer and clears Cocos2dxActivity.isAdShowing. Views, the timer
 * and the listener are static fields, so they hold whatever the latest constructor or onCreate
 * assigned, shared across instances.
 */
package com.obnerix.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

import org.cocos2dx.lib.AISActivity;
import org.cocos2dx.lib.AISCommon;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.R;

public class AISDialog2 extends Dialog {

	static RelativeLayout SmallAd, rectAdLayout;
	private RelativeLayout nativeAdLinearLayout;
	private FrameLayout.LayoutParams nativeAdframeLayout;
	static ImageButton close;
	static GridView gameGrid;
	static ViewPager pager;
	public Context context;
	ArrayList<String> bannerImageList, bannerStoreLink, gameStoreLink,
			gameNameList, gameLogoList;
	TextView enjoyView, morePageClose;
	static OnDialogBackPressedListener listener;
	static AdView rectAdView;

	/**
	 * Static and reassigned by every constructor, so an older instance's showDialog or
	 * dismissDialog acts on the newest timer.
	 */
	private static CountDownTimer myTimer;
	String enjoyMessage;
	public static boolean isBoxLoaded = false, isBoxAdShow = false;
	
	static public ArrayList<Integer> orderByList;

	public AISDialog2(Context context, ArrayList<String> bannerImageList,
			ArrayList<String> bannerStoreLink, ArrayList<String> gameNameList,
			ArrayList<String> gameLogoList, ArrayList<String> gameStoreLink,
			String enjoyMessage) {
		super(context);
		this.context = context;
		this.bannerStoreLink = bannerStoreLink;
		this.bannerImageList = bannerImageList;
		this.gameStoreLink = gameStoreLink;
		this.gameNameList = gameNameList;
		this.gameLogoList = gameLogoList;
		this.enjoyMessage = enjoyMessage;
		
		// Advances the banner pager every three seconds and wraps around at the end
		myTimer = new CountDownTimer(3000, 1000) {
			@Override
			public void onTick(long l) {
			}

			@Override
			public void onFinish() {
				// The wrap point is the last banner. Restarting in onFinish keeps the rotation
				// going until dismissDialog cancels it.
				if (pager.getCurrentItem() == bannerImageList.size() - 1)
					pager.setCurrentItem(0);
				else
					pager.setCurrentItem(pager.getCurrentItem() + 1);
				myTimer.start();
			}
		};
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		// The no-title feature and the background are set before setContentView, because window
		// features must be requested before content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_more);
		setCancelable(false);
		enjoyView = findViewById(R.id.enjoyView);
		// The Play and Amazon stores use the English text, overridden by enjoyMessage when it is
		// non-empty; the Chinese and Korean stores use their own; any other keeps the layout's.
		if(AISNewDialog2.appStoreId.equals(AISNewDialog2.STORE_PLAY) || AISNewDialog2.appStoreId.equals(AISNewDialog2.STORE_AMAZON))
			{
			enjoyView.setText(this.context.getString(R.string.enjoy_english));
			if(enjoyMessage!=null && !enjoyMessage.isEmpty())
				enjoyView.setText(enjoyMessage);
			}
			else if (AISNewDialog2.appStoreId.equals(AISNewDialog2.STORE_CHINESE)) 
				enjoyView.setText(this.context.getString(R.string.enjoy_chinese));
			else if (AISNewDialog2.appStoreId.equals(AISNewDialog2.STORE_KOREAN))
				enjoyView.setText(this.context.getString(R.string.enjoy_korean));

		close = findViewById(R.id.close);
		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismissDialog(false);
			}
		});
		morePageClose = findViewById(R.id.morePageClose);
		morePageClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismissDialog(false);
			}
		});

		pager = findViewById(R.id.pager);
		gameGrid = findViewById(R.id.gameGrid);
		SmallAd = findViewById(R.id.ad_image);
		Log.e("Dialog2 Create", "Dialog2 Create");

		// The cast requires the dialog's context to be an Activity.
		gameGrid.setAdapter(new GridAdapter2((Activity) context, gameNameList,
				gameLogoList, gameStoreLink));
		// With no banners the pager is hidden, yet it still receives an adapter, and the timer
		// still runs once the dialog is shown.
		if (bannerImageList == null || bannerImageList.size() == 0) {
			pager.setVisibility(View.GONE);
		}
		pager.setAdapter(new ViewPagerAdapter2(context, null, bannerImageList,
				bannerStoreLink));

		int[] screenDimensions = AISCommon.getScreenSizeInPixels();
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		lp.copyFrom(getWindow().getAttributes());
		// Both orientations size the window to the full screen size from AISCommon; only the grid
		// differs, with 3 columns in landscape and 2 in portrait.
		if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			lp.width = screenDimensions[0];
			lp.height = screenDimensions[1];
			gameGrid.setNumColumns(3);
		} else {
			lp.width = screenDimensions[0];
			lp.height =  screenDimensions[1];
			gameGrid.setNumColumns(2);
		}
		setupRectAd(AISActivity.MOREAPP_AD_ID);
		// The pager fills its parent within the layout, and the window attributes built above are
		// applied last.
		pager.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
		getWindow().setAttributes(lp);
	}

	boolean showDialog() {
		if (!this.isShowing()) {
			// The first banner advance comes 3 s after showing; isAdShowing stays true until
			// dismissDialog runs.
			myTimer.start();
			show();
			Cocos2dxActivity.isAdShowing = true;
			return true;
		} else {
			return false;
		}
	}

	@Override
	public void onBackPressed() {
		// Back reports true to the listener only while AISActivity.isMainScreenForMoreApp is set;
		// otherwise it behaves like the close buttons.
		if (AISActivity.isMainScreenForMoreApp)
			dismissDialog(true);
		else
			dismissDialog(false);

	}

	/**
	 * The listener runs before the dialog is dismissed, and the timer is cancelled afterwards so
	 * the pager stops advancing.
	 */
	void dismissDialog(boolean backPress) {
		if (listener != null) {
			listener.onDialogBackPressed(backPress);
		}
		dismiss();
		myTimer.cancel();
		Cocos2dxActivity.isAdShowing = false;
	}

	public static void setOnDialogBackPressedListener(
			OnDialogBackPressedListener listener1) {
		listener = listener1;
	}

	public interface OnDialogBackPressedListener {
		abstract void onDialogBackPressed(boolean backPress);
	}

	public void setupRectAd(String id) {
	}
	
}
