/*
 * Runs the editor under Robolectric on a synthetic picture, mid-gray with a 40 by 40 blue corner,
 * placed in ImageStore as Crop_View does. AsyncTask work is queued into background and run by
 * settle one task at a time, with the main looper idled in between. A test can therefore observe
 * the screen while a task is still pending. Helpers map picture pixels to board pixels through
 * paintBoard.imageMatrix, build one- and two-finger MotionEvents, and read results from
 * getFinalResult or from a bitmap the board draws into. Tests step from brush to colours to
 * exposure to done, and check the painted row near y 150 against the untouched row y 50.
 */
package com.selsavex.ultimate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.ViewSwitcher;

import com.selsavex.data.ColorPresets;
import com.selsavex.data.ImageStore;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

/**
 * The editor, AllNewMain hosting HairColorFragment, on a mid-gray picture (jobs 8 to 16).
 */
@RunWith(RobolectricTestRunner.class)
public class EditorTest {
	/**
	 * Opaque gray with 128 in each channel. It is both the picture's colour and the backdrop
	 * expected from the dominant colour.
	 */
	private static final int GRAY = 0xFF808080;
	/**
	 * Holds the background bodies of AsyncTasks, kept in order until settle runs them.
	 */
	private final List<Runnable> background = new ArrayList<Runnable>();
	private AllNewMain main;
	private HairColorFragment editor;

	private void open(boolean hint) {
		open(hint, 200, 300);
	}

	/** Opens the editor as Crop_View does, with a width x height picture in ImageStore. */
	private void open(boolean hint, int width, int height) {
		// The preference is written before the activity is built because the editor reads it on
		// opening. True makes the editor show its hint dialog, as the first test checks.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("hint", hint).commit();
		Bitmap picture = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		picture.eraseColor(GRAY);
		// A blue corner, outside the hair, that the backdrop outnumbers.
		for (int i = 0; i < 1600; i++) {
			picture.setPixel(i % 40, i / 40, Color.BLUE);
		}
		ImageStore.getInstance().setBitmap(picture);
		// The executor is overridden before the activity is built, so tasks started during setup
		// are captured too.
		ShadowPausedAsyncTask.overrideExecutor(background::add);
		main = Robolectric.buildActivity(AllNewMain.class).setup().get();
		editor = main.hairColorFragment;
		settle();
	}

