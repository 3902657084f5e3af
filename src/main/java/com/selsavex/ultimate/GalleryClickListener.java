/*
 * Starts the system picker over external images for a result, so the picked image comes back to
 * Take_image and not to this listener.
 */
package com.selsavex.ultimate;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

/**
 * Opens the image picker; Take_image handles its result as request 2730.
 */
class GalleryClickListener implements View.OnClickListener {
	final Take_image takeImage;

	GalleryClickListener(Take_image takeImage) {
		this.takeImage = takeImage;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		takeImage.startActivityForResult(intent, 2730);
	}
}
