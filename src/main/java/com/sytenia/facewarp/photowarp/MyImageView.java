/*
 * An image view that warps a photo where the user lifts a finger, using a twirl or a pinch filter.
 * Touch-down hands the current copy to the ImageProcessor singleton, and touch-up runs the filter
 * on a background thread. The filter reads its settings from static fields of
 * ImageProcessingActivity, then posts the new pixels back to the UI thread, where they replace the
 * image. Before each warp the current copy is saved in a history of at most three, which undoView
 * pops in reverse order.
 */
package com.sytenia.facewarp.photowarp;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.Toast;

import colorFilter.AndroidUtils;
import colorFilter.PinchFilter;
import colorFilter.TwirlFilter;

import java.util.ArrayList;

class MyImageView extends ImageView {
	Bitmap.Config conf = Bitmap.Config.ARGB_8888; // see other conf types
	/**
	 * Undo history, newest last, capped at three entries by effect.
	 */
	public ArrayList<Bitmap> effectappliedBitmap = new ArrayList<Bitmap>();
	ArrayList<Bitmap> emptyBitmap = new ArrayList<Bitmap>();
	private Bitmap mBitmap;
	private Canvas mCanvas;
	private int mBitmapWidth = 200;
	private int mBitmapHeight = 200;
	Activity cont;

	public MyImageView(Context c) {
		super(c);
		cont = (Activity) c;
	}

	public MyImageView(Context c, AttributeSet attrs) {
		super(c, attrs);
		cont = (Activity) c;
	}

	public Bitmap getBitmap() {
		return mBitmap;
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		if (bm != null) {
			mBitmapWidth = bm.getWidth();
			mBitmapHeight = bm.getHeight();

			mBitmap = Bitmap.createBitmap(mBitmapWidth, mBitmapHeight,
					Bitmap.Config.RGB_565);
			mCanvas = new Canvas(mBitmap);
			mCanvas.setBitmap(mBitmap);
			mCanvas.drawBitmap(bm, 0, 0, null);

		}
		super.setImageBitmap(bm);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// This datatype will store the current view photo
			ImageProcessor.getInstance().setBitmap(mBitmap);
		}

		else if (event.getAction() == MotionEvent.ACTION_MOVE) {

		} else if (event.getAction() == MotionEvent.ACTION_UP && mBitmap != null) {
			// All the filter will apply on UP, once a picture is shown
			effect((int) event.getX(), (int) event.getY());
		}
		invalidate();

		return true;
	}

	/**
	 * History step: with three entries [A, B, C], a new warp drops A and appends the current
	 * bitmap D, giving [B, C, D].
	 */
	void effect(final int rawX, final int rawY) {

		if (effectappliedBitmap.size() < 3) {
			effectappliedBitmap.add(getBitmap());
		} else {
			effectappliedBitmap.remove(0);
			effectappliedBitmap.add(getBitmap());
		}
		// The filter works on the picture's own pixels, whose size can differ from the view's.
		final int width = ImageProcessor.getInstance().getBitmap().getWidth();
		final int height = ImageProcessor.getInstance().getBitmap().getHeight();
		// Each job keeps its own pixels and dialog, so a job still running when the user touches
		// again does not show or dismiss the other's.
		final int[] source = AndroidUtils.bitmapToIntArray(ImageProcessor.getInstance()
				.getBitmap());

		// Each call makes its own dialog and pixel array, so two warps in a row do not share them.
		final ProgressDialog progressDialog = ProgressDialog.show(cont, "", "Wait......");
		progressDialog.setCancelable(true);
		Thread thread = new Thread() {
			@Override
			public void run() {
				int[] colors = source;
				// An effectCount of 0 means twirl and 1 means pinch; any other value leaves the
				// pixels unchanged and only redraws the source.
				if (ImageProcessingActivity.effectCount == 0) {

					TwirlFilter filter = new TwirlFilter();
					filter.setCentreX(getValueX(rawX));
					filter.setCentreY(getValueY(rawY));
					filter.setAngle(getAngle(ImageProcessingActivity.currentAngle));
					filter.setRadius(ImageProcessingActivity.currentRadius);
					colors = filter.filter(colors, width, height);
				} else if (ImageProcessingActivity.effectCount == 1) {
					PinchFilter filter = new PinchFilter();
					filter.setCentreX(getValueX(rawX));
					filter.setCentreY(getValueY(rawY));
					filter.setAmount(ImageProcessingActivity.pinchAmount);
					filter.setRadius(ImageProcessingActivity.currentRadius);
					colors = filter.filter(colors, width, height);
				}
				final int[] filtered = colors;

					// Views may only be changed on the UI thread, so the result is posted there
					// instead of being set from this worker.
					cont.runOnUiThread(new Runnable() {
						public void run() {
							setModifyView(filtered, width,
									height);
						}
					});
					
	
			
				progressDialog.dismiss();
			}
		};
		thread.setDaemon(true);
		thread.start();
	}

	protected void setModifyView(int[] colors, int width, int height) {
		setImageBitmap(Bitmap.createBitmap(colors, 0, width, width, height,
				Bitmap.Config.ARGB_8888));

		invalidate();
	}

	/**
	 * The angle is offset by 157 and scaled by 1/100: 157 gives 0, 257 gives 1.0 and 57 gives
	 * -1.0.
	 */
	private float getAngle(int value) {
		return ((value - 157) / 100.0f);   
	}

	/**
	 * Turns a touch position into a fraction of the view size; for example, x = 150 in a
	 * 300-pixel-wide view gives 0.5, so the centre matches the picture even when its pixel size
	 * differs.
	 */
	private float getValueX(int value) {
		return ((float) value / getWidth());
	}

	private float getValueY(int value) {
		return ((float) value / getHeight());
	}

	/**
	 * Undo: with [B, C, D], D is shown and made current again, leaving [B, C]. setImageBitmap
	 * makes a new copy of it, and an empty history only shows a toast.
	 */
	void undoView() {

		if (effectappliedBitmap.size() > 0) {
			setImageBitmap(effectappliedBitmap.get(effectappliedBitmap.size() - 1));
			ImageProcessor.getInstance().setBitmap(
					effectappliedBitmap.get(effectappliedBitmap.size() - 1));
			effectappliedBitmap.remove(effectappliedBitmap.size() - 1);
			invalidate();
		} else {
			Toast.makeText(cont, "Only last three modification can be undone...", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Clears the history only when a current bitmap exists; if mBitmap is already null, the
	 * history is left as it is.
	 */
	void recycle(){
		if(mBitmap!=null)
		{
			mBitmap.recycle();
			mBitmap=null;
			effectappliedBitmap.clear();
		}
		
		System.gc();
	}
	
	

}
