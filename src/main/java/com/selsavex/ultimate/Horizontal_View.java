/*
 * Scrolls a row of adapter views horizontally and keeps only the children that overlap the view's
 * width. Touches go to a GestureDetector, and flings drive a Scroller. Each layout pass moves from
 * currentX to nextX, recycles the children that leave the view, fetches new ones at either edge
 * and places them from displayOffset. While the scroller runs, every pass posts
 * HorizontalLayoutRunnable for another pass. When dataChanged is set, the next pass rebuilds all
 * the children at the same scroll position.
 */
package com.selsavex.ultimate;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import java.util.LinkedList;

/**
 * Horizontally scrolling list: lays the adapter's views left to right, adds and removes them as it
 * scrolls, and hands touches to HorizontalGestureListener.
 */
public class Horizontal_View extends AdapterView<ListAdapter> {
	ListAdapter adapter;
	/**
	 * Adapter positions just left of the first child and just right of the last one.
	 */
	int leftViewIndex = -1;
	private int rightViewIndex = 0;
	/**
	 * currentX is the scroll position in pixels that the children are laid out for. nextX is where
	 * the next layout pass moves them.
	 */
	int currentX;
	int nextX;
	/**
	 * maxX is the largest scroll position. It stays MAX_VALUE until the last adapter item is
	 * added, and is then set so that item's right edge meets the view's right edge.
	 */
	private int maxX = Integer.MAX_VALUE;
	/**
	 * displayOffset is the left coordinate of the first child. It goes negative when the first
	 * child is partly scrolled off the left.
	 */
	private int displayOffset = 0;
	boolean dataChanged = false;
	OnItemClickListener onItemClickListener;
	OnItemSelectedListener onItemSelectedListener;
	OnItemLongClickListener onItemLongClickListener;
	private final Scroller scroller;
	private final GestureDetector gestureDetector;
	private final HorizontalDataObserver dataObserver = new HorizontalDataObserver(this);
	/**
	 * Children removed while scrolling are queued here and passed back as convertView to the next
	 * getView call. The queue does not sort views by type.
	 */
	private final LinkedList<View> removedViews = new LinkedList<View>();

