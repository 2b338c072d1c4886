/*
 * Inflates a three-cell text layout into this LinearLayout and keeps its TextViews in ids order,
 * so callers can set or read a cell by index 0 to 2.
 */
package com.ellelor.dems.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellelor.dems.R;

public class ThreeTextView extends LinearLayout{
	public TextView[] textViews;
	public int[] ids = new int[]{R.id.tv_one, R.id.tv_two, R.id.tv_three};
	
	public ThreeTextView(Context context) {
		this(context, null);
		
	}

	/**
	 * 在布局xml文件中直接使用该控件时，调用带AttributeSet参数的构造方法。
	 * 
	 * @param context
	 * @param attrs
	 */
	public ThreeTextView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
		
	}

	/**
	 * 第一步：调用super，初始化控件 第二步：初始化子控件。
	 * 
	 * @param context
	 */
	public ThreeTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		View view = View
				.inflate(context, R.layout.item_three_textview, null);

		LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		addView(view, layoutParams);

		textViews = new TextView[3];
		for(int i = 0; i<textViews.length; i++) {
			// The lookup goes through this view after addView, and an id missing from the inflated
			// layout leaves a null slot.
			textViews[i] = ((TextView)this.findViewById(ids[i]));
		}
	}
	
	public TextView getTextView(int index) {
		return textViews[index];
	}
}
