/*
 * Stand-in for the ad SDK's AdListener: ads are not rebuilt here.
 */
package com.google.android.gms.ads;

/**
 * This stub has only onAdLoaded; the SDK's AdListener also has callbacks for a failed load, open
 * and close.
 */
public abstract class AdListener {

	public void onAdLoaded() {
	}
}
