/*
 * Tests of the path from the editor's save button to ImageSharingActivity. share warps one spot,
 * clicks save and keeps the edited pixels in edited. assertSamePicture compares every later output
 * with them: the bitmap handed on, and the JPEG and PNG files written.
 */
package com.sytenia.facewarp.photowarp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;

import com.ralnotor.FaceChangerFunPhotoEditor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;

@RunWith(RobolectricTestRunner.class)
public class SharingTest {

	/**
	 * Set by share, so assertSamePicture works only after share has run.
	 */
	int[] edited;

	/** Edits a photo, saves it in the editor and returns the sharing screen that opens. */
	ImageSharingActivity share() throws Exception {
		Activity editor = Flow.editor(Flow.stripes());
		edited = WarpTest.touch(Flow.imageView(editor), 150, 220);
		editor.findViewById(R.id.saveBtn).performClick();
		// Save in the editor finishes it with the translation_menu_in enter animation and starts
		// the sharing screen.
		assertTrue(editor.isFinishing());
		assertEquals(R.anim.translation_menu_in, shadowOf(editor).getPendingTransitionEnterAnimationResourceId());
		return Flow.follow(editor, ImageSharingActivity.class);
	}

	void assertSamePicture(Bitmap picture, int tolerance) {
		int width = ImageProcessingActivity.screenWidth;
		assertEquals(width, picture.getWidth());
		assertEquals(ImageProcessingActivity.screenHeight, picture.getHeight());
		// Every 97th pixel is sampled, which spreads the checks over rows and columns, and only
		// red is compared because the picture is black and white. Example: index 970 on a 320-wide
		// picture is pixel (10, 3).
		for (int i = 0; i < edited.length; i += 97) {
			int expected = edited[i];
			int actual = picture.getPixel(i % width, i / width);
			assertTrue("pixel " + i, Math.abs(Color.red(expected) - Color.red(actual)) <= tolerance);
		}
	}

	@Test
	public void saveInTheEditorHandsTheEditedPictureOn() throws Exception {
		share();
		assertSamePicture(SharingFinal_Image.getBitmap(), 0);
	}

	@Test
	public void saveWritesJpegOrPngAsPreferencesSay() throws Exception {
		ImageSharingActivity sharing = share();
		Preferences preferences = new Preferences(sharing);
		sharing.findViewById(R.id.saveImageBtn).performClick();
		// The path saveImage stored is read back from the preferences under "imagepath".
		String path = sharing.getSharedPreferences("mysticmatrix_master", Context.MODE_PRIVATE).getString("imagepath", null);
		// The format starts as JPEG, so the first save is a .jpg and the toast shows its path.
		assertTrue(path.endsWith(".jpg"));
		assertTrue(ShadowToast.getTextOfLatestToast().contains(path));
		// JPEG is lossy, so red may differ by up to 60.
		assertSamePicture(BitmapFactory.decodeStream(new FileInputStream(path)), 60);

		// Any format other than 0 writes PNG, which must match exactly.
		preferences.setSaveFormet(1);
		sharing.findViewById(R.id.saveImageBtn).performClick();
		path = sharing.getSharedPreferences("mysticmatrix_master", Context.MODE_PRIVATE).getString("imagepath", null);
		assertTrue(path.endsWith(".png"));
		assertSamePicture(BitmapFactory.decodeStream(new FileInputStream(path)), 0);
	}

	@Test
	public void shareSendsTheSavedFile() throws Exception {
		ImageSharingActivity sharing = share();
		sharing.findViewById(R.id.shareImageBtn).performClick();
		Intent send = MainMenuActivityTest.chosen(shadowOf(sharing).getNextStartedActivity(), "Share via");
		assertEquals(Intent.ACTION_SEND, send.getAction());
		// Share before any save saves first, as JPEG by default, and sends a file that exists.
		assertEquals("image/jpeg", send.getType());
		Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
		assertTrue(new File(stream.getPath()).isFile());
	}
}
