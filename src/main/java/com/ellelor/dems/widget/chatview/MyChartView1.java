package com.ellelor.dems.widget.chatview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.ellelor.dems.entity.reportform.ReportformRate;

import java.util.ArrayList;
import java.util.List;

/**
 * 双柱对比图: per item two bars of 20dp side by side (the list holds their percents in pairs,
 * qualified then review), 20dp and 5px apart from the next pair, the first at 40dp; 11 grid lines
 * from the base line (25/30 of the height) up to 100% (5/30); the item's name under its pair
 * (more than 4 characters cut to 4 + ".."). Bars fade from their colour to the bottom colour;
 * the tapped pair takes the select colours, and the listener gets its item index, its centre
 * and a point 15px above its higher bar.
 */
public class MyChartView1 extends View {
    private List<ReportformRate> mDatas = new ArrayList<>();
    private List<Float> mList = new ArrayList<>();
    private int mLeftColor;
    private int mLeftColorBottom;
    private int mRightColor;
    private int mRightColorBottom;
    private int mSelectLeftColor;
    private int mSelectRightColor;
    private int mLineColor;
    private int mSelected = -1;
    private getNumberListener mListener;
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MyChartView1(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMdatas(List<ReportformRate> datas) {
        mDatas = datas;
        invalidate();
    }

    public void setList(List<Float> list) {
        mList = list;
        invalidate();
    }

    public void setLefrColorBottom(int color) {
        mLeftColorBottom = color;
    }

    public void setLeftColor(int color) {
        mLeftColor = color;
    }

    public void setRightColor(int color) {
        mRightColor = color;
    }

    public void setRightColorBottom(int color) {
        mRightColorBottom = color;
    }

    public void setSelectLeftColor(int color) {
        mSelectLeftColor = color;
    }

    public void setSelectRightColor(int color) {
        mSelectRightColor = color;
    }

    public void setLineColor(int color) {
        mLineColor = color;
    }

    public void setListener(getNumberListener listener) {
        mListener = listener;
    }

    private int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    private float base() {
        return getHeight() * 25f / 30;
    }

    /** The top of a bar of v percent. */
    private float top(float v) {
        return base() - getHeight() * 2f / 3 * Math.max(0, Math.min(v, 100)) / 100;
    }

    /** The left edge of item i's pair. */
    private int left(int i) {
        return dp2px(40) + (dp2px(20) * 3 + 5) * i;
    }

    private static String name(ReportformRate rate) {
        String name = rate.getPeriodName() != null ? rate.getPeriodName()
                : rate.getCorporateName() != null ? rate.getCorporateName() : rate.getTeamName();
        if (name == null) {
            return "";
        }
        return name.length() <= 4 ? name : name.substring(0, 4) + "..";
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int bar = dp2px(20);
        mPaint.setShader(null);
        mPaint.setColor(mLineColor);
        for (int i = 0; i <= 10; i++) {
            float y = base() - getHeight() * 2f / 3 * i / 10;
            canvas.drawLine(0, y, getWidth(), y, mPaint);
        }
        mPaint.setTextSize(dp2px(11));
        mPaint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < mList.size() / 2; i++) {
            for (int k = 0; k < 2; k++) {
                float v = mList.get(i * 2 + k);
                int x = left(i) + bar * k;
                int from = i == mSelected ? (k == 0 ? mSelectLeftColor : mSelectRightColor) : (k == 0 ? mLeftColor : mRightColor);
                int to = i == mSelected ? from : (k == 0 ? mLeftColorBottom : mRightColorBottom);
                mPaint.setShader(new LinearGradient(0, top(v), 0, base(), from, to, Shader.TileMode.CLAMP));
                canvas.drawRect(x, top(v), x + bar, base(), mPaint);
            }
            mPaint.setShader(null);
            mPaint.setColor(0xFF333333);
            if (i < mDatas.size()) {
                canvas.drawText(name(mDatas.get(i)), left(i) + bar, base() + dp2px(16), mPaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            int bar = dp2px(20);
            for (int i = 0; i < mList.size() / 2; i++) {
                float top = Math.min(top(mList.get(i * 2)), top(mList.get(i * 2 + 1)));
                if (event.getX() >= left(i) && event.getX() <= left(i) + bar * 2
                        && event.getY() >= top && event.getY() <= base()) {
                    mSelected = i;
                    if (mListener != null) {
                        mListener.getNumber(i, left(i) + bar, (int) top - 15);
                    }
                    invalidate();
                }
            }
        }
        return true;
    }

    public interface getNumberListener {
        void getNumber(int number, int x, int y);
    }
}
