/*
 * Builds a read-only acceptance form from a list of AcceptanceDominantItemListModel rows, with all
 * the work done in the four-argument constructor. Each model becomes a SixTextViewHorizontal row
 * showing its remark and five eligibility results. Item codes fill a left column with one
 * TitleTextView per distinct code, sized by how often it occurs. Grading standards are split on
 * '|' into a grid padded to the widest row. Equal neighbouring grid cells are merged: in a
 * horizontal run only the last cell is kept and it is widened, and vertical runs are drawn as
 * bordered TextViews laid over the grid inside a FrameLayout. The shorter constructors pass null
 * data, which leaves just the inflated layout.
 */
package com.ellelor.dems.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellelor.dems.R;
import com.ellelor.dems.entity.reportform.SameNameEntity;
import com.ellelor.dems.entity.will.AcceptanceDominantItemListModel;
import com.ellelor.dems.entity.will.VerticalInfoEntity;
import com.ellelor.dems.ui.progress.willtext.FormModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 主控项目的总表格View
 */

public class AcceptanceDominantFormView extends LinearLayout{
	
	public Context mContext;
	
	/**
	 * Header labels; the constructor replaces this with a six-entry array for each data row, so
	 * after construction it holds the last row's values.
	 */
	public String values[]={"序号","项目","设计","质检验收结果","监理验收结果","甲方验收结果","总承包","其他"};
	
	public TextView tv;
	
	/**
	 * One row view per model, indexed like the data list; getTextView reads from it, so indexes
	 * must stay below the data count.
	 */
	public SixTextViewHorizontal[] stvhs;

	/** 验收标准的行数 **/
	private int maxRow;
	/** 行对象的集合 **/
	private List<SameNameEntity> mSameNameList;
	/** 验收项目名称及其出现次数 **/
	private Map<String, String> mSameMap;
	/** 指标的名称相同的map集合 **/
	private Map<String, VerticalInfoEntity> mSameCheckMap;
	/** 指标名称及其出现次数 **/
	private Map<String, String> mSameCheckNameMap;
	/** 存放验收项目对象的List集合 **/
	public List<String> itemCode;
	/** 存放验收标准对象的List集合 **/
	public List<String> gradingStandards;
	/** 总体垂直集合 **/
	private List<VerticalInfoEntity> mVerticalInfoList;
	/** 存放垂直合并对象的集合 **/
	private List<SameNameEntity> mSameCheckList;
	
	public AcceptanceDominantFormView(Context context, AttributeSet attrs,
			int defStyle,List<AcceptanceDominantItemListModel> datas){
		super(context, attrs, defStyle);
		mContext = context;
		
		// A null list counts as empty, so every data loop below is skipped and no rows are built.
		int count=datas==null?0:datas.size();
		
		itemCode=new ArrayList<String>();
		gradingStandards=new ArrayList<String>();
		for (int i = 0; i < count; i++) {
			itemCode.add(datas.get(i).getItemCode());
			gradingStandards.add(datas.get(i).getGradingStandard());
		}
		
		View view = View.inflate(context, R.layout.item_acceptance_dominant_form_view, null);
		LayoutParams lp = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		this.addView(view, lp);
		tv = (TextView) view.findViewById(R.id.tv_project);
		
		// The heading depends only on the first model's isGeneral flag: "0" gives 主控项目, "1" gives
		// 一般项目, and any other value leaves the layout's own text.
		if(datas!=null&&datas.size()!=0){
		switch (datas.get(0).getIsGeneral()) {
		case "0":
			tv.setText("主控项目");
			break;
		case "1":
			tv.setText("一般项目");
			break;
		}
		}
		
		LinearLayout studio=(LinearLayout) findViewById(R.id.studio);
		LayoutParams param = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT); 
		studio.setLayoutParams(param);
		studio.setOrientation(LinearLayout.VERTICAL);
		stvhs=new SixTextViewHorizontal[count];
		// Rows must be added here before the next loop fills them through getTextView.
		for (int i = 0; i < count; i++) {
			stvhs[i]=new SixTextViewHorizontal(context);
			studio.addView(stvhs[i]);
		}
		for (int i = 0; i < count; i++) {
			AcceptanceDominantItemListModel model=datas.get(i);
			// Each result column maps "1" to 合格, any other non-empty value to 不合格, and null or ""
			// to 无; for example getJlEligible() returning "0" shows 不合格.
			values=new String[]{
			model.getRemark(),
			model.getZjEligible()!=null&&model.getZjEligible().equals("1")?"合格":model.getZjEligible()!=null&&!model.getZjEligible().equals("")?"不合格":"无",
			model.getJlEligible()!=null&&model.getJlEligible().equals("1")?"合格":model.getJlEligible()!=null&&!model.getJlEligible().equals("")?"不合格":"无",
			model.getJfEligible()!=null&&model.getJfEligible().equals("1")?"合格":model.getJfEligible()!=null&&!model.getJfEligible().equals("")?"不合格":"无",
			model.getYfEligible()!=null&&model.getYfEligible().equals("1")?"合格":model.getYfEligible()!=null&&!model.getYfEligible().equals("")?"不合格":"无",
			model.getQtEligible()!=null&&model.getQtEligible().equals("1")?"合格":model.getQtEligible()!=null&&!model.getQtEligible().equals("")?"不合格":"无"};
			// The six entries fill the row's six text slots in order.
			for (int j = 0; j < 6; j++) {
				this.getTextView(i,j).setText(values[j]);
			}
		}

