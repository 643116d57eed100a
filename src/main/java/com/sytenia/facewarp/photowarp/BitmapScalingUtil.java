/*
 * Decodes a content Uri in two passes: the first reads only the picture's size, and the second
 * decodes it at a power-of-two subsample chosen against ImageProcessingActivity.screenWidth and
 * screenHeight.
 */
package com.sytenia.facewarp.photowarp;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class BitmapScalingUtil {
	/**
	 * Decodes the picture behind the Uri, subsampled by a power of two so that it is not decoded
	 * far larger than the screen that ImageProcessingActivity scales it to next. A Uri that can't
	 * be opened throws FileNotFoundException.
	 */
	public static Bitmap bitmapFromUri(Context context, Uri uri) throws FileNotFoundException, IOException {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// With inJustDecodeBounds set, only outWidth and outHeight are filled and no bitmap is
		// built.
		options.inJustDecodeBounds = true;
		InputStream input = context.getContentResolver().openInputStream(uri);
		BitmapFactory.decodeStream(input, null, options);
		input.close();

		int sampleSize = 1;
		// The sample doubles while halving once more would still leave both sides at least screen
		// size. Example: 1600 x 2000 against 320 x 470 accepts 2 (800 x 1000) and 4 (400 x 500),
		// stops at 8 (200 x 250), and decodes at 400 x 500.
		while (options.outWidth / (sampleSize * 2) >= ImageProcessingActivity.screenWidth
				&& options.outHeight / (sampleSize * 2) >= ImageProcessingActivity.screenHeight) {
			sampleSize *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sampleSize;
		// The first stream has been read and closed, so the Uri is opened again for the real
		// decode.
		input = context.getContentResolver().openInputStream(uri);
		Bitmap bitmap = BitmapFactory.decodeStream(input, null, options);
		input.close();
		return bitmap;
	}
}
