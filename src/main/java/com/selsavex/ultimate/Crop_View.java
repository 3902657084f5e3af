/*
 * Shows the image named by the IMAGE_PATH extra in a cropping view. BitmapLoadTask loads it
 * asynchronously, and the two buttons' listeners hand on either the crop or the whole picture.
 * Until loading ends, bitmap stays null.
 */
package com.selsavex.ultimate;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.edmodo.cropper.CropImageView;

/**
 * Crop screen: loads the picked image, then hands the cropped part or the whole image to the
 * editor.
 */
public class Crop_View extends Activity {
	CropImageView cropImageView;
	Bitmap bitmap;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.crop_view);
		cropImageView = (CropImageView) findViewById(R.id.crop_image);
		findViewById(R.id.crop_ok).setOnClickListener(new CropOkClickListener(this));
		findViewById(R.id.crop_whole).setOnClickListener(new CropCopyClickListener(this));
		String path = getIntent().getStringExtra("IMAGE_PATH");
		new BitmapLoadTask(this).execute(path);
	}
}
