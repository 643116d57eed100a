package com.sytenia.facewarp.photowarp;

import android.graphics.Bitmap;

/**
 * One processing step: it takes the working bitmap and returns the processed result.
 */
public interface ImageProcessingCommand {
    String getId();
    
    /**
     * Process a steps/command of bitmap image.
     * 
     * @param workingBitmap the bitmap to process
     * @return a processed bitmap
     */
    Bitmap process(Bitmap workingBitmap);
}
