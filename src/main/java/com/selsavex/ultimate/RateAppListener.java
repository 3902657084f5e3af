/*
 * Opens this app's store listing, first through a market: URI. If no activity can handle that, it
 * opens a web store page built from the same package name.
 */
package com.selsavex.ultimate;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

class RateAppListener implements View.OnClickListener {
    final Take_image takeImage;

    RateAppListener(Take_image take_image) {
        this.takeImage = take_image;
    }

    @Override
    public void onClick(View v) {
        // The package name from getPackageName() is appended as the id, so the listing always
        // matches the installed app.
        Uri marketUri = Uri.parse("market://details?id=" + this.takeImage.getPackageName());
        Intent marketIntent = new Intent(Intent.ACTION_VIEW, marketUri);
        try {
            this.takeImage.startActivity(marketIntent);
        } catch (ActivityNotFoundException e) {
            this.takeImage.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.amazon.com/gp/mas/dl/android?p=" + this.takeImage.getPackageName())));
        }
    }
}
