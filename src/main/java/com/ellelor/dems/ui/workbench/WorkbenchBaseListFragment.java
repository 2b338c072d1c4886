package com.ellelor.dems.ui.workbench;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;

import com.ellelor.dems.base.BaseFragment;
import com.ellelor.dems.base.BaseListAdapter;

import java.util.ArrayList;

/**
 * Base of the workbench pages, the fragment twin of base/BaseListActivity: a paged list (subclasses
 * supply the list, the adapter and the request, and pass each response to executeOnLoadFinish;
 * pages are numbered from 1), pull to refresh, and the slide animation of updateView.
 */
public abstract class WorkbenchBaseListFragment extends BaseFragment {

    private static final int STATE_NONE = 0;
    private static final int STATE_REFRESH = 1;
    private static final int STATE_LOADMORE = 2;

    /** A page this long or longer may have a next one. */
    private static final int FULL_PAGE = 6;

    private int mState = STATE_NONE;
    private int mCurrentPage = 0;
    private int mVisibleLastIndex = 0;
    private int mVisibleItemCount;

    /** Slides the page's content in (isForceOpen) or toggles it. */
    protected abstract void updateView(boolean isForceOpen);

    protected abstract View getAnimatorView();

    public BaseListAdapter getAdapter() {
        return null;
    }

    public AbsListView getListView() {
        return null;
    }

    public void requestList(int pageIndex) {
    }

    /** Whether the first page is asked for as soon as the page is there. */
    protected boolean isAutoInit() {
        return false;
    }

    protected void setSwipeRefresh(boolean enable) {
    }

    /** Tells the workbench the number of items of this page (action_reload_data_success). */
    protected void sendReloadBroadcast(int totalSize) {
    }

    /** Forgets what the page cached for the period, e.g. after a period switch. */
    public void clearData() {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        if (getListView() != null && getAdapter() != null) {
            getListView().setOnScrollListener(mScrollListener);
            getAdapter().setOnNetErrorListener(new BaseListAdapter.OnNetErrorListener() {
                @Override
                public void onNetError() {
                    loadMore();
                }
            });
        }
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void initWebData() {
        if (isAutoInit()) {
            refreshWebData();
        }
    }

    /** Asks for the first page again; its answer replaces the rows. */
    public void refreshWebData() {
        mState = STATE_REFRESH;
        requestList(1);
    }

    private void loadMore() {
        mState = STATE_LOADMORE;
        requestList(mCurrentPage + 1);
    }

    public void executeOnLoadFinish(boolean resultState, ArrayList list) {
        if (getAdapter() == null || getListView() == null) {
            return;
        }
        if (mCurrentPage == 0) {
            mState = STATE_REFRESH;
        }
        if (mState == STATE_REFRESH) {
            if (resultState) {
                // An empty first page empties the list too; the page shows its no-data panel.
                getAdapter().setData(list == null ? new ArrayList() : list);
                if (getListView().getAdapter() == null) {
                    getListView().setAdapter(getAdapter());
                }
                if (list != null && list.size() > 0) {
                    mCurrentPage = 1;
                }
                getAdapter().setState(list != null && list.size() >= FULL_PAGE ? 1 : 4);
            }
            hideLoading();
            mState = STATE_NONE;
        } else if (mState == STATE_LOADMORE) {
            if (resultState) {
                if (list != null && list.size() != 0) {
                    getAdapter().setState(list.size() < FULL_PAGE ? 2 : 1);
                    getAdapter().addData(list);
                    getListView().setSelection(mVisibleLastIndex - mVisibleItemCount + 1);
                    mCurrentPage++;
                } else {
                    getAdapter().setState(2);
                }
            } else {
                getAdapter().setState(5);
            }
            mState = STATE_NONE;
        }
    }

    /** Loads the next page when idle, the adapter may have more and the last row shows. */
    private final AbsListView.OnScrollListener mScrollListener = new AbsListView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                             int totalItemCount) {
            if (mState == STATE_NONE && getAdapter() != null && getAdapter().getState() == 1
                    && getListView().getLastVisiblePosition() == getListView().getCount() - 1) {
                mVisibleItemCount = visibleItemCount;
                mVisibleLastIndex = firstVisibleItem + visibleItemCount - 1;
                loadMore();
            }
        }
    };
}
