/*
 * Stand-in for the bridge into the game's C++ side, which is not here: it keeps the values that the
 * ad layer hands to the game.
 */
package com.atmarkplant.cocos2dx.jni;

public class AndroidJNI {

	public static boolean moreAppShowFromService = false;
	public static boolean showFullAdAtLevelScreenFromService = true;

	public static void isMoreAppShowFromService(boolean fromService) {
		moreAppShowFromService = fromService;
	}

	public static void isshowFullAdAtLevelScreenFromService(boolean show) {
		showFullAdAtLevelScreenFromService = show;
	}
}
