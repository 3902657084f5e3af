/*
 * Drives LastActivity through Robolectric and checks its save button, its share button and its
 * interstitial ad. Before each test, a 20×30 picture is placed in ImageStore as the final result;
 * it is one colour with a single blue pixel at (3,4), so a mirrored or shifted copy fails sameAs.
 * Setup also mounts external storage and makes paused AsyncTasks run inline, so a click followed
 * by idling the main looper has finished any saving before the assertions run. Saved files are
 * found by listing the "Hair Color Ultimate" folder, and the share check uses the first file
 * listed, so each test expects exactly one saved file.
 */
package com.selsavex.ultimate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.selsavex.data.ImageStore;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/**
 * LastActivity opened by the editor's done with the final picture (job 17).
 */
@RunWith(RobolectricTestRunner.class)
public class ResultTest {
	private Bitmap finalPicture;
	private LastActivity result;

	@Before
	public void openFromDone() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Runs any AsyncTask the activity starts on the calling thread; without this, background
		// work could still be pending when the file count is checked.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		finalPicture = Bitmap.createBitmap(20, 30, Bitmap.Config.ARGB_8888);
		finalPicture.eraseColor(Color.rgb(180, 90, 40));
		finalPicture.setPixel(3, 4, Color.BLUE);
		// The intent built below carries no extras, so the picture reaches the activity only
		// through this store, and it must be set before setup() runs onCreate.
		ImageStore.getInstance().setFinalResult(finalPicture);
		Intent done = new Intent(RuntimeEnvironment.getApplication(), LastActivity.class);
		result = Robolectric.buildActivity(LastActivity.class, done).setup().get();
	}

	private File[] saved() {
		File[] files = new File(Environment.getExternalStorageDirectory(), "Hair Color Ultimate").listFiles();
		// listFiles gives null when the folder is missing or is a plain file, so either case
		// counts as no saved files.
		return files == null ? new File[0] : files;
	}

	private void click(int id) {
		result.findViewById(id).performClick();
		// Idling runs whatever the click posted to the main looper, such as the toast the save
		// test reads.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void assertSharesTheSavedFile() {
		Intent chooser = shadowOf(result).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/*", send.getType());
		// Only the first listed file is compared, so this check relies on the folder holding
		// exactly one file.
		assertEquals(Uri.fromFile(saved()[0]), send.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void saveWritesThePictureScansItAndSaysSo() {
		click(R.id.save);
		assertEquals(1, saved().length);
		File png = saved()[0];
		assertTrue(png.getName().endsWith(".png"));
		assertTrue(BitmapFactory.decodeFile(png.getAbsolutePath()).sameAs(finalPicture));
		assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(png.getAbsolutePath()));
		assertEquals(result.getString(R.string.your_pic_has_saved_to), ShadowToast.getTextOfLatestToast());

		click(R.id.share);
		// The count stays at one, which shows that sharing after a save reuses that file and
		// writes no second one.
		assertEquals(1, saved().length);
		assertSharesTheSavedFile();
	}

	@Test
	public void shareBeforeSaveSavesFirst() {
		click(R.id.share);
		assertEquals(1, saved().length);
		assertTrue(BitmapFactory.decodeFile(saved()[0].getAbsolutePath()).sameAs(finalPicture));
		assertSharesTheSavedFile();
	}

	@Test
	public void shareAfterAFailedSaveSavesFirst() throws Exception {
		// A file where the folder should be: the save fails.
		File folder = new File(Environment.getExternalStorageDirectory(), "Hair Color Ultimate");
		// createNewFile returns true only when nothing existed at that path, so a plain file now
		// blocks the save from creating the folder.
		assertTrue(folder.createNewFile());
		click(R.id.save);
		// Removing the blocking file lets the share's own save create the folder; a count of one
		// then shows that the failed save wrote nothing.
		assertTrue(folder.delete());
		click(R.id.share);
		assertEquals(1, saved().length);
		assertSharesTheSavedFile();
	}

	@Test
	public void aLoadedInterstitialIsShown() {
		final boolean[] shown = {false};
		// Keeps the ad that onCreate created and gave a listener; the field is then replaced by an
		// ad that only records show().
		InterstitialAd requested = result.interstitialAd;
		result.interstitialAd = new InterstitialAd(result) {
			@Override
			public void show() {
				shown[0] = true;
			}
		};
		// The ad that onCreate requested answers with its listener.
		requested.loadAd(new AdRequest.Builder().build());
		// The stub loadAd calls onAdLoaded at once, so the flag is already set here, and this
		// proves the listener calls show() on the current field, not on the ad it was attached to.
		assertTrue(shown[0]);
	}
}