		LinearLayout titleInclude = (LinearLayout) findViewById(R.id.title_include);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		titleInclude.setLayoutParams(layoutParams);
		titleInclude.setOrientation(LinearLayout.VERTICAL);
		/** 实例化合并单元格的控件的集合数组 **/
		TitleTextView[] ttv = new TitleTextView[count];
		
		mSameNameList = new ArrayList<SameNameEntity>();
		mSameMap = new HashMap<String, String>();
			// Counts every occurrence of each code, stored as a decimal string; these are totals
			// over the whole list, not lengths of consecutive runs.
			for (int i = 0; i < itemCode.size(); i++) {
				if (mSameMap.containsKey(itemCode.get(i))) {
					int mcount = Integer.parseInt(mSameMap.get(itemCode.get(i)));
					mcount += 1;
					mSameMap.put(itemCode.get(i), mcount + "");
				} else {
					mSameMap.put(itemCode.get(i), "1");
				}
			}

			for (int i = 0; i < itemCode.size(); i++) {
				SameNameEntity mSameNameEntity = new SameNameEntity();
				mSameNameEntity
						.setSameNum(Integer.parseInt(mSameMap.get(itemCode.get(i))));
				mSameNameEntity.setSameName(itemCode.get(i));
				mSameNameList.add(mSameNameEntity);
			}
			// Dedupe keeps the first occurrence of each code in list order, so [A,A,B] becomes A
			// with 2 and B with 1, giving one title cell per distinct code whose region spans its
			// count.
			mSameNameList = removeDuplicate(mSameNameList);
			for (int i = 0; i < mSameNameList.size(); i++) {
				SameNameEntity tempEntity = mSameNameList.get(i);

				ttv[i] = new TitleTextView(mContext);
				ttv[i].getTitleTextView().setTextColor(Color.parseColor("#333333"));
				ttv[i].getTitleTextView().setTextSize(12);
				ttv[i].setRegin(tempEntity.getSameNum());
				ttv[i].getTitleTextView().setText(tempEntity.getSameName());

				titleInclude.addView(ttv[i]);
			}