	/**
	 * Lets the main thread and the tasks' background work run until both are quiet, then draws
	 * the board as the next frame would: Robolectric draws no frames.
	 */
	private void settle() {
		// Each second of idle lets posted and delayed messages run. Each background task is then
		// run with its follow-up main-thread work, which may queue more tasks, until none remain.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		while (!background.isEmpty()) {
			background.remove(0).run();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		}
		screen();
	}

	private View view(int id) {
		return main.findViewById(id);
	}

	private void click(int id) {
		view(id).performClick();
		settle();
	}

	/** What the paint board shows. */
	private Bitmap screen() {
		// The board is drawn at its own size, so screen coordinates are board pixels, not picture
		// pixels.
		Bitmap screen = Bitmap.createBitmap(editor.paintBoard.getWidth(), editor.paintBoard.getHeight(), Bitmap.Config.ARGB_8888);
		editor.paintBoard.draw(new Canvas(screen));
		return screen;
	}

	/** The picture's pixel at (x, y) in the flattened result, as shown. */
	private int result(int x, int y) {
		// Unlike screen, this uses picture coordinates, because the flattened result has the
		// picture's size.
		return editor.paintBoard.getFinalResult().getPixel(x, y);
	}

	private float[] onBoard(float x, float y) {
		float[] point = {x, y};
		// imageMatrix maps picture pixels to board pixels. At scale s with offset (tx, ty),
		// picture point (100, 150) lands at (100s + tx, 150s + ty).
		editor.paintBoard.imageMatrix.mapPoints(point);
		return point;
	}

	private static MotionEvent event(int action, float... xy) {
		// xy holds one (x, y) pair per pointer. Two numbers give one pointer with id 0, and four
		// numbers give pointers 0 and 1.
		int count = xy.length / 2;
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
		for (int i = 0; i < count; i++) {
			properties[i] = new MotionEvent.PointerProperties();
			properties[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xy[2 * i];
			coords[i].y = xy[2 * i + 1];
		}
		long now = SystemClock.uptimeMillis();
		// Down time and event time are the same, with no meta state or buttons, precision 1, and
		// no device, edge or source flags.
		return MotionEvent.obtain(now, now, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
	}

	/** One finger across the picture's row y, from x0 to x1 in picture pixels. */
	private void stroke(int x0, int x1, int y) {
		float[] start = onBoard(x0, y);
		editor.paintBoard.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, start));
		// Moves go in 10-pixel steps in picture space, so 40 to 160 gives moves at 40, 50, up to
		// 160, then the up lands on x1.
		for (int x = x0; x <= x1; x += 10) {
			editor.paintBoard.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, onBoard(x, y)));
		}
		editor.paintBoard.dispatchTouchEvent(event(MotionEvent.ACTION_UP, onBoard(x1, y)));
		// settle lets any task started by the stroke finish before pixels are read.
		settle();
	}

	/** Paints the hair: the picture's rows around y 150, x 40 to 160. */
	private void paintHair() {
		stroke(40, 160, 150);
	}

	private void slide(int seekBar, boolean toEnd) {
		View bar = view(seekBar);
		// Pressing at the bar's right or left edge jumps the thumb to max or 0 without a drag.
		float x = toEnd ? bar.getWidth() : 0;
		bar.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, x, bar.getHeight() / 2f));
		bar.dispatchTouchEvent(event(MotionEvent.ACTION_UP, x, bar.getHeight() / 2f));
		settle();
	}

	/** A finger on the screen at the middle of the view, delivered through the window. */
	private void tapOnScreen(View target) {
		int[] at = new int[2];
		target.getLocationOnScreen(at);
		// These are screen coordinates sent through the activity's window, so the touch reaches
		// whatever view lies under that point, as a real tap would.
		float x = at[0] + target.getWidth() / 2f, y = at[1] + target.getHeight() / 2f;
		main.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, x, y));
		main.dispatchTouchEvent(event(MotionEvent.ACTION_UP, x, y));
	}

	private static void assertNear(int expected, int actual) {
		// The check passes when each channel is within 7. The actual colour in hex is the failure
		// message.
		assertTrue(Integer.toHexString(actual), Math.abs(Color.red(expected) - Color.red(actual)) < 8
				&& Math.abs(Color.green(expected) - Color.green(actual)) < 8
				&& Math.abs(Color.blue(expected) - Color.blue(actual)) < 8);
	}

	private static int preset(int index) {
		// The preset is parsed the same way ColorAdapter parses it, so an index gives that
		// swatch's colour.
		String[] rgb = ColorPresets.colors[index].split("_");
		return Color.rgb(Integer.parseInt(rgb[0]), Integer.parseInt(rgb[1]), Integer.parseInt(rgb[2]));
	}

	@Test
	public void openShowsTheHintTakesTheDominantBackdropAndBackAsksToExit() {
		open(true);
		// The latest dialog after open(true) is the hint.
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		// The sub content's background takes the picture's most frequent colour, gray, not the
		// blue corner.
		assertEquals(GRAY, ((ColorDrawable) view(R.id.subContent).getBackground()).getColor());

		main.onBackPressed();
		AlertDialog exit = (AlertDialog) ShadowDialog.getLatestDialog();
		// No keeps the editor open, and Exit then finishes it.
		exit.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		settle();
		assertFalse(main.isFinishing());
		main.onBackPressed();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		settle();
		assertTrue(main.isFinishing());
	}

	@Test
	public void theHintShowsUntilItsBoxIsTickedAndClosed() {
		open(true);
		Dialog hint = ShadowDialog.getLatestDialog();
		// Closing with the box unticked leaves "hint" true, so the next editor shows the hint
		// again.
		hint.findViewById(R.id.close).performClick();
		assertFalse(hint.isShowing());
		assertTrue(PreferenceManager.getDefaultSharedPreferences(main).getBoolean("hint", false));

		main = Robolectric.buildActivity(AllNewMain.class).setup().get();
		hint = ShadowDialog.getLatestDialog();
		assertTrue(hint.isShowing());
		((CheckBox) hint.findViewById(R.id.show_again_checkBox)).setChecked(true);
		hint.findViewById(R.id.close).performClick();

		// With the box ticked before closing, a third editor adds no dialog, so the latest one is
		// still the old hint.
		Robolectric.buildActivity(AllNewMain.class).setup();
		assertEquals(hint, ShadowDialog.getLatestDialog());
	}

	@Test
	public void brushRevealsTheRecolourEraseCoversItAndTwoFingersZoom() {
		open(false);
		// Before any painting, the result is the unchanged picture.
		assertEquals(GRAY, result(100, 150));
		paintHair();
		// The first tint: pure red over the picture lightened by 10 percent.
		assertEquals(0xFFFF1919, result(100, 150));
		// Row 50 is outside the stroke, so it stays gray.
		assertEquals(GRAY, result(100, 50));

		// Erase mode shows the brush size controls in the sub content.
		click(R.id.erase);
		assertTrue(((ViewGroup) view(R.id.subContent)).getChildCount() > 0 && view(R.id.brush_sizes) != null);
		paintHair();
		// Erasing over the same row brings back the original gray.
		assertEquals(GRAY, result(100, 150));

		float scale = scale();
		// Spreading from 50 to 100 pixels apart doubles the zoom, because the scale follows the
		// ratio of finger distances.
		pinch(50, 100);
		assertEquals(2 * scale, scale(), 0.01);
	}

	private float scale() {
		float[] values = new float[9];
		editor.paintBoard.getImageMatrix().getValues(values);
		// MSCALE_X is the board matrix's horizontal scale. Zoom is uniform in these tests, so it
		// stands for the zoom.
		return values[Matrix.MSCALE_X];
	}

	/** Two fingers down gap apart about x 125, spread to spread apart (no move when the same), lifted. */
	private void pinch(float gap, float spread) {
		View board = editor.paintBoard;
		// Both fingers sit on y 100, centred on x 125.
		board.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 125 - gap / 2, 100));
		// The second finger's pointer index, 1, is shifted into the action's pointer-index bits.
		board.dispatchTouchEvent(event(MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 125 - gap / 2, 100, 125 + gap / 2, 100));
		if (spread != gap) {
			board.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, 125 - spread / 2, 100, 125 + spread / 2, 100));
		}
		board.dispatchTouchEvent(event(MotionEvent.ACTION_POINTER_UP | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 125 - spread / 2, 100, 125 + spread / 2, 100));
		board.dispatchTouchEvent(event(MotionEvent.ACTION_UP, 125 - spread / 2, 100));
	}

	@Test
	public void pinchesZoomUpToFifteenOnAFreshOrALargePicture() {
		// Two fingers lifted before any zoom step leave the zoom and its limits as they were.
		open(false);
		float fit = scale();
		// With equal gaps no move is sent, and the zoom must stay at its fit scale.
		pinch(50, 50);
		assertEquals(fit, scale(), 0.001);
		// From 6 to 600 apart would be a factor of 100, but the scale stops at 15.
		pinch(6, 600);
		assertEquals(15, scale(), 0.01);

		// A picture that fits at under half size still zooms.
		open(false, 1000, 1500);
		// The larger picture fits at a smaller scale, and pinching must still double it and reach
		// the same cap of 15.
		fit = scale();
		assertTrue(String.valueOf(fit), fit < 0.5f);
		pinch(50, 100);
		assertEquals(2 * fit, scale(), 0.001);
		pinch(6, 600);
		assertEquals(15, scale(), 0.01);
	}

	private void assertCircle(int size, int drawable) {
		// Each size circle is checked by the resource its drawable was created from: circle_select
		// marks the chosen size.
		assertEquals(drawable, shadowOf(((ImageView) view(size)).getDrawable()).getCreatedFromResId());
	}

	@Test
	public void brushSizePresetsSeekBarOffsetAndScrollPosition() {
		open(false);
		assertCircle(R.id.size_10, R.drawable.circle_select);
		SeekBar sizes = (SeekBar) view(R.id.brush_sizes);
		// Progress is brushSize minus 1. The start is progress 27 under size_10, size_5 gives 13
		// and 12, and the bar's ends give 1 and 34.
		assertEquals(27, sizes.getProgress());
		click(R.id.size_5);
		assertEquals(13, editor.brushSize);
		assertEquals(12, sizes.getProgress());
		assertCircle(R.id.size_5, R.drawable.circle_select);
		assertCircle(R.id.size_10, R.drawable.circle);
		// A touch on the thumb that does not move it keeps the size.
		float thumb = sizes.getPaddingLeft() + (sizes.getWidth() - sizes.getPaddingLeft() - sizes.getPaddingRight()) * sizes.getProgress() / (float) sizes.getMax();
		sizes.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, thumb, sizes.getHeight() / 2f));
		sizes.dispatchTouchEvent(event(MotionEvent.ACTION_UP, thumb, sizes.getHeight() / 2f));
		assertEquals(13, editor.brushSize);

		// The far end selects the largest size, 34, and its circle size_12. The start selects 1
		// and size_1.
		slide(R.id.brush_sizes, true);
		assertEquals(34, editor.brushSize);
		assertCircle(R.id.size_12, R.drawable.circle_select);
		slide(R.id.brush_sizes, false);
		assertEquals(1, editor.brushSize);
		assertCircle(R.id.size_1, R.drawable.circle_select);

		// The strip is scrolled to 60, and the scroll is reported through the tree observer, as
		// the editor would see it on a frame.
		view(R.id.hSizeScrollView).scrollTo(60, 0);
		// The frame that reports the scroll: Robolectric draws no frames.
		ReflectionHelpers.callInstanceMethod(view(R.id.hSizeScrollView).getViewTreeObserver(), "dispatchOnScrollChanged");
		// After size_2 and erase, the strip must still be at 60 with size_2 selected.
		click(R.id.size_2);
		click(R.id.erase);
		assertEquals(60, ((HorizontalScrollView) view(R.id.hSizeScrollView)).getScrollX());
		assertCircle(R.id.size_2, R.drawable.circle_select);
	}

	private void toColours() {
		open(false);
		paintHair();
		// Paint, then done, reaches the colour step with the color_list showing.
		click(R.id.done);
	}

	@Test
	public void aPresetTapRecoloursThePaintedHair() {
		toColours();
		ViewSwitcher progress = (ViewSwitcher) view(R.id.progress_switcher);
		// Child 5 of the unscrolled list is preset 5.
		tapOnScreen(((ViewGroup) view(R.id.color_list)).getChildAt(5));
		// One second of main-thread time starts the recolour task, but its background part stays
		// queued.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// The screen takes no touches while the task runs, and takes them again after.
		int notTouchable = WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
		// Child 1 of the switcher is the progress view shown while the task runs.
		assertEquals(1, progress.getDisplayedChild());
		assertEquals(notTouchable, main.getWindow().getAttributes().flags & notTouchable);
		settle();
		assertEquals(0, progress.getDisplayedChild());
		assertEquals(0, main.getWindow().getAttributes().flags & notTouchable);
		// The painted hair takes preset 5's colour within a few levels, and row 50 stays gray.
		assertNear(preset(5), result(100, 150));
		assertEquals(GRAY, result(100, 50));
	}

	@Test
	public void aScrolledListTapsThePresetUnderTheFinger() {
		toColours();
		Horizontal_View list = (Horizontal_View) view(R.id.color_list);
		int last = ColorPresets.colors.length - 1;
		float y = list.getHeight() / 2f;
		// Two slow swipes to the left reach the end of the list.
		for (int swipe = 0; swipe < 2; swipe++) {
			// Each swipe moves 300 pixels left in 20-pixel steps, slowly enough to drag rather
			// than fling.
			list.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 300, y));
			for (int x = 280; x >= 0; x -= 20) {
				list.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, x, y));
			}
			list.dispatchTouchEvent(event(MotionEvent.ACTION_UP, 0, y));
		}
		settle();
		// leftViewIndex plus the child count is the last child's adapter position, so the list has
		// reached the last preset.
		assertEquals(last, list.leftViewIndex + list.getChildCount());
		tapOnScreen(list.getChildAt(list.getChildCount() - 1));
		settle();
		assertNear(preset(last), result(100, 150));
	}

	@Test
	public void intensityReTintsTheHair() {
		toColours();
		// Preset 5 is applied first, so the intensity change is measured from a known tint.
		tapOnScreen(((ViewGroup) view(R.id.color_list)).getChildAt(5));
		settle();
		int before = result(100, 150);
		slide(R.id.color_adjust, true);
		int after = result(100, 150);
		// Intensity at its end must raise the hair's green by more than 20 while row 50 stays
		// gray.
		assertTrue(Color.green(after) > Color.green(before) + 20);
		assertEquals(GRAY, result(100, 50));
	}

	@Test
	public void theColourWheelRecoloursWithItsColourAndSlidesTheBarAway() {
		toColours();
		click(R.id.color_bucket);
		View wheel = ((ViewGroup) view(R.id.picker_frame)).getChildAt(0);
		int radius = wheel.getWidth() / 2;
		// The ring's lowest point is a quarter turn, halfway from magenta to blue.
		wheel.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, radius, 2 * radius - 5));
		wheel.dispatchTouchEvent(event(MotionEvent.ACTION_UP, radius, 2 * radius - 5));
		// 2.35 radii down lies below the ring, on the wheel's button that applies the picked
		// colour.
		float button = radius * 2.35f;
		wheel.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, radius, button));
		wheel.dispatchTouchEvent(event(MotionEvent.ACTION_UP, radius, button));
		settle();
		assertNear(Color.rgb(128, 0, 255), result(100, 150));
		// Applying a wheel colour also hides the bar and shows compare, as the bar switch does.
		assertEquals(View.GONE, view(R.id.bar).getVisibility());
		assertEquals(View.VISIBLE, view(R.id.compare).getVisibility());
	}

	private void toExposure() {
		toColours();
		tapOnScreen(((ViewGroup) view(R.id.color_list)).getChildAt(5));
		settle();
		click(R.id.done);
	}

	@Test
	public void exposureChangesBrightnessAndSaturation() {
		toExposure();
		int shade = result(100, 150);
		// Brightness at its end adds 127 to each channel.
		slide(R.id.brightAdj, true);
		int bright = result(100, 150);
		// Red is capped at 255. Blue must get the full 127, so the shade's blue is at most 128.
		assertEquals(Math.min(255, Color.red(shade) + 127), Color.red(bright));
		assertEquals(Color.blue(shade) + 127, Color.blue(bright));
		// Saturation at its start must leave all channels equal to red within a few levels, which
		// is gray.
		slide(R.id.colortAdj, false);
		int gray = result(100, 150);
		assertNear(Color.rgb(Color.red(gray), Color.red(gray), Color.red(gray)), gray);
		assertEquals(GRAY, result(100, 50));
	}

	@Test
	public void theBarSwitchHidesTheBarAndShowsItAgain() {
		open(false);
		click(R.id.bar_switch);
		assertEquals(View.GONE, view(R.id.bar).getVisibility());
		assertEquals(View.VISIBLE, view(R.id.compare).getVisibility());
		click(R.id.bar_switch);
		assertEquals(View.VISIBLE, view(R.id.bar).getVisibility());
		assertEquals(View.GONE, view(R.id.compare).getVisibility());
	}

	@Test
	public void holdingCompareShowsTheOriginal() {
		open(false);
		paintHair();
		click(R.id.bar_switch);
		float[] hair = onBoard(100, 150);
		// With the bar hidden, the board's pixel over the hair matches the flattened result.
		int recoloured = screen().getPixel((int) hair[0], (int) hair[1]);
		assertEquals(0xFFFF1919, recoloured);
		View compare = view(R.id.compare);
		// While compare is held, the same board pixel shows the original gray, and lifting the
		// finger shows the recolour again.
		compare.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 5, 5));
		assertEquals(GRAY, screen().getPixel((int) hair[0], (int) hair[1]));
		compare.dispatchTouchEvent(event(MotionEvent.ACTION_UP, 5, 5));
		assertEquals(recoloured, screen().getPixel((int) hair[0], (int) hair[1]));
	}

	@Test
	public void nextAndBackMoveBetweenTheStepsAndDoneOpensTheResult() {
		open(false);
		// Back on the first step stays on the brush and keeps back hidden.
		click(R.id.back);
		assertEquals(View.VISIBLE, view(R.id.brush).getVisibility());
		assertEquals(View.INVISIBLE, view(R.id.back).getVisibility());

		// Each done moves one step forward, hiding the brush and then the colours.
		click(R.id.done);
		assertEquals(View.GONE, view(R.id.brush).getVisibility());
		assertEquals(View.VISIBLE, view(R.id.hair_colors).getVisibility());
		assertTrue(view(R.id.color_list) != null);
		click(R.id.done);
		assertEquals(View.GONE, view(R.id.hair_colors).getVisibility());
		assertEquals(View.VISIBLE, view(R.id.color_exposer).getVisibility());
		// On the last step the button reads done instead of next.
		assertEquals(main.getString(R.string.done), ((TextViewPlus) view(R.id.done)).getText().toString());
		click(R.id.back);
		assertEquals(View.VISIBLE, view(R.id.hair_colors).getVisibility());
		assertEquals(main.getString(R.string.next), ((TextViewPlus) view(R.id.done)).getText().toString());
		click(R.id.back);
		assertEquals(View.VISIBLE, view(R.id.brush).getVisibility());
		// Moving back and forth through the steps starts no other screen.
		assertEquals(null, shadowOf(main).getNextStartedActivity());

		paintHair();
		click(R.id.done);
		click(R.id.done);
		click(R.id.done);
		// Three dones go from brush to colours, from colours to exposure, and from exposure to the
		// result screen.
		assertEquals(LastActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		Bitmap finalResult = ImageStore.getInstance().getFinalResult();
		// The flattened picture in ImageStore keeps the first tint in the painted row and gray
		// outside it.
		assertEquals(0xFFFF1919, finalResult.getPixel(100, 150));
		assertEquals(GRAY, finalResult.getPixel(100, 50));
	}
}
