/*
 * Shows a qualified rate and a review rate for each report entry, using a MyChartView1 inside an
 * inflated layout, and pops up that entry's name and both rates when the chart reports a tap.
 * Nothing appears until refreshRecView is called with data. It rebuilds the view tree, widens the
 * chart so every entry fits, then hands the chart its data, colours, flattened value list and tap
 * listener. llChart keeps the popup so the next tap can remove it before adding a new one.
 */
package com.ellelor.dems.widget.chatview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ellelor.dems.R;
import com.ellelor.dems.entity.reportform.ReportformRate;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 自定义的双柱对比效果
 */
public class HistogramView extends LinearLayout {

    private MyChartView1 myChartView;
    private LinearLayout llChart;
    private Context mContext;
    public List<ReportformRate> mData;
    private List<Float> chartList;
    private RelativeLayout relativeLayout;

    public HistogramView(Context context) {
        this(context, null);
    }

    public HistogramView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HistogramView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
    }

    /**
     * Each call removes all earlier children before adding a fresh copy of the layout, so repeated
     * refreshes never stack charts; myChartView and relativeLayout are then found again in the new
     * tree.
     */
    public void refreshRecView(List<ReportformRate> data) {
        mData = data;
        View view = View.inflate(mContext, R.layout.view_histogram, null);
        LayoutParams layoutParams = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        setOrientation(LinearLayout.VERTICAL);
        removeAllViews();
        addView(view, layoutParams);
        myChartView = (MyChartView1) findViewById(R.id.my_chart_view);
        //获取当前布局参数
        RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) myChartView.getLayoutParams();
        // The width comes from the entry count, so the chart view can be wider than the screen.
        linearParams.width = initWidth(mData);
        myChartView.setLayoutParams(linearParams);
        initChatView();
        postInvalidate();
    }

    /**
     * The width is 40dp of left margin, 60dp plus 5px per entry and 20dp at the end, but never
     * less than the screen width. At density 2 with 10 entries that is 80 + 125*10 + 40 = 1370px,
     * which is kept on a 1080px screen; with 3 entries it is 495px, so the screen width is used
     * instead.
     */
    private int initWidth(List<ReportformRate> mData) {
        WindowManager wm = (WindowManager) getContext()
                .getSystemService(Context.WINDOW_SERVICE);

        int width = wm.getDefaultDisplay().getWidth();

        int width1 = dp2px(40) + (dp2px(20) * 3 + 5) * mData.size() + dp2px(20);

        if (width1 < width) {
            width1 = width;
        }

        return width1;
    }

    private void initChatView() {
        myChartView.setMdatas(mData);
        myChartView.setLefrColorBottom(ContextCompat.getColor(mContext,R.color.leftColorBottom));
        myChartView.setLeftColor(ContextCompat.getColor(mContext,R.color.left_color));
        myChartView.setRightColor(ContextCompat.getColor(mContext,R.color.right_color));
        myChartView.setRightColorBottom(ContextCompat.getColor(mContext,R.color.rightColor));
        myChartView.setSelectLeftColor(ContextCompat.getColor(mContext,R.color.left_color));
        myChartView.setSelectRightColor(ContextCompat.getColor(mContext,R.color.right_color));
        myChartView.setLineColor(ContextCompat.getColor(mContext,R.color.txt_gray_shallow));
        chartList = new ArrayList<>();

        relativeLayout = (RelativeLayout) findViewById(R.id.linearLayout);
        //清空该布局内容，用来存放每次点击产生的部分
        relativeLayout.removeView(llChart);
        List<Float> reviewRateList = new ArrayList<>();
        List<Float> qualifiedRateList = new ArrayList<>();


        // Rates are scaled by 100 so the chart receives percentages; for example, 0.875 becomes
        // 87.5.
        for (int i = 0; i < mData.size(); i++) {
            reviewRateList.add(mData.get(i).getReviewRate() * 100);
            qualifiedRateList.add(mData.get(i).getQualifiedRate() * 100);
        }

        // Flattens the rates as qualified, review, qualified, review, so entry i fills positions
        // 2i and 2i+1; an entry with qualified 0.9 and review 0.2 adds 90 and then 20.
        for (int i = 0; i < mData.size(); i++) {
            chartList.add(qualifiedRateList.get(i));
            chartList.add(reviewRateList.get(i));
        }

        myChartView.setList(chartList);
        myChartView.setListener(new MyChartView1.getNumberListener() {

            @Override
            public void getNumber(int number, int x, int y) {
                // Removes the popup from the previous tap before building a new one, so at most
                // one popup is shown.
                relativeLayout.removeView(llChart);
                llChart = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.test_layout_shouru_zhichu, null);
                TextView tvPeriodName = (TextView) llChart.findViewById(R.id.tv_PeriodName);
                TextView tvQualifiedRate = (TextView) llChart.findViewById(R.id.tv_QualifiedRate);
                TextView tvReviewRate = (TextView) llChart.findViewById(R.id.tv_ReviewRate);
                LinearLayout linearLayout = (LinearLayout) llChart.findViewById(R.id.ll_kuang);
                // The label uses the period name first, then the corporate name, then the team
                // name; when all three are null, the layout's own text stays.
                if (mData != null) {
                    if (mData.get(number).getPeriodName() != null) {
                        tvPeriodName.setText(mData.get(number).getPeriodName());
                    }else if (mData.get(number).getCorporateName() != null){
                        tvPeriodName.setText(mData.get(number).getCorporateName());
                    }else if (mData.get(number).getTeamName() != null){
                        tvPeriodName.setText(mData.get(number).getTeamName());
                    }
                    DecimalFormat df = new DecimalFormat("#.#");
                    tvQualifiedRate.setText("合格率：" + df.format(mData.get(number).getQualifiedRate() * 100) + "%");
                    tvReviewRate.setText("复验率：" + df.format(mData.get(number).getReviewRate() * 100) + "%");
                    // Measuring with unspecified specs gives the popup's natural size before
                    // layout, which the centring below needs.
                    llChart.measure(0, 0);
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    // Centres the popup on x, but if it would then start left of 0 it is pinned to
                    // the left edge and given the other background. For example, x = 50 with a
                    // 200px-wide popup gives 50 - 100 < 0, so leftMargin is 0.
                    if (x - llChart.getMeasuredWidth() / 2 < 0) {
                        layoutParams.leftMargin = 0;
                        linearLayout.setBackground(ContextCompat.getDrawable(getContext(), R.mipmap.kuang1));
                    } else {
                        layoutParams.leftMargin = x - llChart.getMeasuredWidth() / 2;
                        linearLayout.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.kuang));
                    }
                    // Puts the popup's bottom at y, clamped so its top never goes above the
                    // layout.
                    if (y - llChart.getMeasuredHeight() < 0) {
                        layoutParams.topMargin = 0;
                    } else {
                        layoutParams.topMargin = y - llChart.getMeasuredHeight();
                    }
                    llChart.setLayoutParams(layoutParams);
                }
                relativeLayout.addView(llChart);
            }
        });
    }


    private int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                getResources().getDisplayMetrics());
    }

}
