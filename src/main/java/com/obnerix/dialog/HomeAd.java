/*
 * Holds one home-list game as package-visible strings that HomeAdapter reads directly: name, logo
 * URL, store link, colours, header text and package name.
 */
package com.obnerix.dialog;

/**
 * One game of the home list.
 */
public class HomeAd {
	String gameName, logoUrl, storeLink, headerColor, descriptionTextColor, headerText, packageName;

	public HomeAd(String gameName, String logoUrl, String storeLink, String headerColor,
			String descriptionTextColor, String headerText, String packageName) {
		this.gameName = gameName;
		this.logoUrl = logoUrl;
		this.storeLink = storeLink;
		this.headerColor = headerColor;
		this.descriptionTextColor = descriptionTextColor;
		this.headerText = headerText;
		this.packageName = packageName;
	}
}
