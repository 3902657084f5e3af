/*
 * Opens the system share chooser with a plain-text message that recommends the app. The message is
 * a localized lead-in followed by the app's store page address built from its package name, and
 * the app name is the subject.
 */
package com.selsavex.ultimate;

import android.content.Intent;
import android.view.View;

class ShareAppListener implements View.OnClickListener {
    final Take_image takeImage;

    ShareAppListener(Take_image take_image) {
        this.takeImage = take_image;
    }

    @Override
    public void onClick(View v) {
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        // The newlines set the lead-in sentence apart from the address appended on the next line.
        String msg = "\n" + this.takeImage.getResources().getString(R.string.let_me_recommend) + "\n\n";
        msg = msg + "http://play.google.com/store/apps/details?id=" + this.takeImage.getPackageName();
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, this.takeImage.getResources().getString(R.string.app_name));
        sendIntent.putExtra(Intent.EXTRA_TEXT, msg);
        this.takeImage.startActivity(Intent.createChooser(sendIntent, this.takeImage.getResources().getString(R.string.share_via)));
    }
}
