package com.selsavex.ultimate;

import com.google.android.gms.ads.a_2;

/**
 * Needs Take_image.interstitialAd to be set before this callback fires.
 */
class AdLoadListener extends a_2{
	final Take_image takeImage;
	AdLoadListener(Take_image takeImage){
		this.takeImage = takeImage;
	}
	@Override
	public void a() {
		takeImage.interstitialAd.a();
	}
}
