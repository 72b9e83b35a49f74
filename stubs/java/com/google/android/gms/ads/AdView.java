/*
 * Stand-in for the ads SDK's AdView, which is not served here. Only a field of the more-apps
 * screen has this type; nothing creates one.
 */
package com.google.android.gms.ads;

/**
 * Empty here, unlike the ads SDK's AdView, which is an Android view that loads and shows ads.
 */
public class AdView {
}
