/*
 * Runs the face-warping editor: it loads a picture from the launching intent, stretches it to the
 * screen size and hands it to the custom image view. The tool and brush buttons set static effect
 * values (mode, twirl angle, pinch amount, brush radius), which are reset on every create. Each
 * click also swaps button backgrounds so that exactly one tool and one brush look pressed. Saving
 * shows an interstitial ad, renders the view into a new bitmap, stores it in the sharing holder
 * and moves to the sharing screen. The back key asks for confirmation before returning to the main
 * menu.
 */
package com.sytenia.facewarp.photowarp;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.aerserv.sdk.AerServConfig;
import com.aerserv.sdk.AerServInterstitial;
import com.ralnotor.FaceChangerFunPhotoEditor.R;
import com.bugsense.trace.BugSenseHandler;

import java.io.FileNotFoundException;
import java.io.IOException;

public class ImageProcessingActivity extends Activity {
	/**
	 * Used only in onCreate, to read the default display size.
	 */
	WindowManager mWinMg;
	/**
	 * Display height and width in pixels, stored statically in onCreate. The loaded picture is
	 * scaled to exactly this size, and scaleX derives the brush radii from the width.
	 */
	public static int screenHeight;
	public static int screenWidth;
	
	private Bitmap mFaceBitmap;
	private MyImageView mIV;
	/**
	 * Gets the intent's URI string only when no byte array was passed, and becomes null if that
	 * extra is missing too.
	 */
	private String sStringUri = "";
	public static Button saveBtn;
	/**
	 * Twirl angle, set to 314 by the twirl-left button and to 0 by twirl-right and on create.
	 */
	public static int currentAngle = 0;
	/**
	 * Brush radius in pixels, always taken from scaleX with 15, 10 or 5 percent of the screen
	 * width.
	 */
	public static int currentRadius = 0;
	public static Button twrilleftButton,twrilreghtButton,expandButton,pinchButton,undoButton;
	public static Button settingButton;
	public static Button brush1Btn,brush2Btn,brush3Btn;
	/**
	 * Set to -0.5 by expand and 0.5 by pinch, and starts at 0.
	 */
	public static float pinchAmount = 0;
	/**
	 * 0 is set by both twirl buttons and 1 by expand and pinch, so together with currentAngle and
	 * pinchAmount it picks the active effect.
	 */
	public static int effectCount = 0;
	LinearLayout settingLyt;
	/**
	 * Records whether the settings button last showed the panel; because it starts false, the
	 * first click shows it.
	 */
	boolean settingviewshow=false;
	Boolean undoValue=false;
	
