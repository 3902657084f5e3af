/*
 * Forwards every click on the view it is attached to into Take_image.performAction(), with no
 * checks of its own.
 */
package com.selsavex.ultimate;

import android.view.View;

class ActionClickListener implements View.OnClickListener {
    final Take_image takeImage;

    ActionClickListener(Take_image take_image) {
        this.takeImage = take_image;
    }

    @Override
    public void onClick(View v) {
        this.takeImage.performAction();
    }
}
