/*
 * Close handler for the hint dialog. If the show-again checkbox is ticked, it stores false under
 * "hint", which HairColorFragment.onCreateView() reads to skip the dialog next time; it then
 * dismisses the dialog.
 */
package com.selsavex.ultimate;

import android.app.Dialog;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CheckBox;

class HintCloseListener implements View.OnClickListener {
    final HairColorFragment fragment;
    final Dialog dialog;

    HintCloseListener(HairColorFragment hairColorFragment, Dialog dialog) {
        this.fragment = hairColorFragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (((CheckBox) this.dialog.findViewById(R.id.show_again_checkBox)).isChecked()) {
            PreferenceManager.getDefaultSharedPreferences(this.fragment.getActivity()).edit().putBoolean("hint", false).commit();
        }
        this.dialog.dismiss();
    }
}
