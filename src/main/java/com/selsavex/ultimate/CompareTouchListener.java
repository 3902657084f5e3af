/*
 * Touch handler for HairColorFragment's compare button. While it is held, the paint board shows
 * its comparison view and ignores painting.
 */
package com.selsavex.ultimate;

import android.view.MotionEvent;
import android.view.View;

class CompareTouchListener implements View.OnTouchListener {
    final HairColorFragment fragment;

    CompareTouchListener(HairColorFragment hairColorFragment) {
        this.fragment = hairColorFragment;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Holding shows the compare image with painting off, and releasing or a cancelled gesture
        // restores both. Other actions change nothing.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The listener sits on the compare view itself, so findViewById on the touched
                // view returns that same view and presses it.
                view.findViewById(R.id.compare).setPressed(true);
                this.fragment.paintBoard.setShowCompare(true);
                this.fragment.paintBoard.setPaintingEnabled(false);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                this.fragment.paintBoard.setShowCompare(false);
                this.fragment.paintBoard.setPaintingEnabled(true);
                view.findViewById(R.id.compare).setPressed(false);
                break;
            default:
                break;
        }
        // Consuming every event, ACTION_DOWN included, is what delivers the later ACTION_UP or
        // ACTION_CANCEL that undoes the compare state.
        return true;
    }
}
