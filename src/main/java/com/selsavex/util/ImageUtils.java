/*
 * Picks a BitmapFactory sample size from the bounds already decoded into options.
 */
package com.selsavex.util;

import android.graphics.BitmapFactory;

public final class ImageUtils {

	/**
	 * The largest power of two that keeps the decoded width and height at or above the requested
	 * ones; 1 when the image is no larger than them, or when no size is known (a file that does not
	 * decode gives -1).
	 */
	public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
		int inSampleSize = 1;
		// For example, a 1224 by 1632 image with a 612 by 816 request: 612 and 816 pass at size 2,
		// but 306 fails at size 4, so 2 is returned.
		while (reqWidth > 0 && reqHeight > 0 && options.outWidth / (inSampleSize * 2) >= reqWidth && options.outHeight / (inSampleSize * 2) >= reqHeight) {
			inSampleSize *= 2;
		}
		return inSampleSize;
	}
}
