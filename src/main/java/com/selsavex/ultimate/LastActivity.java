/*
 * Shows the bitmap that ImageStore holds as the final result and wires save and share to
 * SaveClickListener, which differ only in its share flag. An interstitial ad is created and loaded
 * as the screen opens, and LastActivityAdListener receives its events.
 */
package com.selsavex.ultimate;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.selsavex.data.ImageStore;

/**
 * Result screen: shows the final picture, saves or shares it.
 */
public class LastActivity extends Activity {
	Bitmap resultBitmap;
	String imagePath;
	InterstitialAd interstitialAd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.last_activity);
		// This is null if no final result was stored, and the image view is then left empty.
		resultBitmap = ImageStore.getInstance().getFinalResult();
		((ImageView) findViewById(R.id.result_image)).setImageBitmap(resultBitmap);
		// Save and share each start their own save run when clicked.
		findViewById(R.id.save).setOnClickListener(new SaveClickListener(this, false));
		findViewById(R.id.share).setOnClickListener(new SaveClickListener(this, true));

		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		interstitialAd.setAdListener(new LastActivityAdListener(this));
		interstitialAd.loadAd(new AdRequest.Builder().build());
	}
}
