/*
 * Runs the app's start screen: it sets up a banner and an interstitial ad, crash reporting,
 * analytics and a Facebook session, then sends each button tap to a share intent, a dialog or the
 * next screen. A Preferences object shared by these steps keeps launch counts and flags. onCreate
 * bumps the launch and rate counters, and onKeyDown reads them later to decide whether pressing
 * back shows a rating prompt before the activity closes. In the rating prompt, "Love It" and "Need
 * Improvement" set a flag that stops the prompt for good, while "Later" leaves it unset.
 */
package com.sytenia.facewarp.photowarp;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.Toast;

import com.aerserv.sdk.AerServBanner;
import com.aerserv.sdk.AerServConfig;
import com.aerserv.sdk.AerServInterstitial;
import com.ralnotor.FaceChangerFunPhotoEditor.R;
import com.bugsense.trace.BugSenseHandler;
import com.facebook.android.AsyncFacebookRunner;
import com.facebook.android.Facebook;
import com.flurry.android.FlurryAgent;

public class MainMenuActivity extends Activity implements OnClickListener {

	String APP_ID;
	/**
	 * These three statics are reassigned on every onCreate, so they always hold the objects from
	 * the latest creation of this activity.
	 */
	public static Facebook fb;
	public static SharedPreferences mPref;
	public static AsyncFacebookRunner mAsyncRunner;
	private static final int PLUS_ONE_REQUEST_CODE = 1;
	ImageButton chooseImagesButton, feedbackImagesButton, shareImagesButton,
			moreappImagesButton, helpImagesButton;
	ImageButton fbappshare;
	Context cont = MainMenuActivity.this;

	private static final String URL = "https://play.google.com/store/apps/details?id=";

	public static boolean checkProfile = false;
	public static String PACKAGE_NAME;
	/**
	 * Assigned only when myThread.run executes, which onCreate does only when the ad flag is on
	 * and a connection is available.
	 */
	public static ServiceConnection mServiceConn;
	CheckInternetConnectio _checkInternetConnection;
	Bundle buyIntentBundle;
	PendingIntent pendingIntent;
	Dialog dialog;

	Preferences preferences;

	public String remove_Ad = "remove_allads";

