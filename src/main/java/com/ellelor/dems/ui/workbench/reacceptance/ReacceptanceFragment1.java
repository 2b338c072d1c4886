/*
 * Shows a paged, pull-to-refresh list of acceptance batches requested with statementId "2", where
 * a row tap or one of two right swipe-menu items opens an acceptance screen with the batch id.
 * initView wires the views and fetches page 1; refresh and the load-more footer both call
 * requestList, whose response handler fills mAcceptanceList, sets the footer state and switches
 * between the list and the empty view. The shared field page is reset to 1 on refresh, raised
 * before each load-more and lowered after a failed one. Each response with code "0" and data
 * broadcasts the record total, and updateView slides the current view up out of sight or back
 * down.
 */
package com.ellelor.dems.ui.workbench.reacceptance;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.ellelor.dems.AppContext;
import com.ellelor.dems.R;
import com.ellelor.dems.common.utils.StringUtils;
import com.ellelor.dems.common.utils.TLog;
import com.ellelor.dems.entity.BaseData;
import com.ellelor.dems.entity.workbench.unacceptance.WorkBench;
import com.ellelor.dems.entity.workbench.unacceptance.WorkBenchInfo;
import com.ellelor.dems.storage.SharedPreferencesManager;
import com.ellelor.dems.ui.workbench.WorkbenchBaseListFragment;
import com.ellelor.dems.ui.workbench.unacceptance.LookAcceptRecordActivity;
import com.ellelor.dems.ui.workbench.unacceptance.UnacceptanceAcceptActivity;
import com.ellelor.dems.webapi.MainApi;
import com.yanzhenjie.loading.LoadingView;
import com.yanzhenjie.recyclerview.swipe.SwipeItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class ReacceptanceFragment1 extends WorkbenchBaseListFragment {
    /**
     * Holds the view updateView last animated, either rlNoData or lvContent; while it is null or
     * differs from rlNoData, a switch to the empty view marks it hidden so it slides in from
     * above.
     */
    private View view;
    private SwipeMenuRecyclerView lvContent;
    private RelativeLayout rlNoData;
    private ImageView ivNoData;
    private TextView tvNoData;
    private ReacceptanceAdapter adapter;
    private SwipeRefreshLayout mRefreshLayout;
    /**
     * Page number of the latest request, counted from 1; refresh resets it to 1, load-more raises
     * it before sending, and a failed load-more puts it back by one.
     */
    int page = 1;

    /**
     * Total record count from the latest successful response that carried data; it is the value
     * sendReloadBroadcast actually sends.
     */
    private int totalRecord = 0;
    /**
     * True while the animated view sits slid above its place; every animation that updateView
     * starts flips it.
     */
    private boolean isHided = false;
    private boolean mHasLoadedOnce = false; // 已经加载过一次标志

    /**
     * Rows behind the adapter; the same instance is passed to ReacceptanceAdapter and this class
     * only changes it in place before calling notifyDataSetChanged, so adapter positions are used
     * directly as indexes into it.
     */
    List<WorkBench> mAcceptanceList = new ArrayList<>();
    /**
     * Set by initNoData and cleared when a page with rows arrives; updateView reads it to choose
     * which view to animate.
     */
    private boolean isNoData = false;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates without a parent, so layout attributes on the layout's root are not resolved
        // against the container.
        View inflate = inflater.inflate(R.layout.fragment_reacceptance1, null, false);
        return inflate;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView runs here, after super.onViewCreated, on the inflated root; it ends by
        // requesting the first page.
        initView(view);
    }

    @Override
    protected void initView(View mRoot) {
        super.initView(mRoot);
        lvContent = (SwipeMenuRecyclerView) mRoot.findViewById(R.id.lv_content);
        rlNoData = (RelativeLayout) mRoot.findViewById(R.id.rl_no_data);
        ivNoData = (ImageView) mRoot.findViewById(R.id.iv_no_data);
        tvNoData = (TextView) mRoot.findViewById(R.id.tv_no_data);
        // Puts the default empty icon and text in place; the no-network variant only replaces them
        // after a failed first page.
        initNoDataView();

        mRefreshLayout = (SwipeRefreshLayout) mRoot.findViewById(R.id.refresh_layout);
        mRefreshLayout.setSize(SwipeRefreshLayout.LARGE);
        mRefreshLayout.setColorSchemeColors(Color.RED, Color.YELLOW, Color.GREEN);
        mRefreshLayout.setProgressBackgroundColorSchemeColor(AppContext.mResource.getColor(R.color.white));
        mRefreshLayout.setOnRefreshListener(mRefreshListener);

        // Builds the same two right-side items for every row and view type, in a fixed order that
        // the click listener below relies on through menuPosition: index 0 starts a new
        // acceptance, index 1 shows the record. Sizes go through dp2px, so 90 by 80 dp becomes 180
        // by 160 px at density 2.
        SwipeMenuCreator creater = new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
                SwipeMenuItem item1 = new SwipeMenuItem(getActivity());
                item1.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.selector_workbench_swipemenu_item1));
                item1.setText(AppContext.mResource.getString(R.string.acceptance_newcheck));
                item1.setWidth(dp2px(90));
                item1.setHeight(dp2px(80));
                item1.setTextSize(15);
                item1.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
                swipeRightMenu.addMenuItem(item1);

                SwipeMenuItem item2 = new SwipeMenuItem(getActivity());
                item2.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.selector_workbench_swipemenu_item2));
                item2.setWidth(dp2px(90));
                item2.setHeight(dp2px(80));
                item2.setText(AppContext.mResource.getString(R.string.recheck_readrecord));
                item2.setTextSize(15);
                item2.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
                swipeRightMenu.addMenuItem(item2);
            }
        };
        lvContent.setSwipeMenuCreator(creater);
        lvContent.setSwipeMenuItemClickListener(new SwipeMenuItemClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge) {
                menuBridge.closeMenu();

                int direction = menuBridge.getDirection();
                int adapterPosition = menuBridge.getAdapterPosition();
                int menuPosition = menuBridge.getPosition();

                // Only right menus are created, so only that direction is handled; adapterPosition
                // is used as the index into mAcceptanceList.
                if (direction == SwipeMenuRecyclerView.RIGHT_DIRECTION) {
                    String batchId;
                    Intent intent;
                    switch (menuPosition) {
                        case 0:
                            //新增验收
                            batchId = mAcceptanceList.get(adapterPosition).id;
                            intent = new Intent(getActivity(), UnacceptanceAcceptActivity.class);
                            // The id extra is added only for a non-empty batch id, so the activity
                            // can start without one.
                            if (!StringUtils.isEmpty(batchId)) {
                                intent.putExtra("id", batchId);
                            }
                            intent.putExtra("acceptance_type", "add_new_acceptance");
                            startActivity(intent);
                            break;
                        case 1:
                            //查看验收记录
                            batchId = mAcceptanceList.get(adapterPosition).id;
                            intent = new Intent(getActivity(), LookAcceptRecordActivity.class);
                            if (!StringUtils.isEmpty(batchId)) {
                                intent.putExtra("id", batchId);
                            }
                            // Both menu items send acceptance_type "add_new_acceptance"; only the
                            // row tap below sends "add_acceptance" together with isRecheck.
                            intent.putExtra("acceptance_type", "add_new_acceptance");
                            startActivity(intent);
                            break;
                    }
                }
            }
        });

        lvContent.setSwipeItemClickListener(new SwipeItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                // Starts empty so that, without a list, the intent carries no id extra; a row tap
                // opens the acceptance screen with isRecheck set.
                String batchId = "";
                if (mAcceptanceList != null) {
                    batchId = mAcceptanceList.get(position).id;
                }
                Intent intent = new Intent(getActivity(), UnacceptanceAcceptActivity.class);
                if (!StringUtils.isEmpty(batchId)) {
                    intent.putExtra("id", batchId);
                }
                intent.putExtra("isRecheck", true);
                intent.putExtra("acceptance_type", "add_acceptance");
                startActivity(intent);
            }
        });

        // DefineLoadMoreView实现LoadMoreView接口。
        DefineLoadMoreView loadMoreView = new DefineLoadMoreView(getActivity());
        // The same footer is both laid out as the list footer and registered as the LoadMoreView
        // that receives the load states; the listener set next is what runs the delayed next-page
        // request.
        lvContent.addFooterView(loadMoreView); // 添加为Footer。
        lvContent.setLoadMoreView(loadMoreView); // 设置LoadMoreView更新视图的接口。
        lvContent.setLoadMoreListener(mLoadMoreListener); // 加载更多的监听。
        lvContent.setLayoutManager(new LinearLayoutManager(getActivity()));

        // The adapter wraps the field list, so the clear and addAll calls in the response handler
        // are what change the shown rows.
        adapter = new ReacceptanceAdapter(mAcceptanceList);
        lvContent.setAdapter(adapter);
        // Fetches page 1 as soon as the views exist; refreshWebData checks lvContent, which is
        // already set here.
        refreshWebData();

    }

    /**
     * Resets icon and text for the no-data case; a non-null ivNoData is taken to mean both views
     * were found.
     */
    private void initNoDataView() {
        if (ivNoData != null) {
            ivNoData.setImageResource(R.drawable.home_no_review_con);
            tvNoData.setText(AppContext.mResource.getString(R.string.reacceptance_no_data));
        }
    }

    /**
     * Swaps in the network icon and text; called after initNoData when the first page fails, and
     * undone by initNoDataView on the next first-page request.
     */
    private void initNoInternetView() {
        if (ivNoData != null) {
            ivNoData.setImageResource(R.drawable.no_internet_icon);
            tvNoData.setText(AppContext.mResource.getString(R.string.please_check_network));
        }
    }

    /**
     * 下拉刷新。
     */
    private SwipeRefreshLayout.OnRefreshListener mRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // Waits one second before reloading page 1, while the spinner stays visible.
            lvContent.postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadData();
                }
            }, 1000);
        }
    };

    private void loadData() {
        page = 1;
        requestList(page);
        // Stops the spinner right after requestList returns; the response handler stops it again
        // on success and on failure.
        mRefreshLayout.setRefreshing(false);
    }

    /**
     * 加载更多。
     */
    private SwipeMenuRecyclerView.LoadMoreListener mLoadMoreListener = new SwipeMenuRecyclerView.LoadMoreListener() {
        @Override
        public void onLoadMore() {
            // Same one-second delay before the next page is requested.
            lvContent.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The page advances before the request is sent, and only a failed response
                    // lowers it again, so the next load-more asks for the following page whatever
                    // a successful one returned.
                    page += 1;
                    requestList(page);
                }
            }, 1000);
        }
    };


    /**
     * Sends the body
     * {"pageNo":page,"pageSize":15,"params":{"projectPeriodId":…,"statementId":"2"}} encoded as
     * UTF-8. A JSON or encoding error is only printed, so no request goes out and the footer and
     * spinner keep their last state.
     */
    @Override
    public void requestList(int page){
        // 加载首页时重置无数据提示。
        if(page == 1){
            initNoDataView();
        }
        JSONObject postData = new JSONObject();
        try {
            JSONObject params;
            params = new JSONObject();
            postData.put("pageNo", page);
            postData.put("pageSize",15);
            String userId = SharedPreferencesManager.getString("user_id");
            // The project period is stored per user: the key is the saved user_id followed by
            // "projectPeriodId1", so user "u7" reads "u7projectPeriodId1".
            params.put("projectPeriodId",SharedPreferencesManager.getString(userId
                    + "projectPeriodId1"));
            //复验--2
            params.put("statementId","2");
            postData.put("params",params);
            HttpEntity entity = new StringEntity(postData.toString(), "UTF-8");
            // requestReacceptanceList reads the field page, not this parameter; every caller in
            // this class passes the field, so the two agree.
            requestReacceptanceList(entity);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    private void requestReacceptanceList(HttpEntity urlResource){
        // Captured at send time so both callbacks work with the page this request asked for,
        // whatever the field holds when the response arrives.
        final int requestPage = page;
        MainApi.requestCommon(getActivity(),"client/acceptanceBatch/getPageByStatus",urlResource,
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int i, Header[] headers, byte[] bytes) {
                        try {
                            if (mRefreshLayout != null) {
                                mRefreshLayout.setRefreshing(false);
                            }
                            // new String(bytes) decodes with the platform default charset.
                            String httpResult = new String(bytes);
                            TLog.log("getUaccePtanceList : " + httpResult);
                            Type type = new TypeToken<BaseData<WorkBenchInfo>>() {}.getType();
                            // A body Gson cannot parse, or one that yields null, throws inside
                            // this try and ends in the catch that shows the empty view.
                            BaseData<WorkBenchInfo> datas = new Gson().fromJson(httpResult, type);
                            // Only a code equal to "0" goes on to read data; any other code shows
                            // the empty view without touching the rows or the footer.
                            if (StringUtils.equals(datas.getCode(), "0")) {
                                List<WorkBench> results = datas.getData() != null ? datas.getData().results : null;
                                if (datas.getData() != null) {
                                    totalRecord = datas.getData().totalRecord;
                                    // The count is broadcast before the totalPage check, so
                                    // receivers get it even when the server reports no pages.
                                    sendReloadBroadcast(totalRecord);
                                    //返回数据显示总页数为0时隐藏
                                    if (datas.getData().totalPage == 0) {
                                        // 显示无数据。
                                        initNoData();
                                        // 显示暂时没有数据。
                                        lvContent.loadMoreFinish(true, false);
                                        // Returns before the rows are cleared, so earlier rows
                                        // stay in mAcceptanceList while initNoData hides the list
                                        // view.
                                        return;
                                    }
                                    // An empty page while pages remain, such as requestPage 2 with
                                    // totalPage 4, keeps load-more open; on the last page or past
                                    // it the footer closes.
                                    if (results == null || results.size() == 0) {
                                        // This handler compares the page that was requested, so a
                                        // later load-more or refresh does not change the result.
                                        if(requestPage < datas.getData().totalPage){
                                            // 等待加载更多数据。
                                            lvContent.loadMoreFinish(true, true);
                                        }else{
                                            // 显示暂时没有数据。
                                            lvContent.loadMoreFinish(true, false);
                                        }
                                    } else {
                                        // Clearing the flag makes updateView animate the list
                                        // rather than the empty view.
                                        isNoData = false;
                                        // 显示列表，隐藏无数据提示。
                                        if (lvContent != null && lvContent.getVisibility() != View.VISIBLE) {
                                            lvContent.setVisibility(View.VISIBLE);
                                        }
                                        if (rlNoData != null && rlNoData.getVisibility() == View.VISIBLE) {
                                            rlNoData.setVisibility(View.GONE);
                                        }
                                        // 有数据，可以继续加载更多。
                                        lvContent.loadMoreFinish(false, requestPage < datas.getData().totalPage);
                                        // The footer state is set before the rows change: with
                                        // totalPage 3, pages 1 and 2 leave load-more open and page
                                        // 3 closes it with the no-more text. Page 1 replaces the
                                        // rows and later pages append, so after pages 1 and 2 of
                                        // 15 rows each the list holds 30.
                                        if (requestPage == 1) {
                                            // 刷新时先清理之前的数据
                                            mAcceptanceList.clear();
                                        }
                                        mAcceptanceList.addAll(results);
                                        //更新适配器
                                        adapter.notifyDataSetChanged();
                                    }
                                } else {
                                    // 显示无数据。
                                    if (requestPage == 1) {
                                        // Missing data on a later page leaves the shown rows and
                                        // the footer as they were.
                                        initNoData();
                                    }
                                }
                            } else {
                                // 显示无数据。
                                initNoData();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            //显示无数据。
                            initNoData();
                        }
                    }

                    @Override
                    public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                        try {
                            if (mRefreshLayout != null) {
                                // Pull-to-refresh is re-enabled here on failure; the success path
                                // only stops the spinner.
                                mRefreshLayout.setEnabled(true);
                                mRefreshLayout.setRefreshing(false);
                            }
                            // On a failed load-more, say requestPage 3, page drops back to 2, so
                            // the next load-more, which adds one first, asks for page 3 again;
                            // rows already shown stay.
                            if (requestPage > 1) {
                                // 加载更多失败时保留已显示的数据，可再次点击加载。
                                page = requestPage - 1;
                                // Reports that more data remains so the footer offers loading
                                // again.
                                lvContent.loadMoreFinish(false, true);
                                return;
                            }
                            //显示无数据。
                            initNoData();
                            //显示网络错误
                            initNoInternetView();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Sends totalRecord rather than the totalSize argument; the only caller here passes
     * totalRecord itself, so they match. The broadcast uses action "action_reload_data_success"
     * with type "reacceptance".
     */
    @Override
    protected void sendReloadBroadcast(int totalSize) {
        try {
            Intent intentBroadcast = new Intent();
            intentBroadcast.putExtra("type", "reacceptance");
            intentBroadcast.putExtra("totalSize", totalRecord);
            intentBroadcast.setAction("action_reload_data_success");
            // The response can arrive after the fragment has left its activity; getActivity() is
            // then null and the application context sends the broadcast instead.
            if (getActivity() != null) {
                getActivity().sendBroadcast(intentBroadcast);
            } else {
                AppContext.getInstance().sendBroadcast(intentBroadcast);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Shows the empty view, hides the list and sets isNoData for updateView; the views stay as
     * they are if rlNoData was not found.
     */
    private void initNoData() {
        isNoData = true;
        if (rlNoData != null) {
            if (rlNoData != null && rlNoData.getVisibility() != View.VISIBLE) {
                rlNoData.setVisibility(View.VISIBLE);
            }
            if (lvContent != null && lvContent.getVisibility() == View.VISIBLE) {
                lvContent.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Picks the empty view when isNoData is set, otherwise the list, makes it visible and slides
     * it on translationY between 0 and -1.2 times its height, so a 500 px view moves to -600,
     * fully above its place. With isHideForceOpen it only slides down, and only if hidden;
     * otherwise it toggles, up when shown and down when hidden. Each started animation lasts 500
     * ms and flips isHided.
     */
    @Override
    protected void updateView(boolean isHideForceOpen) {
        try {
            if (isNoData) {
                // Switching to the empty view from no view or from the list counts as hidden, so
                // the empty view slides down into place rather than up.
                if (view == null || (view != null && !view.equals(rlNoData))) {
                    isHided = true;
                }
                view = rlNoData;
            } else {
                view = lvContent;
            }

            if (view != null) {
                if (view.getVisibility() != View.VISIBLE) {
                    view.setVisibility(View.VISIBLE);
                }
                ObjectAnimator oa = null;
                if (isHideForceOpen) {//强制打开
                    if (isHided) {
                        // getHeight is 0 before layout; both ends are then 0 and the view does not
                        // move, though isHided still flips.
                        oa = ObjectAnimator.ofFloat(view, "translationY", -1.2f * view.getHeight(), 0);
                    }
                } else {//强制关闭或动画切换
                    if (!isHided) {
                        oa = ObjectAnimator.ofFloat(view, "translationY", 0, -1.2f * view.getHeight());
                    } else {
                        oa = ObjectAnimator.ofFloat(view, "translationY", -1.2f * view.getHeight(), 0);
                    }
                }
                if (oa != null) {
                    oa.setDuration(500);
                    oa.start();
                    isHided = isHided ? false : true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Converts dp to pixels by the display density and truncates, so 90 dp at density 1.5 gives
     * 135.
     */
    private int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    /**
     * 该回调函数每次Fragment可见不可见都会调用一次.
     *
     * @param isVisibleToUser 为true是可见, 为false则不可见.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Sets the flag on the first call made while visible to the user and already shown; later
        // calls leave it unchanged.
        if (isVisibleToUser && this.isVisible() && !mHasLoadedOnce) {
            mHasLoadedOnce = true;
        }
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Marks the fragment visible to the user before super.onActivityCreated runs; if
        // isVisible() is already true this also sets mHasLoadedOnce.
        setUserVisibleHint(true);
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Footer that starts hidden and is switched by the load states between a spinner with a
     * message, a tap-to-load prompt, an end-of-data text and an error text; tapping it calls the
     * listener last passed to onWaitToLoadMore.
     */
    static final class DefineLoadMoreView extends LinearLayout implements SwipeMenuRecyclerView.LoadMoreView, View.OnClickListener {

        private LoadingView mLoadingView;
        private TextView mTvMessage;

        public DefineLoadMoreView(Context context) {
            super(context);

            setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            setGravity(Gravity.CENTER);
            setVisibility(GONE);

            DisplayMetrics display = this.getResources().getDisplayMetrics();
            // Minimum height of 60 dp rounded to the nearest pixel, so density 3 gives 180.
            int height = (int) (60 * display.density + 0.5);
            setMinimumHeight(height);

            // Inflates into this layout itself, so the lookups below find the spinner and message
            // inside it.
            inflate(context, R.layout.layout_fotter_loadmore, this);
            mLoadingView = (LoadingView) findViewById(R.id.loading_view);
            mTvMessage = (TextView) findViewById(R.id.tv_message);

            int loadingColor1 = ContextCompat.getColor(getContext(), R.color.colorPrimary);
            int loadingColor2 = ContextCompat.getColor(getContext(), R.color.colorPrimaryDark);
            int loadingColor3 = ContextCompat.getColor(getContext(), R.color.colorAccent);
            mLoadingView.setCircleColors(loadingColor1, loadingColor2, loadingColor3);
            setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Until onWaitToLoadMore has stored a listener, a tap does nothing.
            if (mLoadMoreListener != null) {
                mLoadMoreListener.onLoadMore();
            }
        }

        @Override
        public void onLoading() {
            setVisibility(View.VISIBLE);
            mLoadingView.setVisibility(View.VISIBLE);
            mTvMessage.setVisibility(View.VISIBLE);
            mTvMessage.setText("正在努力加载，请稍后");
        }

        /**
         * 当没有更多数据时，设置显示在底部的文字。
         */
        @Override
        public void onLoadFinish(boolean dataEmpty, boolean hasMore) {
            // With more to load the footer turns INVISIBLE, keeping its space; without more it
            // shows text, the no-data text when dataEmpty is true and the no-more-data text
            // otherwise.
            if (!hasMore) {
                setVisibility(View.VISIBLE);
                if (dataEmpty) {
                    mLoadingView.setVisibility(View.GONE);
                    mTvMessage.setVisibility(View.VISIBLE);
                    mTvMessage.setText("暂时没有数据");
                } else {
                    mLoadingView.setVisibility(View.GONE);
                    mTvMessage.setVisibility(View.VISIBLE);
                    mTvMessage.setText("没有更多数据啦");
                }
            } else {
                setVisibility(INVISIBLE);
            }
        }

        private SwipeMenuRecyclerView.LoadMoreListener mLoadMoreListener;

        @Override
        public void onWaitToLoadMore(SwipeMenuRecyclerView.LoadMoreListener loadMoreListener) {
            // Keeps the listener for footer taps and shows the tap-to-load text without the
            // spinner.
            this.mLoadMoreListener = loadMoreListener;
            this.setVisibility(View.VISIBLE);
            mLoadingView.setVisibility(View.GONE);
            mTvMessage.setVisibility(VISIBLE);
            mTvMessage.setText("点我加载更多");
        }

        @Override
        public void onLoadError(int errorCode, String errorMessage) {
            this.setVisibility(View.VISIBLE);
            mLoadingView.setVisibility(View.GONE);
            mTvMessage.setVisibility(VISIBLE);
            // Shows the message it is given without any change.
            mTvMessage.setText(errorMessage);
        }


    }

    /**
     * Does nothing; the first load comes from initView through refreshWebData.
     */
    @Override
    public void initWebData() {
    }

    @Override
    public void refreshWebData() {
        // lvContent is null until initView has run, so a call before the views exist sends no
        // request.
        if(lvContent != null){
            page = 1;
            requestList(page);
        }
    }

    @Override
    protected View getAnimatorView() {
        // Returns the list even while the empty view is shown; updateView chooses its own target
        // from isNoData.
        return lvContent;
    }

    @Override
    protected boolean isAutoInit() {
        return true;
    }
}
