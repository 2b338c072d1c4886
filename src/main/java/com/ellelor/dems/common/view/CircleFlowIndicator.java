/*
 * Draws page dots for a ViewFlow: setViewFlow links the flow, which then reports scroll offsets
 * through onScrolled and settled pages through onSwitched; both set mCurrent and redraw. onMeasure
 * sizes the row from the flow's page count, and onDraw centres the dots and fills the one for
 * mCurrent.
 */
package com.ellelor.dems.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.ellelor.dems.R;

/**
 * A row of dots under a ViewFlow, one per page (ViewFlow.getViewsCount()); the shown page's dot
 * is filled.
 */
public class CircleFlowIndicator extends View implements FlowIndicator {

    private final float mRadius;
    private final Paint mPaintInactive = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPaintActive = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewFlow mViewFlow;
    private int mCurrent;

    public CircleFlowIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRadius = 4 * context.getResources().getDisplayMetrics().density;
        mPaintInactive.setColor(context.getResources().getColor(R.color.txt_gray_shallow));
        mPaintActive.setColor(context.getResources().getColor(R.color.colorPrimary));
    }

    @Override
    public void setViewFlow(ViewFlow view) {
        mViewFlow = view;
        invalidate();
    }

    @Override
    public void onScrolled(int h, int v, int oldh, int oldv) {
        if (mViewFlow != null && mViewFlow.getWidth() > 0) {
            // Offset over page width, rounded to the nearest page: with width 720, h = 1000 gives
            // round(1.39) = 1, so the dot moves once a scroll passes halfway. Skipped while the
            // width is 0, before layout, to avoid dividing by zero.
            mCurrent = Math.round((float) h / mViewFlow.getWidth());
            invalidate();
        }
    }

    @Override
    public void onSwitched(View view, int position) {
        mCurrent = position;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = mViewFlow == null ? 0 : mViewFlow.getViewsCount();
        // Each dot takes four radii, a diameter plus an equal gap.
        int width = (int) (count * mRadius * 4) + getPaddingLeft() + getPaddingRight();
        int height = (int) (mRadius * 2) + getPaddingTop() + getPaddingBottom() + 1;
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = mViewFlow == null ? 0 : mViewFlow.getViewsCount();
        if (count <= 0) {
            return;
        }
        float step = mRadius * 4;
        // With 3 dots the centres span 2 steps (8 radii); half the leftover width goes on each
        // side.
        float left = (getWidth() - step * (count - 1)) / 2;
        float cy = getHeight() / 2f;
        // Wraps mCurrent into 0..count-1, negatives included: -1 with 3 pages gives ((-1 % 3) + 3)
        // % 3 = 2.
        int active = ((mCurrent % count) + count) % count;
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(left + i * step, cy, mRadius, i == active ? mPaintActive : mPaintInactive);
        }
    }
}
