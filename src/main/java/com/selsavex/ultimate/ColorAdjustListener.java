/*
 * Reports the color adjust seek bar's progress as intensity to the ColorListFragment's listener,
 * and only when the user releases the thumb.
 */
package com.selsavex.ultimate;

import android.widget.SeekBar;

class ColorAdjustListener implements SeekBar.OnSeekBarChangeListener
{
	final ColorListFragment fragment;
	
	ColorAdjustListener(ColorListFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		fragment.listener.onIntensityChanged(seekBar.getProgress());
	}
}
