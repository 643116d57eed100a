/*
 * Test helpers that drive the app screen by screen. photoChooser launches the menu and taps its
 * centre image, editor answers the chooser with a fake camera result, and follow turns each
 * started intent into a running activity. Each step relies on the step before having just started
 * the next activity.
 */
package com.sytenia.facewarp.photowarp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.provider.MediaStore;

import com.ralnotor.FaceChangerFunPhotoEditor.R;

import org.robolectric.Robolectric;

/** Walks the app as a user does: from the launcher through each screen that the last one starts. */
final class Flow {
	/**
	 * Takes the last intent the previous activity started, checks that it targets the expected
	 * class, and builds that activity through setup with the same intent, so the activity sees its
	 * extras exactly as sent. Idling the main looper then runs whatever the new screen posted.
	 */
	static <T extends Activity> T follow(Activity from, Class<T> expected) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		T next = Robolectric.buildActivity(expected, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return next;
	}

	static ShowCamGallActivity photoChooser() throws Exception {
		// Tapping centreimage_view_id on the menu starts ShowCamGallActivity.
		Activity menu = LaunchApp.launch();
		menu.findViewById(R.id.centreimage_view_id).performClick();
		return follow(menu, ShowCamGallActivity.class);
	}

	/** Takes the photo with the camera and opens the editor with it. */
	static ImageProcessingActivity editor(Bitmap photo) throws Exception {
		ShowCamGallActivity chooser = photoChooser();
		chooser.findViewById(R.id.cameraBtn).performClick();
		// Clicking the camera button records a started-for-result intent instead of opening a
		// camera, so the test checks the intent's action and answers it.
		Intent shot = shadowOf(chooser).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.getAction());
		// The reply carries the bitmap under "data", which is where ShowCamGallActivity reads the
		// camera thumbnail.
		shadowOf(chooser).receiveResult(shot, Activity.RESULT_OK, new Intent().putExtra("data", photo));
		return follow(chooser, ImageProcessingActivity.class);
	}

	/** Black and white vertical stripes, so that a warp shows. */
	static Bitmap stripes() {
		Bitmap photo = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
		for (int x = 0; x < 64; x++) {
			for (int y = 0; y < 64; y++) {
				// The stripes are 4 pixels wide (x 0 to 3 black, 4 to 7 white, and so on), so any
				// sideways move of pixels changes colours.
				photo.setPixel(x, y, (x / 4) % 2 == 0 ? Color.BLACK : Color.WHITE);
			}
		}
		return photo;
	}

	static MyImageView imageView(Activity editor) {
		return (MyImageView) editor.findViewById(R.id.myImgView);
	}
}
