// Stands in for the sectioned-list library's list view: a ListView that reports when it is at the top.
package com.sectioned.list;

import android.content.Context;
import android.view.View;
import android.widget.ListView;

public class SectionedListView extends ListView {
    private OnListIsAtTopListener listener;
    private Boolean atTop;

    public SectionedListView(Context context) {
        super(context);
    }

    public void setOnListIsAtTopListener(OnListIsAtTopListener listener) {
        this.listener = listener;
        atTop = null;
    }

    /** The list calls this after each scroll and layout. */
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        View first = getChildAt(0);
        boolean top = first == null || (getFirstVisiblePosition() == 0 && first.getTop() >= getPaddingTop());
        if (listener != null && !Boolean.valueOf(top).equals(atTop)) {
            atTop = top;
            listener.onListIsAtTop(top);
        }
    }
}
