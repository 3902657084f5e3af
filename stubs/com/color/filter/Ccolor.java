/*
 * Stand-in for the com.color.filter image library, which no registry serves. It does the pixel
 * work that the recolouring calls, on ARGB pixel arrays, and keeps every pixel's alpha.
 */
package com.color.filter;

import android.graphics.ColorMatrixColorFilter;

public class Ccolor {

	/**
	 * Returns a new array in which each channel moves towards white by intensity percent.
	 */
	public static int[] adjustImg(int[] pixels, int intensity) {
		int[] out = new int[pixels.length];
		for (int i = 0; i < pixels.length; i++) {
			int p = pixels[i];
			out[i] = (p & 0xFF000000)
					| lighten((p >> 16) & 0xFF, intensity) << 16
					| lighten((p >> 8) & 0xFF, intensity) << 8
					| lighten(p & 0xFF, intensity);
		}
		return out;
	}

	private static int lighten(int c, int intensity) {
		return c + (255 - c) * intensity / 100;
	}

	/**
	 * Tints the given array in place with the overlay rule, so mid-gray gives the colour itself
	 * and the texture stays, and returns it.
	 */
	public static int[] Light(int[] pixels, int r, int g, int b) {
		for (int i = 0; i < pixels.length; i++) {
			int p = pixels[i];
			pixels[i] = (p & 0xFF000000)
					| overlay((p >> 16) & 0xFF, r) << 16
					| overlay((p >> 8) & 0xFF, g) << 8
					| overlay(p & 0xFF, b);
		}
		return pixels;
	}

	private static int overlay(int base, int c) {
		return base < 128 ? 2 * base * c / 255 : 255 - 2 * (255 - base) * (255 - c) / 255;
	}

	/**
	 * The most frequent colour once each channel keeps its top 3 bits, as the opaque mean of that
	 * bucket's pixels.
	 */
	public static int getColor(int[] pixels) {
		int[] count = new int[512];
		long[] sum = new long[512 * 3];
		int best = 0;
		for (int p : pixels) {
			int r = (p >> 16) & 0xFF, g = (p >> 8) & 0xFF, b = p & 0xFF;
			int bucket = (r >> 5) << 6 | (g >> 5) << 3 | (b >> 5);
			count[bucket]++;
			sum[bucket * 3] += r;
			sum[bucket * 3 + 1] += g;
			sum[bucket * 3 + 2] += b;
			if (count[bucket] > count[best]) {
				best = bucket;
			}
		}
		int n = Math.max(count[best], 1);
		return 0xFF000000 | (int) (sum[best * 3] / n) << 16 | (int) (sum[best * 3 + 1] / n) << 8
				| (int) (sum[best * 3 + 2] / n);
	}

	/**
	 * Rotates hue by the given degrees with the luminance-preserving hue-rotation matrix.
	 */
	public static ColorMatrixColorFilter getHueFilter(int degrees) {
		double a = Math.toRadians(degrees);
		float cos = (float) Math.cos(a), sin = (float) Math.sin(a);
		float lr = 0.213f, lg = 0.715f, lb = 0.072f;
		return new ColorMatrixColorFilter(new float[] {
				lr + cos * (1 - lr) - sin * lr, lg - cos * lg - sin * lg, lb - cos * lb + sin * (1 - lb), 0, 0,
				lr - cos * lr + sin * 0.143f, lg + cos * (1 - lg) + sin * 0.140f, lb - cos * lb - sin * 0.283f, 0, 0,
				lr - cos * lr - sin * (1 - lr), lg - cos * lg + sin * lg, lb + cos * (1 - lb) + sin * lb, 0, 0,
				0, 0, 0, 1, 0 });
	}
}
