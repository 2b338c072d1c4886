/*
 * Shows acceptance-detail statistics for one project period and time range as up to five stacked
 * tables. actionStart packs the period id, time range and period name into Intent extras; setView
 * reads them back into fields, shows the range and sets the title; initWebData sends the request
 * with those fields, so it relies on setView having filled them. The reply arrives in mHandler as
 * message 6, where the JSON is parsed with Gson, split into five lists, and one
 * ProjectAcceptanceDetailFormView is added for each non-empty list, with the no-data layout shown
 * when all five are empty.
 */
package com.ellelor.dems.ui.reportforms;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ellelor.dems.R;
import com.ellelor.dems.base.BaseActivity;
import com.ellelor.dems.entity.BaseData;
import com.ellelor.dems.entity.reportform.ProjectAcceptanceDetailCountEntity;
import com.ellelor.dems.entity.reportform.ProjectAcceptanceDetailCountListEntity;
import com.ellelor.dems.http.StatisticsRequest;
import com.ellelor.dems.widget.ProjectAcceptanceDetailFormView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 验收明细统计
 *
 */
public class ProjectAcceptanceDetailCountActivity extends BaseActivity {

	/**
	 * Filled from the Intent extras in setView and sent as the request parameters in initWebData.
	 */
	public String projectPeriodId;
	public String beginTime;
	public String endTime;
	public String periodName;

	/**
	 * The five category lists from the latest reply, in the fixed order self-inspection,
	 * supervision, client, general contractor, other spot-check; each is null when the reply's
	 * list is null.
	 */
	public List<ProjectAcceptanceDetailCountListEntity> padcList;
	public List<ProjectAcceptanceDetailCountListEntity> padcList1;
	public List<ProjectAcceptanceDetailCountListEntity> padcList2;
	public List<ProjectAcceptanceDetailCountListEntity> padcList3;
	public List<ProjectAcceptanceDetailCountListEntity> padcList4;
	/**
	 * Always holds exactly five entries, possibly null, so index h lines up with the title array
	 * in the handler.
	 */
	public List<List<ProjectAcceptanceDetailCountListEntity>> list;

	public LinearLayout include;
	private ImageView ivNoData;
	private RelativeLayout mRlNoData;
	private TextView tvNoData;

	/*页面跳转传参、跳转*/
	public static void actionStart(Context context,
								   String projectPeriodId,
								   String beginTime,
								   String endTime,
								   String periodName){
		// The extra keys written here must match the keys read back in setView.
		Intent intent = new Intent(context, ProjectAcceptanceDetailCountActivity.class);
		intent.putExtra("projectPeriodId", projectPeriodId);
		intent.putExtra("beginTime", beginTime);
		intent.putExtra("endTime", endTime);
		intent.putExtra("periodName", periodName);
		context.startActivity(intent);
	}

	/*接口调取*/
	@Override
	protected void initWebData() {
		super.initWebData();
		// Request code 6 is the message what value the handler's case 6 expects for this reply.
		StatisticsRequest.respone(StatisticsRequest.getProjectAcceptanceDetailCount(projectPeriodId, beginTime, endTime), ProjectAcceptanceDetailCountActivity.this,
				"client/acceptanceNote/getProjectAcceptanceDetailCount", mHandler, 6);
	}

	/*页面上控件的集合定义*/
	@Override
	public void setView() {
		setContentView(R.layout.activity_project_acceptance_detail_count);
		mRlNoData=(RelativeLayout)findViewById(R.id.rl_no_data);
		tvNoData=(TextView)findViewById(R.id.tv_no_data);
		ivNoData=(ImageView)findViewById(R.id.iv_no_data);
		tvNoData.setText("暂无数据");
		ivNoData.setImageResource(R.drawable.pop_window_choose_no_content);
		tvShowTime=(TextView) findViewById(R.id.tv_showtime);
		// 接收Activity传过来的值(获取Intent对象，接收传递过来的信息并转换为字符串类型即可)
		projectPeriodId = getIntent().getStringExtra("projectPeriodId");
		beginTime = getIntent().getStringExtra("beginTime");
		endTime = getIntent().getStringExtra("endTime");
		periodName = getIntent().getStringExtra("periodName");
		// Every hyphen in each date string becomes a slash, and the two strings are then joined
		// with a single hyphen.
		tvShowTime.setText("筛选时间: "+beginTime.replace("-","/") + "-" + endTime.replace("-","/"));
		//标题
		setTitle(periodName);
	}

