/*
 * Wraps a context to ask the connectivity manager whether an active network is reported. The
 * context sits in a static field, so each new instance replaces it for every instance.
 */
package com.sytenia.facewarp.photowarp;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class CheckInternetConnectio {
	static Context _context;
	
	public CheckInternetConnectio(Context context) {
		this._context = context;
	}

	public boolean checkInterntConnection() {
		ConnectivityManager cm = (ConnectivityManager) _context.getSystemService(Context.CONNECTIVITY_SERVICE);

		
		NetworkInfo ni = cm.getActiveNetworkInfo();
		
		// Any non-null active network info gives true; null means no active network.
		if (ni == null) {
		

		return false;}
		
		
		
		return true;
		
	}
	
}
