/*
 * Fetches the user's projects from the server, flattens all their periods into mAllPeriod, and
 * lists either the first period alone or every period behind an expand/collapse footer. Each shown
 * period is merged with download progress stored locally by ThreadDaoImpl. Download events then
 * arrive over EventBus on the main thread, and each one updates the matching row's buttons and
 * progress bar in place, found by the position carried on the event. The fragment registers with
 * EventBus in onCreate and unregisters in onDestroy. initView must run before initWebData, because
 * the network callbacks use the views it binds.
 */
package com.ellelor.dems.ui.acceptance;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.ellelor.dems.AppContext;
import com.ellelor.dems.R;
import com.ellelor.dems.base.BaseFragment;
import com.ellelor.dems.common.downloaoffline.event.EventMessage;
import com.ellelor.dems.common.utils.CommUtil;
import com.ellelor.dems.common.utils.CommonUtil;
import com.ellelor.dems.common.utils.StringUtils;
import com.ellelor.dems.common.utils.TLog;
import com.ellelor.dems.entity.BaseListData;
import com.ellelor.dems.entity.offline.OfflinePeriodInfo;
import com.ellelor.dems.entity.offline.OfflineProjectInfo;
import com.ellelor.dems.storage.SharedPreferencesManager;
import com.ellelor.dems.storage.downloaddb.ThreadDaoImpl;
import com.ellelor.dems.storage.offline.OfflineManager;
import com.ellelor.dems.ui.acceptance.adapter.OfflineAdapter;
import com.ellelor.dems.webapi.MainApi;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.entity.StringEntity;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 离线下载Fragment
 */
