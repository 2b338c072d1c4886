/*
 * Inflates a six-cell row layout and keeps its TextViews in ids order, so callers can address a
 * cell by index 0 to 5. Each cell starts at text size 14 in dark gray.
 */
package com.ellelor.dems.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellelor.dems.R;

public class SixTextViewHorizontal extends LinearLayout {

    private TextView[] textViews;

    private int[] ids = new int[]{R.id.tv_one, R.id.tv_two, R.id.tv_three, R.id.tv_four, R.id.tv_five, R.id.tv_six};

    public SixTextViewHorizontal(Context context) {
        this(context, null);
    }

    public SixTextViewHorizontal(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SixTextViewHorizontal(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        View view = View.inflate(context, R.layout.item_six_textview_horizontal, null);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(view, layoutParams);

        // The lookup runs on this view after addView, so each id must belong to the inflated
        // layout; the array size and the length of ids are both six.
        textViews = new TextView[6];
        for (int i = 0; i < textViews.length; i++) {
            textViews[i] = ((TextView) this.findViewById(ids[i]));
            textViews[i].setTextSize(14);
            textViews[i].setTextColor(Color.parseColor("#333333"));
        }
    }

    public TextView getTextView(int index) {
        return textViews[index];
    }
}
