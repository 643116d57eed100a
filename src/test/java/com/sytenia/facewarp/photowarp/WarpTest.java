/*
 * Tests of the warp, both through the editor's touches and on the filters directly. touch presses
 * and lifts a finger and waits for the editor's "Wait......" dialog to close. assertWarpedOnlyNear
 * checks that a touch changed pixels only inside the brush radius. The filter tests use 21 x 21
 * pictures whose expected pixels follow from the filters' arithmetic.
 */
package com.sytenia.facewarp.photowarp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.ralnotor.FaceChangerFunPhotoEditor.R;

import colorFilter.AndroidUtils;
import colorFilter.PinchFilter;
import colorFilter.TwirlFilter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WarpTest {

	/** A finger goes down and lifts at (x, y); waits until the "Wait......" dialog is gone. */
	static int[] touch(MyImageView view, int x, int y) throws InterruptedException {
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
		// The loop sleeps and idles the main looper so that results posted back to it run, and it
		// stops when the dialog closes or 10 seconds pass; the assertion after it fails on a
		// timeout.
		long deadline = System.currentTimeMillis() + 10000;
		do {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		} while (ShadowDialog.getLatestDialog().isShowing() && System.currentTimeMillis() < deadline);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		// Returns the view's pixels after the warp, row by row.
		return AndroidUtils.bitmapToIntArray(view.getBitmap());
	}

	static void assertWarpedOnlyNear(int[] before, int[] after, int x, int y) {
		int width = ImageProcessingActivity.screenWidth;
		// Reads the brush radius the editor is using now, so the check follows whichever brush is
		// selected.
		int radius = ImageProcessingActivity.currentRadius;
		boolean changedNear = false;
		for (int i = 0; i < before.length; i++) {
			double distance = Math.hypot(i % width - x, i / width - y);
			// Pixels more than radius + 1 away must be unchanged, and the one-pixel slack absorbs
			// rounding around the touch point; at least one pixel inside must change, or the touch
			// did nothing.
			if (distance > radius + 1) {
				assertEquals("far pixel " + i, before[i], after[i]);
			} else if (before[i] != after[i]) {
				changedNear = true;
			}
		}
		assertEquals(true, changedNear);
	}

	@Test
	public void touchTwirlsThenPinchesWhereTheFingerLifts() throws Exception {
		Activity editor = Flow.editor(Flow.stripes());
		MyImageView view = Flow.imageView(editor);
		// The view is laid out at the screen width, so view and picture coordinates agree here.
		assertEquals(ImageProcessingActivity.screenWidth, view.getWidth());
		int[] before = AndroidUtils.bitmapToIntArray(view.getBitmap());
		int[] twirled = touch(view, 100, 200);
		assertWarpedOnlyNear(before, twirled, 100, 200);

		// After pinchBtn, the next touch pinches instead of twirling, again only near where it
		// lands.
		editor.findViewById(R.id.pinchBtn).performClick();
		int[] pinched = touch(view, 220, 300);
		assertWarpedOnlyNear(twirled, pinched, 220, 300);

		// a view smaller than the picture: the middle of the view warps the middle of the picture
		view.layout(0, 0, 200, 300);
		// Touching the middle of the 200 x 300 view must warp around the middle of the
		// screen-sized picture, so touch points are scaled from the view to the picture.
		assertWarpedOnlyNear(pinched, touch(view, 100, 150),
				ImageProcessingActivity.screenWidth / 2, ImageProcessingActivity.screenHeight / 2);
	}

	@Test
	public void undoGoesBackThreeStepsNewestFirst() throws Exception {
		Activity editor = Flow.editor(Flow.stripes());
		MyImageView view = Flow.imageView(editor);
		// states[0] is the starting picture and states[i] the picture after the i-th touch, each
		// touch at a different spot.
		int[][] states = new int[5][];
		states[0] = AndroidUtils.bitmapToIntArray(view.getBitmap());
		for (int i = 1; i <= 4; i++) {
			states[i] = touch(view, 60 * i, 80 * i);
		}
		// Three undos restore states 3, 2 and 1 in that order, newest first.
		for (int i = 3; i >= 1; i--) {
			editor.findViewById(R.id.undoBtn).performClick();
			assertArrayEquals(states[i], AndroidUtils.bitmapToIntArray(view.getBitmap()));
		}
		// A fourth undo only shows the toast and keeps states[1], so only three steps are kept.
		editor.findViewById(R.id.undoBtn).performClick();
		assertEquals("Only last three modification can be undone...", ShadowToast.getTextOfLatestToast());
		assertArrayEquals(states[1], AndroidUtils.bitmapToIntArray(view.getBitmap()));
	}

	/** Clicks each button in turn: only the clicked one shows its pressed drawable. */
	static void assertHighlights(Activity editor, int[] buttons, int[] normal, int[] pressed, Runnable[] states) {
		// After each click, states[i] checks the values that click set; then every button's
		// background must be its pressed drawable if it was the one clicked and its normal
		// drawable otherwise.
		for (int i = 0; i < buttons.length; i++) {
			editor.findViewById(buttons[i]).performClick();
			states[i].run();
			for (int j = 0; j < buttons.length; j++) {
				int drawable = shadowOf(editor.findViewById(buttons[j]).getBackground()).getCreatedFromResId();
				assertEquals(j == i ? pressed[j] : normal[j], drawable);
			}
		}
	}

	@Test
	public void toolAndBrushButtonsSetTheirStateAndHighlight() throws Exception {
		Activity editor = Flow.editor(Flow.stripes());
		// The editor opens with effect 0, pinch amount 0 and angle 0.
		assertTool(0, 0, 0);
		// Pinch sets effect 1 and amount 0.5, and expand sets effect 1 and amount -0.5; the twirl
		// buttons set effect 0, keep the last amount, and set angle 314 for left and 0 for right.
		assertHighlights(editor, new int[] { R.id.pinchBtn, R.id.expandBtn, R.id.twrilleftBtn, R.id.twirlrightBtn },
				new int[] { R.drawable.pinch, R.drawable.expand, R.drawable.twirl_left, R.drawable.twirl_right },
				new int[] { R.drawable.pinch_pressed, R.drawable.expand_pressed, R.drawable.twirl_left_pressed,
						R.drawable.twirl_right_pressed },
				new Runnable[] { () -> assertTool(1, 0.5f, 0), () -> assertTool(1, -0.5f, 0),
						() -> assertTool(0, -0.5f, 314), () -> assertTool(0, -0.5f, 0) });
		int width = ImageProcessingActivity.screenWidth;
		// Brushes 3, 2 and 1 set the radius to 5, 10 and 15 percent of the screen width in whole
		// pixels, which is 16, 32 and 48 on a 320-wide screen.
		assertHighlights(editor, new int[] { R.id.brush3Id, R.id.brush2Id, R.id.brush1Id },
				new int[] { R.drawable.brush3, R.drawable.brush2, R.drawable.brush1 },
				new int[] { R.drawable.brush3_pressed, R.drawable.brush2_pressed, R.drawable.brush1_pressed },
				new Runnable[] { () -> assertEquals(width * 5 / 100, ImageProcessingActivity.currentRadius),
						() -> assertEquals(width * 10 / 100, ImageProcessingActivity.currentRadius),
						() -> assertEquals(width * 15 / 100, ImageProcessingActivity.currentRadius) });
	}

	static void assertTool(int effect, float amount, int angle) {
		assertEquals(effect, ImageProcessingActivity.effectCount);
		assertEquals(amount, ImageProcessingActivity.pinchAmount, 0);
		assertEquals(angle, ImageProcessingActivity.currentAngle);
	}

	/** A 21 x 21 picture, black but for a white square of the given half size around the middle. */
	static int[] square(int half) {
		// Example: half 3 makes columns and rows 7 to 13 white, a 7 x 7 square.
		int[] pixels = new int[21 * 21];
		for (int i = 0; i < pixels.length; i++) {
			boolean inside = Math.abs(i % 21 - 10) <= half && Math.abs(i / 21 - 10) <= half;
			pixels[i] = inside ? 0xFFFFFFFF : 0xFF000000;
		}
		return pixels;
	}

	@Test
	public void pinchShrinksAndExpandGrowsTheMiddleInsideTheRadiusOnly() {
		int[] picture = square(3);
		PinchFilter filter = new PinchFilter();
		// A centre of 10/21 of 21 lands on pixel 10.
		filter.setCentreX(10 / 21f);
		filter.setCentreY(10 / 21f);
		filter.setRadius(8);
		filter.setAmount(0.5f);
		// Amount 0.5 at (13, 10): offset 3, fraction 3/8, scale (3/8)^-0.5 ≈ 1.63, and source x ≈
		// 14.9 rounds to 15, which is outside the square, so the pixel is black; the centre keeps
		// its white.
		int[] pinched = filter.filter(picture, 21, 21);
		assertEquals(0xFF000000, pinched[10 * 21 + 13]);
		assertEquals(0xFFFFFFFF, pinched[10 * 21 + 10]);
		filter.setAmount(-0.5f);
		// Amount -0.5 at (14, 10): fraction 0.5, scale ≈ 0.71, and source x ≈ 12.8 rounds to 13,
		// which is inside the square, so the pixel is white.
		int[] expanded = filter.filter(picture, 21, 21);
		assertEquals(0xFFFFFFFF, expanded[10 * 21 + 14]);

		// A TwirlFilter left at its defaults has angle 0, so every source is the pixel itself and
		// nothing changes, even though its centre 0.5 and radius 100 cover the whole picture.
		int[] twirled = new TwirlFilter().filter(picture, 21, 21);
		for (int[] result : new int[][] { pinched, expanded, twirled }) {
			for (int i = 0; i < picture.length; i++) {
				// Pixels 8 or more from the centre are outside the radius and must match the input
				// in all three results.
				if (Math.hypot(i % 21 - 10, i / 21 - 10) >= 8) {
					assertEquals(picture[i], result[i]);
				}
			}
		}
	}

	@Test
	public void positiveTwirlTurnsAnticlockwiseAndNegativeClockwise() {
		// top half black, bottom half white
		int[] picture = new int[21 * 21];
		for (int i = 0; i < picture.length; i++) {
			picture[i] = i / 21 > 10 ? 0xFFFFFFFF : 0xFF000000;
		}
		TwirlFilter filter = new TwirlFilter();
		filter.setCentreX(10 / 21f);
		filter.setCentreY(10 / 21f);
		filter.setRadius(10);
		// Trace at (15, 10): offset (5, 0), fraction 0.5 and turn 1.57 * 0.5 ≈ 0.785 give a source
		// near (13.5, 13.5), which rounds to (14, 14) in the white rows.
		filter.setAngle(1.57f);
		// right of the centre: taken from below when the picture turns anticlockwise on screen
		assertEquals(0xFFFFFFFF, filter.filter(picture, 21, 21)[10 * 21 + 15]);
		// With -1.57 the source row is near 10 - 3.5 and rounds to 6, in the black half.
		filter.setAngle(-1.57f);
		assertEquals(0xFF000000, filter.filter(picture, 21, 21)[10 * 21 + 15]);
	}
}
