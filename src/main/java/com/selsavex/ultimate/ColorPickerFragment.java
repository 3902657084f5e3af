/*
 * Hosts a ColorWheelView that is added in code to the picker frame. Picked colors reach the parent
 * fragment's BrushSelectionListener through ColorPickerListenerAdapter. The "color" argument sets
 * the wheel's starting color, and it is red when no arguments are given.
 */
package com.selsavex.ultimate;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class ColorPickerFragment extends Fragment
{
	private View rootView;
	private ColorWheelView picker;
	private int color = Color.RED;
	BrushSelectionListener listener;


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.activity_color_picker, container, false);
		Bundle args = getArguments();
		
		if(args != null) color = args.getInt("color");

		rootView = view;

		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		params.setMargins(0, 10, 0, 0);

		FrameLayout frame = (FrameLayout) view.findViewById(R.id.picker_frame);

		// The last argument is the display width divided by 3.2; for example, a width of 1080 px
		// gives 337.5.
		picker = new ColorWheelView(getActivity(), new ColorPickerListenerAdapter(this), color, (float) ((double)getActivity().getWindowManager().getDefaultDisplay().getWidth()/3.2));

		frame.addView(picker, params);
		
		setListener(getParentFragment());

		return view;
	}
	

	/**
	 * Does nothing until onCreateView has created the picker.
	 */
	void setPickerWillNotDraw(boolean willNotDraw)
	{
		if (picker != null)
		{
			picker.setWillNotDraw(willNotDraw);
		}
	}
	
	public void setListener(final Fragment fragment)
	{
		try
		{
			listener = (BrushSelectionListener) fragment;
		}
		catch (final ClassCastException e)
		{
			throw new ClassCastException(fragment.toString() + " must implement BrushSelectionListener");
		}
	}

}
