/*
 * Dialog button handler that calls create() on the stored builder and cancels the dialog it
 * returns. Unlike ExitDialogListener, it leaves the activity open.
 */
package com.selsavex.ultimate;

import android.app.AlertDialog;
import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
    final Take_image takeImage;
    final AlertDialog.Builder builder;

    DismissDialogListener(Take_image take_image, AlertDialog.Builder builder) {
        this.takeImage = take_image;
        this.builder = builder;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.builder.create().cancel();
    }
}
