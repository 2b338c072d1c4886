/*
 * A compound view that inflates item_eight_textview_horizontal into itself, filling its width and
 * height. It keeps the eight TextViews found by id so callers reach the cells by index 0 to 7.
 */
package com.ellelor.dems.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellelor.dems.R;

/**
 * A row of eight cells (the header row of FourEightTextViewHorizontal).
 */
public class EightTextViewHorizontal extends LinearLayout {

    private int[] mIds = new int[]{R.id.tv_one, R.id.tv_two, R.id.tv_three, R.id.tv_four,
            R.id.tv_five, R.id.tv_six, R.id.tv_seven, R.id.tv_eight};
    /**
     * Filled in the same order as mIds, so index 0 is tv_one and index 7 is tv_eight.
     */
    private TextView[] mTextViews = new TextView[mIds.length];

    public EightTextViewHorizontal(Context context, AttributeSet attrs) {
        super(context, attrs);
        View view = View.inflate(context, R.layout.item_eight_textview_horizontal, null);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        for (int i = 0; i < mIds.length; i++) {
            mTextViews[i] = (TextView) view.findViewById(mIds[i]);
        }
    }

    public TextView getTextView(int index) {
        // Any index outside 0 to 7 throws ArrayIndexOutOfBoundsException.
        return mTextViews[index];
    }
}
