package com.ellelor.dems.common.view.selector.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * A list inside a sheet or a scrolling page: while a finger is on it, its parents don't take the
 * gesture over, so the list itself scrolls.
 */
public class UninterceptableListView extends ListView {

    public UninterceptableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return super.onInterceptTouchEvent(ev);
    }
}
