/*
 * End callback for the slide-up started from bar_switch. It lets the color picker draw again,
 * undoing the setPickerWillNotDraw(true) applied when the bar was hidden.
 */
package com.selsavex.ultimate;

import android.view.animation.Animation;

class PanelShowAnimationListener implements Animation.AnimationListener {
    final HairColorFragment fragment;

    PanelShowAnimationListener(HairColorFragment hairColorFragment) {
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
        // colorPanel stays null until the color_bucket tool has been opened once.
        if (this.fragment.colorPanel != null) {
            this.fragment.colorPanel.setPickerWillNotDraw(false);
        }
    }
}
