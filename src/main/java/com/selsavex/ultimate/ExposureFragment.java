/*
 * Shows two seek bars, one for brightness and one for colour, seeded from the "color" and
 * "brightness" arguments or from 50 and 127 when there are no arguments. Each bar reports its
 * value to the parent fragment, which must implement BrushSelectionListener, only when the user
 * lets go of it.
 */
package com.selsavex.ultimate;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;

public class ExposureFragment extends Fragment implements OnSeekBarChangeListener
{
	private int saturation = 50;
	private int brightness = 127;
	private View view;
	private BrushSelectionListener listener;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,  Bundle savedInstanceState)
	{
		view = inflater.inflate(R.layout.exposer, container, false);
		Bundle b = getArguments();
		
		if (b != null)
		{
			// Bundle.getInt returns 0 for a missing key, so an argument bundle without these keys
			// sets that bar to 0.
			saturation = b.getInt("color");
			brightness = b.getInt("brightness");
		}
		
		((SeekBar)view.findViewById(R.id.brightAdj)).setProgress(brightness);
		((SeekBar)view.findViewById(R.id.colortAdj)).setProgress(saturation);
		((SeekBar)view.findViewById(R.id.brightAdj)).setOnSeekBarChangeListener(this);
		((SeekBar)view.findViewById(R.id.colortAdj)).setOnSeekBarChangeListener(this);
		attachListener(getParentFragment());
		return view;
	}
	
	public void attachListener(Fragment fragment)
	{
		try
		{
			// A parent of the wrong type fails here, when the view is created, with a message
			// naming it.
			listener = (BrushSelectionListener)fragment;
		}
		catch (ClassCastException ex)
		{
			throw new ClassCastException(fragment.toString() + " must implement BrushSelectionListener");
		}
	}
	
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		if (seekBar.getId() == R.id.brightAdj)
			listener.onBrightnessChanged(seekBar.getProgress());
		else if (seekBar.getId() == R.id.colortAdj)
			listener.onSaturationChanged(seekBar.getProgress());
	}
}
