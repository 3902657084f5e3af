/*
 * Animates a hue shift on Take_image's animatedImage by applying a filter and then re-posting
 * itself every 100 ms.
 */
package com.selsavex.ultimate;

import com.color.filter.Ccolor;

class ColorCycleRunnable implements Runnable {
    final Take_image takeImage;
    private int hue = 0;

    ColorCycleRunnable(Take_image take_image) {
        this.takeImage = take_image;
    }

    @Override
    public void run() {
        this.takeImage.animatedImage.setColorFilter(Ccolor.getHueFilter(this.hue));
        this.hue++;
        // After 180 is applied the counter becomes 181 and wraps to -180, so one sweep covers 361
        // frames, about 36 s.
        if (this.hue > 180) {
            this.hue = -180;
        }
        // Posts whatever runnable takeImage.colorCycleRunnable holds, not this, so the cycle
        // continues through that field.
        this.takeImage.animatedImage.postDelayed(this.takeImage.colorCycleRunnable, 100);
    }
}
