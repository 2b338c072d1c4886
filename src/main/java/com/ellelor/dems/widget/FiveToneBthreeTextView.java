/*
 * Builds a composite view that shows five fixed result headers above a variable number of
 * TwoLayoutTitle rows. The constructor inflates the top layout into this LinearLayout, appends
 * titleNum TwoLayoutTitle children to the container with id include, then labels the five
 * ToneBthreeTextView children from values in the same index order as ids. The getters forward to
 * one chosen TwoLayoutTitle, so their index must be below the titleNum given at construction. The
 * one- and two-argument constructors pass 0, which leaves no rows to index.
 */
package com.ellelor.dems.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellelor.dems.R;

/**
 * Description: 质量验收结果   对应此FivetoneBthreeTextView
 */
public class FiveToneBthreeTextView extends LinearLayout{
	//五个ToneBthreeTextView
	public ToneBthreeTextView[] toneBthreeTextViews;
	/**
	 * ids and values pair by position, so ids[j] receives values[j] as its top text and both
	 * arrays must hold five entries.
	 */
	public int[] ids = new int[]{R.id.tbtv_one, R.id.tbtv_two, R.id.tbtv_three, R.id.tbtv_four, R.id.tbtv_five};
	public String[] values = new String[]{"质检员验收结果", "监理验收结果", "甲方验收结果", "总承包验收结果", "其他抽查验收结果"};
	public TwoLayoutTitle[] tlt;
	public FiveToneBthreeTextView(Context context) {
		this(context, null);
	}

	public FiveToneBthreeTextView(Context context, AttributeSet attrs) {
		this(context, attrs, 0, 0);
	}

	public FiveToneBthreeTextView(Context context, AttributeSet attrs, int defStyle, int titleNum) {
		super(context, attrs, defStyle);
		/**
		 * 设置最上方的FivetoneBthreeTextView
		 */
		View view = View.inflate(context, R.layout.item_five_top_one_button_three_textview, null);
		LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		addView(view, layoutParams);

		/**
		 * 设置下方的TwoLayoutTitle
		 */
		LinearLayout llMain = (LinearLayout) findViewById(R.id.include);
		// 动态生成下方的显示view
		llMain.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
		llMain.setOrientation(LinearLayout.VERTICAL);
		tlt = new TwoLayoutTitle[titleNum];
		for(int k = 0; k < titleNum; k++) {
			tlt[k] = new TwoLayoutTitle(context);
			llMain.addView(tlt[k]);
		}

		/**
		 * 完成ToneBthreeTextView的初始化操作
		 */
		toneBthreeTextViews = new ToneBthreeTextView[5];
		for (int j = 0; j < toneBthreeTextViews.length; j++) {
			toneBthreeTextViews[j] = (ToneBthreeTextView) view.findViewById(ids[j]);
			toneBthreeTextViews[j].getTvTop().setText(values[j]);
		}

	}

	//获取每个TwoLayoutTitle中的TextView
	public TextView getText(int index,int x,int y) {
		return tlt[index].getTvOfThreeTextViews(x, y);
	}

	//获取错误范围
	public TextView getTvErrorRange(int index){
		return tlt[index].getTvErrorRange();
	}

	public TextView getTvTitle(int index){
		return tlt[index].getTvTitle();
	}

}
