/*
 * Callback contract that the brush and color fragments use to report choices to their parent
 * fragment, which each of them casts to this type.
 */
package com.selsavex.ultimate;

public interface BrushSelectionListener {

	public void onBrushSizeChosen(int size, int scrollX);
	public void onPresetSelected(int index);
	public void onColorPicked(int color);
	public void onColorChanged(int color);
	public void onBrightnessChanged(int brightness);
	public void onSaturationChanged(int saturation);
	public void onIntensityChanged(int intensity);
	public void onTaskFinished();
	public void onTaskStarted();
}
