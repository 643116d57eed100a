/*
 * Shows two buttons, each starting an outside activity for a result: the camera capture or a
 * content picker for images. onActivityResult then starts ImageProcessingActivity. It passes the
 * camera thumbnail as PNG bytes under "image", or the picked content Uri as a string under the
 * image_uri_flag key.
 */
package com.sytenia.facewarp.photowarp;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;

import com.ralnotor.FaceChangerFunPhotoEditor.R;

import java.io.ByteArrayOutputStream;

/**
 * Takes the photo to edit from the camera or the gallery and opens ImageProcessingActivity with
 * it. A cancelled shot or pick leaves the user here.
 */
public class ShowCamGallActivity extends Activity implements OnClickListener {
	/**
	 * The request codes let onActivityResult tell the camera's reply from the picker's.
	 */
	private static final int CAMERA_REQUEST = 1;
	private static final int GALLERY_REQUEST = 2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.show_cam_gall);
		((Button) findViewById(R.id.cameraBtn)).setOnClickListener(this);
		((Button) findViewById(R.id.galleryBtn)).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cameraBtn:
			startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), CAMERA_REQUEST);
			break;
		case R.id.galleryBtn:
			Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
			pick.setType("image/*");
			startActivityForResult(pick, GALLERY_REQUEST);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result other than RESULT_OK, such as a cancel, returns before an editor is started.
		if (resultCode != RESULT_OK) {
			return;
		}
		Intent intent = new Intent(ShowCamGallActivity.this, ImageProcessingActivity.class);
		if (requestCode == CAMERA_REQUEST) {
			// The camera's thumbnail goes on as PNG bytes under "image".
			Bitmap photo = (Bitmap) data.getExtras().get("data");
			ByteArrayOutputStream stream = new ByteArrayOutputStream();
			// PNG at quality 100 keeps the thumbnail's pixels exact in the byte array.
			photo.compress(Bitmap.CompressFormat.PNG, 100, stream);
			intent.putExtra("image", stream.toByteArray());
		} else if (requestCode == GALLERY_REQUEST) {
			// Only the Uri's text goes into the intent, not the picture's bytes.
			intent.putExtra(getString(R.string.image_uri_flag), data.getData().toString());
		}
		startActivity(intent);
	}
}
