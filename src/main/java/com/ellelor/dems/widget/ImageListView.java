/*
 * Shows a list of attachment images as a grid with three per row. Each cell is loaded through the
 * shared ImageLoader and, when tapped, opens BigView with the whole list. The constructor keeps
 * the path list and calls initView with its size, which builds the rows inside the container with
 * id studio and records each cell in imageViews[row][column]. A null list gives size 0 and no
 * rows.
 */
package com.ellelor.dems.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ellelor.dems.R;

import java.util.ArrayList;

public class ImageListView extends LinearLayout {

	/**
	 * Starts at 10 rows, and initView replaces it with a larger array when more rows are needed;
	 * only columns 0 to 2 are filled.
	 */
	public ImageView[][] imageViews = new ImageView[10][10];
	public Context mContext;
	public TextView tvTitle;
	private ImageLoader imageLoader;
	ArrayList<String> attachPathList;
	/**
	 * 展示图片列表。
	 *
	 * @param context
	 *            上下文
	 */
	public ImageListView(Context context) {
		this(context, null);
		mContext = context;
	}

	public ImageListView(Context context, AttributeSet attrs) {
		this(context, attrs, 0, null);
	}

	public ImageListView(Context context, AttributeSet attrs, int defStyle, ArrayList<String> attachPathList) {
		super(context, attrs, defStyle);
		mContext = context;
		this.attachPathList = attachPathList;
		View view = View.inflate(context, R.layout.item_image_list_view, null);
		LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		addView(view, layoutParams);
		tvTitle = (TextView)findViewById(R.id.tv_title);
		imageLoader = ImageLoader.getInstance();
		initView(attachPathList == null ? 0 : attachPathList.size());
	}

	public ImageView getImageViews(int a, int b) {
		return imageViews[a][b];
	}

	public void setTitle(String text) {
		tvTitle.setText(text);
	}

	public TextView getTvTitle() {
		return tvTitle;
	}

	protected ViewGroup initView(int size) {
		//这里主要实现行
		String str = ""+Math.floor(size/3);
		int b = size%3;
		int aInt = Integer.parseInt(str.substring(0, str.indexOf(".")));
		if(b!=0){
			aInt = aInt + 1;
		}
		if(aInt > imageViews.length){
			imageViews = new ImageView[aInt][10];
		}
		//动态生成
		LinearLayout llMain = (LinearLayout)findViewById(R.id.studio);
		// 动态生成下方的显示view
		llMain.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));
		llMain.setOrientation(LinearLayout.VERTICAL);
		// 创建控件
		LinearLayout[] mLinearLayout = new LinearLayout[aInt];
		for (int i = 0; i < aInt; i++) {

			mLinearLayout[i] = new LinearLayout(mContext);
			mLinearLayout[i].setLayoutParams(new LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			mLinearLayout[i].setOrientation(LinearLayout.HORIZONTAL);

			// Every cell in the row shares one 300 by 300 params object with a margin of 10 on
			// each side.
			LayoutParams mLayoutParams = new LayoutParams(300, 300);
			mLayoutParams.setMargins(10, 10, 10, 10);
			for (int j = 0; j < 3; j++) {
				imageViews[i][j] = new ImageView(mContext);
				imageViews[i][j].setLayoutParams(mLayoutParams);
				imageViews[i][j].setScaleType(ImageView.ScaleType.FIT_XY);
				mLinearLayout[i].addView(imageViews[i][j], mLayoutParams);
				//图片加载
				if(i*3+j < size){
					imageLoader.displayImage("http://203.0.113.10:100/static/"+attachPathList.get(i*3+j), imageViews[i][j]);
				}
				imageViews[i][j].setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						//点击查看大图
						BigView.actionStart(mContext, attachPathList);
					}
				});
			}
			// In a last row that is only partly filled, the trailing cells are hidden but keep
			// their space; for size 7 the third row gives c = 2, which hides columns 1 and 2.
			if((i+1)*3 > size){
				int c = (i+1)*3 - size;
				for(int k = 3-c; k < 3; k++){
					imageViews[i][k].setVisibility(View.INVISIBLE);
				}
			}
			llMain.addView(mLinearLayout[i]);

		}
		return llMain;
	}
}
