/*
 * Takes the bitmap left in SharingFinal_Image, shows it, and wires two buttons. Save calls
 * saveImage, which writes a new timestamped file on each call and records it in savedFile and in
 * the Preferences save path. Share reuses savedFile and saves first only when nothing has been
 * saved yet.
 */
package com.sytenia.facewarp.photowarp;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.ralnotor.FaceChangerFunPhotoEditor.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shows the editor's final picture (SharingFinal_Image). Save writes it to the pictures folder in
 * the format and JPEG quality that Preferences hold; Share sends the saved file.
 */
public class ImageSharingActivity extends Activity {
	Preferences preferences;
	Bitmap finalBitmap;
	File savedFile;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.image_sharing);
		preferences = new Preferences(this);
		// The bitmap is read once at creation, so a later SharingFinal_Image.setBitmap doesn't
		// change what this screen saves.
		finalBitmap = SharingFinal_Image.getBitmap();
		((ImageView) findViewById(R.id.finalImage)).setImageBitmap(finalBitmap);

		((Button) findViewById(R.id.saveImageBtn)).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				saveImage();
			}
		});
		((Button) findViewById(R.id.shareImageBtn)).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// The picture is saved first if it isn't yet, so there is a file to send.
				if (savedFile == null && !saveImage()) {
					return;
				}
				Intent share = new Intent(Intent.ACTION_SEND);
				// The MIME type follows the saved file's extension, so a file saved as PNG is sent
				// as image/png.
				share.setType(savedFile.getName().endsWith(".png") ? "image/png" : "image/jpeg");
				share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(savedFile));
				startActivity(Intent.createChooser(share, "Share via"));
			}
		});
	}

	// Format 0 is JPEG at the stored quality; any other value is PNG.
	boolean saveImage() {
		boolean jpeg = preferences.getSaveFormet() == 0;
		File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
		// The millisecond timestamp gives each save its own name, so saving twice writes two
		// files.
		File file = new File(dir, "PhotoWarp_" + System.currentTimeMillis() + (jpeg ? ".jpg" : ".png"));
		try {
			// The pictures folder is created if it doesn't exist before the output stream opens.
			dir.mkdirs();
			FileOutputStream out = new FileOutputStream(file);
			if (jpeg) {
				finalBitmap.compress(Bitmap.CompressFormat.JPEG, preferences.getJpegCompression_value(), out);
			} else {
				// PNG is lossless, so Bitmap.compress ignores the quality argument of 100.
				finalBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			out.close();
		} catch (IOException e) {
			Toast.makeText(this, "Could not save the picture", Toast.LENGTH_LONG).show();
			return false;
		}
		// savedFile and the stored path change only after the write succeeds, so after a failed
		// save the share button still uses the previous file, if there is one.
		savedFile = file;
		preferences.setSavePath(file.getAbsolutePath());
		Toast.makeText(this, "Saved to " + file.getAbsolutePath(), Toast.LENGTH_LONG).show();
		return true;
	}
}
