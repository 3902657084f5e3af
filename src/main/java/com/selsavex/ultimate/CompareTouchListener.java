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
        // 0 is ACTION_DOWN and 1 is ACTION_UP. Holding shows the compare image with painting off,
        // and releasing restores both. Other actions change nothing.
        switch (event.getAction()) {
            case 0:
                view.findViewById(R.id.compare).setPressed(true);
                this.fragment.paintBoard.setShowCompare(true);
                this.fragment.paintBoard.setPantingEnable(false);
                break;
            case 1:
                this.fragment.paintBoard.setShowCompare(false);
                this.fragment.paintBoard.setPantingEnable(true);
                view.findViewById(R.id.compare).setPressed(false);
                break;
            default:
                break;
        }
        // Returning true consumes the down event, so the matching up event is delivered here.
        return true;
    }
}
