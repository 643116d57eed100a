/*
 * Tests of the main menu screen, each starting from LaunchApp.launch. The static helpers click
 * dialog views, press alert buttons, send a back key and unwrap chooser intents, and other test
 * classes reuse them. The click helpers idle the main looper, so a click's results have run before
 * the next assertion.
 */
package com.sytenia.facewarp.photowarp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.KeyEvent;

import com.aerserv.sdk.AerServBanner;
import com.ralnotor.FaceChangerFunPhotoEditor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class MainMenuActivityTest {
	/**
	 * The market and share links are checked against this package name, and the foreground check
	 * compares process names with it.
	 */
	static final String PACKAGE = "com.ralnotor.FaceChangerFunPhotoEditor";

	static void click(Dialog dialog, int id) {
		dialog.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Acts on the most recent AlertDialog only, so it must follow the call that showed the dialog.
	 */
	static void press(int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Calls onKeyDown directly and returns its result; true means the activity handled back
	 * itself.
	 */
	static boolean back(Activity activity) {
		return activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	/**
	 * Checks that the intent is a chooser with the given title and returns the intent it wraps,
	 * the one the user would pick a target for.
	 */
	static Intent chosen(Intent chooser, String title) {
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals(title, chooser.getStringExtra(Intent.EXTRA_TITLE));
		return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
	}

	@Test
	public void launchShowsMenuHelpOnceCountsAndRestoresFacebook() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// These values are stored under the activity's class name as the preferences name, so the
		// test can see that launch reads the saved expiry back through fb.getAccessExpires.
		context.getSharedPreferences(MainMenuActivity.class.getName(), Context.MODE_PRIVATE).edit()
				.putString("access_token", "token-1").putLong("access_expires", 1234L).commit();
		// Cleared first, so the later assertNotNull shows that launch itself set the service
		// connection.
		MainMenuActivity.mServiceConn = null;

		Activity first = LaunchApp.launch();
		assertTrue(first instanceof MainMenuActivity);
		assertTrue(first.findViewById(R.id.banner) instanceof AerServBanner);
		for (int id : new int[] { R.id.centreimage_view_id, R.id.main_feedback_id, R.id.main_share_id,
				R.id.main_moreapp_id, R.id.main_help_id, R.id.whatsappBtn }) {
			assertTrue(first.findViewById(id).isShown());
		}
		// On the first launch a help dialog holding the helpscreen view opens on its own.
		Dialog help = ShadowDialog.getLatestDialog();
		assertTrue(help.isShowing());
		assertNotNull(help.findViewById(R.id.helpscreen));
		assertEquals(1234L, MainMenuActivity.fb.getAccessExpires());
		assertNotNull(MainMenuActivity.mServiceConn);

		// After the reset, a second launch shows no dialog, so help appears only once; both
		// launches are counted, which takes the app and rate counters to 2.
		ShadowDialog.reset();
		LaunchApp.launch();
		assertEquals(null, ShadowDialog.getLatestDialog());
		Preferences preferences = new Preferences(context);
		assertEquals(2, preferences.getAppCount());
		assertEquals(2, preferences.getRateThisAppCount());
	}

	@Test
	public void helpButtonOpensAndClosesHelp() throws Exception {
		Activity activity = LaunchApp.launch();
		// The first-launch help dialog is closed first, so the dialog the button opens becomes the
		// latest one.
		ShadowDialog.getLatestDialog().dismiss();
		activity.findViewById(R.id.main_help_id).performClick();
		Dialog help = ShadowDialog.getLatestDialog();
		assertTrue(help.isShowing());
		click(help, R.id.closeBtn);
		assertFalse(help.isShowing());
	}

	@Test
	public void feedbackDialogRatesClosesAndMails() throws Exception {
		Activity activity = LaunchApp.launch();
		activity.findViewById(R.id.main_feedback_id).performClick();
		Dialog feedback = ShadowDialog.getLatestDialog();
		// Love it starts the market page for PACKAGE, improve starts a "Send mail..." chooser, and
		// later leaves the dialog closed.
		click(feedback, R.id.dialog_loveit_id);
		assertEquals("market://details?id=" + PACKAGE, shadowOf(activity).getNextStartedActivity().getDataString());
		click(feedback, R.id.dialog_improve_id);
		assertEquals(Intent.ACTION_SEND, chosen(shadowOf(activity).getNextStartedActivity(), "Send mail...").getAction());
		click(feedback, R.id.dialog_later_id);
		assertFalse(feedback.isShowing());

		// A fresh feedback dialog is opened so that its close button is checked as well.
		activity.findViewById(R.id.main_feedback_id).performClick();
		feedback = ShadowDialog.getLatestDialog();
		click(feedback, R.id.closeBtn);
		assertFalse(feedback.isShowing());
	}

	@Test
	public void shareAndMoreAppsOpenTheirPages() throws Exception {
		Activity activity = LaunchApp.launch();
		activity.findViewById(R.id.main_share_id).performClick();
		Intent share = chosen(shadowOf(activity).getNextStartedActivity(), "Share via");
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("id=" + PACKAGE));

		activity.findViewById(R.id.main_moreapp_id).performClick();
		Intent more = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, more.getAction());
		assertTrue(more.getDataString().contains("/webmoreapp/"));
	}

	@Test
	public void whatsappSharesOnlyWhenInstalled() throws Exception {
		Activity activity = LaunchApp.launch();
		activity.findViewById(R.id.whatsappBtn).performClick();
		// Without the com.whatsapp package installed, a toast says so and the store page for that
		// package starts.
		assertEquals("Whatsapp Application is not installed", ShadowToast.getTextOfLatestToast());
		assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().contains("id=com.whatsapp"));

		PackageInfo whatsapp = new PackageInfo();
		whatsapp.packageName = "com.whatsapp";
		// Registering the package with the shadow package manager makes the same click start a
		// chooser aimed at that package.
		shadowOf(activity.getPackageManager()).installPackage(whatsapp);
		activity.findViewById(R.id.whatsappBtn).performClick();
		assertEquals("com.whatsapp", chosen(shadowOf(activity).getNextStartedActivity(), "Share with").getPackage());
	}

	@Test
	public void backAsksForRatingOnEveryThirdLaunchUntilAChoiceIsSaved() throws Exception {
		Preferences preferences = new Preferences(RuntimeEnvironment.getApplication());
		// Starting the counter at 1 makes this launch the second, and back then finishes without
		// asking.
		preferences.setRateAppCount(1);
		Activity second = LaunchApp.launch();
		back(second);
		assertTrue(second.isFinishing());

		// On the third launch a rating dialog takes the back press; its neutral button saves the
		// choice and opens the market page.
		Activity third = LaunchApp.launch();
		assertTrue(back(third));
		assertFalse(third.isFinishing());
		press(AlertDialog.BUTTON_NEUTRAL);
		assertTrue(preferences.getRateThisAppPref());
		assertEquals("market://details?id=" + PACKAGE, shadowOf(third).getNextStartedActivity().getDataString());

		// With the counter at 5 this is the sixth launch, another multiple of three, yet back
		// finishes because a choice has been saved.
		preferences.setRateAppCount(5);
		Activity sixth = LaunchApp.launch();
		back(sixth);
		assertTrue(sixth.isFinishing());
	}

	@Test
	public void rateDialogLaterFinishesAndImprovementMails() throws Exception {
		// The counter at 2 makes this launch the third; rateDialogBox is then called directly to
		// show the dialog each time.
		new Preferences(RuntimeEnvironment.getApplication()).setRateAppCount(2);
		MainMenuActivity activity = (MainMenuActivity) LaunchApp.launch();
		activity.rateDialogBox();
		// The negative button saves the choice and starts a mail chooser; in the second dialog the
		// positive button finishes the activity.
		press(AlertDialog.BUTTON_NEGATIVE);
		assertTrue(activity.preferences.getRateThisAppPref());
		assertEquals(Intent.ACTION_SEND, chosen(shadowOf(activity).getNextStartedActivity(), "Send mail...").getAction());

		activity.rateDialogBox();
		press(AlertDialog.BUTTON_POSITIVE);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void enterOpensThePhotoChooser() throws Exception {
		Activity activity = LaunchApp.launch();
		activity.findViewById(R.id.centreimage_view_id).performClick();
		assertEquals(ShowCamGallActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void removeAdsDialogClosesOnYesAndCancel() throws Exception {
		MainMenuActivity activity = (MainMenuActivity) LaunchApp.launch();
		// The dialog is opened twice, once for each button, and each button must close it.
		for (int id : new int[] { R.id.yes_dialog_bt, R.id.canceal_dialog_bt }) {
			activity.removeAdsDialogBox();
			Dialog dialog = ShadowDialog.getLatestDialog();
			assertTrue(dialog.isShowing());
			click(dialog, id);
			assertFalse(dialog.isShowing());
		}
	}

	@Test
	public void foregroundAndNetworkHelpers() {
		Context context = RuntimeEnvironment.getApplication();
		// The list holds this one object, so changing its fields changes what the helper sees:
		// another process's name gives false, this package's name gives true, and a cached
		// importance gives false again.
		RunningAppProcessInfo process = new RunningAppProcessInfo("com.other", 1, null);
		process.importance = RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		shadowOf(am).setProcesses(Collections.singletonList(process));
		assertFalse(AppRunningBoolean.isAppOnForeground(context));
		process.processName = PACKAGE;
		assertTrue(AppRunningBoolean.isAppOnForeground(context));
		process.importance = RunningAppProcessInfo.IMPORTANCE_CACHED;
		assertFalse(AppRunningBoolean.isAppOnForeground(context));

		CheckInternetConnectio check = new CheckInternetConnectio(context);
		// Robolectric reports a connected network by default, and clearing the active network info
		// makes the check false.
		assertTrue(check.checkInterntConnection());
		shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		assertFalse(check.checkInterntConnection());
	}
}
