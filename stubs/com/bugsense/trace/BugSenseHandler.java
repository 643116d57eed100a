/*
 * Stand-in for the BugSense crash-report client, which no registry serves: it logs the session's
 * start and end and sends nothing.
 */
package com.bugsense.trace;

import android.content.Context;
import android.util.Log;

/**
 * The API key goes unused, and both methods only log.
 */
public class BugSenseHandler {
	public static void initAndStartSession(Context context, String apiKey) {
		Log.i("BugSense", "session started for " + context.getPackageName() + "; nothing is sent");
	}

	public static void closeSession(Context context) {
		Log.i("BugSense", "session closed");
	}
}
