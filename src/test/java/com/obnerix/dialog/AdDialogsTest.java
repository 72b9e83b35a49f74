/*
 * Drives each ad dialog after a load: the main alert and image, the more-apps grid with its
 * turning banner pager, the home list, the interstitial rotation and the HTML dialog's link
 * handling. Tests tap views directly and read the next started activity's data to see which store
 * link opened. heard records what the back-press listeners are told.
 */
package com.obnerix.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.webkit.WebViewClient;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.cocos2dx.lib.AISActivity;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.R;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class AdDialogsTest extends AdTestCase {

	/**
	 * Collects listener arguments in call order, so one assertion checks both how many calls came
	 * and their values.
	 */
	final List<Boolean> heard = new ArrayList<Boolean>();

	static String opened(Activity activity) {
		// Pops the next started activity from Robolectric's queue, so each call uses up one
		// launch. Called when nothing was launched, it throws a NullPointerException.
		return shadowOf(activity).getNextStartedActivity().getDataString();
	}

	@Test
	public void mainAlertShowsItsLabelsOpensItsStoreAndTellsBack() throws Exception {
		AISActivity activity = start("[" + alert(1, "com.game.alert", "Play_1,Later_0") + "]");
		AISAlertDialog2.setOnAlertBackPressedListener(new AISAlertDialog2.OnAlertBackPressedListener() {
			@Override
			public void onAlertBackPressed(boolean backPress) {
				heard.add(backPress);
			}
		});
		AISNewDialog2.showMainAd();
		AISAlertDialog2 alert = AISNewDialog2.aisAlertDialog;
		assertTrue(alert.isShowing());
		assertEquals("Play", alert.alertOk.getText().toString());
		assertEquals("Later", alert.alertCancel.getText().toString());
		assertEquals(Color.parseColor("#EEEEEE"), ((ColorDrawable) alert.alertLayout.getBackground()).getColor());
		// The tap closes the alert at once, but the test advances 600 ms before expecting the
		// store launch, so the launch is posted rather than made in the click.
		alert.alertOk.performClick();
		assertFalse(alert.isShowing());
		idle(600);
		assertEquals(link("com.game.alert"), opened(activity));
		AISNewDialog2.showMainAd();
		// The back key closes the alert and reports true after the earlier Play tap's false,
		// giving false then true.
		alert.onBackPressed();
		assertFalse(alert.isShowing());
		assertEquals(Arrays.asList(false, true), heard);
	}

	@Test
	public void alertButtonTextWithoutTwoPartsFallsBackToOkAndCancel() throws Exception {
		// With only Play_1, both buttons fall back to the default labels.
		start("[" + alert(1, "com.game.alert", "Play_1") + "]");
		AISNewDialog2.showMainAd();
		assertEquals("Ok", AISNewDialog2.aisAlertDialog.alertOk.getText().toString());
		assertEquals("Cancel", AISNewDialog2.aisAlertDialog.alertCancel.getText().toString());
	}

	@Test
	public void mainImageOpensItsLinkAndCloseTellsTheListener() throws Exception {
		AISActivity activity = start("[" + image(1, "com.game.image") + "]");
		AISImageDialog2.setOnImageBackPressedListener(new AISImageDialog2.OnImageBackPressedListener() {
			@Override
			public void onImageBackPressed(boolean isClosedViaBackPressed) {
				heard.add(isClosedViaBackPressed);
			}
		});
		AISNewDialog2.showMainAd();
		AISImageDialog2 image = AISNewDialog2.aisImage;
		assertTrue(image.isShowing() && Cocos2dxActivity.isAdShowing);
		image.adImage.performClick();
		assertEquals(link("com.game.image"), opened(activity));
		AISNewDialog2.showMainAd();
		// Neither close here is a back press, so heard expects two falses, and isAdShowing is
		// cleared with the dialog.
		image.findViewById(R.id.closeAdBtn).performClick();
		assertFalse(image.isShowing() || Cocos2dxActivity.isAdShowing);
		assertEquals(Arrays.asList(false, false), heard);
	}

	@Test
	public void moreAppsShowsTheGamesAndTurnsTheBanners() throws Exception {
		// Three more-apps games, two with IsBanner true: the grid lists all three and the pager
		// only the two banners.
		AISActivity activity = start("[" + game(2, 3, "com.game.m1", true) + "," + game(2, 3, "com.game.m2", true)
				+ "," + game(2, 3, "com.game.m3", false) + "]");
		AISNewDialog2.showMoreAd();
		AISDialog2 more = AISNewDialog2.aisMoreApps;
		assertTrue(more.isShowing());
		assertEquals("Enjoy", more.enjoyView.getText().toString());
		assertEquals(3, AISDialog2.gameGrid.getAdapter().getCount());
		// Builds row 1, which is com.game.m2, straight from the grid's adapter and taps it.
		AISDialog2.gameGrid.getAdapter().getView(1, null, AISDialog2.gameGrid).performClick();
		assertEquals(link("com.game.m2"), opened(activity));
		assertEquals(2, AISDialog2.pager.getAdapter().getCount());
		// The pager turns every 3000 ms and wraps from the last page to the first: 0, then 1, then
		// 0 again.
		idle(3000);
		assertEquals(1, AISDialog2.pager.getCurrentItem());
		idle(3000);
		assertEquals(0, AISDialog2.pager.getCurrentItem());
		more.morePageClose.performClick();
		assertFalse(more.isShowing() || Cocos2dxActivity.isAdShowing);
	}

	@Test
	public void homeListUsesTheHeaderColourAndOpensTheTappedGame() throws Exception {
		AISActivity activity = start("[" + game(3, 4, "com.game.h1", false) + "," + game(3, 4, "com.game.h2", false)
				+ "]");
		AISNewDialog2.showHomeAd();
		AISHomeDialog home = AISNewDialog2.aisHome;
		assertTrue(home.isShowing());
		ListView list = (ListView) home.findViewById(R.id.homeGridview);
		// The list background takes the entries' HeaderColor, #204060.
		assertEquals(Color.parseColor("#204060"), ((ColorDrawable) list.getBackground()).getColor());
		list.getAdapter().getView(1, null, list).performClick();
		assertEquals(link("com.game.h2"), opened(activity));
		home.findViewById(R.id.closeAdBtn).performClick();
		assertFalse(home.isShowing());
	}

	@Test
	public void homeAdFallsBackToTheMainAd() throws Exception {
		// With no home entries, showHomeAd shows the main image ad instead.
		start("[" + image(1, "com.game.image") + "]");
		AISNewDialog2.showHomeAd();
		assertTrue(AISNewDialog2.aisImage.isShowing());
	}

	@Test
	public void interstitialsShowInOrderAndWrap() throws Exception {
		AISActivity activity = start("[" + image(6, "com.game.i1") + "," + image(6, "com.game.i2") + "]");
		// DisplayType 6 images rotate in served order and wrap: i1, i2, then i1 again.
		for (String pkg : new String[] { "com.game.i1", "com.game.i2", "com.game.i1" }) {
			AISNewDialog2.shownInterstitialAd();
			AISNewDialog2.aisInterstitial.adImage.performClick();
			assertEquals(link(pkg), opened(activity));
		}
	}

	@Test
	public void webDialogOpensRedirectLinksAndCancels() throws Exception {
		AISActivity activity = start("[{'DisplayType':1,'AdsType':0,'IsHTMLView':true,'Url':'" + HOST + "ad.html'}]");
		AISNewDialog2.showMainAd();
		Dialog web = ShadowDialog.getLatestDialog();
		// The web view sits two levels below the dialog's content view, inside the FrameLayout
		// that HTML5WebView.getLayout returns.
		HTML5WebView view = (HTML5WebView) ((ViewGroup) ((ViewGroup) web.findViewById(android.R.id.content))
				.getChildAt(0)).getChildAt(0);
		// The loaded address is the served Url with DeviceType, the host's package name and
		// StoreID query parameters added.
		assertEquals(HOST + "ad.html?DeviceType=0&PkgName=" + activity.getPackageName() + "&StoreID=2",
				shadowOf(view).getLastLoadedUrl());
		WebViewClient client = shadowOf(view).getWebViewClient();
		// A link carrying RedirectURL opens that target and closes the dialog; IsCancel=1 only
		// closes it, and a load error closes it too.
		client.shouldOverrideUrlLoading(view, HOST + "go?RedirectURL=" + link("com.game.web"));
		assertEquals(link("com.game.web"), opened(activity));
		assertFalse(web.isShowing());
		AISNewDialog2.showMainAd();
		assertTrue(web.isShowing());
		client.shouldOverrideUrlLoading(view, HOST + "close?IsCancel=1");
		assertFalse(web.isShowing());
		AISNewDialog2.showMainAd();
		client.onReceivedError(view, -2, "offline", HOST + "ad.html");
		assertFalse(web.isShowing());
	}
}
