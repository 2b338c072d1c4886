/*
 * Inflates a section layout holding a title, an error-range text and five ThreeTextView blocks,
 * and caches all of them. Callers can then reach any inner TextView by block and position.
 */
package com.ellelor.dems.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellelor.dems.R;

public class TwoLayoutTitle extends LinearLayout {


    public TextView tvErrorRange;
    public TextView tvTitle;
    /**
     * Sets the block order for the first argument of getTvOfThreeTextViews: index 0 is ttv_one and
     * index 4 is ttv_five.
     */
    public int [] ids = new int[]{R.id.ttv_one,R.id.ttv_two,R.id.ttv_three,R.id.ttv_four,R.id.ttv_five};
    public ThreeTextView[] threeTextViews ;

    public TwoLayoutTitle(Context context) {
        this(context,null);
    }

    public TwoLayoutTitle(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public TwoLayoutTitle(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View view = View.inflate(context, R.layout.item_second_layout, null);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
        addView(view,layoutParams );
        tvErrorRange = (TextView) view.findViewById(R.id.tv_errorRange);
        tvTitle = (TextView) view.findViewById(R.id.tv_title);
        threeTextViews = new ThreeTextView[5];

        for ( int i = 0 ;i < 5; i++){
            threeTextViews[i] = (ThreeTextView) view.findViewById(ids[i]);
        }

    }

    /**
     * i picks one of the five blocks (0 to 4), and j is passed unchanged to that block's
     * getTextView.
     */
    public TextView getTvOfThreeTextViews(int i ,int j){
        return threeTextViews[i].getTextView(j);
    }

    public TextView getTvErrorRange() {
        return tvErrorRange;
    }

    public TextView getTvTitle() {
        return tvTitle;
    }
}
