/*
 * Builds one table cell by inflating a layout that holds a main text and a second checkpoint text.
 * Time is the number of 400-pixel columns the cell spans. resetArea and MergeVerticalCell apply
 * Time to the main text's size, so it must be set before either is called.
 */
package com.ellelor.dems.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellelor.dems.R;

public class CheckPointTextView extends LinearLayout {
    public Context mContext;
    public TextView tv,tvCheckPointer;
    /**
     * Defaults to 0, which makes resetArea produce zero width until setTime is called.
     */
    public int Time;

    public int getTime() {
        return Time;
    }

    public void setTime(int time) {
        Time = time;
    }

    public CheckPointTextView(Context context) {
        // The chain ends in the three-argument constructor, which already sets mContext and builds
        // the view.
        this(context, null);
        mContext = context;
    }

    public CheckPointTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CheckPointTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        View view = View.inflate(context, R.layout.item_check_point_tv, null);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(view, lp);
        tv = (TextView) view.findViewById(R.id.tv);
        tvCheckPointer = (TextView) view.findViewById(R.id.tv_check_pointer);
    }

    public TextView getPointCheck() {
        return tv;

    }

    public void resetArea() {
        LayoutParams resetParams = new LayoutParams(getTime() * 400, dp2px(50));
        tv.setLayoutParams(resetParams);
    }

    public void setTextColor() {
        tv.setTextColor(Color.parseColor("#333333"));
        tv.setTextSize(12);
    }

    /**
     * Height grows by 50 dp for each row in count while width still follows Time: Time 2 and count
     * 3 give 800 pixels by 150 dp.
     */
    public void MergeVerticalCell(int count) {
        LayoutParams resetParams = new LayoutParams(getTime() * 400, dp2px(50) * count);
        tv.setLayoutParams(resetParams);
    }
    public TextView getTvCheckPointer(){
        return tvCheckPointer;
    }
    private int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }
}
