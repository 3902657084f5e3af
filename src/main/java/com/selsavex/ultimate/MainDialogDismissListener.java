/*
 * Dialog button handler for AllNewMain that calls create() on the stored builder and cancels the
 * dialog it returns, and does nothing else.
 */
package com.selsavex.ultimate;

import android.app.AlertDialog;
import android.content.DialogInterface;

class MainDialogDismissListener implements DialogInterface.OnClickListener {
    final AllNewMain main;
    final AlertDialog.Builder builder;

    MainDialogDismissListener(AllNewMain allNewMain, AlertDialog.Builder builder) {
        this.main = allNewMain;
        this.builder = builder;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.builder.create().cancel();
    }
}
