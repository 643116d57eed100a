/*
 * Holds one Bitmap reference for the whole process. The instance is created eagerly and reached
 * only through getInstance, and setBitmap stores the reference as given.
 */
package com.sytenia.facewarp.photowarp;

import android.graphics.Bitmap;

/**
 * Single holder of the bitmap that the next effect reads. MyImageView sets it when a finger goes
 * down and when an undo restores a picture.
 */
public class ImageProcessor {
	private static final ImageProcessor instance = new ImageProcessor();
	private Bitmap bitmap;

	private ImageProcessor() {
	}

	public static ImageProcessor getInstance() {
		return instance;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}
}
