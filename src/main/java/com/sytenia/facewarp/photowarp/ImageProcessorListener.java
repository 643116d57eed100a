package com.sytenia.facewarp.photowarp;

import android.graphics.Bitmap;

/**
 * Callbacks around processing: start first, then end with the result bitmap.
 */
public interface ImageProcessorListener {
    /**
     * Called when process is started
     */
    void onProcessStart();
   
    /**
     * Called when a performer end
     * 
     * @param resultBitmap the processed bitmap
     */
    void onProcessEnd(Bitmap resultBitmap);
}
