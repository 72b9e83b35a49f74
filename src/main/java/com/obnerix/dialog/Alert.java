/*
 * Holds one alert ad as plain strings: the game name and package, the colour strings for button,
 * header and background, the button label text, the message and the store URL. Values are stored
 * as given and never changed. Colours stay unparsed strings such as #EEEEEE.
 */
package com.obnerix.dialog;

/**
 * One alert ad of the configuration: the game it promotes, its colours, button labels, message and
 * store URL.
 */
public class Alert {
	private String alertGameName, alertGamePackageName, alertButtonColor, alertButtonTextColor,
			alertButtonText, alertHeaderColor, alertHeaderTextColor, alertBackgroundColor,
			alertBackgroundTextColor, alertMessage, alertStoreUrl;
	/**
	 * Starts true and nothing here changes it, so getStatus always returns true.
	 */
	private boolean status = true;

	/**
	 * Takes eleven Strings by position, so two swapped arguments still compile; keep the order of
	 * the field list.
	 */
	public Alert(String alertGameName, String alertGamePackageName, String alertButtonColor,
			String alertButtonTextColor, String alertButtonText, String alertHeaderColor,
			String alertHeaderTextColor, String alertBackgroundColor, String alertBackgroundTextColor,
			String alertMessage, String alertStoreUrl) {
		this.alertGameName = alertGameName;
		this.alertGamePackageName = alertGamePackageName;
		this.alertButtonColor = alertButtonColor;
		this.alertButtonTextColor = alertButtonTextColor;
		this.alertButtonText = alertButtonText;
		this.alertHeaderColor = alertHeaderColor;
		this.alertHeaderTextColor = alertHeaderTextColor;
		this.alertBackgroundColor = alertBackgroundColor;
		this.alertBackgroundTextColor = alertBackgroundTextColor;
		this.alertMessage = alertMessage;
		this.alertStoreUrl = alertStoreUrl;
	}

	public String getAlertGameName() {
		return alertGameName;
	}

	public String getAlertGamePackageName() {
		return alertGamePackageName;
	}

	public String getAlertButtonColor() {
		return alertButtonColor;
	}

	public String getAlertButtonTextColor() {
		return alertButtonTextColor;
	}

	/**
	 * Both button labels arrive in this one string. The tests pass Play_1,Later_0 and expect Play
	 * and Later; a value without two parts gives Ok and Cancel.
	 */
	public String getAlertButtonText() {
		return alertButtonText;
	}

	public String getAlertHeaderColor() {
		return alertHeaderColor;
	}

	public String getAlertHeaderTextColor() {
		return alertHeaderTextColor;
	}

	public String getAlertBackgroundColor() {
		return alertBackgroundColor;
	}

	public String getAlertMessage() {
		return alertMessage;
	}

	public String getAlertStoreUrl() {
		return alertStoreUrl;
	}

	public boolean getStatus() {
		return status;
	}
}
