/*
 * Drives the gallery path end to end under Robolectric. Each test builds a JPEG whose left half is
 * red and right half blue, with a chosen EXIF orientation, and answers Take_image's picker request
 * with it. It then builds the Crop_View that Take_image starts and polls the main looper until the
 * picture has loaded. The checks cover the fitted size and the rotation, read from pixel colours,
 * and confirm that both buttons store a bitmap in ImageStore and start AllNewMain. They also
 * confirm that when no picture loads, both buttons do nothing.
 */
package com.selsavex.ultimate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Looper;

import com.selsavex.data.ImageStore;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Crop_View opened from the start screen's gallery pick (job 7).
 */
@RunWith(RobolectricTestRunner.class)
public class CropTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/** A JPEG of the given size, its left half red and right half blue, with that EXIF orientation. */
	private File photo(int width, int height, String orientation) throws Exception {
		// The bitmap starts all blue, and then the columns below width / 2 are painted red. For
		// width 1224 that is x 0 to 611.
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.BLUE);
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width / 2; x++) {
				bitmap.setPixel(x, y, Color.RED);
			}
		}
		// The file lives in the rule's temporary folder, which is removed after each test.
		File file = folder.newFile();
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
		}
		// Passing null writes no orientation tag, so the picture keeps its stored layout.
		if (orientation != null) {
			ExifInterface exif = new ExifInterface(file.getAbsolutePath());
			exif.setAttribute(ExifInterface.TAG_ORIENTATION, orientation);
			exif.saveAttributes();
		}
		return file;
	}

	/** Picks the file in the gallery and opens the crop screen that the start screen asks for. */
	static Crop_View openCrop(File file) throws Exception {
		// setup runs the start screen through create, start and resume, so its buttons are ready.
		Take_image start = Robolectric.buildActivity(Take_image.class).setup().get();
		start.findViewById(R.id.gallery).performClick();
		// The picker intent is read and then cleared, so getNextStartedActivity below returns the
		// crop intent that Take_image starts from the result.
		ShadowActivity.IntentForResult pick = shadowOf(start).getNextStartedActivityForResult();
		shadowOf(start).clearNextStartedActivities();
		// The picker's answer is a file Uri to the test image, delivered with the same intent
		// Take_image used to ask.
		shadowOf(start).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
		Crop_View crop = Robolectric.buildActivity(Crop_View.class, shadowOf(start).getNextStartedActivity()).setup().get();
		// The bitmap arrives asynchronously, so the main looper is idled in 10 ms steps for up to
		// 10 seconds. On a timeout, crop.bitmap stays null and the assertions that follow fail
		// instead of hanging.
		long end = System.currentTimeMillis() + 10000;
		while (crop.bitmap == null && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.MILLISECONDS);
		}
		return crop;
	}

	private static void assertOpensEditor(Crop_View crop) {
		// Both buttons must start AllNewMain and finish the crop screen.
		assertEquals(AllNewMain.class.getName(), shadowOf(crop).getNextStartedActivity().getComponent().getClassName());
		assertTrue(crop.isFinishing());
	}

	@Test
	public void loadsFitsAndRotatesThenHandsThePictureOn() throws Exception {
		Crop_View crop = openCrop(photo(1224, 1632, "6"));
		// 1224 x 1632 fits to 612 x 816, then EXIF 6 turns it a quarter right: red on top.
		assertEquals(816, crop.bitmap.getWidth());
		assertEquals(612, crop.bitmap.getHeight());
		// At 816 by 612 the red half fills the rows above 306, so (408, 100) is red and (408, 500)
		// is blue. The thresholds allow for JPEG colour drift.
		assertTrue(Color.red(crop.bitmap.getPixel(408, 100)) > 200 && Color.blue(crop.bitmap.getPixel(408, 100)) < 50);
		assertTrue(Color.blue(crop.bitmap.getPixel(408, 500)) > 200 && Color.red(crop.bitmap.getPixel(408, 500)) < 50);
		// A copy is taken so the comparison does not depend on crop.bitmap staying unchanged after
		// the click.
		Bitmap whole = crop.bitmap.copy(Bitmap.Config.ARGB_8888, false);

		// The whole-picture button must hand over exactly the loaded pixels.
		crop.findViewById(R.id.crop_whole).performClick();
		Bitmap handed = ImageStore.getInstance().getBitmap();
		assertTrue(handed.sameAs(whole));
		assertOpensEditor(crop);

		// A second crop screen is needed because the first has finished.
		crop = openCrop(photo(1224, 1632, "6"));
		crop.findViewById(R.id.crop_ok).performClick();
		Bitmap cropped = ImageStore.getInstance().getBitmap();
		assertNotSame(handed, cropped);
		// The crop button must hand over a new bitmap that is smaller than the loaded one on both
		// sides.
		assertTrue(cropped.getWidth() < 816 && cropped.getHeight() < 612);
		assertOpensEditor(crop);
	}

	@Test
	public void aWideImageFitsItsWidthAndKeepsItsOrientation() throws Exception {
		// For 2000 by 1000 with no EXIF tag, the width fits to 612 and the height keeps the 2:1
		// ratio, giving 306.
		Crop_View crop = openCrop(photo(2000, 1000, null));
		assertEquals(612, crop.bitmap.getWidth());
		assertEquals(306, crop.bitmap.getHeight());
		// (100, 153) lies in the left half and is still red, so the picture was not turned.
		assertTrue(Color.red(crop.bitmap.getPixel(100, 153)) > 200);
	}

	@Test
	public void aPictureThatDoesNotLoadLeavesTheCropViewEmpty() throws Exception {
		// Tasks run inline, so each load has finished once setup and idle return, and no polling
		// is needed.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		// With MediaProvider.path null and the provider registered under the "media" authority,
		// the content Uri below resolves to no file.
		TakeImageTest.MediaProvider.path = null;
		Robolectric.buildContentProvider(TakeImageTest.MediaProvider.class).create("media");
		// An empty file, as a camera that wrote nothing leaves, and a content Uri with no media row.
		for (String path : new String[] {folder.newFile().getAbsolutePath(), "content://media/external/images/media/9"}) {
			// The crop screen is opened directly with IMAGE_PATH, bypassing the start screen.
			Intent open = new Intent(RuntimeEnvironment.getApplication(), Crop_View.class).putExtra("IMAGE_PATH", path);
			Crop_View crop = Robolectric.buildActivity(Crop_View.class, open).setup().get();
			shadowOf(Looper.getMainLooper()).idle();
			// Neither input yields a bitmap, so both buttons must start nothing.
			assertNull(crop.bitmap);
			crop.findViewById(R.id.crop_ok).performClick();
			crop.findViewById(R.id.crop_whole).performClick();
			assertNull(shadowOf(crop).getNextStartedActivity());
		}
	}
}
