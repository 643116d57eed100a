/*
 * Holds launch, which the other test classes use to start the app the way a launcher does, and one
 * test that saves an image of the launched window to a file.
 */
package com.sytenia.facewarp.photowarp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The app's start on Robolectric, which stands in for the phone: it finds the launcher activity in
 * the manifest as a phone's launcher does, starts it, and writes a screenshot of its window.
 * Run it with: mvn -q test -Dtest=LaunchApp
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {

	/** Starts the activity that the manifest names for ACTION_MAIN and CATEGORY_LAUNCHER. */
	public static Activity launch() throws ClassNotFoundException {
		Context context = RuntimeEnvironment.getApplication();
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(context.getPackageName());
		// The first matching activity is taken, and get(0) throws if the manifest names no
		// launcher activity.
		ActivityInfo info = context.getPackageManager().queryIntentActivities(intent, 0).get(0).activityInfo;
		intent.setClassName(info.packageName, info.name);
		// The launcher class named in the manifest is loaded by reflection, so launch needs no
		// change if that class changes; setup takes the activity through its lifecycle until it is
		// visible.
		Activity activity = Robolectric.buildActivity(Class.forName(info.name).asSubclass(Activity.class), intent)
				.setup().get();
		// Idling runs the work that the activity posted to the main thread while starting.
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	@Test
	public void start() throws Exception {
		Activity activity = launch();
		View window = activity.getWindow().getDecorView();
		// The bitmap takes the decor view's laid-out size, and drawing the decor view paints the
		// whole window, not only the content layout.
		Bitmap screenshot = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
		window.draw(new Canvas(screenshot));
		// The relative path resolves against the process's working directory.
		File file = new File("target/launch-screenshot.png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			screenshot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Started " + activity.getClass().getName() + "; screenshot: " + file.getAbsolutePath());
	}
}
