/*
 * When run, asks its Horizontal_View for a new layout pass and does nothing else.
 */
package com.selsavex.ultimate;

class HorizontalLayoutRunnable implements Runnable
{
    final Horizontal_View horizontalView;
    
    HorizontalLayoutRunnable(Horizontal_View horizontalView)
    {
        this.horizontalView = horizontalView;
    }

    public void run() {
        horizontalView.requestLayout();        
    }
}
