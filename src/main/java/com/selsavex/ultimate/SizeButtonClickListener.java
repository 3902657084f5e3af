/*
 * Turns a click on one of the twelve size circles into a brush size for BrushSizeFragment. Each
 * case writes the fragment's brushSize, reports it with the current scrollX, refreshes the
 * highlighted circle, and moves the seek bar to the size minus one, so all controls agree
 * afterwards. It reads the fragment's package-private fields directly, so it relies on
 * onCreateView having set rootView and the listener.
 */
package com.selsavex.ultimate;

import android.view.View;
import android.widget.SeekBar;

class SizeButtonClickListener implements View.OnClickListener
{
	final BrushSizeFragment fragment;

	SizeButtonClickListener(BrushSizeFragment fragment)
	{
		this.fragment = fragment;
	}


	@Override
	public void onClick(View view){
		// Circle n maps to size 1 + 3 × (n − 1), the same table updateSizeSelection uses to pick
		// the highlight. Any other view id matches no case and changes nothing.
		switch(view.getId()){
		

			// Example: size_1 gives size 1 and seek bar progress 0.
			case R.id.size_1:   	fragment.brushSize=1;
									fragment.listener.onBrushSizeChosen(1, fragment.scrollX);
									fragment.updateSizeSelection(fragment.brushSize);
									((SeekBar)fragment.rootView.findViewById(R.id.brush_sizes)).setProgress(fragment.brushSize - 1);
									break;
			
			// The setProgress call below reaches only the fragment's empty onProgressChanged, so
			// the size is reported once per click.
			case R.id.size_2:   	fragment.brushSize=4;
									fragment.listener.onBrushSizeChosen(4, fragment.scrollX);
									fragment.updateSizeSelection(fragment.brushSize);
									((SeekBar)fragment.rootView.findViewById(R.id.brush_sizes)).setProgress(fragment.brushSize - 1);
									break;

			case R.id.size_3:   	fragment.brushSize=7;
									fragment.listener.onBrushSizeChosen(7, fragment.scrollX);
									fragment.updateSizeSelection(fragment.brushSize);
									((SeekBar)fragment.rootView.findViewById(R.id.brush_sizes)).setProgress(fragment.brushSize - 1);
									break;

			case R.id.size_4:   	fragment.brushSize=10;
									fragment.listener.onBrushSizeChosen(10, fragment.scrollX);
									fragment.updateSizeSelection(fragment.brushSize);
									((SeekBar)fragment.rootView.findViewById(R.id.brush_sizes)).setProgress(fragment.brushSize - 1);
									break;

			case R.id.size_5:   	fragment.brushSize=13;
									fragment.listener.onBrushSizeChosen(13, fragment.scrollX);
									fragment.updateSizeSelection(fragment.brushSize);
									((SeekBar)fragment.rootView.findViewById(R.id.brush_sizes)).setProgress(fragment.brushSize - 1);
									break;

			case R.id.size_6:   	fragment.brushSize=16;
									fragment.listener.onBrushSizeChosen(16, fragment.scrollX);
									fragment.updateSizeSelection(fragment.brushSize);
									((SeekBar)fragment.rootView.findViewById(R.id.brush_sizes)).setProgress(fragment.brushSize - 1);
									break;

			case R.id.size_7:   	fragment.brushSize=19;
									fragment.listener.onBrushSizeChosen(19, fragment.scrollX);
									fragment.updateSizeSelection(fragment.brushSize);
									((SeekBar)fragment.rootView.findViewById(R.id.brush_sizes)).setProgress(fragment.brushSize - 1);
									break;

			case R.id.size_8:   	fragment.brushSize=22;
									fragment.listener.onBrushSizeChosen(22, fragment.scrollX);
									fragment.updateSizeSelection(fragment.brushSize);
									((SeekBar)fragment.rootView.findViewById(R.id.brush_sizes)).setProgress(fragment.brushSize - 1);
									break;

			case R.id.size_9:   	fragment.brushSize=25;
									fragment.listener.onBrushSizeChosen(25, fragment.scrollX);
									fragment.updateSizeSelection(fragment.brushSize);
									((SeekBar)fragment.rootView.findViewById(R.id.brush_sizes)).setProgress(fragment.brushSize - 1);
									break;

			// size_10 gives 28, which is the fragment's default size, and seek bar progress 27.
			case R.id.size_10:   	fragment.brushSize=28;
									fragment.listener.onBrushSizeChosen(28, fragment.scrollX);
									fragment.updateSizeSelection(fragment.brushSize);
									((SeekBar)fragment.rootView.findViewById(R.id.brush_sizes)).setProgress(fragment.brushSize - 1);
									break;

			case R.id.size_11:   	fragment.brushSize=31;
									fragment.listener.onBrushSizeChosen(31, fragment.scrollX);
									fragment.updateSizeSelection(fragment.brushSize);
									((SeekBar)fragment.rootView.findViewById(R.id.brush_sizes)).setProgress(fragment.brushSize - 1);
									break;

			// The largest preset is 34, which puts the seek bar at progress 33.
			case R.id.size_12:   	fragment.brushSize=34;
									fragment.listener.onBrushSizeChosen(34, fragment.scrollX);
									fragment.updateSizeSelection(fragment.brushSize);
									((SeekBar)fragment.rootView.findViewById(R.id.brush_sizes)).setProgress(fragment.brushSize - 1);
									break;
			
		}
		
	}

 }
