/*
 * Holds one banner ad: an already loaded bitmap, the store link that a tap opens, and its display
 * interval in milliseconds, all kept as given.
 */
package com.obnerix.dialog;

import android.graphics.Bitmap;

/**
 * A banner ad for the game's banner slot: its picture, store link and how long it stays.
 */
public class Banner {
	Bitmap bannerBitmap;
	String bannerStoreLink;
	long intervalMiliseconds;

	public Banner(Bitmap bannerBitmap, String bannerStoreLink, long intervalMiliseconds) {
		this.bannerBitmap = bannerBitmap;
		this.bannerStoreLink = bannerStoreLink;
		this.intervalMiliseconds = intervalMiliseconds;
	}

	public String getBannerStoreLink() {
		return bannerStoreLink;
	}
}
