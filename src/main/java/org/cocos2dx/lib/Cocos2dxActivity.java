/*
 * Keeps static ad state that the ad layer and the game share, plus a one-shot timer.
 * startTimerForInterstital posts a run that sets readyToShowInterstitial after
 * interstitialInterval. A new AISCommon interval takes effect only after changeTimerForInterstital
 * runs and the timer is started again.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * The game's base activity: the ad flags that the ad layer and the game share, and the timer that
 * makes the next interstitial ready. The timer runs on the main looper, since the ad loader calls it
 * from its background thread.
 */
public class Cocos2dxActivity extends Activity {

	public static boolean isAdShowing = false;
	public static boolean readyToShowInterstitial = false;
	public static int BANNER_AD_TYPE = 0;
	public static int INTERSTITIAL_AD_TYPE = 0;

	private static final Handler timerHandler = new Handler(Looper.getMainLooper());
	private static long interstitialInterval = AISCommon.INTERSTITIAL_INTERVAL_IN_MILLISECONDS;
	private static final Runnable interstitialTimer = new Runnable() {
		@Override
		public void run() {
			readyToShowInterstitial = true;
		}
	};

	public static void changeTimerForInterstital() {
		interstitialInterval = AISCommon.INTERSTITIAL_INTERVAL_IN_MILLISECONDS;
	}

	public static void startTimerForInterstital() {
		// Removing the pending run first keeps only one pending, so each start restarts the
		// countdown instead of adding a second one.
		timerHandler.removeCallbacks(interstitialTimer);
		timerHandler.postDelayed(interstitialTimer, interstitialInterval);
	}
}
