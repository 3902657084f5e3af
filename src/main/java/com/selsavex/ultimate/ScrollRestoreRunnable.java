/*
 * Scrolls the size scroller to the fragment's saved scrollX and keeps the vertical offset at zero.
 */
package com.selsavex.ultimate;

class ScrollRestoreRunnable implements Runnable {
    final BrushSizeFragment fragment;

	ScrollRestoreRunnable(BrushSizeFragment fragment) {
		this.fragment = fragment;
	}


	@Override
	public void run() {
		fragment.sizeScrollView.scrollTo(fragment.scrollX, 0);
	}
}
