/*
 * Stand-in for yanzhenjie SwipeRecyclerView's SwipeMenuRecyclerView
 * (com.yanzhenjie.recyclerview.swipe), not the library. Only the members the app calls exist,
 * plus performSwipeMenuItemClick, which stands for the swipe gesture the stand-in does not draw.
 * It wraps the app's adapter so that footer views follow the rows and a row click reaches the
 * SwipeItemClickListener; loadMoreFinish updates the LoadMoreView and, while more is left, hands
 * it a listener whose tap shows loading and asks the app's LoadMoreListener for the next page.
 */
package com.yanzhenjie.recyclerview.swipe;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class SwipeMenuRecyclerView extends RecyclerView {

    private static final int LEFT_DIRECTION = 1;
    public static final int RIGHT_DIRECTION = -1;

    private SwipeMenuCreator mSwipeMenuCreator;
    private SwipeMenuItemClickListener mSwipeMenuItemClickListener;
    private SwipeItemClickListener mSwipeItemClickListener;
    private LoadMoreView mLoadMoreView;
    private LoadMoreListener mLoadMoreListener;
    private final List<View> mFooterViews = new ArrayList<>();
    private WrapAdapter mWrapAdapter;

    public SwipeMenuRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSwipeMenuCreator(SwipeMenuCreator swipeMenuCreator) {
        mSwipeMenuCreator = swipeMenuCreator;
    }

    public void setSwipeMenuItemClickListener(SwipeMenuItemClickListener swipeMenuItemClickListener) {
        mSwipeMenuItemClickListener = swipeMenuItemClickListener;
    }

    public void setSwipeItemClickListener(SwipeItemClickListener swipeItemClickListener) {
        mSwipeItemClickListener = swipeItemClickListener;
    }

    public void addFooterView(View view) {
        mFooterViews.add(view);
        if (mWrapAdapter != null) {
            mWrapAdapter.notifyDataSetChanged();
        }
    }

    public void setLoadMoreView(LoadMoreView loadMoreView) {
        mLoadMoreView = loadMoreView;
    }

    public void setLoadMoreListener(LoadMoreListener loadMoreListener) {
        mLoadMoreListener = loadMoreListener;
    }

    /**
     * Reports the end of a page load: dataEmpty when the list has no rows, hasMore when another
     * page can be asked for.
     */
    public void loadMoreFinish(boolean dataEmpty, boolean hasMore) {
        if (mLoadMoreView != null) {
            mLoadMoreView.onLoadFinish(dataEmpty, hasMore);
            if (hasMore) {
                mLoadMoreView.onWaitToLoadMore(mDispatchLoadMore);
            }
        }
    }

    private final LoadMoreListener mDispatchLoadMore = new LoadMoreListener() {
        @Override
        public void onLoadMore() {
            if (mLoadMoreView != null) {
                mLoadMoreView.onLoading();
            }
            if (mLoadMoreListener != null) {
                mLoadMoreListener.onLoadMore();
            }
        }
    };

    @Override
    public void setAdapter(Adapter adapter) {
        mWrapAdapter = adapter == null ? null : new WrapAdapter(adapter);
        super.setAdapter(mWrapAdapter);
    }

    /**
     * Does what a tap on a swipe-menu button does: builds the row's menus with the
     * SwipeMenuCreator, and if the menu on the given side (RIGHT_DIRECTION or the left one) has a
     * button at menuPosition, calls the SwipeMenuItemClickListener with it. Returns whether the
     * listener was called.
     */
    public boolean performSwipeMenuItemClick(int adapterPosition, int direction, int menuPosition) {
        if (mSwipeMenuCreator == null || mSwipeMenuItemClickListener == null || mWrapAdapter == null
                || adapterPosition < 0 || adapterPosition >= mWrapAdapter.mAdapter.getItemCount()) {
            return false;
        }
        SwipeMenu leftMenu = new SwipeMenu();
        SwipeMenu rightMenu = new SwipeMenu();
        mSwipeMenuCreator.onCreateMenu(leftMenu, rightMenu, mWrapAdapter.mAdapter.getItemViewType(adapterPosition));
        SwipeMenu menu = direction == RIGHT_DIRECTION ? rightMenu : leftMenu;
        if (menuPosition < 0 || menuPosition >= menu.getMenuItems().size()) {
            return false;
        }
        int side = direction == RIGHT_DIRECTION ? RIGHT_DIRECTION : LEFT_DIRECTION;
        mSwipeMenuItemClickListener.onItemClick(new SwipeMenuBridge(side, menuPosition, adapterPosition));
        return true;
    }

    public interface LoadMoreListener {

        void onLoadMore();
    }

    public interface LoadMoreView {

        void onLoading();

        void onLoadFinish(boolean dataEmpty, boolean hasMore);

        void onWaitToLoadMore(LoadMoreListener loadMoreListener);

        void onLoadError(int errorCode, String errorMessage);
    }

    /**
     * The app's rows, then one row per footer view. Row holders get the item click; changes the
     * app reports on its adapter are passed on.
     */
    private class WrapAdapter extends Adapter<ViewHolder> {

        private static final int FOOTER_TYPE_BASE = 0x7F000000;

        private final Adapter mAdapter;

        WrapAdapter(Adapter adapter) {
            mAdapter = adapter;
            mAdapter.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    notifyItemRangeChanged(positionStart, itemCount);
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                    notifyItemRangeChanged(positionStart, itemCount, payload);
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    notifyItemRangeInserted(positionStart, itemCount);
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    notifyItemRangeRemoved(positionStart, itemCount);
                }

                @Override
                public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            return mAdapter.getItemCount() + mFooterViews.size();
        }

        @Override
        public int getItemViewType(int position) {
            int rowCount = mAdapter.getItemCount();
            if (position < rowCount) {
                return mAdapter.getItemViewType(position);
            }
            return FOOTER_TYPE_BASE + position - rowCount;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType >= FOOTER_TYPE_BASE) {
                return new ViewHolder(mFooterViews.get(viewType - FOOTER_TYPE_BASE)) {
                };
            }
            final ViewHolder holder = mAdapter.onCreateViewHolder(parent, viewType);
            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = holder.getAdapterPosition();
                    if (mSwipeItemClickListener != null && position != NO_POSITION) {
                        mSwipeItemClickListener.onItemClick(v, position);
                    }
                }
            });
            return holder;
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onBindViewHolder(ViewHolder holder, int position) {
            if (position < mAdapter.getItemCount()) {
                mAdapter.onBindViewHolder(holder, position);
            }
        }
    }
}