		/******* 合并指标项的模块 **********/
		// 算出验收标准分割后的最大项数
		int[] arr = new int[gradingStandards.size()];
		// One grid row per grading standard.
		maxRow = gradingStandards.size();
		for (int i = 0; i < gradingStandards.size(); i++) {
			// 分割数组
			String[] splitArray = gradingStandards.get(i).split("\\|");
			List<String> splitList = new ArrayList<String>();
			for (int j = 0; j < splitArray.length; j++) {
				if (!splitArray[j].equals("")) {
					splitList.add(splitArray[j]);
				}
			}
			arr[i] = splitList.size();
		}
		// 冒泡排序，最大值排在末尾
		for (int i = 0; i < arr.length - 1; i++) {
			for (int j = 0; j < arr.length - 1 - i; j++) {
				if (arr[j] > arr[j + 1]) {
					// 交换
					int temp = arr[j];
					arr[j] = arr[j + 1];
					arr[j + 1] = temp;
				}
			}
		}
		if (arr.length != 0) {
			int max = arr[arr.length - 1];

			// Rows are standards and columns are segments; every cell is filled below, so later
			// getContent calls on the grid find an object.
			FormModel[][] array = new FormModel[gradingStandards.size()][max];
			List<SameNameEntity> allCheckNameList = new ArrayList<SameNameEntity>();
			// 分割后重新赋值给对象
			for (int i = 0; i < gradingStandards.size(); i++) {
				String[] splitArray = gradingStandards.get(i).split("\\|");
				List<String> splitList = new ArrayList<String>();
				for (int j = 0; j < splitArray.length; j++) {
					if (!splitArray[j].equals("")) {
						splitList.add(splitArray[j]);
						SameNameEntity tempEntity = new SameNameEntity();
						tempEntity.setSameName(splitArray[j]);
						// Only real segments are collected here, so padded copies do not raise the
						// counts built later.
						allCheckNameList.add(tempEntity);
					}
				}
				int length = splitList.size();
				// Each standard needs at least one non-empty segment; with none, length is 0 and
				// get(length - 1) throws.
				String endFactor = splitList.get(length - 1);
				// Short rows are padded with their last segment, for example max 3 and [x,y]
				// becomes [x,y,y], so the padding merges horizontally with that segment later.
				if (length < max) {
					/** 如果短的数组未满足补齐长度则内容等同于全数组最后面一列的内容补齐 **/
					for (int j = 0; j < max - length; j++) {
						array[i][length + j] = new FormModel();
						array[i][length + j].setContent(endFactor);
					}
				}
				for (int j = 0; j < length; j++) {
					array[i][j] = new FormModel();
					array[i][j].setContent(splitList.get(j));
				}
			}

			/** 相同指标名字并记录数量 **/
			mSameCheckNameMap = new HashMap<String, String>();

			// Counts how often each segment text occurs across all standards; only names counted
			// above 1 can receive a vertical overlay.
			for (int i = 0; i < allCheckNameList.size(); i++) {
				SameNameEntity tempEntity = allCheckNameList.get(i);
				if (mSameCheckNameMap.containsKey(tempEntity.getSameName())) {
					int sCount = Integer.parseInt(mSameCheckNameMap.get(tempEntity
							.getSameName()));
					sCount += 1;
					mSameCheckNameMap.put(tempEntity.getSameName(), sCount + "");
				} else {
					mSameCheckNameMap.put(tempEntity.getSameName(), "1");
				}
			}

			// 判断AA形状和AABB形状
			mSameCheckMap = new HashMap<String, VerticalInfoEntity>();
			// Columns are scanned outer and rows inner. The first cell for a repeated name fixes
			// its overlay position (pointX = column, pointY = row). Each later cell equal to the
			// one directly above it and extending that first vertical run adds 1 to sameTime.
			for (int i = 0; i < max; i++) {
				for (int j = 0; j < maxRow; j++) {
					// 如果当前的指标集合的名字出现的次数大于1则进入
					if (Integer.parseInt(mSameCheckNameMap.get(array[j][i]
							.getContent())) > 1) {
						// 如果map内存在这个名字并且它的数量大于1则进入
						if (mSameCheckMap.containsKey(array[j][i].getContent())) {
							VerticalInfoEntity tempEntity = mSameCheckMap.get(array[j][i].getContent());
							// Row 0 has no cell above it, so the stored entry is left unchanged.
							if (j == 0) {
								mSameCheckMap.put(array[j][i].getContent(), tempEntity);
							} else {
								// array遍历过程判断当前的和前一个是否是相同的数据
								// 相同累加
								if (i == tempEntity.getPointX()
										&& j == tempEntity.getPointY() + tempEntity.getSameTime()
										&& array[j][i].getContent().equals(
										array[j - 1][i].getContent())) {
									// For column 0 holding [P,P,Q] with P counted twice: row 0
									// creates P at (0,0) with sameTime 1, and row 1 matches the
									// cell above and sits right below the run, so sameTime becomes
									// 2.
									int mcount = tempEntity.getSameTime();
									mcount += 1;
									tempEntity.setSameTime(mcount);
									mSameCheckMap
											.put(array[j][i].getContent(), tempEntity);
								} else {
									// 不相同存在其它的情况
									mSameCheckMap.put(array[j][i].getContent(),
											tempEntity);
								}

							}

						} else {
							// The first sighting of a repeated name records its position with a
							// run length of 1; later sightings elsewhere never move it.
							VerticalInfoEntity mVerticalInfoEntity = new VerticalInfoEntity();
							mVerticalInfoEntity.setSameTime(1);
							mVerticalInfoEntity.setMaxCol(max);
							mVerticalInfoEntity.setMaxRow(maxRow);
							mVerticalInfoEntity.setMcotnet(array[j][i].getContent());
							mVerticalInfoEntity.setPointX(i);
							mVerticalInfoEntity.setPointY(j);
							mSameCheckMap.put(array[j][i].getContent(),
									mVerticalInfoEntity);
						}

					}
				}

			}

			// Deduplication waits until after counting, because the counts need every occurrence;
			// the deduplicated list then yields at most one overlay per distinct name.
			allCheckNameList = removeDuplicate(allCheckNameList);

			LinearLayout llAcceptanceProject = (LinearLayout) findViewById(R.id.ll_acceptance_project1);
			TextView tvAcceptanceProject = (TextView) findViewById(R.id.tv_acceptance_project1);
			// Each segment column is a fixed 400 pixels (not dp) wide and each row 50dp tall,
			// matching the grid rows and the overlay margins below.
			LinearLayout.LayoutParams resetParams = new LinearLayout.LayoutParams(
					max * 400, dp2px(50));
			llAcceptanceProject.setPadding(0, dp2px(10), 0, 0);

			tvAcceptanceProject.setLayoutParams(resetParams);
			// 总体存放指标文本的组件集合
			CheckPointTextView[][] cptv = new CheckPointTextView[gradingStandards
					.size()][max];
			// Rows are stacked vertically in this layout, which goes into the FrameLayout before
			// the overlays, so the overlays draw on top of it.
			LinearLayout projectInclude = new LinearLayout(mContext);
			FrameLayout frameProjectInclude = (FrameLayout) findViewById(R.id.project_include_frame);
			LinearLayout.LayoutParams projectParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT);
			projectInclude.setLayoutParams(projectParams);
			projectInclude.setOrientation(LinearLayout.VERTICAL);
			LinearLayout[] middleLayout = new LinearLayout[gradingStandards.size()];

