/*
 * A LinearLayout wrapping one centred, bordered TextView of 14sp black text that fills it. The
 * layout's own params match the parent's width and set the height to whole rows of 50dp in pixels,
 * one row at first; callers set the text through getTitleTextView.
 */
package com.ellelor.dems.widget;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellelor.dems.R;

/**
 * A bordered title cell of the form widgets: one row (50dp) high, or the rows it merges
 * (setRegin).
 */
public class TitleTextView extends LinearLayout {

    private static final int ROW_HEIGHT_DP = 50;

    private final TextView mTitleTextView;

    public TitleTextView(Context context) {
        super(context);
        mTitleTextView = new TextView(context);
        mTitleTextView.setGravity(Gravity.CENTER);
        mTitleTextView.setTextColor(getResources().getColor(R.color.txt_black));
        mTitleTextView.setTextSize(14);
        mTitleTextView.setBackgroundResource(R.drawable.list_border);
        addView(mTitleTextView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // These params replace any the parent would give, and setRegin replaces them again.
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, rowsHeight(1)));
    }

    public TextView getTitleTextView() {
        return mTitleTextView;
    }

    /** Spans the given number of rows. */
    public void setRegin(int rows) {
        // A new LinearLayout.LayoutParams on each call, so any weight or margins set earlier are
        // dropped.
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, rowsHeight(rows)));
    }

    /**
     * For example, 3 rows give 150dp, which is 300px at density 2, truncated to an int; 0 rows
     * give a height of 0.
     */
    private int rowsHeight(int rows) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rows * ROW_HEIGHT_DP,
                getResources().getDisplayMetrics());
    }
}
