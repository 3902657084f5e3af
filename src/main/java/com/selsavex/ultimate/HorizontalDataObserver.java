/*
 * Reacts to adapter events for a Horizontal_View. A change sets its dataChanged flag under the
 * view's lock, and a full invalidation resets the view; both then redraw and request a new layout.
 */
package com.selsavex.ultimate;

import android.database.DataSetObserver;

class HorizontalDataObserver extends DataSetObserver
{
    final Horizontal_View horizontalView;
    
    HorizontalDataObserver(Horizontal_View horizontalView)
    {
        this.horizontalView = horizontalView;
    }

    @Override
    public void onChanged() {
        synchronized(horizontalView) {
            horizontalView.dataChanged = true;
        }
      horizontalView.invalidate();
      horizontalView.requestLayout();
    }

    @Override
    public void onInvalidated() {
    	horizontalView.reset();
    	horizontalView.invalidate();
    	horizontalView.requestLayout();
    }
}
