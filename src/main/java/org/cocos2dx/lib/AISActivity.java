/*
 * After the base activity's setup, starts a thread that calls AISNewDialog2.setupDialog with this
 * activity, its own package name and STORE_PLAY, so the network and file work stays off the main
 * thread. isAisStoreInstalled asks the package manager whether AIS_STORE_PACKAGE is installed.
 */
package org.cocos2dx.lib;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.obnerix.dialog.AISNewDialog2;

/**
 * The launcher. It loads the ad configuration for its own package in the background; the game then
 * shows the ads through AISNewDialog2.
 */
public class AISActivity extends Cocos2dxActivity {

	static final String AIS_STORE_PACKAGE = "com.obnerix.aisstore";
	public static String MOREAPP_AD_ID = "";
	public static boolean isMainScreenForMoreApp = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The tests find this thread by the name AISLoader and join it, so the name must not
		// change.
		new Thread(new Runnable() {
			@Override
			public void run() {
				AISNewDialog2.setupDialog(AISActivity.this, getPackageName(), AISNewDialog2.STORE_PLAY);
			}
		}, "AISLoader").start();
	}

	public static boolean isAisStoreInstalled(Context context) {
		try {
			context.getPackageManager().getPackageInfo(AIS_STORE_PACKAGE, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
