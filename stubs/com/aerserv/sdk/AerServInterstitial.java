/*
 * Stand-in for the AerServ ad SDK's interstitial, which no registry serves: show() only logs the
 * placement. It shows no ad.
 */
package com.aerserv.sdk;

import android.util.Log;

/**
 * Holds the given config, and show() reads only its placement.
 */
public class AerServInterstitial {
	final AerServConfig config;

	public AerServInterstitial(AerServConfig config) {
		this.config = config;
	}

	public void show() {
		Log.i("AerServ", "interstitial " + config.placement + ": no ad in this build");
	}
}
