/*
 * Feeds a list with one square colour view per entry of ColorPresets.colors, so the adapter
 * position, the item id and the preset index are the same number. Each bind parses the entry's
 * "r_g_b" string again, so a recycled view only needs its background reset.
 */
package com.selsavex.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.selsavex.data.ColorPresets;

/**
 * One swatch per preset shade; the position is the preset's index.
 */
public class ColorAdapter extends BaseAdapter {
	private final Context context;

	public ColorAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		return ColorPresets.colors.length;
	}

	@Override
	public Object getItem(int position) {
		return ColorPresets.colors[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View swatch = convertView;
		if (swatch == null) {
			// This is 48 density-independent pixels, so a density of 2.0 gives 96 by 96. Only new
			// views are sized here; reused views keep their size.
			int size = (int) (48 * context.getResources().getDisplayMetrics().density);
			swatch = new View(context);
			swatch.setLayoutParams(new ViewGroup.LayoutParams(size, size));
		}
		// "200_30_30" splits into three decimal parts. An entry without three parts would throw
		// here.
		String[] rgb = ColorPresets.colors[position].split("_");
		swatch.setBackgroundColor(Color.rgb(Integer.parseInt(rgb[0]), Integer.parseInt(rgb[1]), Integer.parseInt(rgb[2])));
		return swatch;
	}
}
