/*
 * Holds one image or interstitial ad: the bitmap to show, its source URL and the store link that a
 * tap opens. Only the bitmap and the link have getters.
 */
package com.obnerix.dialog;

import android.graphics.Bitmap;

/**
 * An image or interstitial ad: its picture and the store link that a tap opens.
 */
public class Image {
	private Bitmap imageBitmap;
	private String imageUrl;
	private String imageStoreLink;

	/**
	 * imageUrl may be null: the loader passes the bitmap it has already fetched.
	 */
	public Image(Bitmap imageBitmap, String imageUrl, String imageStoreLink) {
		this.imageBitmap = imageBitmap;
		this.imageUrl = imageUrl;
		this.imageStoreLink = imageStoreLink;
	}

	public Bitmap getImageBitmap() {
		return imageBitmap;
	}

	public String getImageStoreLink() {
		return imageStoreLink;
	}
}
