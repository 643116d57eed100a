/*
 * Reads and writes app settings and counters in one private SharedPreferences file, with a default
 * for each key that is missing. Every setter opens an editor, writes one value and commits it at
 * once, so a later read in the same process sees the new value. MainMenuActivity uses the launch
 * count, the rate count and flag, and the ad flag.
 */
package com.sytenia.facewarp.photowarp;

import android.content.Context;
import android.content.SharedPreferences;

public class Preferences {
	String MASTER_NAME = "mysticmatrix_master";

	// RATE THIS APP
	String RATE_THIS_APP_PREF = "rateThisAppPref";
	String RATE_THIS_APP_COUNT = "rateThisAppCount";

	// NO OF MIRROR
	String NoOfMirror = "speedcont"; // 2
	String Chose_Background = "chose_back_str";
	String BlurValue = "densitycont"; // 49
	String JpegCompression = "countThisAppPref";
	String REVIW_THIS_APP_PREF = "vibrateThisAppPref";
	String fingerButton = "toast activity";
	String ImagePath = "imagepath";
	String ImageFormet = "imageformet";
	/**
	 * The getter and setter below treat this key as the ad-enabled flag; it defaults to true when
	 * absent.
	 */
	String _removeAdds = "isAddRemove";
	String CountNumber = "countnumber";

	SharedPreferences mysticMatrixPref;

	/**
	 * Every Preferences instance opens the same named file, so separate instances share the same
	 * values.
	 */
	public Preferences(Context context) {
		mysticMatrixPref = context.getSharedPreferences(MASTER_NAME,
				Context.MODE_PRIVATE);

	}

	// speed
	public int getNoOfMirror() {

		return mysticMatrixPref.getInt(NoOfMirror, 2);

	}

	public void setNoOfMirror(final int mirror_controler) {
		SharedPreferences.Editor prefEditor = mysticMatrixPref.edit();
		prefEditor.putInt(NoOfMirror, mirror_controler);
		prefEditor.commit();
	}

	// density

	public int getBlur_value() {

		return mysticMatrixPref.getInt(BlurValue, 49);
	}

	public void setBlur_value(final int blurValue) {
		SharedPreferences.Editor prefEditor = mysticMatrixPref.edit();
		prefEditor.putInt(BlurValue, blurValue);
		prefEditor.commit();
	}

	public int getJpegCompression_value() {

		return mysticMatrixPref.getInt(JpegCompression, 40);
	}

	public void setJpegCompression_value(final int quality) {
		SharedPreferences.Editor prefEditor = mysticMatrixPref.edit();
		prefEditor.putInt(JpegCompression, quality);
		prefEditor.commit();
	}

	
	public void setSavePath(final String path) {
		SharedPreferences.Editor prefEditor = mysticMatrixPref.edit();
		prefEditor.putString(ImagePath, path);
		prefEditor.commit();
	}

	public int getSaveFormet() {

		return mysticMatrixPref.getInt(ImageFormet, 0);

	}

	public void setSaveFormet(final int format) {
		SharedPreferences.Editor prefEditor = mysticMatrixPref.edit();
		prefEditor.putInt(ImageFormet, format);
		prefEditor.commit();
	}

	// ad enable
	void setadEnable(boolean bt) {
		SharedPreferences.Editor prefEditor = mysticMatrixPref.edit();
		prefEditor.putBoolean(_removeAdds, bt);
		prefEditor.commit();
	}

	boolean getaddEnable() {

		return mysticMatrixPref.getBoolean(_removeAdds, true);

	}

	public int getAppCount() {
		return mysticMatrixPref.getInt(CountNumber, 0);
	}

	/**
	 * Reads the current count and writes it plus one. Two calls in a row go 0 → 1 → 2, since
	 * commit is synchronous.
	 */
	public void setAppCount() {
		SharedPreferences.Editor prefEditor = mysticMatrixPref.edit();
		prefEditor.putInt(CountNumber, getAppCount() + 1);
		prefEditor.commit();
	}
	
	// rate this app
	void setRateThisAppPref(boolean val) {
		SharedPreferences.Editor prefEditor = mysticMatrixPref.edit();
		prefEditor.putBoolean(RATE_THIS_APP_PREF, val);
		prefEditor.commit();
	}

	boolean getRateThisAppPref() {
		// Defaults to false, so the rating prompt stays eligible until a rating button sets it.
		return mysticMatrixPref.getBoolean(RATE_THIS_APP_PREF, false);
	}

	void setRateAppCount(int _rateCount) {
		SharedPreferences.Editor prefEditor = mysticMatrixPref.edit();
		prefEditor.putInt(RATE_THIS_APP_COUNT, _rateCount);
		prefEditor.commit();
	}

	int getRateThisAppCount() {
		return mysticMatrixPref.getInt(RATE_THIS_APP_COUNT, 0);
	}
}
