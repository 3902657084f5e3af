/*
 * Exercises the start screen, Take_image: it clicks the buttons, returns activity results through
 * Robolectric's shadow, and checks what the screen starts or toasts. The gallery tests catch the
 * pick request, answer it with a Uri and expect Crop_View to open with the file's path under
 * IMAGE_PATH. Content Uris resolve through MediaProvider, a test provider registered under the
 * "media" authority whose static path sets the row it returns. The camera tests need mounted
 * storage and a temp1 file, and the leaving tests walk through the rate dialog's three buttons. A
 * fresh activity is built before each test, but MediaProvider.path is static and carries over
 * between tests.
 */
package com.selsavex.ultimate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;

import java.io.File;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The start screen's buttons and results (jobs 2 to 6).
 */
@RunWith(RobolectricTestRunner.class)
public class TakeImageTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private Take_image activity;

	@Before
	public void openStartScreen() {
		activity = Robolectric.buildActivity(Take_image.class).setup().get();
	}

	/** The media store as the picker's content Uri reaches it: one row per known image. */
	public static class MediaProvider extends ContentProvider {
		/**
		 * The field is static because Robolectric builds the provider itself; when it is null,
		 * query returns an empty cursor, which the error test relies on.
		 */
		static String path;

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// Offers only the DATA column and ignores the projection, the selection and the Uri,
			// so every content Uri under this authority maps to the single path.
			MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.Images.ImageColumns.DATA});
			if (path != null) {
				cursor.addRow(new Object[] {path});
			}
			return cursor;
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public String getType(Uri uri) {
			// The remaining operations are not used by these tests and give empty answers.
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	private ShadowActivity.IntentForResult pickFromGallery(Uri picked) {
		activity.findViewById(R.id.gallery).performClick();
		ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, request.intent.getAction());
		assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, request.intent.getData());
		assertEquals(2730, request.requestCode);
		// Clearing the queue drops the pick intent, so the next getNextStartedActivity returns
		// only what the result started, or null.
		shadowOf(activity).clearNextStartedActivities();
		// The result goes back with the same intent and request code the activity sent; a null Uri
		// still gives a result Intent, but with no data.
		shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(picked));
		return request;
	}

	private void assertCropOpensWith(String path) {
		Intent crop = shadowOf(activity).getNextStartedActivity();
		assertEquals(Crop_View.class.getName(), crop.getComponent().getClassName());
		assertEquals(path, crop.getStringExtra("IMAGE_PATH"));
	}

	private void assertToastAndNothingStarted(int message) {
		assertEquals(activity.getString(message), ShadowToast.getTextOfLatestToast());
		// Null here shows that the failed pick started no crop screen.
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void galleryPickOfAFileUriOpensCrop() throws Exception {
		// Crop opens even for this empty file, so the start screen passes the path on without
		// decoding the image.
		File image = folder.newFile("picked image.jpg");
		pickFromGallery(Uri.fromFile(image));
		assertCropOpensWith(image.getAbsolutePath());
	}

	@Test
	public void galleryPickOfAContentUriOpensCropWithItsFile() throws Exception {
		File image = folder.newFile("media.jpg");
		MediaProvider.path = image.getAbsolutePath();
		// Registering under the "media" authority routes the activity's query for the content Uri
		// to MediaProvider.
		Robolectric.buildContentProvider(MediaProvider.class).create("media");
		pickFromGallery(Uri.parse("content://media/external/images/media/7"));
		assertCropOpensWith(image.getAbsolutePath());
	}

	@Test
	public void galleryErrorsToastAndOpenNothing() throws Exception {
		// First case: RESULT_OK with no data at all.
		pickFromGallery(null);
		assertToastAndNothingStarted(R.string.imp_to_find_img);

		// Second case: the provider returns no row, which gives a different message from a missing
		// file.
		MediaProvider.path = null;
		Robolectric.buildContentProvider(MediaProvider.class).create("media");
		pickFromGallery(Uri.parse("content://media/external/images/media/8"));
		assertToastAndNothingStarted(R.string.error_loading_img);

		// Third case: a file Uri whose file was never created.
		pickFromGallery(Uri.fromFile(new File(folder.getRoot(), "gone.jpg")));
		assertToastAndNothingStarted(R.string.imp_to_find_img);
	}

	@Test
	public void cameraShotOpensCrop() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		activity.findViewById(R.id.camera).performClick();
		ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, request.intent.getAction());
		assertEquals(3276, request.requestCode);
		// The click creates temp1 in external storage before starting the camera, so the camera
		// app has a file to write to.
		File temp1 = new File(Environment.getExternalStorageDirectory(), "temp1");
		assertTrue(temp1.exists());
		shadowOf(activity).clearNextStartedActivities();
		assertEquals(Uri.fromFile(temp1), request.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));

		// A null result Intent is normal when EXTRA_OUTPUT is set, so the path has to come from
		// the activity, not from the result.
		shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, null);
		assertCropOpensWith(temp1.getAbsolutePath());

		// A process restarted while the camera ran has lost the path: the shot opens all the same.
		activity.findViewById(R.id.camera).performClick();
		request = shadowOf(activity).getNextStartedActivityForResult();
		shadowOf(activity).clearNextStartedActivities();
		// With the static field nulled, the result handler must find the temp1 location again by
		// itself.
		Take_image.cameraImagePath = null;
		shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, null);
		assertCropOpensWith(temp1.getAbsolutePath());
	}

	@Test
	public void cameraWithoutStorageToasts() {
		// With storage unmounted, temp1 cannot be created, so no camera intent is sent.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
		activity.findViewById(R.id.camera).performClick();
		assertToastAndNothingStarted(R.string.unable_to_create_file);
	}

	@Test
	public void rateOpensTheStorePage() {
		activity.findViewById(R.id.rate).performClick();
		Intent store = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://details?id=com.selsavex.ultimate", store.getDataString());
	}

	@Test
	public void rateFallsBackToTheWebWhenNoStoreAnswers() {
		// With checkActivities on, startActivity throws when no activity resolves the intent, so
		// the market Uri fails and only the browser registered below can answer.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.amazon.com/gp/mas/dl/android?p=com.selsavex.ultimate"));
		ResolveInfo browser = new ResolveInfo();
		browser.activityInfo = new android.content.pm.ActivityInfo();
		browser.activityInfo.packageName = "browser";
		browser.activityInfo.name = "Browser";
		shadowOf(activity.getPackageManager()).addResolveInfoForIntent(web, browser);

		activity.findViewById(R.id.rate).performClick();
		// Only the data is compared, since the activity's intent can differ from the registered
		// one in flags or component.
		assertEquals(web.getData(), shadowOf(activity).getNextStartedActivity().getData());
	}

	@Test
	public void shareOffersTheRecommendationThroughAChooser() {
		activity.findViewById(R.id.share).performClick();
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		// The check uses contains, not equals, so the text may hold more than the recommendation
		// string.
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(activity.getString(R.string.let_me_recommend)));
	}

	private AlertDialog leave(boolean byCross) {
		if (byCross) {
			activity.findViewById(R.id.cross).performClick();
		} else {
			activity.onBackPressed();
		}
		// ShadowAlertDialog keeps the most recently shown dialog, which is the one this leave just
		// raised.
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals(activity.getString(R.string.rate_app), shadowOf(dialog).getTitle());
		return dialog;
	}

	private static void press(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		// Idling runs what the button posted, such as dismissing the dialog or starting the store
		// page.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void leavingShowsTheRateDialog() {
		// The negative button keeps the activity running.
		press(leave(false), AlertDialog.BUTTON_NEGATIVE);
		assertFalse(activity.isFinishing());

		// The neutral button opens the store page and still does not finish the activity.
		press(leave(true), AlertDialog.BUTTON_NEUTRAL);
		assertEquals("market://details?id=com.selsavex.ultimate", shadowOf(activity).getNextStartedActivity().getDataString());
		assertFalse(activity.isFinishing());

		// Only the positive button finishes the activity, so it must come last: nothing can be
		// checked on the screen after it.
		press(leave(true), AlertDialog.BUTTON_POSITIVE);
		assertTrue(activity.isFinishing());
	}
}