	/**
	 * Built in onCreate from the interstitial placement string; the enter button shows it just
	 * before starting the next screen.
	 */
	AerServInterstitial interstitial;
	/**
	 * Order matters here: the help check must read the launch count before setAppCount raises it,
	 * or a first launch would never show help.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.main_menu);

		AerServConfig config;

		// Create a new configuration object for a banner
		config = new AerServConfig(this, getResources().getString(R.string.aerserv_PLC_banner));

		AerServBanner banner = (AerServBanner) findViewById(R.id.banner);

		// set the configuration on the banner
		banner.configure(config).show();

		// Create a new configuration object for an interstitial advertisement
		config = new AerServConfig(MainMenuActivity.this, getResources().getString(R.string.aerserv_PLC_interstitial));

		// initialize the interstitial advertisement
		interstitial = new AerServInterstitial(config);
		
		BugSenseHandler.initAndStartSession(getApplicationContext(),
				"YOUR_BUGSENSE_API_KEY");

		new FlurryAgent.Builder().withLogEnabled(false).build(this,
				getResources().getString(R.string.FlurryAPIKey));

		// Used by both share texts and both store links below, so it must be set before any click
		// can happen.
		PACKAGE_NAME = getApplicationContext().getPackageName();

	
		APP_ID = getString(R.string.APP_ID);

		fb = new Facebook(APP_ID);
		mAsyncRunner = new AsyncFacebookRunner(fb);

		// This store belongs to this activity alone, apart from the named file that the
		// Preferences class uses.
		mPref = getPreferences(MODE_PRIVATE);
		String access_token = mPref.getString("access_token", null);
		long expires = mPref.getLong("access_expires", 0);
		if (access_token != null) {
			fb.setAccessToken(access_token);
		}
		// An expiry of 0 is the default for a missing key, so it is treated as "nothing saved" and
		// left unset.
		if (expires != 0) {
			fb.setAccessExpires(expires);
		}

		chooseImagesButton = (ImageButton) findViewById(R.id.centreimage_view_id);
		feedbackImagesButton = (ImageButton) findViewById(R.id.main_feedback_id);
		shareImagesButton = (ImageButton) findViewById(R.id.main_share_id);
		moreappImagesButton = (ImageButton) findViewById(R.id.main_moreapp_id);
		helpImagesButton = (ImageButton) findViewById(R.id.main_help_id);
		chooseImagesButton.setOnClickListener(this);
		feedbackImagesButton.setOnClickListener(this);
		shareImagesButton.setOnClickListener(this);
		moreappImagesButton.setOnClickListener(this);
		helpImagesButton.setOnClickListener(this);

		preferences = new Preferences(this);

		// getAppCount defaults to 0, so help opens only on the first launch, before the count is
		// raised below.
		if (preferences.getAppCount() == 0) {
			helpDialog();
		}

		preferences.setAppCount();

		// Raised on each creation; onKeyDown prompts for a rating when this value is a multiple of
		// 3, so on the 3rd, 6th, 9th creation and so on.
		preferences.setRateAppCount(preferences.getRateThisAppCount() + 1);
		preferences.getaddEnable();
		_checkInternetConnection=new CheckInternetConnectio(getApplicationContext());
		if (preferences != null) {
			Log.i("adstate", "" + preferences.getaddEnable());
			if (preferences.getaddEnable()) {
				Log.i("adstate", "if" + preferences.getaddEnable());
				// The ad-related setup runs only if the stored ad flag is true (its default) and
				// the connection check passes.
				if(_checkInternetConnection.checkInterntConnection()){
					myThread _myThread = new myThread();
					_myThread.run();
					Log.i("mylwp", "Thread Start with GetAddEnable Value"
							+ preferences.getaddEnable());					
				}
			} else {

				Log.i("adstate", "else" + preferences.getaddEnable());

			}
		}
		preferences.getaddEnable();

		ImageButton wwhatsappBtn = (ImageButton) findViewById(R.id.whatsappBtn);
		wwhatsappBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// If the messaging app is missing, the user gets a toast and its store page
				// instead of a share sheet.
				if (!whatsappInstalledOrNot()) {
					Toast.makeText(MainMenuActivity.this,
							"Whatsapp Application is not installed",
							Toast.LENGTH_LONG).show();
					startActivity(new Intent(Intent.ACTION_VIEW,
							Uri.parse("https://play.google.com/store/apps/details?id=com.whatsapp&hl=en")));
					
				}
				else{
					Intent waIntent = new Intent(Intent.ACTION_SEND);
					waIntent.setType("text/plain");
					String shareBody = "Hi Guys!!! feel the new excitement with the bunch of amazing funny effects for your pics, download this app now..https://play.google.com/store/apps/details?id="
							+ PACKAGE_NAME;
					// setPackage limits the chooser to that one app, so the whatsappInstalledOrNot
					// check above is what keeps this from having no target.
					waIntent.setPackage("com.whatsapp");
					if (waIntent != null) {
						waIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
						startActivity(Intent.createChooser(waIntent,
								"Share with"));

					}
				}
			}
		});

	}

	/**
	 * getApplicationInfo throws NameNotFoundException when the package is absent, so reaching the
	 * next line means the app is installed.
	 */
	private boolean whatsappInstalledOrNot() {
		PackageManager pm = getPackageManager();
		boolean app_installed = false;
		try {
			pm.getApplicationInfo("com.whatsapp", 0);
			app_installed = true;
		} catch (PackageManager.NameNotFoundException e) {
			app_installed = false;
		}
		return app_installed;
	}

