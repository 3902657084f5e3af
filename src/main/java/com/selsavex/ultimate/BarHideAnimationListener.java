package com.selsavex.ultimate;

import android.view.animation.Animation;

class BarHideAnimationListener implements Animation.AnimationListener {
    final HairColorFragment fragment;

    BarHideAnimationListener(HairColorFragment hairColorFragment) {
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
        // 8 is View.GONE and 0 is View.VISIBLE. They are applied only after the slide finishes, so
        // the bar stays visible while it moves.
        this.fragment.rootView.findViewById(R.id.bar).setVisibility(8);
        this.fragment.rootView.findViewById(R.id.compare).setVisibility(0);
    }
}
