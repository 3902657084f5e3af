/*
 * Each click starts a new SaveBitmapTask, so every press of save or share saves again.
 */
package com.selsavex.ultimate;

import android.view.View;

/**
 * Saves the result, then shares it when share is set.
 */
class SaveClickListener implements View.OnClickListener {
	final LastActivity activity;
	final boolean share;

	SaveClickListener(LastActivity activity, boolean share) {
		this.activity = activity;
		this.share = share;
	}

	@Override
	public void onClick(View v) {
		new SaveBitmapTask(activity, share).execute();
	}
}
