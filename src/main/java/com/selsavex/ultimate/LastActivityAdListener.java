/*
 * Shows the activity's interstitial ad as soon as the ad finishes loading.
 */
package com.selsavex.ultimate;

import com.google.android.gms.ads.AdListener;

class LastActivityAdListener extends AdListener
{
	final LastActivity activity;

	LastActivityAdListener(LastActivity activity) {
		this.activity = activity;
	}

	@Override 
	public void onAdLoaded() {
		activity.interstitialAd.show();
	}
}
