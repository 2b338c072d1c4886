/*
 * Pages adapter views sideways. The pages are the child views, placed one view width apart, and
 * the scroll offset decides which child is on screen. setSelection rebuilds the window of loaded
 * views around a position, reusing any view already loaded. It then scrolls to that position and
 * tells the indicator and the listener. A drag moves the scroll inside that window. On release,
 * snapTo starts a Scroller animation; when it ends, computeScroll calls setSelection for the
 * target, which loads the window around it again. A data change drops every loaded view and
 * rebuilds around the current position.
 */
package com.ellelor.dems.common.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * Horizontal pager over an adapter's views, one page per screen width, swiped or flung page by
 * page. Only the current page and its two neighbours are kept as children.
 */
public class ViewFlow extends AdapterView<Adapter> {

    /**
     * Called at the end of each setSelection, including the one made by setAdapter and the one
     * made after a data change.
     */
    public interface ViewSwitchListener {
        void onSwitched(View view, int position);
    }

    /**
     * Horizontal speed in pixels per second, as computeCurrentVelocity(1000) measures it. A
     * release faster than this moves one page whatever the scroll offset.
     */
    private static final int SNAP_VELOCITY = 600;

    private Adapter mAdapter;
    /**
     * Index i holds the view of adapter position mFirstPosition + i, in the same order as the
     * children, so onLayout puts it at i * width.
     */
    private final List<View> mLoadedViews = new ArrayList<View>();
    /** Adapter positions of the first loaded view and of the shown one. */
    private int mFirstPosition;
    /**
     * -1 means nothing has been selected yet. setSelection then reuses no view, and onTouchEvent
     * ignores touches.
     */
    private int mCurrentPosition = -1;
    /**
     * Target of a running snap, or -1; computeScroll uses it once the animation ends.
     */
    private int mNextPosition = -1;
    private int mSideBuffer = 1;
    private int mTimeSpan = 300;
    private FlowIndicator mIndicator;
    private ViewSwitchListener mViewSwitchListener;
    private final Scroller mScroller;
    private VelocityTracker mVelocityTracker;
    private final int mTouchSlop;
    private float mLastX;
    /**
     * True while a finger drags the pages; onLayout leaves the scroll alone while it is set.
     */
    private boolean mDragging;

