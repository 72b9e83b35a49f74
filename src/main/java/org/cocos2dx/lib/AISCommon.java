/*
 * Everything here is static and global: screen size from the system resources, whole-file UTF-8
 * read and write for the cached response, and flags and an interval that a configuration load
 * overwrites. Values stay set until the next load changes them.
 */
package org.cocos2dx.lib;

import android.content.res.Resources;
import android.util.DisplayMetrics;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Shared helpers and settings of the ad layer: screen size, the cached response file and the flags
 * that the ad configuration sets.
 */
public class AISCommon {

	public static boolean isDesignedForFamily = false;
	public static boolean isForChildDirectedTreatment = false;
	public static boolean enableTimerInterstitialAd = false;
	/**
	 * Default interval of 30 seconds, in milliseconds. Cocos2dxActivity copies it when its class
	 * loads and again in changeTimerForInterstital.
	 */
	public static int INTERSTITIAL_INTERVAL_IN_MILLISECONDS = 30000;

	/**
	 * {width, height} of the screen in pixels.
	 */
	public static int[] getScreenSizeInPixels() {
		// Resources.getSystem() gives the whole display's metrics, not those of any one activity's
		// window.
		DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
		return new int[] { metrics.widthPixels, metrics.heightPixels };
	}

	/**
	 * The file's text, or null when it can't be read.
	 */
	public static String readDataFromFile(File file) {
		try {
			return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
		} catch (IOException e) {
			return null;
		}
	}

	/**
	 * Replaces the whole file. An IOException is only printed, so callers can't tell whether the
	 * write happened, and a null data throws a NullPointerException that isn't caught.
	 */
	public static void storeDataToFile(File file, String data) {
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write(data.getBytes(StandardCharsets.UTF_8));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
