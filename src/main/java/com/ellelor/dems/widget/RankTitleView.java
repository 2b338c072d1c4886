/*
 * Draws a three-part tab indicator over a thin gray base line. Each third of the width gets a
 * thick segment inset 80 pixels from both ends, drawn in blue for the third at selectId and in
 * white for the others. All drawing happens in onDraw from the current size, so setSelectId only
 * changes what the next draw shows.
 */
package com.ellelor.dems.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

/**
 * Description:
 * 三等分的标题指示线，选中项显示为蓝色。
 */

public class RankTitleView extends View{

    private Paint mPaint;
    private Canvas mCanvas;
    private int width;
    private int height;
    private int trisection;

    /**
     * Expected to be 0, 1 or 2; any other value leaves only the first segment drawn in blue, with
     * no white segments.
     */
    public int selectId;

    public int getSelectId() {
        return selectId;
    }

    public void setSelectId(int selectId) {
        this.selectId = selectId;
    }

    public RankTitleView(Context context) {
        super(context);
    }

    public RankTitleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RankTitleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mCanvas = canvas;
        mPaint = new Paint();
        mPaint.setColor(Color.parseColor("#1E8AE8"));
        width = getWidth();
        height = getHeight();
        // With a width of 900 the thirds are 300 wide, and the segments span 80–220, 380–520 and
        // 680–820 at y = 0.
        trisection = width/3;
        mPaint.setStrokeWidth(8);
        // This blue first segment is always drawn, and cases 1 and 2 paint it over in white.
        canvas.drawLine(80 , 0 , trisection-80,0, mPaint);
        switch (selectId){
            case 0:
                mPaint.setColor(Color.parseColor("#1E8AE8"));
                canvas.drawLine(80 , 0 , trisection-80,0, mPaint);
                mPaint.setColor(Color.WHITE);
                canvas.drawLine(trisection+80 , 0 , trisection*2-80,0, mPaint);
                canvas.drawLine(trisection*2+80 , 0 , trisection*3-80,0, mPaint);
                canvas.save();
                break;
            case 1:
                mPaint.setColor(Color.parseColor("#1E8AE8"));
                canvas.drawLine(trisection+80 , 0 , trisection*2-80,0, mPaint);
                canvas.save();
                mPaint.setColor(Color.WHITE);
                canvas.drawLine(80 , 0 , trisection-80,0, mPaint);
                canvas.drawLine(trisection*2+80 , 0 , trisection*3-80,0, mPaint);
                canvas.save();
                break;
            case 2:
                mPaint.setColor(Color.parseColor("#1E8AE8"));
                mCanvas.drawLine(trisection*2+80 , 0 , trisection*3-80,0, mPaint);
                mCanvas.save();
                mPaint.setColor(Color.WHITE);
                mCanvas.drawLine(trisection+80 , 0 , trisection*2-80,0, mPaint);
                mCanvas.drawLine(80 , 0 , trisection-80,0, mPaint);
                mCanvas.save();
                break;
            default:
                break;
        }

        //底线
        mPaint.setColor(Color.GRAY);
        // The base line is 1 pixel wide at y = 4 and crosses the whole width below the segments.
        mPaint.setStrokeWidth(1);
        canvas.drawLine(0 , 4 , width,4, mPaint);

    }

}
