/*
 * Shows the activity's interstitial as soon as an ad request finishes loading.
 */
package com.selsavex.ultimate;

import com.google.android.gms.ads.AdListener;

class AdLoadListener extends AdListener{
	final Take_image takeImage;
	AdLoadListener(Take_image takeImage){
		this.takeImage = takeImage;
	}
	@Override
	public void onAdLoaded() {
		takeImage.interstitialAd.show();
	}
}
