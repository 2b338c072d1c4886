/*
 * Wraps an inflated layout holding a project TextView, an EightTextViewHorizontal header row and a
 * RecyclerView. It looks each one up once in the constructor and hands them out through getters
 * for callers to fill.
 */
package com.ellelor.dems.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellelor.dems.R;

public class FourEightTextViewHorizontal extends LinearLayout{
	public TextView tvProject;
	public EightTextViewHorizontal title;
	public RecyclerView recyclerView;

	public FourEightTextViewHorizontal(Context context) {
		this(context, null);
	}

	public FourEightTextViewHorizontal(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public FourEightTextViewHorizontal(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		View view = View.inflate(context, R.layout.item_four_eight_textview_horizontal, null);
		LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		addView(view, layoutParams);
		//初始化
		title = (EightTextViewHorizontal)view.findViewById(R.id.etvh_one);
		tvProject = (TextView)view.findViewById(R.id.tv_project);
		recyclerView = (RecyclerView)view.findViewById(R.id.recycle_view);
	}

	/**
	 * The cell comes from the header row's getTextView(y), so the result depends on y alone.
	 */
	public TextView getTitle(int x, int y) {
		return title.getTextView(y);
	}

	public TextView getTvProject(){
		return tvProject;
	}

	public RecyclerView getRecyclerView(){
		return recyclerView;
	}

}
