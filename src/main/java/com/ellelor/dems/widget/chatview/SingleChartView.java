/*
 * Draws a single-bar chart of percentage values on a fixed grid, with a name label under each bar
 * and its value above it, and outlines a bar when it is tapped. setList supplies the values and
 * setMdatas the labels; bars are drawn only while the label list is non-null. onDraw and
 * onTouchEvent each recompute bar positions from the view height with the same formulas, so the
 * two must change together for taps to land on drawn bars. A tap records the bar index, calls the
 * listener with an anchor point and redraws, so the listener must be set before the first tap.
 */
package com.ellelor.dems.widget.chatview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.ellelor.dems.R;
import com.ellelor.dems.common.utils.StringUtils;
import com.ellelor.dems.entity.reportform.inspector.InspectorRate;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 单柱对比图
 */
public class SingleChartView extends View {
    private int mWidth;
    private int mHeight;
    /**
     * The bar width is 24dp, and bars are spaced mSize + mSize * 3 / 2 apart, which is 60px at
     * density 1.
     */
    private int mSize;//宽度
    private Paint mPaint;
    private Paint mChartPaint;
    private Paint mStroke;
    private Rect mBound;
    private List<Float> list = new ArrayList<>();
    /**
     * mStartWidth is the centre of the next label and mChartWidth the left edge of the next bar,
     * and onDraw advances both. Both start 15dp in, so at density 1 the label centre 27 matches
     * the bar centre 15 + 12.
     */
    private int mStartWidth;
    private int mChartWidth;
    private Paint mPercent;
    private List<InspectorRate> mDatas;
    private int selectIndex = -1;
    /**
     * Holds at most one index, the last bar tapped; onDraw clears it after drawing the outline, so
     * the outline appears only on the draw that follows the tap.
     */
    private List<Integer> selectIndexRoles = new ArrayList<>();
    private getNumberListener listener;
    private int lineColor;//表格中的线的颜色
    private int selectColor;//选中的颜色


    public void setList(List<Float> list) {
        this.list = list;
        mSize = dp2px(24);
        mStartWidth = dp2px(15) + mSize / 2;
        mChartWidth = dp2px(15);
        invalidate();
    }

    public SingleChartView(Context context) {
        this(context, null);
    }

