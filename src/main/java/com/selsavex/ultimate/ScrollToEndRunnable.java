package com.selsavex.ultimate;

/**
 * Run from a 100 ms postDelayed on the first hair_colors selection.
 */
class ScrollToEndRunnable implements Runnable {
    final HairColorFragment fragment;

    ScrollToEndRunnable(HairColorFragment hairColorFragment) {
        this.fragment = hairColorFragment;
    }

    @Override
    public void run() {
        // 66 is View.FOCUS_RIGHT
        this.fragment.mainList.fullScroll(66);
    }
}
