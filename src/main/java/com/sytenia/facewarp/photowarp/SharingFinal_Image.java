/*
 * A static slot that carries one Bitmap reference from the editor to ImageSharingActivity and
 * keeps the last value set.
 */
package com.sytenia.facewarp.photowarp;

import android.graphics.Bitmap;

/**
 * Hands the editor's final picture on to ImageSharingActivity.
 */
public class SharingFinal_Image {
	private static Bitmap finalBitmap;

	public static void setBitmap(Bitmap bitmap) {
		finalBitmap = bitmap;
	}

	public static Bitmap getBitmap() {
		return finalBitmap;
	}
}
