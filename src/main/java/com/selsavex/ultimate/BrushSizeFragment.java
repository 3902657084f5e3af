/*
 * Shows twelve preset size circles in a horizontal scroller next to a seek bar, and reports the
 * chosen brush size to the parent fragment through BrushSelectionListener. The "size" and
 * "scrollX" arguments seed the state. ScrollRestoreRunnable restores the scroll offset and
 * ScrollChangeListener keeps it current, and that offset is sent along with every chosen size.
 * Circle clicks go to SizeButtonClickListener and seek bar releases go to onStopTrackingTouch.
 * Both paths keep brushSize, the highlighted circle and the seek bar position in step.
 */
package com.selsavex.ultimate;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.SeekBar;

public class BrushSizeFragment extends Fragment implements SeekBar.OnSeekBarChangeListener
{
	View rootView;
	BrushSelectionListener listener;
	/**
	 * Seek bar progress is always brushSize minus one; the default 28 matches the tenth preset
	 * circle.
	 */
	int brushSize = 28;
	/**
	 * Horizontal offset of the size scroller, kept current by ScrollChangeListener.
	 */
	int scrollX = 0;
	HorizontalScrollView sizeScrollView;

	View.OnClickListener sizeClickListener = new SizeButtonClickListener(this);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.brush_types, container, false);
		// Stored before updateSizeSelection below, which looks up the circles through rootView.
		rootView=view;

		Bundle args=getArguments();

		if (args!=null) {
			// Missing keys read as 0, so a bundle without "size" gives size 0 and no highlighted
			// circle.
			brushSize=args.getInt("size");
			scrollX=args.getInt("scrollX");
		}

		sizeScrollView=(HorizontalScrollView)view.findViewById(R.id.hSizeScrollView);

		// Posted rather than run now, so the scroll is applied when the scroll view's queued work
		// runs, after this method returns.
		sizeScrollView.post(new ScrollRestoreRunnable(this));
		sizeScrollView.getViewTreeObserver().addOnScrollChangedListener(new ScrollChangeListener(this));            

		((SeekBar)view.findViewById(R.id.brush_sizes)).setOnSeekBarChangeListener(this);

		view.findViewById(R.id.size_1).setOnClickListener(sizeClickListener);
		view.findViewById(R.id.size_2).setOnClickListener(sizeClickListener);
		view.findViewById(R.id.size_3).setOnClickListener(sizeClickListener);
		view.findViewById(R.id.size_4).setOnClickListener(sizeClickListener);
		view.findViewById(R.id.size_5).setOnClickListener(sizeClickListener);
		view.findViewById(R.id.size_6).setOnClickListener(sizeClickListener);
		view.findViewById(R.id.size_7).setOnClickListener(sizeClickListener);
		view.findViewById(R.id.size_8).setOnClickListener(sizeClickListener);
		view.findViewById(R.id.size_9).setOnClickListener(sizeClickListener);
		view.findViewById(R.id.size_10).setOnClickListener(sizeClickListener);
		view.findViewById(R.id.size_11).setOnClickListener(sizeClickListener);
		view.findViewById(R.id.size_12).setOnClickListener(sizeClickListener);

		// Example: a size of 28 highlights size_10, and the next line sets progress 27.
		updateSizeSelection(brushSize);

		((SeekBar)view.findViewById(R.id.brush_sizes)).setProgress(brushSize - 1);

		// Runs last, so the listener is null while the view is being built. A null parent casts
		// without error and leaves the listener null.
		setListener(getParentFragment());

		return view;
	}

	/**
	 * Resets all twelve circles, then highlights the one whose preset matches size. Presets run 1,
	 * 4, 7 … 34, that is 1 + 3 × index, so 28 selects size_10 and an in-between value such as 29
	 * selects none.
	 */
	public void updateSizeSelection(int size)
	{
		((ImageView)rootView.findViewById(R.id.size_1)).setImageResource(R.drawable.circle);
		((ImageView)rootView.findViewById(R.id.size_2)).setImageResource(R.drawable.circle);
		((ImageView)rootView.findViewById(R.id.size_3)).setImageResource(R.drawable.circle);
		((ImageView)rootView.findViewById(R.id.size_4)).setImageResource(R.drawable.circle);
		((ImageView)rootView.findViewById(R.id.size_5)).setImageResource(R.drawable.circle);
		((ImageView)rootView.findViewById(R.id.size_6)).setImageResource(R.drawable.circle);
		((ImageView)rootView.findViewById(R.id.size_7)).setImageResource(R.drawable.circle);
		((ImageView)rootView.findViewById(R.id.size_8)).setImageResource(R.drawable.circle);
		((ImageView)rootView.findViewById(R.id.size_9)).setImageResource(R.drawable.circle);
		((ImageView)rootView.findViewById(R.id.size_10)).setImageResource(R.drawable.circle);
		((ImageView)rootView.findViewById(R.id.size_11)).setImageResource(R.drawable.circle);
		((ImageView)rootView.findViewById(R.id.size_12)).setImageResource(R.drawable.circle);
		
		// Highlight the circle that matches one of the preset sizes
		switch(size)
		{
			case 1: ((ImageView)rootView.findViewById(R.id.size_1)).setImageResource(R.drawable.circle_select); break;
			case 4: ((ImageView)rootView.findViewById(R.id.size_2)).setImageResource(R.drawable.circle_select); break;
			case 7: ((ImageView)rootView.findViewById(R.id.size_3)).setImageResource(R.drawable.circle_select); break;
			case 10: ((ImageView)rootView.findViewById(R.id.size_4)).setImageResource(R.drawable.circle_select); break;
			case 13: ((ImageView)rootView.findViewById(R.id.size_5)).setImageResource(R.drawable.circle_select); break;
			case 16: ((ImageView)rootView.findViewById(R.id.size_6)).setImageResource(R.drawable.circle_select); break;
			case 19: ((ImageView)rootView.findViewById(R.id.size_7)).setImageResource(R.drawable.circle_select); break;
			case 22: ((ImageView)rootView.findViewById(R.id.size_8)).setImageResource(R.drawable.circle_select); break;
			case 25: ((ImageView)rootView.findViewById(R.id.size_9)).setImageResource(R.drawable.circle_select); break;
			case 28: ((ImageView)rootView.findViewById(R.id.size_10)).setImageResource(R.drawable.circle_select); break;
			case 31: ((ImageView)rootView.findViewById(R.id.size_11)).setImageResource(R.drawable.circle_select); break;
			case 34: ((ImageView)rootView.findViewById(R.id.size_12)).setImageResource(R.drawable.circle_select); break;
		}
	}


	public void setListener(final Fragment fragment) {
		try {
			listener = (BrushSelectionListener) fragment;
		} catch (final ClassCastException e) {
			throw new ClassCastException(fragment.toString()
					+ " must implement BrushSelectionListener");
		}
	}


	/**
	 * Left empty, so the setProgress calls made in this fragment and in SizeButtonClickListener do
	 * not report a size a second time.
	 */
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
	}


	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}


	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		// Progress 0 maps to size 1, and progress 27 maps to 28.
		brushSize=seekBar.getProgress()+1;
		listener.onBrushSizeChosen(brushSize, scrollX);
		updateSizeSelection(brushSize);
	}
}
