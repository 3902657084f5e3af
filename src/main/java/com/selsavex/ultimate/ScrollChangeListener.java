/*
 * Copies the size scroller's current horizontal offset into BrushSizeFragment.scrollX on every
 * scroll change.
 */
package com.selsavex.ultimate;

import android.view.ViewTreeObserver;

class ScrollChangeListener implements ViewTreeObserver.OnScrollChangedListener
{
	final BrushSizeFragment fragment;

	ScrollChangeListener(BrushSizeFragment fragment)
	{
		this.fragment = fragment;
	}


	@Override
	public void onScrollChanged() {
		fragment.scrollX = fragment.sizeScrollView.getScrollX();
	}
}
