/*
 * Finds the launcher activity through the package manager's launch intent, as the system would,
 * and checks that it is Take_image, stays open, runs full screen and reports the "Take Image"
 * screen name to the APP tracker. It then advances the paused main looper by 60 steps of 100 ms,
 * six seconds in all, and checks that the sample image gained a colour filter and that its drawn
 * centre pixel gained green or blue.
 */
package com.selsavex.ultimate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.WindowManager;
import android.widget.ImageView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: the launcher activity from the manifest, created and resumed (job 1).
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void launcherOpensFullScreenAndCyclesTheSampleHue() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// Loading the class named by the manifest's launch component tests the declared launcher,
		// not a class the test chooses itself.
		Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();

		assertEquals(Take_image.class, launcher);
		assertFalse(activity.isFinishing());
		assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		assertEquals("Take Image", AnalyticsTrackers.getInstance().getTracker(AnalyticsTarget.APP).get("&cd"));

		ImageView sample = (ImageView) activity.findViewById(R.id.sample_image);
		int before = drawnCentre(sample);
		for (int i = 0; i < 60; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
		assertNotNull(sample.getColorFilter());
		int after = drawnCentre(sample);
		// Either channel rising passes, so the test does not depend on exactly how far the hue has
		// turned after six seconds.
		assertTrue(Color.green(after) > Color.green(before) || Color.blue(after) > Color.blue(before));
	}

	private static int drawnCentre(ImageView view) {
		// Drawing into an off-screen bitmap applies the colour filter as on screen; a view with
		// zero width or height would make createBitmap throw.
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap.getPixel(view.getWidth() / 2, view.getHeight() / 2);
	}
}
