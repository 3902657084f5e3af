/*
 * Slide-down callback that HairColorFragment attaches when bar_switch hides the tool bar. Only the
 * end event acts: it hides the bar and reveals the compare button.
 */
package com.selsavex.ultimate;

import android.view.View;
import android.view.animation.Animation;

class BarHideAnimationListener implements Animation.AnimationListener {
    final HairColorFragment fragment;

    BarHideAnimationListener(HairColorFragment hairColorFragment) {
        this.fragment = hairColorFragment;
    }

    /**
     * Start and repeat need no action; all work waits for the end of the 500 ms slide.
     */
    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Applied only after the slide finishes, so the bar stays visible while it moves.
        this.fragment.rootView.findViewById(R.id.bar).setVisibility(View.GONE);
        this.fragment.rootView.findViewById(R.id.compare).setVisibility(View.VISIBLE);
    }
}
