/*
 * Creates a WebView that puts itself, at full size, inside a new FrameLayout. Callers hand
 * getLayout() to a dialog rather than the WebView itself.
 */
package com.obnerix.dialog;

import android.content.Context;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

/**
 * A WebView in a layout of its own, which is what a dialog takes as its content.
 */
public class HTML5WebView extends WebView {
	private FrameLayout layout;

	public HTML5WebView(Context context) {
		super(context);
		layout = new FrameLayout(context);
		layout.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	public FrameLayout getLayout() {
		return layout;
	}
}
