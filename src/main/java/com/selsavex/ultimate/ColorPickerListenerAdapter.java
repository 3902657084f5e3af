package com.selsavex.ultimate;

/**
 * Forwards each wheel color unchanged through the listener's onColorPicked.
 */
class ColorPickerListenerAdapter implements ColorSelectedListener
{
	final ColorPickerFragment fragment;

	ColorPickerListenerAdapter(ColorPickerFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onColorSelected(int color) {
		fragment.listener.onColorPicked(color);
	}
}
