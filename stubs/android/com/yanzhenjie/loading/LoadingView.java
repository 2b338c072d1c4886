/*
 * Stand-in for yanzhenjie Loading's LoadingView (com.yanzhenjie.loading), not the library. It
 * replaces the loading indicator of the list footer (layout_fotter_loadmore, id loading_view).
 * Only the layout constructor and setCircleColors, which the app uses, exist; it draws three
 * dots in the given colours, without the library's animation.
 */
package com.yanzhenjie.loading;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class LoadingView extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int[] mCircleColors = {Color.GRAY, Color.GRAY, Color.GRAY};

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCircleColors(int color1, int color2, int color3) {
        mCircleColors[0] = color1;
        mCircleColors[1] = color2;
        mCircleColors[2] = color3;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Three dots side by side, each in the middle of its third of the width.
        float cellWidth = getWidth() / 3f;
        float radius = Math.min(cellWidth, getHeight()) / 4f;
        for (int i = 0; i < mCircleColors.length; i++) {
            mPaint.setColor(mCircleColors[i]);
            canvas.drawCircle(cellWidth * i + cellWidth / 2f, getHeight() / 2f, radius, mPaint);
        }
    }
}
