/*
 * Routes clicks on the done button to HairColorFragment.OnMainItemsGetClicked(), which advances
 * the editing step or, at step 3, finishes.
 */
package com.selsavex.ultimate;

import android.view.View;

class DoneClickListener implements View.OnClickListener {
    final HairColorFragment fragment;

    DoneClickListener(HairColorFragment hairColorFragment) {
        this.fragment = hairColorFragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.OnMainItemsGetClicked(v);
    }
}