	@Override
	public void onClick(final View v) {
		switch (v.getId()) {
		case R.id.centreimage_view_id:
		{
			flurryBtnAppCount("enter_button");
			// The interstitial is shown and the next screen is started at once; the start does not
			// wait for the ad to close.
			interstitial.show();
			Intent intent = new Intent(MainMenuActivity.this,
					ShowCamGallActivity.class);
			startActivity(intent);


		}break;
		case R.id.main_feedback_id:
		{
			flurryBtnAppCount("feedback_button");
			// Stored in a field, not a local, so the listeners below can dismiss this same dialog.
			dialog = new Dialog(MainMenuActivity.this,
			R.style.FullHeightDialog);
			dialog.setContentView(R.layout.feedbackform_main);
			ImageButton loveitButton = (ImageButton) dialog
			.findViewById(R.id.dialog_loveit_id);
			ImageButton laterButton = (ImageButton) dialog
			.findViewById(R.id.dialog_later_id);
			ImageButton improvementButton = (ImageButton) dialog
			.findViewById(R.id.dialog_improve_id);
			ImageButton closeButton=(ImageButton)dialog.findViewById(R.id.closeBtn);
			loveitButton.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// The market: scheme opens the store listing directly, unlike the https link
					// used in the share texts.
					startActivity(new Intent(
							Intent.ACTION_VIEW,
							Uri.parse("market://details?id="
									+ PACKAGE_NAME)));

				}
			});
			laterButton.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog.dismiss();

				}
			});
			closeButton.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					
				}
			});
			improvementButton.setOnClickListener(new OnClickListener() {
		
				@Override
				public void onClick(View v) {
					Intent emailIntent = new Intent(
							android.content.Intent.ACTION_SEND);
					emailIntent.setType("plain/text");
					emailIntent.putExtra(
							android.content.Intent.EXTRA_EMAIL,
							new String[] { "feedback@appstudio.example" });
					emailIntent.putExtra(
							android.content.Intent.EXTRA_SUBJECT,
							"Feedback for Snap Warper");
					emailIntent.putExtra(
							android.content.Intent.EXTRA_TEXT,
							"Insert your feedback");
					startActivity(Intent.createChooser(emailIntent,
							"Send mail..."));
					
					}
				});
			dialog.show();
		}
			break;
		case R.id.main_share_id:
		{	flurryBtnAppCount("share_button");
			Intent i = new Intent(android.content.Intent.ACTION_SEND);
			i.setType("text/plain");
			i.putExtra(android.content.Intent.EXTRA_SUBJECT,
					"Awesome Android App");
			i.putExtra(
					android.content.Intent.EXTRA_TEXT,
					"Hi Guys!!! feel the new excitement with the bunch of amazing funny effects for your pics, download this app now..https://play.google.com/store/apps/details?id="
							+ PACKAGE_NAME);
			startActivity(Intent.createChooser(i, "Share via"));
		}
			break;
		case R.id.main_moreapp_id:
			flurryBtnAppCount("more_app_button");
			startActivity(new Intent(
					Intent.ACTION_VIEW,
					Uri.parse("http://www.appstudio.example/webmoreapp/apps/latestApps.php?packagename=com.common.app")));
			break;
		case R.id.main_help_id:
		{
			flurryBtnAppCount("help_button");
			helpDialog();
		}	break;
		}
	}

	/**
	 * Back is consumed (true) while the rating prompt is shown. For example, with a rate count of
	 * 6 and no rating flag, the dialog opens and the activity stays. Otherwise finish runs and the
	 * key still goes to super.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (!preferences.getRateThisAppPref()
					&& preferences.getRateThisAppCount() % 3 == 0) {

				rateDialogBox();
				// keep the activity open while the rate dialog is shown
				return true;

			} else {
				if (preferences.getaddEnable()) {

					finish();

				} else {
					finish();

				}
			}

		}
		return super.onKeyDown(keyCode, event);

	}

	/**
	 * The help layout is inflated and shown in a full-height dialog; its close button is looked up
	 * only after setContentView, since before that the dialog has no views.
	 */
	private void helpDialog() {
		final Dialog helpBox = new Dialog(MainMenuActivity.this,
				R.style.FullHeightDialog);

		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.help,
				(ViewGroup) findViewById(R.id.helpscreen));
		helpBox.setContentView(layout);

		helpBox.show();
		ImageButton ok = (ImageButton) helpBox.findViewById(R.id.closeBtn);

		ok.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				helpBox.dismiss();

			}
		});

	}

	/**
	 * Both buttons only dismiss the dialog; neither changes the ad flag.
	 */
	public void removeAdsDialogBox()

	{
		final Dialog alertbox = new Dialog(MainMenuActivity.this,
				R.style.FullHeightDialog);
		alertbox.setContentView(R.layout.remove_add_dialog_screen);
		alertbox.setCancelable(true);

		ImageButton yesButton = (ImageButton) alertbox
				.findViewById(R.id.yes_dialog_bt);
		ImageButton cancelButton = (ImageButton) alertbox
				.findViewById(R.id.canceal_dialog_bt);
		cancelButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				alertbox.dismiss();

			}
		});
		yesButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				alertbox.dismiss();
			}
		});
		alertbox.show();

	}

	@Override
	protected void onResume() {

		preferences.getaddEnable();

		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// Ends the crash-reporting session that onCreate opened.
		BugSenseHandler.closeSession(this);
		super.onDestroy();
	}


	void myLog(String _string) {
		Log.i("mylwp", _string);
	}

	/**
	 * Reads the PendingIntent stored under "BUY_INTENT" and launches it with request code 1001.
	 * Any exception in these steps is caught and shown in an alert rather than thrown.
	 */
	void startPurchage() throws IntentSender.SendIntentException, RemoteException {
		myLog("Start Purchage Purchange ");
		try {
			pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT");
			myLog("pendingIntent" + pendingIntent);
			startIntentSenderForResult(pendingIntent.getIntentSender(), 1001,
					new Intent(), Integer.valueOf(0), Integer.valueOf(0),
					Integer.valueOf(0));
			myLog("startIntentSenderForResult");
		} catch (Exception e) {
			myLog("API vesion not supported");
			alert("Hey Connection Connected excepti" + e.getMessage());
		}

	}
	/**
	 * Shows a message with a single OK button that only closes the alert.
	 */
	void alert(String _string) {
		AlertDialog.Builder bld = new AlertDialog.Builder(this);
		bld.setMessage(_string);
		bld.setNeutralButton("OK", null);
		bld.create().show();
	}
	void queryingForPurchage() {
	}
	
	@Override
	protected void onStart() {
		super.onStart();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}
	/**
	 * run builds a ServiceConnection and stores it in mServiceConn. Its callbacks fire only if
	 * something binds a service with it.
	 */
	private class myThread implements Runnable {
		@Override
		public void run() {
				mServiceConn = new ServiceConnection() {

					@Override
					public void onServiceDisconnected(ComponentName name) {
						myLog("Hey Connection Service Disconnected");

					}

					@Override
					public void onServiceConnected(ComponentName name,
							IBinder service) {
						MainMenuActivity.this.queryingForPurchage();
						// Raises the same launch counter that onCreate raises, so each connect
						// adds one more to it.
						preferences.setAppCount();
						myLog("Hey Connection Service Connected");

					}

				}; // call-back obeject ends
		}
	}

	/**
	 * Every main-screen button logs its own named event through this before acting.
	 */
	public void flurryBtnAppCount(String eventName)
	{
		FlurryAgent.logEvent(eventName);
	}

	/**
	 * "Later" cancels and finishes without setting the rating flag, so the prompt returns at the
	 * next multiple of 3. The other two buttons set the flag to true, which stops onKeyDown from
	 * prompting again.
	 */
	public void rateDialogBox() {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
		 
		// set title
		alertDialogBuilder.setTitle("How many stars for me?");
 
		// set dialog message
		alertDialogBuilder
			.setMessage("Please Rate the app !!")
			.setCancelable(true)
			.setPositiveButton("Later",new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,int id) {
						// if this button is clicked, close
						// current activity
						dialog.cancel();
						finish();
					}
			  })
			
			.setNegativeButton("Need Improvement",new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog,int id) {
					dialog.cancel();
					preferences.setRateThisAppPref(true);
					Intent emailIntent = new Intent(
							android.content.Intent.ACTION_SEND);
					emailIntent.setType("plain/text");
					emailIntent.putExtra(
							android.content.Intent.EXTRA_EMAIL,
							new String[] { "feedback@appstudio.example" });
					emailIntent
							.putExtra(
									android.content.Intent.EXTRA_SUBJECT,
									"Feedback for Snap Warper :");
					emailIntent
							.putExtra(
									android.content.Intent.EXTRA_TEXT,
									"Insert your feedback");
					startActivity(Intent.createChooser(emailIntent,
							"Send mail..."));
					
					
				}
			})
			.setNeutralButton("Love It",new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,int id) {
						dialog.cancel();
						preferences.setRateThisAppPref(true);
						startActivity(new Intent(
								Intent.ACTION_VIEW,
								Uri.parse("market://details?id="
										+ PACKAGE_NAME)));
					}
				});
				AlertDialog alertDialog = alertDialogBuilder.create();
				alertDialog.show();
			}

}
