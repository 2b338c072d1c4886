/*
 * Shows a paged list of work items fetched from the getPageByStatus endpoint inside a
 * SwipeRefreshLayout, and swaps it for a placeholder panel when the server returns no items, a
 * non-zero code or unparseable JSON, or the request fails. requestList builds the JSON body for
 * one page, and requestUacceptanceList posts it; its handler stores the counters, broadcasts the
 * record count and picks the list or the placeholder through refreshViews. The two panels are
 * shown and hidden by translationY slide animations, coordinated through the handler, updateView
 * and the shared isHided, isNoData and view fields. A one-shot three-second timer starts the first
 * time the fragment becomes visible and sets isDelay3S, so responses that arrive during that
 * window leave the sliding-in to the timer's message.
 */
package com.ellelor.dems.ui.workbench.unacceptance;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.ellelor.dems.AppContext;
import com.ellelor.dems.R;
import com.ellelor.dems.base.BaseListAdapter;
import com.ellelor.dems.common.utils.StringUtils;
import com.ellelor.dems.common.utils.TLog;
import com.ellelor.dems.config.AppConfig;
import com.ellelor.dems.entity.BaseData;
import com.ellelor.dems.entity.workbench.unacceptance.WorkBench;
import com.ellelor.dems.entity.workbench.unacceptance.WorkBenchInfo;
import com.ellelor.dems.storage.SharedPreferencesManager;
import com.ellelor.dems.ui.homepage.HomePageActivity;
import com.ellelor.dems.ui.workbench.WorkbenchBaseListFragment;
import com.ellelor.dems.ui.workbench.WorkbenchFragment;
import com.ellelor.dems.webapi.MainApi;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class UnacceptanceFragment extends WorkbenchBaseListFragment {
    private ListView lvContent;
    private SwipeRefreshLayout srl;
    /***********************************数据的响应与呈现******************************/
    private List<WorkBench> unacceptanceList;
    private UnacceptanceAdapter adapter;
    /**
     * Set in onAttach by a cast, so hosting this fragment in any activity other than
     * HomePageActivity throws ClassCastException.
     */
    private HomePageActivity homePageActivity;
    /**
     * True while the animated view sits translated above its slot; updateView flips it after each
     * animation it starts.
     */
    private boolean isHided = false;
    /**
     * Guards setUserVisibleHint so the delay timer is scheduled at most once per fragment
     * instance.
     */
    private boolean mHasLoadedOnce= false;
    /**
     * True from setTimer until message 1 is handled; while set, response handlers pass false to
     * refreshViews or skip making the list visible, leaving the reveal to the timer.
     */
    private boolean isDelay3S = false;
    /**
     * Created lazily in setTimer and dropped in cancelTimer, because a cancelled Timer cannot
     * schedule again.
     */
    private Timer mTimer;
    /**
     * Paging figures copied from each successful response.
     */
    private int pageSize = 0;
    private int totalPage=0;
    private int[] totalSize;
    private ImageView ivNoData;
    private TextView tvNoData;
    /**
     * Total count reported by the server; sendReloadBroadcast sends this field.
     */
    private int totalRecord = 0;
    private RelativeLayout rlNoData;
    /**
     * Whichever of lvContent or rlNoData the slide animations currently target; updateView and
     * message 1 reassign it from isNoData.
     */
    private View view;
    /**
     * Set when the last response had no items or failed, and cleared when a page with items
     * arrives.
     */
    private boolean isNoData = false;
    // 0: hide list instantly, 1: slide current view in, 2: make views invisible, 3: stop refreshing
    private Handler handler = new Handler() {
        // Offsets are 1.2 times the view height, so a 500-pixel list moves to -600 and sits fully
        // above its slot; message 0 does this with zero duration, and message 1 animates back to 0
        // over 500 ms.
        @Override
        public void handleMessage(Message msg) {
            ObjectAnimator oa = null;
            switch (msg.what) {
                case 0:
                    isHided = true;
                    oa = ObjectAnimator.ofFloat(lvContent, "translationY", 0, -lvContent.getHeight() * 1.2f);
                    oa.setDuration(0);
                    oa.start();
                    break;
                case 1:
                    // Clearing the flag ends the delay window, so later responses show views
                    // directly.
                    isDelay3S = false;
                    if(isNoData){
                        view = rlNoData;
                    }else{
                        view = lvContent;
                    }
                    if(view != null) {
                        // Made visible first because message 2 may have left it INVISIBLE.
                        if (view.getVisibility() != View.VISIBLE)
                            view.setVisibility(View.VISIBLE);
                        isHided = false;
                        oa = ObjectAnimator.ofFloat(view, "translationY", -view.getHeight() * 1.2f, 0);
                        oa.setDuration(500);
                        oa.start();
                    }
                    break;
                case 2:

                    // Runs two seconds after initView on a first load, after message 0 has moved
                    // the list away; both panels stay hidden until message 1 or updateView shows
                    // one.
                    lvContent.setVisibility(View.INVISIBLE);
                    rlNoData.setVisibility(View.INVISIBLE);
                    break;
                case 3:
                    if(srl != null){
                        srl.setRefreshing(false);
                    }
                    break;

            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_unacceptance;
    }

    @Override
    protected void initView(View view) {
        lvContent = (ListView) view.findViewById(R.id.lv_content);
        rlNoData = (RelativeLayout) view.findViewById(R.id.rl_no_data);

        ivNoData = (ImageView)view.findViewById(R.id.iv_no_data);
        tvNoData = (TextView)view.findViewById(R.id.tv_no_data);
        initNoDataView();
        srl = (SwipeRefreshLayout) view.findViewById(R.id.srl1);
        adapter = new UnacceptanceAdapter("type_unacceptance");
        // On the first load of the pager both panels start hidden: message 0 shifts the list up
        // out of view after 5 ms, and message 2 makes both invisible after 2 s.
        if(WorkbenchFragment.isFisrtLoadedVP){
            lvContent.setVisibility(View.GONE);
            rlNoData.setVisibility(View.GONE);
            handler.sendEmptyMessageDelayed(0, 5);
            handler.sendEmptyMessageDelayed(2,2000);
        }else{
            isHided = false;
            if (lvContent.getVisibility() != View.VISIBLE)
                lvContent.setVisibility(View.VISIBLE);
        }
        srl.setSize(SwipeRefreshLayout.LARGE);
        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Marks the view as off-screen before reloading, so the next slide animation
                // treats it as hidden.
                isHided = true;
                refreshWebData();
            }
        });
        srl.setColorSchemeColors(Color.RED,Color.YELLOW,Color.GREEN);
        srl.setProgressBackgroundColorSchemeColor(AppContext.mResource.getColor(R.color.white));
        srl.setDistanceToTriggerSync(70);
        srl.setRefreshing(false);
    }

    /**
     * Restores the default empty-list icon and text; requestList calls it for page 1, so an
     * earlier no-network look is replaced.
     */
    private void initNoDataView() {
        if(ivNoData != null){
            ivNoData.setImageResource(R.drawable.home_no_task_icon);
            tvNoData.setText(AppContext.mResource.getString(R.string.unacceptance_no_data));
        }
    }
    /**
     * Used by onFailure; the panel keeps this look until the next page-1 request.
     */
    private void initNoInternetView() {
        if(ivNoData != null){
            ivNoData.setImageResource(R.drawable.no_internet_icon);
            tvNoData.setText(AppContext.mResource.getString(R.string.please_check_network));
        }
    }

    @Override
    public void initWebData() {
        super.initWebData();
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        homePageActivity = (HomePageActivity) activity;
    }
    /**
     * Posts the given body to the page endpoint; page is passed on to refreshViews, so an empty
     * first page shows the placeholder.
     */
    private void requestUacceptanceList(HttpEntity heEntity, final int page) {
        String paramUrl = "client/acceptanceBatch/getPageByStatus";
        MainApi.requestCommon(this.getActivity(), paramUrl, heEntity,
                new AsyncHttpResponseHandler(){
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

                        try {
                            if (srl != null) {
                                srl.setRefreshing(false);
                            }

                            // Decoded with the platform default charset.
                            String httpResult = new String(responseBody);
                            TLog.log("getUaccepptanceList : " + httpResult);
                            Type type = new TypeToken<BaseData<WorkBenchInfo>>() {}.getType();
                            BaseData<WorkBenchInfo> datas = new Gson().fromJson(httpResult, type);
                            // Only code "0" counts as success; any other code, like a
                            // JsonSyntaxException, falls past the try to the placeholder path at
                            // the end.
                            if (StringUtils.equals(datas.getCode(), "0")) {
                                pageSize = datas.getData().pageSize;
                                totalPage =datas.getData().totalPage;
                                totalRecord = datas.getData().totalRecord;
                                //这个地方才是刷新Badge用的数据
                                sendReloadBroadcast(totalRecord);

                                // An empty or missing results list shows the placeholder; during
                                // the three-second delay refreshViews gets false, so it slides
                                // nothing in itself.
                                unacceptanceList = datas.getData().results;
                                if (unacceptanceList == null || unacceptanceList.size() == 0)
                                {

                                    if (srl != null) {
                                        srl.setEnabled(true);
                                    }
                                    if(isDelay3S){
                                        refreshViews(unacceptanceList,false,page);
                                    }else{
                                        refreshViews(unacceptanceList, true,page);
                                    }

                                    // The empty page is still handed to executeOnLoadFinish before
                                    // returning.
                                    executeOnLoadFinish(true, (ArrayList) unacceptanceList);
                                    return;
                                }
                                isNoData = false;
                                if (lvContent != null) {
                                    // The adapter is attached only once; later pages reuse it.
                                    if (lvContent.getAdapter() == null) {
                                        lvContent.setAdapter(adapter);
                                    }

                                    // During the delay the list is left as it is, and message 1
                                    // reveals it.
                                    if (!isDelay3S) {
                                        if (lvContent.getVisibility() != View.VISIBLE)
                                            lvContent.setVisibility(View.VISIBLE);
                                    }
                                    if (rlNoData != null && rlNoData.getVisibility() == View.VISIBLE) {
                                        rlNoData.setVisibility(View.GONE);
                                    }
                                    // Only reached when lvContent exists, so with no list view the
                                    // page is not handed on.
                                    executeOnLoadFinish(true, (ArrayList) unacceptanceList);

                                }
                                return;
                            }
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                        // Reached on a non-zero code or a parse error; refreshViews without a page
                        // judges emptiness by the adapter contents only.
                        isNoData = true;
                        if(!isDelay3S){
                            refreshViews(null,true);
                        }else{
                            refreshViews(null,false);
                        }

                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        try {
                            // Switches the placeholder to the no-network look before it is shown.
                            initNoInternetView();
                            if(srl != null){
                                srl.setEnabled(true);
                                srl.setRefreshing(false);
                            }
                            isNoData = true;
                            if(!isDelay3S){
                                refreshViews(null,true);
                            }else{
                                refreshViews(null,false);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

    }

    /**
     * Broadcasts action_reload_data_success with type "unacceptance" and the totalRecord field as
     * totalSize; nothing is sent while the fragment has no activity.
     */
    @Override
    protected void sendReloadBroadcast(int totalSize) {
        try {
            Intent intentBroadcast = new Intent();
            intentBroadcast.putExtra("type", "unacceptance");
            intentBroadcast.putExtra("totalSize", totalRecord);
            intentBroadcast.setAction("action_reload_data_success");
            if(getActivity() != null){
                getActivity().sendBroadcast(intentBroadcast);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void setListener() {
        // Opens UnacceptanceAcceptActivity for the tapped row; the id extra is added only when the
        // adapter has data and the row's id is non-empty, while acceptance_type is always
        // add_acceptance.
        lvContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String i  = "";
                if (adapter.getData() != null) {
                     // position indexes the adapter data directly.
                     i = ((WorkBench) adapter.getData().get(position)).id;
                }
                Intent intent = null;
                intent = new Intent(UnacceptanceFragment.this.getActivity(), UnacceptanceAcceptActivity.class);
                if (!StringUtils.isEmpty(i)) {
                    intent.putExtra("id",i);
                }
                intent.putExtra("acceptance_type", "add_acceptance");
                startActivity(intent);
            }
        });
    }
    /**
     * Picks the placeholder when the list is empty and the adapter holds nothing, and otherwise
     * keeps the list. b says whether this call may show a view: on a first pager load with b false
     * nothing moves, and with b true the placeholder slides in via updateView(true). Outside a
     * first load it swaps visibility directly, without animation.
     */
    private void refreshViews(List<WorkBench> list, boolean b) {
        try {
            if ((list == null || list.size() == 0) && (adapter == null || (adapter != null && adapter.getData().size() == 0))) {
                isNoData = true;
                if(WorkbenchFragment.isFisrtLoadedVP){
                    if(b){
                        isHided = false;
                        updateView(true);
                   }
                }else{
                    isHided =false;
                    if(rlNoData!=null&&rlNoData.getVisibility()!=View.VISIBLE){
                        rlNoData.setVisibility(View.VISIBLE);
                    }
                    if(lvContent!=null&&lvContent.getVisibility()==View.VISIBLE){
                        lvContent.setVisibility(View.GONE);
                    }
                }
            }else{
                if (adapter == null) {
                    adapter = new UnacceptanceAdapter("type_unacceptance");
                }
                if (lvContent != null) {
                    // Setting the adapter again makes the ListView rebind to its current data.
                    lvContent.setAdapter(adapter);
                    if (b&&lvContent.getVisibility() != View.VISIBLE){
                        lvContent.setVisibility(View.VISIBLE);
                    }
                    if (rlNoData != null && rlNoData.getVisibility() == View.VISIBLE) {
                        rlNoData.setVisibility(View.GONE);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Same as the two-argument form, except that page 1 counts as empty whenever the list is
     * empty, even if the adapter still holds earlier rows: an empty page 3 with 40 rows loaded
     * keeps the list, while an empty page 1 shows the placeholder.
     */
    private void refreshViews(List<WorkBench> list, boolean b, int page) {
        try {
            if ((list == null || list.size() == 0) && (adapter == null || (adapter != null && adapter.getData().size() == 0) || (page==1))) {
                isNoData = true;
                if(WorkbenchFragment.isFisrtLoadedVP){
                    if(b){
                        isHided = false;
                        updateView(true);
                    }
                }else{
                    isHided =false;
                    if(rlNoData!=null&&rlNoData.getVisibility()!=View.VISIBLE){
                        rlNoData.setVisibility(View.VISIBLE);
                    }
                    if(lvContent!=null&&lvContent.getVisibility()==View.VISIBLE){
                        lvContent.setVisibility(View.GONE);
                    }
                }
            }else{
                if (adapter == null) {
                    adapter = new UnacceptanceAdapter("type_unacceptance");
                }
                if (lvContent != null) {
                    lvContent.setAdapter(adapter);
                    if (b&&lvContent.getVisibility() != View.VISIBLE){
                        lvContent.setVisibility(View.VISIBLE);
                    }
                    if (rlNoData != null && rlNoData.getVisibility() == View.VISIBLE) {
                        rlNoData.setVisibility(View.GONE);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Targets rlNoData when isNoData is set, else lvContent, and switching the target to rlNoData
     * marks it hidden so it slides in. With isForceOpen it only animates a hidden view down into
     * place; otherwise it toggles, sliding a shown view up or a hidden one down. Each animation it
     * starts flips isHided.
     */
    @Override
    protected void updateView(boolean isForceOpen) {
        try {
            if(isNoData){
                if(view == null || (view != null && !view.equals(rlNoData))){
                    isHided = true;
                }
                view = rlNoData;
            }else{
                view = lvContent;
            }
            if(view != null) {
                if (view.getVisibility() != View.VISIBLE)
                    view.setVisibility(View.VISIBLE);
                ObjectAnimator oa = null;
                if (isForceOpen) {
                    if (isHided) {
                        // For a 300-pixel view this runs from -360 to 0 over 500 ms.
                        oa = ObjectAnimator.ofFloat(view, "translationY", -view.getHeight() * 1.2f, 0);
                    }
                } else {
                    if (!isHided) {
                        oa = ObjectAnimator.ofFloat(view, "translationY", 0, -view.getHeight() * 1.2f);
                    } else {
                        oa = ObjectAnimator.ofFloat(view, "translationY", -view.getHeight() * 1.2f, 0);
                    }
                }
                if (oa != null) {
                    oa.setDuration(500);
                    oa.start();
                    isHided = !isHided;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only the first call that finds the fragment both user-visible and isVisible() starts the
        // timer.
        if (isVisibleToUser && isVisible()&& isVisibleToUser&&!mHasLoadedOnce) {
            setTimer();
            mHasLoadedOnce=true;
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Forces the hint to true before the superclass runs; the isVisible() check inside still
        // decides whether the timer starts.
        setUserVisibleHint(true);
        super.onActivityCreated(savedInstanceState);
    }
    private void setTimer() {
        if (mTimer == null) {
            mTimer = new Timer();
        }
        isDelay3S = true;
        // The task runs on the Timer's background thread, so it only posts message 1 and leaves
        // view work to the handler.
        mTimer.schedule(new TimerTask() {
            public void run() {
                handler.sendEmptyMessage(1);
            }
        }, 3000);
    }

    private void cancelTimer() {
        if (mTimer != null) {
            // Discards the pending reveal if the view is destroyed within three seconds.
            mTimer.cancel();
            mTimer = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        cancelTimer();
    }

    @Override
    protected View getAnimatorView() {
        // The list is returned as the animation view regardless of isNoData.
        return lvContent;
    }

    @Override
    protected boolean isAutoInit() {
        return true;
    }
    @Override
    public void refreshWebData() {
        super.refreshWebData();
    }
	@Override
    public BaseListAdapter getAdapter() {
        return adapter;
    }
	@Override
    public AbsListView getListView() {
        return lvContent;
    }
	@Override
    public void requestList(int page) {
		// A first-page request resets the placeholder to the no-data look, undoing an earlier
		// no-network state.
		if (page == 1) {
            initNoDataView();
        }
        try {
            // Body shape: pageNo and pageSize at the top, with projectPeriodId and statementId "1"
            // nested under params.
            JSONObject obj = new JSONObject();
            // Called before AppConfig.pageSize is read for the body.
            AppConfig.getPageSize(UnacceptanceFragment.this.getActivity());
            JSONObject params = new JSONObject();
            obj.put("pageNo", page);
            obj.put("pageSize", AppConfig.pageSize);
            // The period id is stored per user: with user_id "42" the key is "42projectPeriodId1".
            params.put("projectPeriodId",SharedPreferencesManager.getString(SharedPreferencesManager.getString("user_id") + "projectPeriodId1"));
            params.put("statementId","1");
            obj.put("params", params);
            HttpEntity heEntity = new StringEntity(obj.toString(), "UTF-8");
            requestUacceptanceList(heEntity,page);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
	}
	@Override
    protected void setSwipeRefresh(boolean Enable) {
        // Calls into srl directly, so this must not run before initView.
        srl.setEnabled(Enable);
    }
}
