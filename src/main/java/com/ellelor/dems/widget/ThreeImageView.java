/*
 * Inflates a three-image layout, keeps its ImageViews in ids order for lookup by index 0 to 2, and
 * adds the inflated tree to this LinearLayout so it fills it.
 */
package com.ellelor.dems.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ellelor.dems.R;

public class ThreeImageView extends LinearLayout{

	public ImageView[] imageViews;
	public int[] ids = new int[]{R.id.iv_one, R.id.iv_two, R.id.iv_three};
	public Context mContext;
	/**
	 * 展示三张图片。
	 * @param context 上下文
	 */
	public ThreeImageView(Context context) {
		this(context, null);
		mContext = context;
	}

	public ThreeImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ThreeImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;

		View view = View.inflate(context, R.layout.item_three_image_view, null);
		imageViews = new ImageView[3];
		for(int i = 0; i < imageViews.length; i++) {
			// The lookups run on the inflated view before it is attached, which works because they
			// search that tree directly.
			imageViews[i] = ((ImageView)view.findViewById(ids[i]));
		}

		LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		addView(view, layoutParams);
	}

	public ImageView getImageViews(int index) {
		return imageViews[index];
	}
}