	/*暂无监听设置*/
	@Override
	public void setListener() {

	}
	private TextView tvShowTime;

	/*handler回调数据接收、拼接*/
	public Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 6:
					Type type2 = new TypeToken<BaseData<ProjectAcceptanceDetailCountEntity>>() {}.getType();
					// Expects msg.obj to be the JSON response text.
					BaseData<ProjectAcceptanceDetailCountEntity> listData = new Gson().fromJson((String) msg.obj, type2);
					// Rebuilt on each reply so entries from an earlier response are not reused.
					list = new ArrayList<List<ProjectAcceptanceDetailCountListEntity>>();
					// 获取集合对象
					String[] titleValus = new String[5];
					if (listData.getData().getZjList() != null) {
						padcList = listData.getData().getZjList();
						titleValus[0] = "项目部自检统计";
					}else{
						padcList = null;
						titleValus[0] = "";
					}

					if (listData.getData().getJlList() != null) {
						padcList1 = listData.getData().getJlList();
						titleValus[1] = "监理验收统计";
					}else{
						padcList1 = null;
						titleValus[1] = "";
					}

					if (listData.getData().getJfList() != null) {
						padcList2 = listData.getData().getJfList();
						titleValus[2] = "甲方验收统计";
					}else{
						padcList2 = null;
						titleValus[2] = "";
					}

					if (listData.getData().getYfList() != null) {
						padcList3 = listData.getData().getYfList();
						titleValus[3] = "总承包验收统计";
					}else{
						padcList3 = null;
						titleValus[3] = "";
					}

					if (listData.getData().getQtList() != null) {
						padcList4 = listData.getData().getQtList();
						titleValus[4] = "其他抽查验收统计";
					}else{
						padcList4 = null;
						titleValus[4] = "";
					}

					// Null lists are added too, keeping all five slots so list index h still pairs
					// with titleValus[h].
					list.add(padcList);
					list.add(padcList1);
					list.add(padcList2);
					list.add(padcList3);
					list.add(padcList4);

					// 所有的布局
					include = (LinearLayout) findViewById(R.id.include_111);
					// Stretches the container to fill its parent and stacks the tables vertically.
					include.setLayoutParams(
							new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
					include.setOrientation(LinearLayout.VERTICAL);
					// 赋值
					ProjectAcceptanceDetailFormView includeChild[] = new ProjectAcceptanceDetailFormView[5];
					// 从1起计数空表，5个全空时为6
					int nodata = 1;

					for (int h = 0; h < 5; h++) {
						// A list counts as empty when it is null or has no rows; only non-empty
						// lists get a table. With two non-empty lists, nodata ends at 4 and the
						// no-data layout is not shown.
						if (list.get(h) != null && list.get(h).size() > 0) {
							includeChild[h] = new ProjectAcceptanceDetailFormView(
									ProjectAcceptanceDetailCountActivity.this, null, 0, list.get(h));
							include.addView(includeChild[h]);
							includeChild[h].getTitleText().setText(titleValus[h]);
							includeChild[h].getTitleText().setTextColor(
									Color.parseColor("#333333"));
							includeChild[h].getTitleText().setGravity(
									Gravity.CENTER_VERTICAL);
							includeChild[h].getTitleText().setTextSize(14f);

						}else{
							nodata++;
						}
					}
					// Reached only when all five lists were empty, since nodata starts at 1 and
					// gains one for each empty list.
					if(nodata==6){
						mRlNoData.setVisibility(View.VISIBLE);
					}
					break;
			}
		}
	};
}
