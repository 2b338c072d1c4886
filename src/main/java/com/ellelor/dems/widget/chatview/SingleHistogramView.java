/*
 * Builds a horizontally sized bar chart of inspector rates and a tap popup for it. refreshRecView
 * inflates the chart layout, widens SingleChartView to fit the number of items and calls
 * initChatView. initChatView turns each InspectorRate into a percentage, chosen by type, and
 * passes the list to the chart. It also registers a listener that places a label above the tapped
 * bar. The popup view llChart is shared state: each tap or refresh removes the previous one before
 * a new one is added, so at most one is visible.
 */
package com.ellelor.dems.widget.chatview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ellelor.dems.R;
import com.ellelor.dems.common.utils.StringUtils;
import com.ellelor.dems.entity.reportform.inspector.InspectorRate;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class SingleHistogramView extends LinearLayout{
    private Context mContext;
    private SingleChartView mSingleView;
    private RelativeLayout relativeLayout;
    private LinearLayout llChart;
    private List<InspectorRate> mData;
    private String type;

    public SingleHistogramView(Context context){
        this(context, null);
    }

    public SingleHistogramView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SingleHistogramView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
    }

    /**
     * Each call rebuilds the whole view. removeAllViews drops the previous inflated layout so
     * repeated refreshes don't stack. The layout must be added before findViewById, because the
     * chart and container ids live inside it.
     */
    public void refreshRecView(List<InspectorRate> data, String type){
        this.type = type;
        mData = data;
        final View view = View.inflate(mContext, R.layout.view_single_histogram, null);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        this.setOrientation(LinearLayout.VERTICAL);
        removeAllViews();
        addView(view, lp);

        //初始化视图
        mSingleView = (SingleChartView) findViewById(R.id.my_single_chart_view);
        //图表自适应宽
        RelativeLayout.LayoutParams para = (RelativeLayout.LayoutParams) mSingleView.getLayoutParams();
        // The width is set before initChatView, so the chart is laid out at its full scrollable
        // width rather than the parent's.
        para.width = initWidth(data);
        mSingleView.setLayoutParams(para);
        initChatView();
        this.postInvalidate();
    }

    private int initWidth(List<InspectorRate> data){
        WindowManager windowManager = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE));
        int widthScreen = windowManager.getDefaultDisplay().getWidth();//屏幕的宽度
        //计算图表的理论宽度：55dp 起始，每项占 60dp；不足屏幕宽度时取屏幕宽度
        int width = dp2px(55) + dp2px(24) * 5 * data.size() / 2;
        if (width < widthScreen){
            width = widthScreen;
        }
        return width;
    }

    private List<Float> chartList;
    private void initChatView() {
        mSingleView.setMdatas(mData);
        mSingleView.setLineColor(ContextCompat.getColor(mContext, R.color.txt_gray_shallow));
        mSingleView.setSelectColor(ContextCompat.getColor(mContext, R.color.left_color));
        chartList = new ArrayList<>();
        relativeLayout = (RelativeLayout) findViewById(R.id.linearLayout);
        // Clears any popup left from the previous data set.
        relativeLayout.removeView(llChart);
        List<Float> stringList = new ArrayList<>();
        if (StringUtils.equals(type, "quality")){
            for (int i = 0; i < mData.size(); i++){
                float conformRate = mData.get(i).getConformRate();
                // Conform rates outside 0..1 are drawn as a full 100% bar, and the popup text
                // below repeats this clamp so the bar and label agree. Qualified rates in the
                // other branch are scaled without a clamp.
                if (conformRate >= 0 && conformRate <= 1){
                    stringList.add(mData.get(i).getConformRate() * 100);
                }else {
                    stringList.add(100f);
                }
            }
        }else {
            for (int i = 0; i < mData.size(); i++){
                float qualifiedRate = mData.get(i).getQualifiedRate();
                stringList.add(qualifiedRate * 100);
            }
        }
        mSingleView.setList(stringList);

        mSingleView.setListener(new SingleChartView.getNumberListener() {
            @Override
            public void getNumber(int position, int x, int y) {
                relativeLayout.removeView(llChart);
                llChart = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.test_layout_shouru_zhichu, null);
                TextView tv_PeriodName = (TextView) llChart.findViewById(R.id.tv_PeriodName);
                TextView tv_QualifiedRate = (TextView) llChart.findViewById(R.id.tv_QualifiedRate);
                LinearLayout ll_kuang = (LinearLayout) llChart.findViewById(R.id.ll_kuang);
                llChart.findViewById(R.id.tv_ReviewRate).setVisibility(View.GONE);
                if (mData != null) {
                    // The user name is preferred. Otherwise the corporate name is shown, and if
                    // both are null the layout's own text stays.
                    if (mData.get(position).getUserName() != null) {
                        tv_PeriodName.setText(mData.get(position).getUserName());
                    }else if (mData.get(position).getCorporateName() != null){
                        tv_PeriodName.setText(mData.get(position).getCorporateName());
                    }
                    // The pattern keeps at most one decimal, so 0.876 shows as 87.6% and 0.9 as
                    // 90%.
                    DecimalFormat df = new DecimalFormat("#.#");
                    float rate;
                    if ("quality".equals(type)){
                        float conformRate = mData.get(position).getConformRate();
                        if (conformRate >= 0 && conformRate <= 1){
                            rate = conformRate * 100;
                        } else {
                            rate = 100;
                        }
                        tv_QualifiedRate.setText("符合率：" + df.format(rate)+"%");
                    }else {
                        rate = mData.get(position).getQualifiedRate() * 100;
                        tv_QualifiedRate.setText("合格率：" + df.format(rate)+"%");
                    }
                }

                //测量布局的实际高度跟宽度
                llChart.measure(0, 0);
                // 参数一 参数二相当于设置  宽度 高度
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                // If centring would push the popup past the left edge, it is pinned to margin 0
                // and gets a different frame, presumably with its pointer offset to match. The
                // popup's top is placed one measured height above y so it sits over the point.
                if ((x - llChart.getMeasuredWidth() / 2) < 0){
                    layoutParams.leftMargin = 0;
                    ll_kuang.setBackground(ContextCompat.getDrawable(getContext(), R.mipmap.kuang1));
                }else {
                    layoutParams.leftMargin = x - llChart.getMeasuredWidth() / 2;
                    ll_kuang.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.kuang));
                }
                layoutParams.topMargin = y - llChart.getMeasuredHeight();
                llChart.setLayoutParams(layoutParams);
                relativeLayout.addView(llChart);
            }
        });
    }

    private int dp2px(int dp){
        // Converts using the current display density. For example, 24dp at density 2 gives 48 px,
        // truncated to int.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }
}
