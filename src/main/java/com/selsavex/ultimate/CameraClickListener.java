/*
 * Handles the camera button by requesting an interstitial and then launching an image capture. The
 * capture writes into the file from createImageFile under request code 3276, which
 * onActivityResult matches. Any failure, including the null file returned when storage is
 * unmounted, shows a toast.
 */
package com.selsavex.ultimate;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import java.io.File;

class CameraClickListener implements View.OnClickListener {
	final Take_image takeImage;

	CameraClickListener(Take_image takeImage){
		this.takeImage = takeImage;
	}
	@Override
	public void onClick(View v) {

		takeImage.requestInterstitial();

		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

		try {


			File photoFile = takeImage.createImageFile();
			// Stored before launching so that onActivityResult can open the same file.
			Take_image.cameraImagePath = photoFile.getAbsolutePath();
			intent.putExtra(MediaStore.EXTRA_OUTPUT,
					Uri.fromFile(photoFile));
			takeImage.startActivityForResult(intent, 3276);
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(takeImage.getApplicationContext(),takeImage.getResources().getString(R.string.unable_to_create_file), Toast.LENGTH_SHORT).show();
		}
	}
}
