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
        // 0 is ACTION_DOWN, 1 ACTION_UP and 3 ACTION_CANCEL. Holding shows the compare image with
        // painting off, and releasing or a cancelled gesture restores both. Other actions change
        // nothing.
        switch (event.getAction()) {
            case 0:
                view.findViewById(R.id.compare).setPressed(true);
                this.fragment.paintBoard.setShowCompare(true);
                this.fragment.paintBoard.setPaintingEnabled(false);
                break;
            case 1:
            case 3:
                this.fragment.paintBoard.setShowCompare(false);
                this.fragment.paintBoard.setPaintingEnabled(true);
                view.findViewById(R.id.compare).setPressed(false);
                break;
            default:
                break;
        }
        // Returning true consumes the down event, so the matching up event is delivered here.
        return true;
    }
}
