/*
 * Scrolls HairColorFragment's tool list fully to its right edge; HairColorFragment posts it with a
 * 100 ms delay the first time hair_colors opens.
 */
package com.selsavex.ultimate;

import android.view.View;

class ScrollToEndRunnable implements Runnable {
    final HairColorFragment fragment;

    ScrollToEndRunnable(HairColorFragment hairColorFragment) {
        this.fragment = hairColorFragment;
    }

    @Override
    public void run() {
        this.fragment.mainList.fullScroll(View.FOCUS_RIGHT);
    }
}
