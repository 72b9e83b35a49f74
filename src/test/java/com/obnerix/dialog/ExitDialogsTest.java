/*
 * Covers the two exit dialogs. For the confirmation dialog it checks the labels, the full-height
 * window and three ways to close. For the rate dialog it checks the rate link for each store
 * choice, the more-apps link and the delayed finish.
 */
package com.obnerix.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;

import org.cocos2dx.lib.AISActivity;
import org.cocos2dx.lib.AISCommon;
import org.cocos2dx.lib.R;
import org.junit.Test;

public class ExitDialogsTest extends AdTestCase {

	@Test
	public void exitConfirmationClosesOrSchedulesTheExit() throws Exception {
		// A served IsExitPopupFullSize of true is expected to make the window as tall as the
		// screen in pixels.
		AISActivity activity = start("[{'DisplayType':-2,'AdsType':0,'IsExitPopupFullSize':true}]");
		AISExitAlertDialog2 exit = new AISExitAlertDialog2(activity);
		exit.showDialog("Exit", "Leaving?", "Yes", "No");
		assertEquals("Exit", exit.alertTitle.getText().toString());
		// The passed message Leaving? is not shown; the dialog shows its own fixed question.
		assertEquals("Are you sure you want to exit?", exit.alertDesc.getText().toString());
		assertEquals("Yes", exit.alertOk.getText().toString());
		assertEquals("No", exit.alertCancel.getText().toString());
		assertEquals(AISCommon.getScreenSizeInPixels()[1], exit.getWindow().getAttributes().height);
		exit.alertCancel.performClick();
		assertFalse(exit.isShowing());
		exit.showDialog("Exit", "Leaving?", "Yes", "No");
		exit.onBackPressed();
		assertFalse(exit.isShowing());
		exit.showDialog("Exit", "Leaving?", "Yes", "No");
		exit.alertOk.performClick();
		assertFalse(exit.isShowing());
		// The exit is left queued: the main looper is not run up to it.
		idle(500);
		// Confirming leaves the next main-looper task due 100 ms after the clock, which has
		// already been moved on 500 ms.
		assertEquals(SystemClock.uptimeMillis() + 100,
				shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis());
	}

	static String tap(AISActivity activity, AISExitRateDialog dialog, int id) {
		dialog.show();
		dialog.findViewById(id).performClick();
		// Waits 600 ms because the dialog posts its launches with a delay rather than making them
		// in the click.
		idle(600);
		return AdDialogsTest.opened(activity);
	}

	@Test
	public void exitRateFinishesRatesOrOpensMoreApps() throws Exception {
		AISActivity activity = start("[]");
		String pkg = activity.getPackageName();
		// The boolean picks the store. true gives the Google Play link and the more-apps resource
		// string; false gives the Amazon link and the more URL passed in.
		AISExitRateDialog play = new AISExitRateDialog(activity, "Bye", "Leaving?", "Yes", "Rate", "More", true, "");
		assertEquals("http://play.google.com/store/apps/details?id=" + pkg, tap(activity, play, R.id.rate_exit_rate));
		assertEquals(activity.getString(R.string.more_play_gamecastor), tap(activity, play, R.id.rate_exit_more));
		AISExitRateDialog amazon = new AISExitRateDialog(activity, "Bye", "Leaving?", "Yes", "Rate", "More", false,
				"http://127.0.0.1/more");
		assertEquals("http://www.amazon.com/gp/mas/dl/android?p=" + pkg, tap(activity, amazon, R.id.rate_exit_rate));
		assertEquals("http://127.0.0.1/more", tap(activity, amazon, R.id.rate_exit_more));
		amazon.show();
		amazon.findViewById(R.id.rate_exit_yes).performClick();
		// Yes closes the dialog at once but finishes the activity only 600 ms later.
		assertFalse(amazon.isShowing() || activity.isFinishing());
		idle(600);
		assertTrue(activity.isFinishing());
	}
}