			for (int i = 0; i < gradingStandards.size(); i++) {
				middleLayout[i] = new LinearLayout(mContext);
				LinearLayout.LayoutParams midParams = new LinearLayout.LayoutParams(
						max * 400, dp2px(50));
				middleLayout[i].setLayoutParams(midParams);
				middleLayout[i].setOrientation(LinearLayout.HORIZONTAL);

				for (int j = 0; j < max; j++) {
					cptv[i][j] = new CheckPointTextView(mContext);
					// Every cell starts as a span of 1; only the horizontal merge below raises it.
					cptv[i][j].setTime(1);
					cptv[i][j].resetArea();
					cptv[i][j].setTextColor();
					cptv[i][j].getPointCheck().setText(array[i][j].getContent());
					cptv[i][j].getPointCheck().setTextColor(
							Color.parseColor("#333333"));
					middleLayout[i].addView(cptv[i][j]);
				}
				int time = 1;
				// 这里的i+1是当前i的元素的下一个元素，j也一样
				for (int j = 0; j < max; j++) {
					if (i + 1 < gradingStandards.size()) {
						if (array[i][j].getContent().equals(
								array[i + 1][j].getContent())) {
							// AA时，只存在纵向合并时进入，不会存在横向和纵向同时存在
							if (cptv[i + 1][j] != null) {
								cptv[i + 1][j].getPointCheck().setVisibility(
										View.INVISIBLE);
							}
						}
					}
					// For a row [a,a,b], j=0 matches, so cptv[0][0] is removed and cptv[0][1] gets
					// time 2; then j=1 resets time to 1. The last cell of a run stays and stands
					// for the whole run.
					if (j + 1 < max) {
						if (array[i][j].getContent().equals(
								array[i][j + 1].getContent())) {
							// AABB时候进入
							// AABB时，只存在横向的不存在纵向
							middleLayout[i].removeView(cptv[i][j]);
							time++;
							cptv[i][j + 1].setTime(time);
							cptv[i][j + 1].resetArea();
							// 因为是叠加，保存最后一个，所以前几个删掉
						} else {
							time = 1;
						}
					}
				}
				projectInclude.addView(middleLayout[i]);
			}
			frameProjectInclude.addView(projectInclude);
			for (int i = 0; i < allCheckNameList.size(); i++) {
				// Names seen only once have no entry and get no overlay.
				if (mSameCheckMap.get(allCheckNameList.get(i).getSameName()) != null) {
					VerticalInfoEntity setEntity = mSameCheckMap.get(allCheckNameList.get(i)
							.getSameName());

					TextView tv = new TextView(mContext);
					// The overlay is one column wide and sameTime rows tall, placed at column
					// pointX and row pointY; for example pointX 1, pointY 2 and sameTime 2 give a
					// 400 px left margin, a 100dp top margin and a 100dp height.
					FrameLayout.LayoutParams tvParams = new FrameLayout.LayoutParams(
							400, dp2px(setEntity.getSameTime() * 50));
					tvParams.setMargins(setEntity.getPointX() * 400,
							dp2px(setEntity.getPointY() * 50), 0, 0);
					if (setEntity.getSameTime() == 1) {
						tv.setTextSize(12);
					} else {
						tv.setTextSize(12);
					}
					tv.setTextColor(Color.parseColor("#333333"));
					tv.setText(setEntity.getMcotnet());
					tv.setLayoutParams(tvParams);
					tv.setBackgroundDrawable(getResources().getDrawable(R.drawable.list_border));
					tv.setGravity(Gravity.CENTER);

					frameProjectInclude.addView(tv);
				}
			}

		}
	}
	public AcceptanceDominantFormView(Context context) {
		// Chains to the data-less form, which inflates the layout without rows.
		this(context, null);
	}

	public AcceptanceDominantFormView(Context context, AttributeSet attrs) {
		this(context, attrs,0,null);
	}
	
	/***
	 * 针对对象合并指标项的模块 对象去重
	 * 
	 * @param list
	 * @return
	 */
	private static List<SameNameEntity> removeDuplicate(List<SameNameEntity> list) {
		// Removes entries in place and returns the same list. Scanning j from the end means a
		// removal never shifts an entry that is still to be checked, and each name keeps its first
		// position. The cost is quadratic in the list size, and an empty list comes back
		// unchanged.
		for (int i = 0; i < list.size() - 1; i++) {
			String tempName = list.get(i).getSameName();
			for (int j = list.size() - 1; j > i; j--) {
				String ttName = list.get(j).getSameName();
				if (ttName.equals(tempName)) {
					list.remove(j);
				}
			}
		}
		return list;
	}
	public SixTextViewHorizontal getSixTextViewHorizontal(int i){
		return stvhs[i];
	}

	public TextView getTextView(int i, int j) {
		// Both indexes go unchecked here, so i must be below the data count and j within the row's
		// text slots.
		return stvhs[i].getTextView(j);
	}
	/**
	 * dp转px
	 * 
	 * @param dpvalue
	 * @return
	 */
	private int dp2px( int dpvalue) {  
	    // The float from applyDimension is truncated; for example 50dp at density 1.5 gives 75 px.
	    return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpvalue, getResources().getDisplayMetrics());  
	}  
}