	/**
	 * Built in onCreate and shown when the save button is clicked.
	 */
	AerServInterstitial interstitial;
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.facechange_screen);
		
		// The ad placement comes from a string resource.
		AerServConfig config_inst = new AerServConfig(this, getResources()
				.getString(R.string.aerserv_PLC_interstitial));
		interstitial = new AerServInterstitial(config_inst);
		// Opens the crash-reporting session that onDestroy closes.
		BugSenseHandler.initAndStartSession(getApplicationContext(), "YOUR_BUGSENSE_API_KEY");
		mWinMg = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		// This has to run before scaleX at the radius reset and before any decoding, because both
		// read screenWidth and screenHeight.
		ImageProcessingActivity.screenHeight = mWinMg.getDefaultDisplay().getHeight();
		ImageProcessingActivity.screenWidth = mWinMg.getDefaultDisplay().getWidth();

		
		mIV = (MyImageView) findViewById(R.id.myImgView);
		expandButton = (Button)findViewById(R.id.expandBtn);
		pinchButton  = (Button)findViewById(R.id.pinchBtn);
		saveBtn = (Button) findViewById(R.id.saveBtn);
		twrilleftButton = (Button)findViewById(R.id.twrilleftBtn);
		twrilreghtButton = (Button)findViewById(R.id.twirlrightBtn);
		settingButton = (Button)findViewById(R.id.settingBtn);
		brush3Btn = (Button)findViewById(R.id.brush3Id);
		brush1Btn = (Button)findViewById(R.id.brush1Id);
		settingLyt = (LinearLayout)findViewById(R.id.topLyt); 
		brush2Btn = (Button)findViewById(R.id.brush2Id);
		undoButton = (Button)findViewById(R.id.undoBtn);
		
		brush1Btn.setBackgroundResource(R.drawable.brush1_pressed);
		brush2Btn.setBackgroundResource(R.drawable.brush2);
		brush3Btn.setBackgroundResource(R.drawable.brush3);
		expandButton.setBackgroundResource(R.drawable.expand);
		pinchButton.setBackgroundResource(R.drawable.pinch);
		twrilleftButton.setBackgroundResource(R.drawable.twirl_left);
		// These starting backgrounds match the reset values below: brush one and twirl right look
		// pressed, with effectCount 0, angle 0 and the 15 percent radius.
		twrilreghtButton.setBackgroundResource(R.drawable.twirl_right_pressed);
			
		//Set values to the effects---------------------------------------------
		effectCount = 0;
		currentAngle = 0;
		// For example, on a 720-pixel-wide screen this gives 720*15/100 = 108 pixels.
		currentRadius = scaleX(15);
		pinchAmount = 0;
		
			
		
		Bundle extras = getIntent().getExtras();
		// A byte array under "image" takes priority over the URI extra. With neither, or on a
		// failed decode, mFaceBitmap stays null and the view gets null; a failed decode is told
		// to the user.
		if (extras != null) {
			byte[] byteArray = extras.getByteArray("image");
			
			if (byteArray != null) {
				try
				{
					// An undecodable array makes decodeByteArray return null. Then
					// createScaledBitmap throws and the catch below runs, which leaves mFaceBitmap
					// null.
					Bitmap b = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
					// The image is stretched to exactly the screen size without keeping its aspect
					// ratio; for example, 1000x500 becomes 720x1280 on that screen.
					b = Bitmap.createScaledBitmap(b, screenWidth, screenHeight, true);
					// The working copy is mutable and RGB_565, which uses half the bytes per pixel
					// of ARGB_8888. The scaled source is recycled once it has been copied.
					mFaceBitmap = b.copy(Bitmap.Config.RGB_565, true);
					b.recycle();
				}
				catch(Exception e)
				{
					Toast.makeText(this, "Could not open the picture", Toast.LENGTH_SHORT).show();
				}
			} else if ((sStringUri = getIntent().getStringExtra(getString(R.string.image_uri_flag))) != null) {
				try
				{
					// openBitmap handles its own I/O errors. Other failures, such as a null bitmap
					// from the loader, reach this catch.
					openBitmap(sStringUri);
				}
				catch(Exception e)
				{
					Toast.makeText(this, "Could not open the picture", Toast.LENGTH_SHORT).show();
				}
			} 
		}

		// This can be null when no picture loaded.
		mIV.setImageBitmap(mFaceBitmap);
	
		undoButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Undo is handed entirely to the view.
				mIV.undoView();
				
			}
		});
		//--------------------* Expand button Click Listener*---------------------------
		expandButton.setOnClickListener(new OnClickListener() {
	               
		         public void onClick(View view) {
		        	 expandButton.setBackgroundResource(R.drawable.expand_pressed);
		        	 pinchButton.setBackgroundResource(R.drawable.pinch);
		        	 twrilleftButton.setBackgroundResource(R.drawable.twirl_left);
		        	 twrilreghtButton.setBackgroundResource(R.drawable.twirl_right);
		        	 effectCount = 1;
		        	 // Expand is the pinch effect with a negative amount; the pinch button uses
		        	 // the same mode with +0.5.
		        	 pinchAmount = -0.5f;
		         }
		    });
		
		//------------------------------------------------*Pinch Button  on Click Listener*----------------------------------_

		pinchButton.setOnClickListener(new OnClickListener() {
            
	         public void onClick(View view) 
	         {
	        	 effectCount = 1;
	        	 pinchAmount=0.5f;
	        	 expandButton.setBackgroundResource(R.drawable.expand);
	        	 pinchButton.setBackgroundResource(R.drawable.pinch_pressed);
	        	 twrilleftButton.setBackgroundResource(R.drawable.twirl_left);
	        	 twrilreghtButton.setBackgroundResource(R.drawable.twirl_right);
	         }
	    });
		
		//-----------------------------------------------*Twrill left button  on click listener*-----------------------------------------
		
		twrilleftButton.setOnClickListener(new OnClickListener() {
			
	         public void onClick(View view) {
	        	 effectCount = 0;
	        	 // Twirl left keeps effectCount 0 and only changes the angle to 314, while twirl
	        	 // right sets 0.
	        	 currentAngle = 314;
	        	 expandButton.setBackgroundResource(R.drawable.expand);
	        	 pinchButton.setBackgroundResource(R.drawable.pinch);
	        	 twrilleftButton.setBackgroundResource(R.drawable.twirl_left_pressed);
	        	 twrilreghtButton.setBackgroundResource(R.drawable.twirl_right);
	         }
	    });
		
		//----------------------------------------------*Twrill right button  on click listener *------------------------------
		
		twrilreghtButton.setOnClickListener(new OnClickListener() {
			

	         public void onClick(View view) {
	        	 expandButton.setBackgroundResource(R.drawable.expand);
	        	 pinchButton.setBackgroundResource(R.drawable.pinch);
	        	 twrilleftButton.setBackgroundResource(R.drawable.twirl_left);
	        	 twrilreghtButton.setBackgroundResource(R.drawable.twirl_right_pressed);
	        	 
	        		effectCount = 0;
	        		currentAngle = 0;
	         }
	    });	
		
		brush1Btn.setOnClickListener(new OnClickListener() {
			
		         public void onClick(View view) {
		        	 
		        		// The three brushes give 15, 10 and 5 percent of the screen width; on a
		        		// 720-pixel screen that is 108, 72 and 36 pixels.
		        		currentRadius = scaleX(15);
		        	 
		        	 brush1Btn.setBackgroundResource(R.drawable.brush1_pressed);
		        	 brush2Btn.setBackgroundResource(R.drawable.brush2);
		        	 brush3Btn.setBackgroundResource(R.drawable.brush3);
		 
		         }
		    });
			
			brush2Btn.setOnClickListener(new OnClickListener() {
				
			         public void onClick(View view) {
			        	
			        		currentRadius = scaleX(10);
			        	 
			        	 brush1Btn.setBackgroundResource(R.drawable.brush1);
			        	 brush2Btn.setBackgroundResource(R.drawable.brush2_pressed);
			        	 brush3Btn.setBackgroundResource(R.drawable.brush3);
			        	
			         }
			    });
				
			brush3Btn.setOnClickListener(new OnClickListener() {
					
			         public void onClick(View view) {
			        	 
			        	
			       		 
			        	 	brush1Btn.setBackgroundResource(R.drawable.brush1);
			        	 	brush2Btn.setBackgroundResource(R.drawable.brush2);
			        	 	brush3Btn.setBackgroundResource(R.drawable.brush3_pressed);
			        	 	currentRadius = scaleX(5);
			        	 
			        	
			        	
			         }
			    });
			

		//----------------------------------------------*Setting button click*--------------------------------------------------------
		settingButton.setOnClickListener(new OnClickListener() {
			
			 public void onClick(View v) {
				 // Toggles between VISIBLE and INVISIBLE. The layout space stays reserved while
				 // the panel is hidden.
				 if(settingviewshow == false)
				 {
					 settingLyt.setVisibility(View.VISIBLE);
					 settingviewshow = true;
				 }
				 
				 else
				 {
					 settingLyt.setVisibility(View.INVISIBLE);
					 settingviewshow=false;
				 }
				 }
		});
		
		//------------------------------------------------------- Save Button click listener-----------------------------
		
		saveBtn.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				// The ad is shown first; the capture and screen change below still go ahead in the
				// same click.
				interstitial.show();
				// The view must be captured before mIV.recycle() runs, or the snapshot would have
				// nothing to draw.
				Bitmap finalBitmap = saveFinalBitmapImage();
				// The result goes through a static setter, not through the intent, so the sharing
				// screen picks it up from there.
				SharingFinal_Image.setBitmap(finalBitmap);
				mIV.recycle();
				
				startActivity(new Intent(ImageProcessingActivity.this,ImageSharingActivity.class));
				overridePendingTransition(R.anim.translation_menu_in, R.anim.translation_menu_out);
				// Finishing removes this editor from the back stack, so going back from sharing
				// does not return here.
				finish();
			}
		});
		mIV.invalidate();
		
	}
	//--------------------------------------*Open a bitmap file*---------------------------------------
	private void openBitmap(String imageUri) {

		try {
			// The URI string is parsed as it comes; loading is handed to BitmapScalingUtil, and
			// only its checked I/O exceptions are caught here.
			Bitmap	b = BitmapScalingUtil.bitmapFromUri(this, Uri.parse(imageUri));
			// Uses the same stretch, RGB_565 copy and recycle steps as the byte-array path in
			// onCreate.
			b = Bitmap.createScaledBitmap(b, screenWidth, screenHeight, true);
			mFaceBitmap = b.copy(Bitmap.Config.RGB_565, true);
			b.recycle();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			Toast.makeText(this, "Could not open the picture", Toast.LENGTH_SHORT).show();
		} catch (IOException e) {
			e.printStackTrace();
			Toast.makeText(this, "Could not open the picture", Toast.LENGTH_SHORT).show();
		} 
	
	}
	//---------------------------*Save Bitmap image Program*------------------------------------
	private Bitmap saveFinalBitmapImage() {
		
			
		// Snapshots the view at its laid-out size in ARGB_8888. If the view has zero width or
		// height, createBitmap throws.
		Bitmap bitmap = Bitmap.createBitmap (mIV.getWidth(), mIV.getHeight(), Bitmap.Config.ARGB_8888);
		 Canvas canvas = new Canvas(bitmap);
		 mIV.draw(canvas);
		return bitmap;
	}
		
	@Override
	 protected void onStart() {
	  super.onStart();
	}
	@Override
	 protected void onStop() {
	  super.onStop();
	 
	 }
	// Converts a percentage of the screen width to pixels
	public int scaleX(int proportion)
	{
		// Integer division truncates; for example, 725*15/100 = 10875/100 = 108.
		return (ImageProcessingActivity.screenWidth * proportion)/100;
	}
	
	
	@Override
	
     protected void onDestroy() {
		
         // Closes the crash-reporting session opened in onCreate before the superclass teardown.
         BugSenseHandler.closeSession(ImageProcessingActivity.this);
         super.onDestroy();
}


	public void exitDialogBox() {

		// Because setCancelable(false) is set, the dialog can only be closed by pressing Yes or
		// No.
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

		// set title
		alertDialogBuilder.setTitle("Do you want to exit");

		// set dialog message
		alertDialogBuilder.setMessage("Click yes to exit!").setCancelable(false)
		.setPositiveButton("Yes",new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog,int id) {
			finish();
			
			// CLEAR_TOP means that if the menu activity is already in the task, the activities
			// above it are removed rather than a new stack being built.
			Intent intent = new Intent(ImageProcessingActivity.this, MainMenuActivity.class);
		     
		    //set the clear top flag
		    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		    
		    // The menu receives the marker "activity" = "end" in its extras.
		    intent.putExtra("activity", "end");
		    
		    startActivity(intent);
			
		 }
		})
		.setNegativeButton("No",new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog,int id) {
			dialog.cancel();
		}
		});

		// create alert dialog
		AlertDialog alertDialog = alertDialogBuilder.create();
	
		// show it
		alertDialog.show();

	}
	 @Override
	 public boolean onKeyDown(int keyCode, KeyEvent event) {
	  // The back key is consumed and leads to the confirmation dialog; every other key keeps its
	  // default handling.
	  if (keyCode == KeyEvent.KEYCODE_BACK) {

		  exitDialogBox();
		  return true;
	  }
	  return super.onKeyDown(keyCode, event);
	}
	
	
	
}
