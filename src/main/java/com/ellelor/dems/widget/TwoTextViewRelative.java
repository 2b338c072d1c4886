/*
 * Inflates a two-text layout into this LinearLayout and caches both TextViews, so callers fetch
 * them by position instead of by id.
 */
package com.ellelor.dems.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellelor.dems.R;

public class TwoTextViewRelative extends LinearLayout {

    /**
     * Position 0 maps to tv_one and position 1 to tv_two, so this order decides what getTextView
     * returns.
     */
    public int[] ids = new int[]{R.id.tv_one,R.id.tv_two};

    public TextView[] textViews;

    public TwoTextViewRelative(Context context) {
        this(context,null);
    }

    public TwoTextViewRelative(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public TwoTextViewRelative(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View view = View.inflate(context, R.layout.item_two_textview_reletive, null);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
        addView(view,layoutParams);
        textViews = new TextView[2];
        for (int i = 0; i < 2 ;i++){
            textViews[i] = (TextView) view.findViewById(ids[i]);
        }
    }

    /**
     * Accepts only 0 or 1; any other position throws ArrayIndexOutOfBoundsException.
     */
    public TextView getTextView(int position){
        return  textViews[position];
    }


}
