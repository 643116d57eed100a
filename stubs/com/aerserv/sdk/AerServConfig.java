/*
 * Stand-in for the AerServ ad SDK's configuration, which no registry serves: it only keeps the
 * placement that the app hands it. No ad is requested.
 */
package com.aerserv.sdk;

import android.content.Context;

/**
 * Ignores the Context and keeps only the placement.
 */
public class AerServConfig {
	final String placement;

	public AerServConfig(Context context, String placement) {
		this.placement = placement;
	}
}
