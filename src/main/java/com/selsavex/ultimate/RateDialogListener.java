/*
 * Handles the dialog's rating button by clicking the activity's rate view, which reuses that
 * view's listener. It then cancels a dialog newly created from the stored builder.
 */
package com.selsavex.ultimate;

import android.app.AlertDialog;
import android.content.DialogInterface;

class RateDialogListener implements DialogInterface.OnClickListener{
	final Take_image takeImage;
	final AlertDialog.Builder builder;
	RateDialogListener (Take_image takeImage,AlertDialog.Builder builder){
		this.takeImage = takeImage;
		this.builder = builder;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		takeImage.findViewById(R.id.rate).performClick();
		builder.create().cancel();
	}	
}
