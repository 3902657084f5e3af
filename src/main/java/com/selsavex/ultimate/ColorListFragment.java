/*
 * Shows a horizontal list of preset colors and an adjustment seek bar. Item clicks and seek bar
 * releases go through small listener classes to the parent fragment's BrushSelectionListener. The
 * "adjustVal" argument sets where the seek bar starts, and it starts at 10 when no arguments are
 * given.
 */
package com.selsavex.ultimate;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.selsavex.adapter.ColorAdapter;

public class ColorListFragment extends Fragment
{
	private View rootView;
	private int adjustValue = 10;
	BrushSelectionListener listener;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.color_list_view, container, false);
		rootView = view;

		Bundle args = getArguments();
		
		// A bundle that lacks "adjustVal" yields 0, not the default 10.
		if(args != null) adjustValue = args.getInt("adjustVal");

		((Horizontal_View) view.findViewById(R.id.color_list)).setAdapter(new ColorAdapter(getActivity()));
		((Horizontal_View) view.findViewById(R.id.color_list)).setOnItemClickListener(new ColorItemClickListener(this));
		((SeekBar) view.findViewById(R.id.color_adjust)).setProgress(adjustValue);
		((SeekBar) view.findViewById(R.id.color_adjust)).setOnSeekBarChangeListener(new ColorAdjustListener(this));
		// Assigned last. The click and seek listeners read this field only when events arrive,
		// which is after this method returns.
		setListener(getParentFragment());
		
		return view;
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
