/*
 * Samples the image held in ImageStore, reduces its pixels to one color with Ccolor.getColor, and
 * tints HairColorFragment's paint board and subContent panel with it. doInBackground and
 * onPostExecute only delegate to the two helpers. The pixel scan therefore runs off the UI thread
 * and the view changes run on it, with the color passed between them in the dominantColor field.
 */
package com.selsavex.ultimate;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.util.Log;

import com.color.filter.Ccolor;
import com.selsavex.data.ImageStore;

class DominantColorTask extends AsyncTask<String, Void, Bitmap> {
    final HairColorFragment fragment;
    private int dominantColor = 1907997;

    public DominantColorTask(HairColorFragment hairColorFragment) {
        this.fragment = hairColorFragment;
    }

    protected Bitmap computeDominantColor(String... strings) {
        Bitmap img = ImageStore.getInstance().getBitmap();
        // One int per pixel, row by row with the width as stride; a 100x50 bitmap fills 5000
        // entries.
        int[] pixels = new int[(img.getWidth() * img.getHeight())];
        img.getPixels(pixels, 0, img.getWidth(), 0, 0, img.getWidth(), img.getHeight());
        this.dominantColor = Ccolor.getColor(pixels);
        Log.d("DominantColor", "" + this.dominantColor);
        return img;
    }

    protected void applyDominantColor(Bitmap bitmap) {
        super.onPostExecute(bitmap);
        // Both gradient stops hold the same color at alpha 77 of 255 (about 30%), so the drawable
        // is a flat translucent fill. The source color's own alpha is dropped.
        int[] colors = new int[]{Color.argb(77, Color.red(this.dominantColor), Color.green(this.dominantColor), Color.blue(this.dominantColor)), Color.argb(77, Color.red(this.dominantColor), Color.green(this.dominantColor), Color.blue(this.dominantColor))};
        this.fragment.paintBoard.setBackgroundDrawable(new GradientDrawable(GradientDrawable.Orientation.TL_BR, colors));
        // subContent gets the color at its full alpha, unlike the translucent board background.
        this.fragment.rootView.findViewById(R.id.subContent).setBackgroundColor(this.dominantColor);
    }

    @Override
    protected Bitmap doInBackground(String... strings) {
        return computeDominantColor(strings);
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        applyDominantColor(bitmap);
    }
}
