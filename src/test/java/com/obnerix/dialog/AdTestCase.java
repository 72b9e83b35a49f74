/*
 * Base class for the Robolectric tests. Once per class, it copies three images into a temporary
 * folder and serves that folder with AdService on port 8090, which is HOST. start writes the
 * config into that folder, resets AISNewDialog2's static state, builds AISActivity and waits for
 * its loader. The helpers build single-quoted JSON entries with market links.
 */
package com.obnerix.dialog;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import org.cocos2dx.lib.AISActivity;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import adservice.AdService;

/**
 * Starts the ad-service stand-in on the live address with a configuration that each test sets, and
 * the app as its host does.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AdTestCase {
	/**
	 * Must match the port given to AdService.start here and in
	 * offlineUsesTheCachedResponseOrBuildsNothing.
	 */
	static final String HOST = "http://127.0.0.1:8090/";
	static File folder;
	static HttpServer server;

	@BeforeClass
	public static void startService() throws Exception {
		folder = Files.createTempDirectory("adservice").toFile();
		for (String image : new String[] { "image.png", "banner.png", "logo.png" })
			Files.copy(new File("stubs/adservice", image).toPath(), new File(folder, image).toPath());
		server = AdService.start(8090, folder);
	}

	@AfterClass
	public static void stopService() {
		server.stop(0);
	}

	/**
	 * Serves the configuration (a JSON array, single quotes allowed), starts AISActivity and waits for
	 * its loader.
	 */
	static AISActivity start(String config) throws Exception {
		Files.write(new File(folder, "com.obnerix.princessvalentinehairstyle.json").toPath(),
				config.getBytes(StandardCharsets.UTF_8));
		// These static fields are cleared before each load, so values from an earlier test can't
		// satisfy the next test's assertions.
		AISNewDialog2.mainAdType = AISNewDialog2.moreAdType = AISNewDialog2.homeAdType = 0;
		AISNewDialog2.isMainHtml = AISNewDialog2.isMoreHtml = AISNewDialog2.isHomeHtml = false;
		AISNewDialog2.isExitPopupFullSize = AISNewDialog2.isLoadFirstTime = false;
		AISNewDialog2.alertAdDataList = null;
		AISNewDialog2.imageAdDataList = AISNewDialog2.interstitialAdDataList = null;
		AISNewDialog2.homeAdDataList = null;
		AISNewDialog2.bannerAdDataList = null;
		AISActivity activity = Robolectric.buildActivity(AISActivity.class).setup().get();
		waitForLoader();
		return activity;
	}

	/**
	 * Waits for AISActivity's loader thread, then runs what it handed to the main looper.
	 */
	public static void waitForLoader() throws InterruptedException {
		// Finds the loader by its thread name. A thread that has already ended is no longer
		// listed, so the loop then joins nothing.
		for (Thread thread : Thread.getAllStackTraces().keySet())
			if (thread.getName().equals("AISLoader"))
				thread.join();
		// idle(0) runs whatever the loader posted to the main looper that is already due.
		idle(0);
	}

	static void idle(long millis) {
		// Moves the paused main looper's clock forward and runs every task that falls due within
		// that time.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	static String link(String pkg) {
		return "market://details?id=" + pkg;
	}

	/**
	 * buttons is the raw ButtonText value: comma-separated labels, each with its suffix.
	 */
	static String alert(int displayType, String pkg, String buttons) {
		return "{'DisplayType':" + displayType + ",'AdsType':1,'IsHTMLView':false,'GameName':'" + pkg
				+ "','PackageName':'" + pkg + "','ButtonColor':'#123456','ButtonTextColor':'#FFFFFF','ButtonText':'"
				+ buttons + "','HeaderColor':'#AA2222','HeaderTextColor':'#FFFFFF','BackgroundColor':'#EEEEEE',"
				+ "'BackgroundTextColor':'#000000','BackgroundMessage':'Try it','StoreURL':'" + link(pkg) + "'}";
	}

	static String image(int displayType, String pkg) {
		return "{'DisplayType':" + displayType + ",'AdsType':2,'IsHTMLView':false,'ImageURL':'" + HOST
				+ "image.png','StoreURL':'" + link(pkg) + "'}";
	}

	/**
	 * A game of the more-apps screen (AdsType 3) or of the home list (AdsType 4).
	 */
	static String game(int displayType, int adsType, String pkg, boolean banner) {
		// banner sets IsBanner, which decides whether the game's banner image also goes to the
		// more-apps pager.
		return "{'DisplayType':" + displayType + ",'AdsType':" + adsType + ",'IsHTMLView':false,'GameName':'"
				+ pkg + "','ImageLogoURL':'" + HOST + "logo.png','PackageName':'" + pkg + "','StoreURL':'"
				+ link(pkg) + "','HeaderText':'Enjoy','HeaderColor':'#204060','BackgroundTextColor':'#FFFFFF',"
				+ "'IsBanner':" + banner + ",'BannerImageURL':'" + HOST + "banner.png'}";
	}

	static String banner(String pkg) {
		// Every banner entry gets the same image and a 10000 ms interval.
		return "{'DisplayType':5,'BannerAdUrl':'" + HOST + "banner.png','StoreURL':'" + link(pkg)
				+ "','IntervalMiliseconds':10000}";
	}
}
