/*
 * A FrameLayout whose children zoom with a two-finger pinch and whose content moves under one
 * finger. Each pinch computes a scale, applies it to every child only while it is strictly between
 * 0.5 and 1.5, and commits it to preScale when the gesture ends. With one finger, a committed
 * preScale above 1.5 passes events to ViewDragHelper, which drags children within bounds derived
 * from the layout size. Otherwise the layout scrolls its own content by the finger's movement. For
 * 200 ms after a pinch ends, single-finger events go unhandled, so the last finger lifting does
 * not jump the content.
 */
package com.ellelor.dems.ui.acceptance;

import android.content.Context;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 功能描述：可以手势缩小放大，并且拖动的布局
 *
 */
public class PowerfulLayout extends FrameLayout {
    private ViewDragHelper mDragHelper;
    private int originalWidth;
    private int originalHeight;
    private int screenWidth;// 布局的宽度
    private int screenHeight;// 布局的高度
    private long lastMultiTouchTime;// 最后一个多点触控时间
    private int downX;
    private int downY;
    private int moveX;
    private int moveY;
    private int top;
    private int bottom;
    private int left;
    private int right;
    private int newWidth;
    private int newHeight;

    private ScaleGestureDetector mScaleGestureDetector = null;
    private float scale;
    private float preScale = 1;
    private boolean needToHandle = true;

    public PowerfulLayout(Context context) {
        super(context);
        init(context);
    }

    public PowerfulLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PowerfulLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // callback is a field initializer, so it is already set when a constructor calls init.
        mDragHelper = ViewDragHelper.create(this, callback);
        mScaleGestureDetector = new ScaleGestureDetector(context, new ScaleGestureListener());
    }

    private ViewDragHelper.Callback callback = new ViewDragHelper.Callback() {

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            // Children can be captured for dragging only while the committed scale exceeds 1.5.
            return preScale > 1.5;
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            // Horizontal drag is kept within plus or minus (width * preScale - width) / 2. For
            // example, width 1000 at preScale 2 allows left from -500 to 500.
            if (left < (screenWidth - screenWidth * preScale) / 2f) {
                left = (int) (screenWidth - screenWidth * preScale) / 2;
            }
            if (left > (screenWidth * preScale - screenWidth) / 2f) {
                left = (int) (screenWidth * preScale - screenWidth) / 2;
            }
            return left;
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            // Same symmetric clamp vertically, using the layout height.
            if (top < (screenHeight - screenHeight * preScale) / 2f) {
                top = (int) (screenHeight - screenHeight * preScale) / 2;
            }
            if (top > (screenHeight * preScale - screenHeight) / 2f) {
                top = (int) (screenHeight * preScale - screenHeight) / 2;
            }
            return top;
        }
    };

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Stored for the drag clamps above.
        screenWidth = getMeasuredWidth();
        screenHeight = getMeasuredHeight();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        super.onInterceptTouchEvent(ev);
        // The result of super is ignored; the drag helper alone decides interception.
        return mDragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = true;
        int pointerCount = event.getPointerCount();
        // Two or more fingers go to the scale detector. A single finger drags the child through the
        // drag helper above a committed scale of 1.5, and scrolls the layout itself otherwise.
        if (pointerCount > 1) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    needToHandle = true;
                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                    needToHandle = true;
                    break;
                // ACTION_BUTTON_PRESS
                case 11:
                    needToHandle = true;
                    break;
                case MotionEvent.ACTION_POINTER_2_UP:
                    needToHandle = true;
                    break;
            }
            // The detector's result becomes this method's return value.
            handled = mScaleGestureDetector.onTouchEvent(event);
        } else if (preScale > 1.5) {
            mDragHelper.processTouchEvent(event);
        } else {
            long currentTimeMillis = System.currentTimeMillis();
            // Single-finger scrolling waits until 200 ms after the last pinch ended.
            if (currentTimeMillis - lastMultiTouchTime > 200 && needToHandle) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        downX = (int) event.getX();
                        downY = (int) event.getY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        moveX = (int) event.getX();
                        moveY = (int) event.getY();
                        // Scrolling by down minus move makes the content follow the finger: a 30px
                        // move to the right scrolls by -30. The last position is then stored, so
                        // each move scrolls only by its own delta.
                        scrollBy(downX - moveX, downY - moveY);
                        downX = moveX;
                        downY = moveY;
                        break;
                    case MotionEvent.ACTION_UP:
                        break;
                }
            } else {
                // Unhandled events here let single taps right after a pinch pass through.
                handled = false;
            }
        }
        return handled;
    }

    public class ScaleGestureListener implements ScaleGestureDetector.OnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            float preSpan = detector.getPreviousSpan();
            float curSpan = detector.getCurrentSpan();
            if (curSpan < preSpan) {
                // The span change is divided by 1000 and applied to the committed preScale. A span
                // shrinking from 600 to 500 at preScale 1 gives 0.9.
                scale = preScale - (preSpan - curSpan) / 1000;
            } else {
                scale = preScale + (curSpan - preSpan) / 1000;
            }
            // Outside the open range 0.5 to 1.5, children keep their last applied scale, but scale
            // still holds the computed value.
            if (scale > 0.5 && scale < 1.5) {
                for (int i = 0; i < getChildCount(); i++) {
                    getChildAt(i).setScaleX(scale);
                    getChildAt(i).setScaleY(scale);
                }
            }
            // Returning false makes ScaleGestureDetector keep the previous span from the gesture
            // start, so each computed scale reflects the whole pinch rather than one event's step.
            return false;
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            // Accepting the start lets onScale and onScaleEnd follow.
            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
            // Commits the pinch result and timestamps it for the 200 ms scroll guard.
            preScale = scale;
            lastMultiTouchTime = System.currentTimeMillis();
        }
    }

}
