/*
 * Passes the position of the clicked color to the owning ColorListFragment's listener as a preset
 * index.
 */
package com.selsavex.ultimate;

import android.view.View;
import android.widget.AdapterView;

class ColorItemClickListener implements AdapterView.OnItemClickListener
{
	final ColorListFragment fragment;

	ColorItemClickListener(ColorListFragment fragment)
	{
		this.fragment = fragment;
	}


	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		fragment.listener.onPresetSelected(position);
	}
}
