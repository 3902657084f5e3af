/*
 * One-shot pre-draw hook that hands the bitmap stored in ImageStore to the paint board once the
 * board has been measured.
 */
package com.selsavex.ultimate;

import android.view.ViewTreeObserver;

import com.selsavex.data.ImageStore;

class ImageLayoutListener implements ViewTreeObserver.OnPreDrawListener {
    final HairColorFragment fragment;

    ImageLayoutListener(HairColorFragment hairColorFragment) {
        this.fragment = hairColorFragment;
    }

    @Override
    public boolean onPreDraw() {
        // Removed first, so it runs for one frame only; the measured width and height it reads are
        // known by the time pre-draw fires.
        this.fragment.paintBoard.getViewTreeObserver().removeOnPreDrawListener(this);
        int vHeight = this.fragment.paintBoard.getMeasuredHeight();
        int vWidth = this.fragment.paintBoard.getMeasuredWidth();
        this.fragment.paintBoard.initWithBitmap(ImageStore.getInstance().getBitmap(), vWidth, vHeight);
        this.fragment.paintBoard.setImageBitmap(ImageStore.getInstance().getBitmap());
        // Returning true lets the pending frame draw.
        return true;
    }
}