    public SingleChartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SingleChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs, R.styleable.MyChartView1, defStyleAttr, 0);

        // Attribute index 2 sets selectColor and index 6 sets lineColor, each with black as the
        // fallback; any other attribute present calls bringToFront. A colour with no attribute
        // stays 0.
        int count = a.getIndexCount();
        for (int i = 0; i < count; i++) {
            int attr = a.getIndex(i);//获取索引
            switch (attr) {
                case 2://选中的颜色
                    this.selectColor = a.getColor(attr, Color.BLACK);
                    break;
                case 6://线的颜色
                    this.lineColor = a.getColor(attr, Color.BLACK);
                    break;
                default:
                    bringToFront();
                    break;

            }
        }
        //回收TypedArray
        a.recycle();
        //先清空
        if (selectIndexRoles.size() != 0) {
            selectIndexRoles.clear();
        }
        init();

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int width;
        int height;

        width = widthSize;
        height = heightSize;


        setMeasuredDimension(width, height);
    }


    /**
     * 获取画布的高宽等数据
     */
    private void initView() {
        mWidth = getWidth();
        mHeight = getHeight();
        mSize = dp2px(24);
        mStartWidth = dp2px(15) + mSize / 2;
        mChartWidth = dp2px(15);
    }


    private void init() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mBound = new Rect();
        mChartPaint = new Paint();
        mChartPaint.setAntiAlias(true);
        mPercent = new Paint();
        mPercent.setAntiAlias(true);
        mStroke = new Paint();
        mStroke.setAntiAlias(true);
        mStroke.setStyle(Paint.Style.STROKE);
        mStroke.setStrokeWidth(3);
        mStroke.setColor(Color.parseColor("#333333"));

    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);

    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (visibility == VISIBLE) {
            mSize = dp2px(24);
            mStartWidth = dp2px(15) + mSize / 2;
            mChartWidth = dp2px(15);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        initView();

        //网格线

        mPaint.setColor(lineColor);
        for (int i = 0; i <= 10; i++) {
            mPaint.setTextSize(dp2px(11));


            // Draws eleven lines from the baseline at 25/30 of the height up to 5/30, spaced one
            // tenth of two thirds of the height apart. With a height of 300 they run from y 250 to
            // y 50 in steps of 20.
            canvas.drawLine(0, mHeight * 25 / 30 - (mHeight * 2 / 3) * i / 10, mWidth, mHeight * 25 / 30 - (mHeight * 2 / 3) * i / 10, mPaint);
        }
        if (mDatas != null) {
            List<String> name = new ArrayList<>();
            for (int j = 0; j < mDatas.size(); j++) {
                // Entries with neither a user name nor a corporate name get an empty label.
                if (mDatas.get(j).getUserName() != null) {
                    name.add(mDatas.get(j).getUserName());
                } else if (mDatas.get(j).getCorporateName() != null) {
                    name.add(mDatas.get(j).getCorporateName());
                } else {
                    name.add("");
                }
            }

            if (name.size() != 0) {

                //横坐标显示
                for (int i = 0; i < name.size(); i++) {
                    mPaint.setTextSize(dp2px(11));
                    mPaint.setTextAlign(Paint.Align.CENTER);//文本居中
                    int serialNumber = i + 1;
                    mPaint.getTextBounds(String.valueOf(serialNumber) + "月", 0, String.valueOf(i).length(), mBound);
                    if (selectIndexRoles.contains(i)) {
                        mPaint.setColor(Color.parseColor("#333333"));
                    } else {
                        mPaint.setColor(lineColor);
                    }

                    String value = null;

                    // A name longer than four characters is cut to its first four plus "..", so a
                    // six-letter name shows as four letters and two dots.
                    if (name.get(i).length() <= 4) {
                        value = name.get(i);
                    } else {
                        value = name.get(i).substring(0, 4) + "..";
                    }
                    canvas.drawText(value, mStartWidth, mHeight * 25 / 30 + mBound.height() * 2, mPaint);

                    mStartWidth += mSize + mSize * 3 / 2;
                }
            }
            //遍历集合，进行画图
            for (int i = 0; i < list.size(); i++) {
                mPercent.setTextSize(dp2px(8));
                mPercent.setTextAlign(Paint.Align.CENTER);//文本居中
                DecimalFormat df = new DecimalFormat("#.#");
                String format = df.format(list.get(i));
                String percent = format + "%";
                /**
                 * 控制百分比在柱状图上面的显示
                 */
                canvas.drawText(percent, mChartWidth + mSize / 2, (mHeight * 2 / 3 * (100 - list.get(i)) / 100) + (mHeight * 5 / 30) - 10, mPercent);

                mChartPaint.setStyle(Paint.Style.FILL);


                // A value that formats as "0", such as 0.04, has no visible bar, so a 3px dark
                // stroke is drawn along the baseline instead.
                if (StringUtils.equals(format, "0")) {
                    canvas.drawLine(mChartWidth, mHeight * 25 / 30, mChartWidth + mSize, mHeight * 25 / 30, mStroke);
                }
                // The tapped bar gets the stroke outline, and the selection is then cleared so
                // later redraws draw it plain; its label was already drawn darker earlier in this
                // pass.
                if (selectIndexRoles.contains(i)) {
                    canvas.drawRect(mChartWidth, ((mHeight * 2 / 3) * (100 - list.get(i)) / 100) + mHeight * 5 / 30, mChartWidth + mSize, mHeight * 25 / 30, mStroke);
                    selectIndexRoles.clear();
                }
                // Every bar is filled with selectColor, so a selected bar differs only by its
                // outline and label colour.
                mChartPaint.setColor(selectColor);

                canvas.drawRect(mChartWidth, ((mHeight * 2 / 3) * (100 - list.get(i)) / 100) + mHeight * 5 / 30, mChartWidth + mSize, mHeight * 25 / 30, mChartPaint);
                mChartWidth += mSize + mSize * 3 / 2;

            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int mX = (int) event.getX();
        int mY = (int) event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Walks the bars with the same start and step as onDraw and tests each from its
                // top down to the baseline; at density 1, bar i spans x 15 + 60i to 39 + 60i.
                int mChartWidthd = dp2px(15);
                for (int i = 0; i < list.size(); i++) {
                    int left = mChartWidthd;
                    int right = mChartWidthd + mSize;
                    int top = (int) (((mHeight * 2 / 3) * (100 - list.get(i)) / 100) + mHeight * 5 / 30);
                    int bottom = mHeight * 25 / 30;
                    if (mX >= left && mX <= right && mY >= top && mY <= bottom) {
                        selectIndex = i;
                        // The anchor is the bar's centre x and a point 15px above its top, in this
                        // view's coordinates.
                        listener.getNumber(i, right - mSize / 2, top - 15);
                        selectIndexRoles.clear();
                        selectIndexRoles.add(selectIndex);
                        invalidate();
                    }
                    mChartWidthd += mSize + mSize * 3 / 2;
                }
                break;

        }


        // Returns true for every event, so this view keeps receiving the gesture after
        // ACTION_DOWN.
        return true;
    }

    /**
     * Label names are read by index during onDraw, and the values from setList are drawn only
     * while this list is non-null.
     */
    public void setMdatas(List<InspectorRate> mDatas) {
        this.mDatas = mDatas;
        invalidate();
    }

    public interface getNumberListener {
        void getNumber(int number, int x, int y);

    }

    public void setListener(getNumberListener listener) {
        this.listener = listener;
    }


    /**
     * dp转px
     */
    private int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                getResources().getDisplayMetrics());
    }

    public int getLineColor() {
        return lineColor;
    }

    public void setLineColor(int lineColor) {
        this.lineColor = lineColor;
    }

    public int getSelectColor() {
        return selectColor;
    }

    public void setSelectColor(int selectColor) {
        this.selectColor = selectColor;
    }
}