public class OffLineDownloadFragment extends BaseFragment implements View
        .OnClickListener {
    /**
     * Root view kept from initView so that initWebData can pass it to initLoading.
     */
    private View view;
    private ListView mListView;
    //当前显示的周期列表
    private List<OfflinePeriodInfo> mPeriods = new ArrayList<>();
    //所有周期列表
    private List<OfflinePeriodInfo> mAllPeriod = new ArrayList<>();
    private OfflineAdapter mAdapter;
    private CommonUtil mCommon;
    private LinearLayout mLinearList;
    private ThreadDaoImpl mDao;
    /**
     * Never null after initView. It is stamped onto every period and, together with the fixed
     * offline URL, forms the key for looking up local progress.
     */
    private String mPhone;
    private RelativeLayout mRlNoData;
    private TextView tvNoData, tvLoad;
    private ImageView ivNoData;
    private FragmentActivity activity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        // Events posted between this call and unregister in onDestroy reach getEventMessage.
        EventBus.getDefault().register(this);
        mDao = new ThreadDaoImpl(activity);
    }

    @Override
    protected void initView(View view) {
        mListView = (ListView) view.findViewById(R.id.listView);
        mRlNoData = (RelativeLayout) view.findViewById(R.id.rl_no_data);
        tvNoData = (TextView) view.findViewById(R.id.tv_no_data);
        ivNoData = (ImageView) view.findViewById(R.id.iv_no_data);
        tvNoData.setText(R.string.no_off_line_list_data);
        tvLoad = (TextView) view.findViewById(R.id.tv_again_loading);
        // Retry undoes what onFailure changed: it restores the no-data icon and text, hides the
        // retry link and shows the list area before fetching again.
        tvLoad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRlNoData.setVisibility(View.GONE);
                mLinearList.setVisibility(View.VISIBLE);
                ivNoData.setImageResource(R.drawable.home_no_task_icon);
                tvNoData.setText(R.string.no_off_line_list_data);
                tvLoad.setVisibility(View.GONE);
                initWebData();
            }
        });
        mLinearList = (LinearLayout) view.findViewById(R.id.ll_list);
        mCommon = CommonUtil.getInstance();
        mPhone = SharedPreferencesManager.getString("phone");
        if (mPhone == null) {
            mPhone = "";
        }
        this.view = view;
        mAdapter = new OfflineAdapter(activity);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_offline_download;
    }

    @Override
    public void initWebData() {
        initLoading("", view);
        HttpEntity stringEntity = null;
        // The request body is an empty JSON object.
        String json = "{}";
        try {
            stringEntity = new StringEntity(json, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        MainApi.requestCommon(getActivity(), "client/procedureInfo/getProjectDetailList", stringEntity, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                hideLoading();
                try {
                    // Decoded with the platform default charset.
                    String httpResult = new String(responseBody);
                    TLog.log("getOfflinePeroid : " + httpResult);
                    Type type = new TypeToken<BaseListData<OfflineProjectInfo>>() {
                    }.getType();
                    BaseListData<OfflineProjectInfo> datas = new Gson().fromJson(httpResult, type);
                    // Code "0" means success. Any other code only toasts the server message and
                    // leaves the current list as it was.
                    if (StringUtils.equals(datas.getCode(), "0")) {
                        if (datas.getData() == null || datas.getData().size() == 0) {
                            mLinearList.setVisibility(View.GONE);
                            mRlNoData.setVisibility(View.VISIBLE);
                        } else {

                            ArrayList<OfflineProjectInfo> projectList = datas.getData();
                            // Clearing first keeps a second fetch from duplicating periods.
                            mAllPeriod.clear();
                            //处理获取的projects集合
                            for (int i = 0; i < projectList.size(); i++) {
                                mAllPeriod.addAll(projectList.get(i).getList());
                            }
                            for (int i = 0; i < mAllPeriod.size(); i++) {
                                // Every period gets the same base URL and the user's phone, the
                                // same pair refreshData uses to query the local store.
                                mAllPeriod.get(i).setUrl("http://203.0.113.10:100/quality/offline");
                                mAllPeriod.get(i).setPhone(mPhone);
                            }

                            // Projects can come back with empty period lists, so the flattened
                            // list is checked again.
                            if (mAllPeriod.isEmpty()) {
                                mLinearList.setVisibility(View.GONE);
                                mRlNoData.setVisibility(View.VISIBLE);
                            } else {
                                refreshView();
                            }
                        }
                    } else {
                        AppContext.showToast(datas.getMsg());
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    mLinearList.setVisibility(View.GONE);
                    mRlNoData.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[]
                    responseBody, Throwable error) {
                // Swaps in the network icon and message and shows the retry link; the retry
                // handler reverts each of these.
                hideLoading();
                mLinearList.setVisibility(View.GONE);
                mRlNoData.setVisibility(View.VISIBLE);
                ivNoData.setImageResource(R.drawable.no_internet_icon);
                tvNoData.setText(AppContext.mResource.getString(R.string.please_check_network));
                tvLoad.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * 遍历数据,查询是否存在已下载数据，如果有则显示已下载完成等标识信息
     */
    private void refreshData() {
        // For each shown period, finished and length are copied from the stored period with the
        // same id. For example, a stored period "a" with finished 50 and length 200 gives the
        // shown "a" those two values. It returns early when nothing is stored. The displayed
        // period's id must not be null.
        List<OfflinePeriodInfo> periodsData = mDao.getPeriods("http://203.0.113" +
                ".10:100/quality/offline", mPhone);
        if (periodsData == null || periodsData.size() == 0) {
            return;
        }
        for (int j = 0; j < mPeriods.size(); j++) {
            for (int i = 0; i < periodsData.size(); i++) {
                if (mPeriods.get(j).getId().equals(periodsData.get(i).getId())) {
                    mPeriods.get(j).setFinished(periodsData.get(i).getFinished());
                    mPeriods.get(j).setLength(periodsData.get(i).getLength());
                }
            }
        }
    }

    /**
     * 基础数据获取成功，刷新视图
     */
    private void refreshView() {
        mPeriods.clear();
        // Starts collapsed with only the first period; the caller has already checked that
        // mAllPeriod is not empty.
        mPeriods.add(mAllPeriod.get(0));
        refreshData();
        View inflate = LayoutInflater.from(activity).inflate(R.layout
                .layout_textview_spread, null);
        // onClick recognises the footer by this id.
        inflate.setId(101);
        inflate.setOnClickListener(this);
        mListView.addFooterView(inflate);
        mAdapter.setData(mPeriods);
        mListView.setAdapter(mAdapter);
    }

    @Override
    public void onClick(View v) {
        // Only the footer, id 101, is handled; other ids fall through.
        int id = v.getId();
        switch (id) {
            case 101:
                TextView tvIsSpread = (TextView) v.findViewById(R.id
                        .tv_spread_offline_download);
                ImageView ivIsSpred = (ImageView) v.findViewById(R.id.iv_is_spread);
                // The label text holds the state. "展开" means collapsed, so a click shows all
                // periods and flips the label and icon; any other text collapses back to the first
                // period.
                if ("展开".equals(tvIsSpread.getText())) {
                    mPeriods.clear();
                    mPeriods.addAll(mAllPeriod);
                    tvIsSpread.setText("收起");
                    ivIsSpred.setImageResource(R.drawable.ys_tab_icon_pack_up);
                } else {
                    mPeriods.clear();
                    mPeriods.add(mAllPeriod.get(0));
                    tvIsSpread.setText("展开");
                    ivIsSpred.setImageResource(R.drawable.ys_tab_icon_unfold);
                }
                // The refilled list holds the same objects as mAllPeriod, so newly shown periods
                // are merged with stored progress before the adapter redraws.
                refreshData();
                mAdapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * 事件监听,EventBus的应用
     *
     * @param eventMessage
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEventMessage(EventMessage eventMessage) {
        // Event types not matched below are ignored.
        switch (eventMessage.getType()) {
            // 下载完成
            case 2:
                OfflinePeriodInfo periodBean1 = (OfflinePeriodInfo) eventMessage.getObject();
                // A duration of 0 is Toast.LENGTH_SHORT.
                Toast.makeText(activity, periodBean1.getPeriodName() + "已下载完成", 0).show();
                updateFinished(periodBean1);
                break;
            // 下载进度更新
            case 3:
                OfflinePeriodInfo periodBean2 = (OfflinePeriodInfo) eventMessage.getObject();
                updateProgress(periodBean2);
                break;
            // 暂停
            case 4:
                OfflinePeriodInfo periodBean3 = (OfflinePeriodInfo) eventMessage.getObject();
                updatePause(periodBean3);
                break;
            // Marks the position in offlineMap just as a finished download does, but draws the row
            // in the paused state.
            case 6:
                OfflinePeriodInfo periodBean = (OfflinePeriodInfo) eventMessage.getObject();
                mAdapter.offlineMap.put(periodBean.getPosition(), true);
                updatePause(periodBean);
                break;
        }
    }

    /**
     * 更新指定item状态
     *
     * @param periodBean1
     */
    private void updateFinished(final OfflinePeriodInfo periodBean1) {
        // Runs parseStorage on a new thread, keyed by period name, so the main thread is not
        // blocked. The row's widgets are looked up by the position carried on the event.
        mAdapter.offlineMap.put(periodBean1.getPosition(), true);
        final String fileName = periodBean1.getPeriodName();
        new Thread(new Runnable() {
            @Override
            public void run() {
                OfflineManager.parseStorage(fileName);
            }
        }).start();
        int position = periodBean1.getPosition();
        View view = mCommon.getViewByPosition(position, mListView);
        TextView tvClick = (TextView) view.findViewById(R.id
                .tv_download_click);
        TextView tvPause = (TextView) view.findViewById(R.id.tv_pause_click);
        RelativeLayout rlDownload = (RelativeLayout) view.findViewById(R
                .id.rl_offline_download);
        RelativeLayout rlUpload = (RelativeLayout) view.findViewById(R.id
                .rl_offline_upload);
        ProgressBar progressBarDownload = (ProgressBar) view.findViewById
                (R.id.progressBar);
        // The row is restyled only when the finished period is among the shown ones. While the
        // list is collapsed, a finish for any period but the first updates offlineMap only.
        for (OfflinePeriodInfo data : mPeriods) {
            if (data.getId().equals(periodBean1.getId())) {
                tvClick.setVisibility(View.VISIBLE);
                tvPause.setVisibility(View.GONE);
                tvClick.setText("更新");
                tvClick.setTextColor(getResources().getColor(R.color
                        .common_blue_color));
                progressBarDownload.setProgress(0);
                RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams)
                        rlDownload.getLayoutParams();
                // The 86dp right margin makes room for the upload control shown next.
                p.setMargins(0, 0, CommUtil.dp2px(activity, 86), 0);
                rlDownload.setLayoutParams(p);
                rlUpload.setVisibility(View.VISIBLE);

                break;
            }
        }
    }

    /**
     * 更新指定item状态
     *
     * @param periodBean3
     */
    private void updatePause(OfflinePeriodInfo periodBean3) {
        int position = periodBean3.getPosition();
        View view = mCommon.getViewByPosition(position, mListView);
        TextView tvClick = (TextView) view.findViewById(R.id
                .tv_download_click);
        TextView tvPause = (TextView) view.findViewById(R.id.tv_pause_click);
        ProgressBar progressBarDownload = (ProgressBar) view.findViewById
                (R.id.progressBar);
        for (OfflinePeriodInfo data : mPeriods) {
            if (data.getId().equals(periodBean3.getId())) {
                // Float division gives a percentage: finished 300 of length 1200 gives 25. A
                // length of 0 yields infinity or NaN, which the int cast turns into
                // Integer.MAX_VALUE or 0.
                int progress = (int) (periodBean3.getFinished() * 1.0f / periodBean3.getLength() * 100f);
                tvPause.setVisibility(View.GONE);
                tvClick.setVisibility(View.VISIBLE);
                tvClick.setText("继续");
                tvClick.setTextColor(getResources().getColor(R.color.off_line_pause));
                progressBarDownload.setProgress(progress);
                break;
            }
        }
    }

    /**
     * 更新指定item状态
     *
     * @param periodBean
     */
    public void updateProgress(OfflinePeriodInfo periodBean) {
        int position = periodBean.getPosition();
        View view = mCommon.getViewByPosition(position, mListView);
        TextView tvClick = (TextView) view.findViewById(R.id
                .tv_download_click);
        TextView tvPause = (TextView) view.findViewById(R.id.tv_pause_click);
        ProgressBar progressBarDownload = (ProgressBar) view.findViewById
                (R.id.progressBar);
        for (OfflinePeriodInfo data : mPeriods) {
            if (data.getId().equals(periodBean.getId())) {
                // Same percentage as updatePause, for example finished 600 of length 1200 gives
                // 50.
                int progress = (int) (periodBean.getFinished() * 1.0f / periodBean.getLength() * 100f);
                // The pause button replaces the download button only strictly between 0 and 100.
                // At 0 or 100 the buttons stay as they were, though the bar still updates.
                if (progress > 0 && progress < 100) {
                    tvClick.setVisibility(View.GONE);
                    tvPause.setVisibility(View.VISIBLE);
                }
                progressBarDownload.setProgress(progress);
                TLog.log("finished::" + periodBean.getFinished());
                TLog.log("progress" + progress);
                break;
            }
        }
    }

    @Override
    protected boolean hasLoading() {
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
