/*
 * End-to-end tests of getting a picture into the editor and leaving it, built on Flow. They cover
 * camera and gallery input, a Uri that can't be opened, the settings panel toggle and the back
 * dialog. The pixel checks use solid colours, so scaling to screen size keeps a known value.
 */
package com.sytenia.facewarp.photowarp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.ralnotor.FaceChangerFunPhotoEditor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class PhotoFlowTest {

	@Test
	public void cameraPhotoOpensInTheEditorAtScreenSize() throws Exception {
		// A 40 x 30 solid blue photo must still fill the editor at screen size, and its centre
		// pixel stays blue.
		Bitmap photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
		photo.eraseColor(Color.BLUE);
		Activity editor = Flow.editor(photo);
		Bitmap shown = Flow.imageView(editor).getBitmap();
		assertEquals(ImageProcessingActivity.screenWidth, shown.getWidth());
		assertEquals(ImageProcessingActivity.screenHeight, shown.getHeight());
		assertEquals(Color.BLUE, shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2));
	}

	@Test
	public void galleryPictureOpensInTheEditorSubsampled() throws Exception {
		// The picture is written as a PNG in the cache folder so that a file Uri can be returned
		// as the pick result.
		Bitmap picture = Bitmap.createBitmap(1600, 2000, Bitmap.Config.ARGB_8888);
		picture.eraseColor(Color.RED);
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		ShowCamGallActivity chooser = Flow.photoChooser();
		chooser.findViewById(R.id.galleryBtn).performClick();
		Intent pick = shadowOf(chooser).getNextStartedActivity();
		assertEquals("image/*", pick.getType());

		// A cancelled pick starts nothing; only the RESULT_OK reply opens the editor.
		shadowOf(chooser).receiveResult(pick, Activity.RESULT_CANCELED, null);
		assertNull(shadowOf(chooser).getNextStartedActivity());
		shadowOf(chooser).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
		Activity editor = Flow.follow(chooser, ImageProcessingActivity.class);
		// The editor receives the Uri as text under the image_uri_flag key, not the picture
		// itself.
		assertEquals(Uri.fromFile(file).toString(),
				editor.getIntent().getStringExtra(editor.getString(R.string.image_uri_flag)));
		Bitmap shown = Flow.imageView(editor).getBitmap();
		assertEquals(ImageProcessingActivity.screenWidth, shown.getWidth());
		// For the gallery picture only the width is checked, and a pixel near the corner must be
		// red.
		assertEquals(Color.RED, shown.getPixel(10, 10));
		// 320 x 470 screen: 1600 x 2000 is decoded at a quarter, not at full size
		assertEquals(400, BitmapScalingUtil.bitmapFromUri(editor, Uri.fromFile(file)).getWidth());
	}

	@Test
	public void editorOpensEmptyForAMissingPicture() {
		Context context = RuntimeEnvironment.getApplication();
		// The Uri names a file that doesn't exist, so opening it fails.
		Intent intent = new Intent(context, ImageProcessingActivity.class)
				.putExtra(context.getString(R.string.image_uri_flag), "file:///no/such/picture.png");
		Activity editor = Robolectric.buildActivity(ImageProcessingActivity.class, intent).setup().get();
		// The editor stays open with no bitmap instead of finishing.
		assertFalse(editor.isFinishing());
		assertNull(Flow.imageView(editor).getBitmap());
		// a touch on the empty editor warps nothing
		long now = SystemClock.uptimeMillis();
		// A press and lift on the empty editor must not throw and must leave it with no bitmap.
		Flow.imageView(editor).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
		Flow.imageView(editor).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 10, 0));
		assertNull(Flow.imageView(editor).getBitmap());
	}

	@Test
	public void settingsButtonShowsAndHidesTheBrushPanel() throws Exception {
		Activity editor = Flow.editor(Flow.stripes());
		View panel = editor.findViewById(R.id.topLyt);
		// The brush panel starts invisible, and settingBtn toggles it between INVISIBLE and
		// VISIBLE, not GONE.
		assertEquals(View.INVISIBLE, panel.getVisibility());
		editor.findViewById(R.id.settingBtn).performClick();
		assertEquals(View.VISIBLE, panel.getVisibility());
		editor.findViewById(R.id.settingBtn).performClick();
		assertEquals(View.INVISIBLE, panel.getVisibility());
	}

	@Test
	public void backAsksBeforeLeavingTheEditor() throws Exception {
		Activity editor = Flow.editor(Flow.stripes());
		// The editor takes the back press and asks first; the negative button keeps it open.
		assertTrue(MainMenuActivityTest.back(editor));
		MainMenuActivityTest.press(AlertDialog.BUTTON_NEGATIVE);
		assertFalse(editor.isFinishing());

		MainMenuActivityTest.back(editor);
		// The positive button finishes the editor and starts the menu with exactly
		// FLAG_ACTIVITY_CLEAR_TOP and "end" under the "activity" extra.
		MainMenuActivityTest.press(AlertDialog.BUTTON_POSITIVE);
		assertTrue(editor.isFinishing());
		Intent menu = shadowOf(editor).getNextStartedActivity();
		assertEquals(MainMenuActivity.class.getName(), menu.getComponent().getClassName());
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, menu.getFlags());
		assertEquals("end", menu.getStringExtra("activity"));
	}
}
