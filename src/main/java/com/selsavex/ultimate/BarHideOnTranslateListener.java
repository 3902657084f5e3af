/*
 * Handles the end of the slide the same way as the bar_switch path, but
 * HairColorFragment.onColorPicked() attaches it. Picking a color therefore collapses the tool bar
 * and exposes the compare button once the slide ends.
 */
package com.selsavex.ultimate;

import android.view.View;
import android.view.animation.Animation;

class BarHideOnTranslateListener implements Animation.AnimationListener {
    final HairColorFragment fragment;

    BarHideOnTranslateListener(HairColorFragment hairColorFragment) {
        this.fragment = hairColorFragment;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The bar is hidden and compare shown only after the slide completes.
        this.fragment.rootView.findViewById(R.id.bar).setVisibility(View.GONE);
        this.fragment.rootView.findViewById(R.id.compare).setVisibility(View.VISIBLE);
    }
}
