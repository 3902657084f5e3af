package com.selsavex.ultimate;

/**
 * Implemented by the fragment handed to each picker's setListener. The brush size, color list and
 * color wheel pickers all forward user choices through it.
 */
public interface BrushSelectionListener {

	public void onBrushSizeChosen(int selection, int scrollX);
	public void onColorSelected(int selection);
	public void onOpacityChanged(int selection);
	public void onHueChanged(int selection);
	public void onSaturationChanged(int selection);
	public void onBrightnessChanged(int selection);
	public void onColorAdjusted(int selection);
	public void onClearRequested();
	public void onDismiss();
}
