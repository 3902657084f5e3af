/*
 * Turns gestures on a Horizontal_View into scrolling and item events. Down and fling are passed on
 * to the view, and a scroll adds its distance to nextX under the view's lock before asking for
 * layout. A tap or long press finds the first child under the touch and reports it with adapter
 * position leftViewIndex + 1 + child index.
 */
package com.selsavex.ultimate;

import android.graphics.Rect;
import android.view.GestureDetector.SimpleOnGestureListener;
import android.view.MotionEvent;
import android.view.View;

class HorizontalGestureListener extends SimpleOnGestureListener
{
    final Horizontal_View horizontalView;
    
    HorizontalGestureListener(Horizontal_View horizontalView)
    {
        this.horizontalView = horizontalView;
    }
    
    /**
     * The child's box and the touch point are both in screen coordinates, so the check does not
     * depend on scroll offset or nesting.
     */
    private boolean isTouchInside(MotionEvent e, View child){
        final Rect bounds = new Rect();
        final int childLocation[] = new int[2];
        child.getLocationOnScreen(childLocation);
        int left = childLocation[0];
        int right = left + child.getWidth();
        int top = childLocation[1];
        int bottom = top + child.getHeight();
        bounds.set(left, top, right, bottom);
        return bounds.contains((int)e.getRawX(), (int)e.getRawY());
      }

    @Override
    public boolean onDown(MotionEvent e) {
        return horizontalView.onDown(e);
    }
    
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
      return horizontalView.onFling(e1, e2, velocityX, velocityY);
    }
    
    @Override
    public void onLongPress(MotionEvent e) {
      boolean done = false;
      // The loop stops at the first child hit, and the long-click listener is optional. If
      // leftViewIndex is -1, the first child is position 0.
      for(int i = 0; !done && i < horizontalView.getChildCount(); i++){
        View child = horizontalView.getChildAt(i);
        if (isTouchInside(e, child)) {
          done = true;
          if (horizontalView.onItemLongClickListener != null) {
            horizontalView.onItemLongClickListener.onItemLongClick(
                horizontalView, child, horizontalView.leftViewIndex + 1 + i,
                horizontalView.adapter.getItemId(i + (horizontalView.leftViewIndex + 1)));
          }
        }
      }
    }
    
    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
        float distanceY) {
      synchronized(horizontalView){
        // distanceX is positive when the finger moves left, so nextX grows. The cast drops
        // fractions, so a 2.7 pixel step adds 2.
        horizontalView.nextX += (int)distanceX;
      }
      horizontalView.requestLayout();

      return true;
    }
    
    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
      for(int i = 0; i < horizontalView.getChildCount(); i++){
        View child = horizontalView.getChildAt(i);
        if(isTouchInside(e, child)){
          if(horizontalView.onItemClickListener!= null){
            horizontalView.onItemClickListener.onItemClick(horizontalView, child, horizontalView.leftViewIndex + 1 + i, horizontalView.adapter.getItemId(horizontalView.leftViewIndex + 1 + i));
          }
          if(horizontalView.onItemSelectedListener!= null){
            horizontalView.onItemSelectedListener.onItemSelected(horizontalView, child, horizontalView.leftViewIndex + 1 + i, horizontalView.adapter.getItemId(horizontalView.leftViewIndex + 1 + i));
          }
          break;
        }
      }
      return true;
    }
}
