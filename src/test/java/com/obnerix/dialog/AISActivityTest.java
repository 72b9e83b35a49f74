/*
 * Checks what a configuration load does. It covers caching the response to response.txt, falling
 * back to that cache when the service is down, and setting ad types, flags and the interstitial
 * timer from a settings entry. It also checks the readiness answers for each ad kind and the
 * choice of the local address when the store app is installed. Each test serves a JSON array
 * through start and then reads AISNewDialog2's static fields.
 */
package com.obnerix.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;

import com.atmarkplant.cocos2dx.jni.AndroidJNI;

import java.io.File;
import java.util.Arrays;

import org.cocos2dx.lib.AISActivity;
import org.cocos2dx.lib.AISCommon;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.R;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import adservice.AdService;

public class AISActivityTest extends AdTestCase {

	@Test
	public void loadsTheConfigurationAndCachesIt() throws Exception {
		String config = "[" + alert(1, "com.game.alert", "Play_1,Later_0") + "]";
		AISActivity activity = start(config);
		assertNotNull(AISNewDialog2.aisAlertDialog);
		// The cache holds the served text exactly as it was received.
		assertEquals(config, AISCommon.readDataFromFile(new File(activity.getFilesDir(), "response.txt")));
	}

	@Test
	public void offlineUsesTheCachedResponseOrBuildsNothing() throws Exception {
		File cache = new File(RuntimeEnvironment.getApplication().getFilesDir(), "response.txt");
		// Stopping the server forces the offline path. The finally starts it again on the same
		// port and folder, so later tests still have a service even if an assertion here fails.
		server.stop(0);
		try {
			start("[" + alert(1, "com.game.live", "Ok_1,No_0") + "]");
			// The first offline start expects no alert dialog and a false main status.
			assertNull(AISNewDialog2.aisAlertDialog);
			assertFalse(AISNewDialog2.getMainStatus());
			// The second start shows the cached entry is used; the config passed to it is never
			// fetched, because the server is down.
			AISCommon.storeDataToFile(cache, "[" + alert(1, "com.game.cached", "Ok_1,No_0") + "]");
			start("[]");
		} finally {
			server = AdService.start(8090, folder);
		}
		assertEquals("com.game.cached", AISNewDialog2.alertAdDataList.get(0).getAlertGamePackageName());
		assertTrue(AISNewDialog2.getMainStatus());
	}

	@Test
	public void adConfigurationSetsTypesFlagsAndTheInterstitialTimer() throws Exception {
		// The test expects this 1 to survive the served value of 9, while BANNER_AD_TYPE takes the
		// served 2.
		Cocos2dxActivity.INTERSTITIAL_AD_TYPE = 1;
		start("[{'DisplayType':-3,'BannerAdsType':2,'InterstitialAdsType':9,'AdKeywordSupported':'kids , puzzle',"
				+ "'IsDesignedForFamilies':true,'IsForChildDirectedTreatment':true,'IsLoadFirstTime':false,"
				+ "'IntervalMiliseconds':5000,'IsExitPopupFullSize':true,'ShowFullAdAtLevelScreen':false},"
				+ "{'DisplayType':-2,'AdsType':3},{'DisplayType':-1,'Url':'" + HOST + "image.png'},"
				+ "{'DisplayType':0,'Url':'" + HOST + "logo.png'},{'DisplayType':0,'Url':'" + HOST + "none.png'},"
				+ banner("com.game.b1") + "," + banner("com.game.b1") + "," + banner("com.game.b2") + "]");
		assertEquals(2, Cocos2dxActivity.BANNER_AD_TYPE);
		assertEquals(1, Cocos2dxActivity.INTERSTITIAL_AD_TYPE);
		// Keywords are split on commas and trimmed, so 'kids , puzzle' gives kids and puzzle.
		assertEquals(Arrays.asList("kids", "puzzle"), AISNewDialog2.adkeywords);
		assertTrue(AISCommon.isDesignedForFamily && AISCommon.isForChildDirectedTreatment);
		assertTrue(AISNewDialog2.isExitPopupFullSize);
		assertFalse(AndroidJNI.showFullAdAtLevelScreenFromService);
		assertEquals(3, AISNewDialog2.backAdType);
		assertEquals(200, AISNewDialog2.frameBitmap.getHeight());
		// none.png isn't in the served folder, so only one of the two DisplayType 0 entries yields
		// an image.
		assertEquals(1, AISNewDialog2.moreImagesList.size());
		assertTrue(AndroidJNI.moreAppShowFromService);
		// Three banner entries, two of them with com.game.b1, are expected to give two banners.
		assertEquals(2, AISNewDialog2.bannerAdDataList.size());
		assertFalse(Cocos2dxActivity.readyToShowInterstitial);
		// With IsLoadFirstTime false and an interval of 5000, the timer fires at 5000 ms: still
		// false after 4000, true after 1000 more.
		idle(4000);
		assertFalse(Cocos2dxActivity.readyToShowInterstitial);
		idle(1000);
		assertTrue(Cocos2dxActivity.readyToShowInterstitial);
	}

	@Test
	public void interstitialIsReadyAtOnceWhenLoadedFirstTimeOrWithoutInterval() throws Exception {
		// Either IsLoadFirstTime true or an interval of 0 makes the interstitial ready at once;
		// the second case also leaves timer interstitials disabled.
		start("[{'DisplayType':-3,'IsLoadFirstTime':true,'IntervalMiliseconds':5000}]");
		assertTrue(Cocos2dxActivity.readyToShowInterstitial);
		start("[{'DisplayType':-3,'IsLoadFirstTime':false,'IntervalMiliseconds':0}]");
		assertTrue(Cocos2dxActivity.readyToShowInterstitial);
		assertFalse(AISCommon.enableTimerInterstitialAd);
	}

	@Test
	public void statusCallsTellWhichAdsAreReady() throws Exception {
		// An alert, a banner and a DisplayType 6 image make everything ready but more. Home
		// reports ready with no home entries, matching the fallback in homeAdFallsBackToTheMainAd.
		start("[" + alert(1, "com.game.alert", "Play_1,Later_0") + "," + banner("com.game.b1") + ","
				+ image(6, "com.game.i1") + "]");
		assertTrue(AISNewDialog2.getMainStatus());
		assertFalse(AISNewDialog2.getMoreStatus());
		assertTrue(AISNewDialog2.getHomeStatus());
		assertTrue(AISNewDialog2.getBannerStatus());
		assertTrue(AISNewDialog2.getInterstitialStatus());
		// A lone more-apps game reverses every answer, which shows that each load replaces the
		// earlier state rather than adding to it.
		start("[" + game(2, 3, "com.game.more", false) + "]");
		assertTrue(AISNewDialog2.getMoreStatus());
		assertFalse(AISNewDialog2.getMainStatus() || AISNewDialog2.getHomeStatus());
		assertFalse(AISNewDialog2.getBannerStatus() || AISNewDialog2.getInterstitialStatus());
	}

	@Test
	public void theLocalAddressServesWhenTheStoreAppIsInstalled() throws Exception {
		// Registering a package under the store app's name makes isAisStoreInstalled true. After
		// that, the loader is expected to use the ais_local_url resource as its address.
		PackageInfo store = new PackageInfo();
		store.packageName = "com.obnerix.aisstore";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(store);
		AISActivity activity = start("[]");
		assertEquals(activity.getString(R.string.ais_local_url), AISNewDialog2.url);
	}
}