	public Horizontal_View(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context);
		gestureDetector = new GestureDetector(context, new HorizontalGestureListener(this));
	}

	@Override
	public void setOnItemClickListener(OnItemClickListener listener) {
		onItemClickListener = listener;
	}

	@Override
	public void setOnItemSelectedListener(OnItemSelectedListener listener) {
		onItemSelectedListener = listener;
	}

	@Override
	public void setOnItemLongClickListener(OnItemLongClickListener listener) {
		onItemLongClickListener = listener;
	}

	@Override
	public ListAdapter getAdapter() {
		return adapter;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (this.adapter != null) {
			this.adapter.unregisterDataSetObserver(dataObserver);
		}
		this.adapter = adapter;
		// The new adapter is registered without a check, so passing null throws here.
		adapter.registerDataSetObserver(dataObserver);
		reset();
	}

	@Override
	public View getSelectedView() {
		return null;
	}

	@Override
	public void setSelection(int position) {
	}

	/**
	 * Returns to scroll position 0 with no children and no known end. requestLayout makes the next
	 * pass refill from adapter position 0.
	 */
	synchronized void reset() {
		leftViewIndex = -1;
		rightViewIndex = 0;
		displayOffset = 0;
		currentX = 0;
		nextX = 0;
		maxX = Integer.MAX_VALUE;
		scroller.forceFinished(true);
		removeAllViewsInLayout();
		requestLayout();
	}

	private void addChild(View child, int index) {
		LayoutParams params = child.getLayoutParams();
		if (params == null) {
			params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		}
		addViewInLayout(child, index, params, true);
		// The child is measured against this view's own size, so this must run once getWidth and
		// getHeight are known. A WRAP_CONTENT width gets at most the view's width.
		child.measure(ViewGroup.getChildMeasureSpec(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY), 0, params.width),
				ViewGroup.getChildMeasureSpec(MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.EXACTLY), 0, params.height));
	}

	@Override
	protected synchronized void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (adapter == null) {
			return;
		}
		// Keeps the scroll position across a data change: reset sets it to 0, and nextX then
		// brings back the old value, so the refill happens around the old place.
		if (dataChanged) {
			int oldX = currentX;
			reset();
			nextX = oldX;
			dataChanged = false;
		}
		// During a fling the scroller supplies the position for this pass.
		if (scroller.computeScrollOffset()) {
			nextX = scroller.getCurrX();
		}
		// Positions are clamped to 0..maxX, and the fling stops at either end. For example, with
		// maxX 300 a target of 420 becomes 300.
		if (nextX <= 0) {
			nextX = 0;
			scroller.forceFinished(true);
		}
		if (nextX >= maxX) {
			nextX = maxX;
			scroller.forceFinished(true);
		}
		// dx is how far every child moves in this pass. Scrolling from 100 to 160 gives dx = -60,
		// so every child moves 60 pixels left.
		int dx = currentX - nextX;

		// Drop the children that scrolled out of sight.
		while (getChildCount() > 0 && getChildAt(0).getRight() + dx <= 0) {
			// displayOffset grows by the width of the removed child, so the new first child keeps
			// its place.
			displayOffset += getChildAt(0).getMeasuredWidth();
			removedViews.offer(getChildAt(0));
			removeViewInLayout(getChildAt(0));
			leftViewIndex++;
		}
		// A child whose left edge, after the shift, is at or past the right side is dropped.
		// rightViewIndex steps back so that position is fetched again when scrolled back into
		// view.
		while (getChildCount() > 0 && getChildAt(getChildCount() - 1).getLeft() + dx >= getWidth()) {
			removedViews.offer(getChildAt(getChildCount() - 1));
			removeViewInLayout(getChildAt(getChildCount() - 1));
			rightViewIndex--;
		}

		// Fill the gaps on the right, then on the left.
		int edge = getChildCount() > 0 ? getChildAt(getChildCount() - 1).getRight() : 0;
		// edge is the right end of the last child before the shift. Items are added until, after
		// the shift, that end reaches the view's width or the adapter runs out.
		while (edge + dx < getWidth() && rightViewIndex < adapter.getCount()) {
			View child = adapter.getView(rightViewIndex, removedViews.poll(), this);
			addChild(child, -1);
			edge += child.getMeasuredWidth();
			if (rightViewIndex == adapter.getCount() - 1) {
				// For example, with currentX 0, a last child ending at 900 and a width of 600,
				// maxX is 300. Items that total 400 give 0, so the list does not scroll.
				maxX = Math.max(currentX + edge - getWidth(), 0);
			}
			rightViewIndex++;
		}
		edge = getChildCount() > 0 ? getChildAt(0).getLeft() : 0;
		// leftViewIndex -1 means adapter item 0 is already the first child, so nothing more is
		// added on the left.
		while (edge + dx > 0 && leftViewIndex >= 0) {
			View child = adapter.getView(leftViewIndex, removedViews.poll(), this);
			addChild(child, 0);
			edge -= child.getMeasuredWidth();
			leftViewIndex--;
			// Each child added on the left moves displayOffset back by its width, so displayOffset
			// stays the first child's left edge.
			displayOffset -= child.getMeasuredWidth();
		}

		if (getChildCount() > 0) {
			// The shift is applied once. The children are then laid end to end from displayOffset,
			// all at top 0 with their measured height.
			displayOffset += dx;
			int childLeft = displayOffset;
			for (int i = 0; i < getChildCount(); i++) {
				View child = getChildAt(i);
				child.layout(childLeft, 0, childLeft + child.getMeasuredWidth(), child.getMeasuredHeight());
				childLeft += child.getMeasuredWidth();
			}
		}
		// currentX is updated only after maxX has been worked out, because that step needs the old
		// position that edge is measured from.
		currentX = nextX;

		// While a fling runs, each pass posts one more, and each pass reads the scroller's next
		// position.
		if (!scroller.isFinished()) {
			post(new HorizontalLayoutRunnable(this));
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// A bitwise OR is used instead of ||, so the gesture detector sees every event even when a
		// child has already handled it.
		return super.dispatchTouchEvent(ev) | gestureDetector.onTouchEvent(ev);
	}

	boolean onDown(MotionEvent e) {
		// A finger coming down stops any fling, so the list holds still under the touch.
		scroller.forceFinished(true);
		return true;
	}

	synchronized boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// The velocity is negated because a finger moving left scrolls toward higher positions.
		// The fling is bounded to 0..maxX.
		scroller.fling(nextX, 0, (int) -velocityX, 0, 0, maxX, 0, 0);
		requestLayout();
		return true;
	}
}
