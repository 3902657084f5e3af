/*
 * Finishes AllNewMain when the exit dialog's positive button is pressed. EditorTest checks that
 * the activity is finishing afterwards.
 */
package com.selsavex.ultimate;

import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * Closes the main screen when the exit button is chosen.
 */
class MainDialogExitListener implements DialogInterface.OnClickListener{
	final AllNewMain activity;
	final AlertDialog.Builder builder;

	MainDialogExitListener(AllNewMain activity, AlertDialog.Builder builder){
		this.activity = activity;
		this.builder = builder;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		builder.create().cancel();
		activity.finish();
	}
}
