/*
 * Inflates a static section layout and adds it at full width and height through the constructor
 * chain. No child views are cached, so changing its content means calling findViewById on this
 * view.
 */
package com.ellelor.dems.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.ellelor.dems.R;

public class TwoLayoutTwo extends LinearLayout {
    public TwoLayoutTwo(Context context) {
        this(context,null);
    }

    public TwoLayoutTwo(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public TwoLayoutTwo(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View view = View.inflate(context, R.layout.item_second_layout2,null);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
        addView(view,layoutParams);
    }
}
