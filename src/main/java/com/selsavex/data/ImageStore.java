/*
 * Passes bitmaps and a typeface between screens through one shared instance instead of through
 * intents. Crop_View's buttons put the picture in for the editor, and LastActivity reads the final
 * result. Nothing here clears a field, so each value stays until it is replaced.
 */
package com.selsavex.data;

import android.graphics.Bitmap;
import android.graphics.Typeface;

/**
 * Holds the picture being edited from the crop screen to the editor, the final result for the
 * result screen, and the typeface that TextViewPlus caches.
 */
public final class ImageStore {

	private static ImageStore instance;

	private Bitmap bitmap;
	private Bitmap finalResult;
	private Typeface typeface;

	/**
	 * The method is synchronized, so two threads on their first call cannot each create an
	 * instance.
	 */
	public synchronized static ImageStore getInstance() {
		if (instance == null) {
			instance = new ImageStore();
		}
		return instance;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public Bitmap getFinalResult() {
		return finalResult;
	}

	public void setFinalResult(Bitmap finalResult) {
		this.finalResult = finalResult;
	}

	public Typeface getTypeface() {
		return typeface;
	}

	public void setTypeface(Typeface typeface) {
		this.typeface = typeface;
	}
}
