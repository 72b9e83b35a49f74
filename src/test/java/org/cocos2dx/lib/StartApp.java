/*
 * Runs AISActivity under Robolectric against AdService serving stubs/adservice on port 8090 and
 * waits for its loader. It then prints which ads report ready and the class of the dialog that
 * showMainAd opens. The finally stops the server even when loading or showing fails, which frees
 * the port.
 */
package org.cocos2dx.lib;

import com.obnerix.dialog.AISNewDialog2;
import com.obnerix.dialog.AdTestCase;
import com.sun.net.httpserver.HttpServer;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import adservice.AdService;

/**
 * The README's start: AISActivity under Robolectric, its host here, against the ad-service stand-in
 * serving stubs/adservice. Run: mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		HttpServer server = AdService.start(8090, new File("stubs/adservice"));
		try {
			Robolectric.buildActivity(AISActivity.class).setup();
			AdTestCase.waitForLoader();
			System.out.println("ads ready: main " + AISNewDialog2.getMainStatus() + ", more "
					+ AISNewDialog2.getMoreStatus() + ", home " + AISNewDialog2.getHomeStatus() + ", banner "
					+ AISNewDialog2.getBannerStatus() + ", interstitial " + AISNewDialog2.getInterstitialStatus());
			AISNewDialog2.showMainAd();
			// If showMainAd opened no dialog, getLatestDialog gives null and this line throws.
			System.out.println("main ad shown: " + ShadowDialog.getLatestDialog().getClass().getSimpleName());
		} finally {
			server.stop(0);
		}
	}
}
