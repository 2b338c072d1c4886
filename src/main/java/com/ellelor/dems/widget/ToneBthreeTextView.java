/*
 * Inflates a fixed layout into this LinearLayout at full size and caches four TextViews from it.
 * Callers can then fill a top label and three bottom labels through getters that read fixed array
 * slots, without looking up ids themselves.
 */
package com.ellelor.dems.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellelor.dems.R;

/**
 * 一个按钮三个textview
 */

public class ToneBthreeTextView extends LinearLayout {

    /**
     * Order matters: slot 0 is the top text and slots 1 to 3 are the bottom left, centre and right
     * texts, which are the indexes the getters read.
     */
    public int [] ids = new int[]{R.id.tv_top,R.id.tv_left_bottom,
    R.id.tv_centre_bottom,R.id.tv_right_bottom};
    public TextView[] textViews;

    public ToneBthreeTextView(Context context) {
        this(context,null);
    }

    public ToneBthreeTextView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public ToneBthreeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View view = View.inflate(context, R.layout.item_top_one_button_three_textview, null);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT
        );
        addView(view,layoutParams);
        textViews = new TextView[4];
        // Runs after addView so findViewById searches the inflated subtree; an id the layout lacks
        // leaves a null slot.
        for (int i = 0; i < 4; i++){
            textViews[i] = (TextView) findViewById(ids[i]);
        }

    }

    public TextView getTvTop() {
        return textViews[0];
    }

    public TextView getTvLeftBottom() {
        return textViews[1];
    }

    public TextView getTvCentreBottom() {
        return textViews[2];
    }

    public TextView getTvRightBottom() {
        return textViews[3];
    }
}