    /**
     * Clearing mLoadedViews first makes setSelection reuse nothing, so every view is fetched again
     * from the adapter. Math.max maps -1 (no selection yet) to position 0.
     */
    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            mLoadedViews.clear();
            removeAllViewsInLayout();
            setSelection(Math.max(mCurrentPosition, 0));
        }
    };

    public ViewFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new Scroller(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** The real number of pages (a looping adapter reports far more): the indicator's dots. */
    public void setmSideBuffer(int sideBuffer) {
        mSideBuffer = sideBuffer;
    }

    public int getViewsCount() {
        return mSideBuffer;
    }

    /** Duration in ms of the slide to the next page. */
    public void setTimeSpan(int timeSpan) {
        mTimeSpan = timeSpan;
    }

    public void setFlowIndicator(FlowIndicator indicator) {
        mIndicator = indicator;
        // The indicator must not be null. It hears of switches only from the next setSelection on.
        mIndicator.setViewFlow(this);
    }

    public void setOnViewSwitchListener(ViewSwitchListener listener) {
        mViewSwitchListener = listener;
    }

    @Override
    public Adapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // The old observer is removed so data changes in the previous adapter no longer reload
        // this view.
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        mLoadedViews.clear();
        removeAllViewsInLayout();
        // Resetting to -1 keeps setSelection from reusing views of the old adapter. A null adapter
        // leaves the view empty.
        mCurrentPosition = -1;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mObserver);
            setSelection(0);
        }
    }

    @Override
    public View getSelectedView() {
        // The index is relative to the loaded window; the result is null when the position is not
        // loaded.
        int index = mCurrentPosition - mFirstPosition;
        return index >= 0 && index < mLoadedViews.size() ? mLoadedViews.get(index) : null;
    }

    @Override
    public void setSelection(int position) {
        if (mAdapter == null || mAdapter.getCount() == 0) {
            return;
        }
        // Out-of-range positions are clamped: with 5 items, position 7 becomes 4.
        position = Math.max(0, Math.min(position, mAdapter.getCount() - 1));
        // Stopping the scroller and clearing mNextPosition keeps a running snap from calling
        // setSelection again later.
        mScroller.forceFinished(true);
        mNextPosition = -1;
        // The window is the position and its immediate neighbours: position 0 loads 0..1 and
        // position 3 of 10 loads 2..4.
        int first = Math.max(0, position - 1);
        int last = Math.min(mAdapter.getCount() - 1, position + 1);
        List<View> views = new ArrayList<View>();
        for (int p = first; p <= last; p++) {
            // A view already loaded for p is reused. Moving from 3 (window 2..4) to 4 keeps the
            // views of 3 and 4 and fetches only 5.
            int old = p - mFirstPosition;
            boolean kept = mCurrentPosition >= 0 && old >= 0 && old < mLoadedViews.size();
            views.add(kept ? mLoadedViews.get(old) : mAdapter.getView(p, null, this));
        }
        // All children are removed and added back in window order, so child index and list index
        // stay equal.
        removeAllViewsInLayout();
        mLoadedViews.clear();
        for (View view : views) {
            mLoadedViews.add(view);
            addViewInLayout(view, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT), true);
        }
        mFirstPosition = first;
        mCurrentPosition = position;
        // Example: position 3 with first 2 and width 720 gives scrollX 720. Before the first
        // layout getWidth() is 0, and onLayout sets the offset again.
        scrollTo((position - first) * getWidth(), 0);
        requestLayout();
        invalidate();
        // Listeners are called even when the position did not change, as after a data change.
        View current = getSelectedView();
        if (mIndicator != null) {
            mIndicator.onSwitched(current, position);
        }
        if (mViewSwitchListener != null) {
            mViewSwitchListener.onSwitched(current, position);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The given sizes are taken whatever the mode, and each child gets exactly this size.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        int childWidth = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int childHeight = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(childWidth, childHeight);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).layout(i * width, 0, (i + 1) * width, b - t);
        }
        // Puts the scroll back on the current page after a size change, unless a snap or a drag is
        // moving it.
        if (mScroller.isFinished() && !mDragging) {
            scrollTo((mCurrentPosition - mFirstPosition) * width, 0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The gesture is taken over at down if a snap is still running, or once horizontal
        // movement passes the touch slop. Vertical movement is not checked.
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastX = ev.getX();
                mDragging = !mScroller.isFinished();
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(ev.getX() - mLastX) > mTouchSlop) {
                    mDragging = true;
                    // Resetting mLastX here keeps the first move in onTouchEvent from jumping by
                    // the slop distance.
                    mLastX = ev.getX();
                }
                break;
            default:
                mDragging = false;
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // With no selection there is nothing to page through, so the touch is not consumed.
        if (mAdapter == null || mCurrentPosition < 0) {
            return false;
        }
        if (mVelocityTracker == null) {
            // One tracker per gesture; it is recycled on up or cancel.
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(ev);
        int width = getWidth();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mScroller.forceFinished(true);
                mLastX = ev.getX();
                mDragging = true;
                break;
            case MotionEvent.ACTION_MOVE:
                // Dragging stays inside the loaded window: with 3 views of width 720, scrollX
                // stays within 0..1440.
                int maxScroll = (mLoadedViews.size() - 1) * width;
                // A finger moving left lowers getX, which raises the scroll and shows the next
                // page.
                int x = getScrollX() + (int) (mLastX - ev.getX());
                mLastX = ev.getX();
                scrollTo(Math.max(0, Math.min(x, maxScroll)), 0);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mVelocityTracker.computeCurrentVelocity(1000);
                float velocity = mVelocityTracker.getXVelocity();
                // The nearest page is chosen by rounding. With first 2, width 720 and scrollX
                // 1100, (1100+360)/720 = 2 gives position 4; scrollX 1000 gives 3.
                int target = mFirstPosition + (width == 0 ? 0 : (getScrollX() + width / 2) / width);
                // A positive velocity means the finger moved right, so the page before the current
                // one is shown.
                if (velocity > SNAP_VELOCITY) {
                    target = mCurrentPosition - 1;
                } else if (velocity < -SNAP_VELOCITY) {
                    target = mCurrentPosition + 1;
                }
                // Clamped to the loaded views, so a fling past the last loaded page stops on that
                // page.
                snapTo(Math.max(mFirstPosition, Math.min(target, mFirstPosition + mLoadedViews.size() - 1)));
                mVelocityTracker.recycle();
                mVelocityTracker = null;
                mDragging = false;
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Animates from the current offset to the target page. Example: target 4 with first 2, width
     * 720 and scrollX 1100 gives dx 340, over mTimeSpan ms.
     */
    private void snapTo(int position) {
        mNextPosition = position;
        int dx = (position - mFirstPosition) * getWidth() - getScrollX();
        mScroller.startScroll(getScrollX(), 0, dx, 0, mTimeSpan);
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), 0);
            postInvalidate();
        } else if (mNextPosition >= 0) {
            int position = mNextPosition;
            // mNextPosition is cleared before setSelection so the next frame does not apply it
            // again.
            mNextPosition = -1;
            if (position != mCurrentPosition) {
                setSelection(position);
            }
        }
    }

    @Override
    protected void onScrollChanged(int h, int v, int oldh, int oldv) {
        super.onScrollChanged(h, v, oldh, oldv);
        if (mIndicator != null) {
            // In adapter coordinates: page p starts at p * width.
            int offset = mFirstPosition * getWidth();
            mIndicator.onScrolled(h + offset, v, oldh + offset, oldv);
        }
    }
}
