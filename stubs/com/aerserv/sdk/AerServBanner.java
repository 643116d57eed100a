/*
 * Stand-in for the AerServ ad SDK's banner view, which no registry serves: an empty view that
 * holds the banner's place in the layout. It shows no ad.
 */
package com.aerserv.sdk;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

/**
 * show() needs configure() first; it only unhides the empty view.
 */
public class AerServBanner extends View {
	AerServConfig config;

	public AerServBanner(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AerServBanner configure(AerServConfig config) {
		this.config = config;
		return this;
	}

	public void show() {
		setVisibility(VISIBLE);
		Log.i("AerServ", "banner " + config.placement + ": no ad in this build");
	}
}
