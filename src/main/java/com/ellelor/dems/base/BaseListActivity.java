/*
 * Drives paged loading for a list screen: a refresh requests page 1, and scrolling to the last row
 * while idle requests the next page. Subclasses supply the list view, adapter and requestList, and
 * must report each response through executeOnLoadFinish. That method fills or appends the adapter
 * data, sets the adapter's state code and returns mState to STATE_NONE. mCurrentPage counts the
 * pages loaded so far, and the adapter's network-error callback retries through loadMore.
 */
package com.ellelor.dems.base;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.widget.AbsListView;

import java.util.ArrayList;

public abstract class BaseListActivity extends BaseActivity {

	/**
	 * Values of mState; onScroll starts a request only while it is STATE_NONE, so repeated scroll
	 * events cannot stack requests.
	 */
	protected static final int STATE_NONE = 0;
	protected static final int STATE_REFRESH = 1;
	protected static final int STATE_LOADMORE = 2;

	/** 当前状态 */
	private int mState = STATE_NONE;
	/** 当前页面 */
	private int mCurrentPage = 0;
	/** 最后加载到的索引 */
	private int mVisibleLastIndex = 0;
	/** 本次加载的成员个数 */
	private int mVisibleItemCount;

	public abstract AbsListView getListView();

	public abstract BaseListAdapter getAdapter();

	public abstract void requestList(int pageIndex);

	protected boolean isCanLoadMore() {
		return true;
	}

	/**
	 * Asks for the page after the last one loaded, so mCurrentPage 2 requests page 3, and sets the
	 * state that makes the response append.
	 */
	public void loadMore() {
		mState = STATE_LOADMORE;
		requestList(mCurrentPage + 1);
	}

	@Override
	protected boolean isCanPtr() {
		return true;
	}

	@Override
	protected boolean hasLoading() {
		return true;
	}

	@SuppressLint("NewApi")
	public void executeOnLoadFinish(boolean resultState, ArrayList list) {

		// While no page has loaded yet, any response is handled as a refresh, even one started by
		// loadMore, so its data replaces the list.
		if (mCurrentPage == 0) {
			mState = STATE_REFRESH;
		}
		if (mState == STATE_REFRESH) {
			if (resultState) {
				// A non-empty refresh resets the counter to 1 and replaces the data; an empty or
				// failed one goes to loadError and leaves the counter as it was.
				if ((list != null && list.size() > 0)) {
					// 处理后续操作
					mCurrentPage = 1;
					getAdapter().setData(list);
					// 避免重刷导致的重复
					if (getListView().getAdapter() == null) {
						getListView().setAdapter(getAdapter());
					}
					// 处理后续操作
					if (isCanLoadMore()) {
						// This overload uses a fixed threshold of 6: 6 or more items set state 1,
						// the only state that lets onScroll request more, while fewer set 4 and
						// stop further loads.
						if (list.size() >= 6) {

							getAdapter().setState(1);
						} else {
							getAdapter().setState(4);
						}
					} else {
						getAdapter().setState(4);
					}
					hideLoading();

				} else {
					loadError("当前无数\ufffd?", false);
				}
			} else {
				loadError("加载失败，点击重\ufffd?", true);
			}
			// Runs after every refresh outcome, success or error.
			requestFinish();
			mState = STATE_NONE;
		} else if (mState == STATE_LOADMORE) {

			if (resultState) {
				// 判断请求结果数据是否为空
				if (list != null && list.size() != 0) {
					// A short page of 1 to 5 items sets state 2, which stops scroll-triggered
					// loads; a full page keeps state 1.
					if (list.size() > 0 && list.size() < 6) {
						getAdapter().setState(2);

					} else {
						getAdapter().setState(1);
					}
					getAdapter().addData(list);
					// Restores the first row that was visible when loading began: first 10 and 5
					// visible give a last index of 14, and 14 - 5 + 1 = 10.
					getListView().setSelection(
							mVisibleLastIndex - mVisibleItemCount + 1);
					// The counter advances only when data arrived, so after a failure a retry asks
					// for the same page again.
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
	
	/**
	 * 增加可以自定义获取的分页
	 * @param resultState
	 * @param list
	 * @param size
	 */
	public void executeOnLoadFinish(boolean resultState, ArrayList list,int size) {
		
		// Same flow as the fixed-size overload, but the caller's size sets the threshold, so with
		// size 10 a page of 7 marks the end.
		if (mCurrentPage == 0) {
			mState = STATE_REFRESH;
		}
		if (mState == STATE_REFRESH) {
			if (resultState) {
				if ((list != null && list.size() > 0)) {
					// 处理后续操作
					mCurrentPage = 1;
					getAdapter().setData(list);
					// 避免重刷导致的重复
					if (getListView().getAdapter() == null) {
						getListView().setAdapter(getAdapter());
					}
					// 处理后续操作
					if (isCanLoadMore()) {
						if (list.size() >= size) {

							getAdapter().setState(1);
						} else {
							getAdapter().setState(4);
						}
					} else {
						getAdapter().setState(4);
					}
					hideLoading();

				} else {
					loadError("当前无数\ufffd?", false);
				}
			} else {
				loadError("加载失败，点击重\ufffd?", true);
			}
			requestFinish();
			mState = STATE_NONE;
		} else if (mState == STATE_LOADMORE) {

			if (resultState) {
				// 判断请求结果数据是否为空
				if (list != null && list.size() != 0) {
					if (list.size() > 0 && list.size() < size) {
						getAdapter().setState(2);

					} else {
						getAdapter().setState(1);
					}
					getAdapter().addData(list);
					getListView().setSelection(
							mVisibleLastIndex - mVisibleItemCount + 1);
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

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 初始化list和listener
		initListView();
	}

	/**
	 * getListView and getAdapter must already return non-null objects when onCreate reaches this
	 * point.
	 */
	private void initListView() {
		getListView().setOnScrollListener(mScrollListener);
		getAdapter().setOnNetErrorListener(new BaseListAdapter.OnNetErrorListener() {
			@Override
			public void onNetError() {
				loadMore();
			}
		});

	}

	@Override
	protected void refreshWebData() {
		super.refreshWebData();
		mState = STATE_REFRESH;
		requestList(1);
	}

	/**
	 * Before loading, it saves the visible window so that executeOnLoadFinish can restore the
	 * scroll position after appending.
	 */
	public AbsListView.OnScrollListener mScrollListener = new AbsListView.OnScrollListener() {

		/**
		 * 当前处理状态
		 * 
		 * @param view
		 * @param scrollState
		 */
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {

		}

		/**
		 * 滚动时 第一个item的索引,当前可见item总数,当前所有item的总数
		 * 
		 * @param view
		 * @param firstVisibleItem
		 *            第一个item的索引
		 * @param visibleItemCount
		 *            当前可见item总数
		 * @param totalItemCount
		 *            当前所有item的总数
		 */
		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {

			// 是否可以加载更多
			if (mState == STATE_NONE && getAdapter() != null
					&& getAdapter().getState() == 1
					&& getListView().getLastVisiblePosition() == getListView()
							.getCount() - 1) {
				// 暂存这次要加载的个数
				mVisibleItemCount = visibleItemCount;
				// 暂存这次要加载的最后一个索引
				mVisibleLastIndex = firstVisibleItem + visibleItemCount - 1;
				// 加载更多
				loadMore();
			}
		}

	};

}
