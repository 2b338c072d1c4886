/*
 * Loads the project list with its periods from the server and shows one collapsible row per
 * project, each with a ManagerOffAdapter list of periods. Each period is stamped with a fixed URL
 * and the user's phone. Saved download progress is merged in from ThreadDaoImpl by period id.
 * Download events arrive on EventBus for as long as the fragment exists, from onCreate to
 * onDestroy. Each event locates its on-screen item through the row view id and child position
 * stored in the period, then redraws its buttons and progress bar. A finished download also starts
 * a background thread that runs OfflineManager.parseStorage on the period name.
 */
package com.ellelor.dems.ui.acceptance;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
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
import com.ellelor.dems.common.view.MyListView;
import com.ellelor.dems.entity.BaseListData;
import com.ellelor.dems.entity.offline.OfflinePeriodInfo;
import com.ellelor.dems.entity.offline.OfflineProjectInfo;
import com.ellelor.dems.storage.SharedPreferencesManager;
import com.ellelor.dems.storage.downloaddb.ThreadDaoImpl;
import com.ellelor.dems.storage.offline.OfflineManager;
import com.ellelor.dems.ui.acceptance.adapter.ManagerOffAdapter;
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

public class ManagerOffLineFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Root view kept so initWebData can pass it to initLoading.
     */
    private View view;
    private FragmentActivity activity;
    private ImageView ivNoData;
    private LinearLayout mLinearList, mManagerList;
    private RelativeLayout mRlNoData;
    private LinearLayout mLLSpread;//打开或关闭二级列表
    /**
     * Tag values stored on views to remember whether a list is expanded; they are compared with
     * equals, so both values must stay distinct.
     */
    private String OPEN = "open";
    private String CLOSE = "close";
    private TextView tvNoData;
    private TextView tvLoad;
    private ImageView mIvTaskOpenORClose;//二级列表的展开或关闭的箭头
    /**
     * Stamped on every period and used with the URL as the lookup key into mDao; it is never null
     * after initView.
     */
    private String mPhone;
    private ThreadDaoImpl mDao;
    /**
     * Every period from every successful load is appended here. The event handlers redraw a row
     * only when the event's id is found in this list.
     */
    private List<OfflinePeriodInfo> mPeriods = new ArrayList<OfflinePeriodInfo>();
    private CommonUtil mCommon;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        // Registering in onCreate and unregistering in onDestroy keeps the subscriber alive for
        // the whole fragment lifetime, not just while it is visible.
        EventBus.getDefault().register(this);
        mDao = new ThreadDaoImpl(activity);
    }

    @Override
    protected void initView(View view) {
        this.view = view;
        mLLSpread = (LinearLayout) view.findViewById(R.id.ll_spread_close);
        mRlNoData = (RelativeLayout) view.findViewById(R.id.rl_no_data);
        tvNoData = (TextView) view.findViewById(R.id.tv_no_data);
        ivNoData = (ImageView) view.findViewById(R.id.iv_no_data);
        tvLoad = (TextView) view.findViewById(R.id.tv_again_loading);
        // Retry shows the list area again and reissues the whole request.
        tvLoad.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mLinearList.setVisibility(View.VISIBLE);
                mRlNoData.setVisibility(View.GONE);
                initWebData();
            }
        });
        tvNoData.setText(R.string.no_off_line_list_data);
        mLinearList = (LinearLayout) view.findViewById(R.id.ll_list);
        mManagerList = (LinearLayout) view.findViewById(R.id.ll_manager_list);
        mIvTaskOpenORClose = (ImageView) view.findViewById(R.id.iv_task_item_openorclose);
        mCommon = CommonUtil.getInstance();
        mPhone = SharedPreferencesManager.getString("phone");
        // A missing phone becomes an empty string, so setPhone and the database lookup never
        // receive null.
        if (mPhone == null) {
            mPhone = "";
        }
        // The top-level manager list starts collapsed, and onClick flips this tag together with
        // the arrow image and visibility.
        mLLSpread.setTag(CLOSE);
        mLLSpread.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_spread_close:
                //当点击打开列表
                if (mLLSpread.getTag().equals(CLOSE)) {
                    mIvTaskOpenORClose.setImageResource(R.drawable.ys_tab_icon_pack_up);
                    mManagerList.setVisibility(View.VISIBLE);
                    mLLSpread.setTag(OPEN);
                } else {
                    mIvTaskOpenORClose.setImageResource(R.drawable.ys_tab_icon_unfold);
                    mManagerList.setVisibility(View.GONE);
                    mLLSpread.setTag(CLOSE);
                }
                break;
        }
    }

    @Override
    protected boolean hasLoading() {
        return true;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_manager_off_line;
    }


    @Override
    public void initWebData() {
        initLoading("", view);
        HttpEntity httpEntity = null;
        try {
            // The request body is an empty JSON object. UTF-8 is a charset every Java platform
            // must support, so the catch is not expected to run.
            httpEntity = new StringEntity("{}", "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        MainApi.requestCommon(getActivity(), "client/procedureInfo/getProjectDetailList", httpEntity, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] resultByte) {
                hideLoading();
                try {
                    String httpResult = new String(resultByte);
                    TLog.log("getOfflinePeroid : " + httpResult);
                    Type type = new TypeToken<BaseListData<OfflineProjectInfo>>(){}.getType();
                    BaseListData<OfflineProjectInfo> datas = new Gson().fromJson(httpResult, type);
                    // A code of "0" means success. Any other code only shows the server's message
                    // and leaves the views unchanged.
                    if (StringUtils.equals(datas.getCode(), "0")) {
                        if (datas.getData() != null && datas.getData().size() != 0) {
                            ArrayList<OfflineProjectInfo> projectList = datas.getData();
                            // Every period gets the same URL and phone, so these match the key
                            // passed to mDao.getPeriods below.
                            for (int i = 0; i < projectList.size(); i++) {
                                List<OfflinePeriodInfo> periodList = projectList.get(i).getList();
                                for (int j = 0; j < periodList.size(); j++) {
                                    periodList.get(j).setUrl("http://203.0.113.10:100/quality/offline");
                                    periodList.get(j).setPhone(mPhone);
                                }
                            }

                            for (int i = 0; i < projectList.size(); i++) {
                                mPeriods.addAll(projectList.get(i).getList());
                            }

                            //当重新进入此界面的时候,从数据库获取总长度和完成长度
                            List<OfflinePeriodInfo> periodsData = mDao.getPeriods("http://203.0.113.10:100/quality/offline",
                                    mPhone);
                            if (periodsData == null || periodsData.size() == 0) {
                            } else {
                                // For each period of each project, every saved row is scanned. A
                                // matching id copies the saved finished and length values, so
                                // progress computed later resumes from them. For example, finished
                                // 300 of 1200 gives 25 percent.
                                for (int k = 0; k < projectList.size(); k++) {
                                    for (int h = 0; h < projectList.get(k).getList().size(); h++) {
                                        List<OfflinePeriodInfo> periodList = projectList.get(k).getList();
                                        for (int j = 0; j < periodsData.size(); j++) {
                                            if (periodList.get(h).getId().equals(periodsData.get(j).getId())) {
                                                periodList.get(h).setFinished(periodsData.get(j).getFinished());
                                                periodList.get(h).setLength(periodsData.get(j).getLength());
                                            }
                                        }
                                    }
                                }
                            }
                            refreshView(projectList);
                        } else {
                            // A successful but empty list shows the no-task image with the retry
                            // link hidden.
                            mLinearList.setVisibility(View.GONE);
                            mRlNoData.setVisibility(View.VISIBLE);
                            ivNoData.setImageResource(R.drawable.home_no_task_icon);
                            tvNoData.setText(R.string.no_off_line_list_data);
                            tvLoad.setVisibility(View.GONE);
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
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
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
     * Each project becomes one inflated row whose view id is 1000 plus its index. For example, the
     * third project gets id 1002. The event handlers find the row again through this id.
     */
    private void refreshView(ArrayList<OfflineProjectInfo> projectList) {
        for (int i = 0; i < projectList.size(); i++) {
            View view = activity.getLayoutInflater().inflate(R.layout.item_manager_offline, null);
            view.setId(i + 1000);
            //二级标题
            RelativeLayout rlManagerItem = (RelativeLayout) view.findViewById(R.id.rl_manager_item);
            final LinearLayout llManagerDetail = (LinearLayout) view.findViewById(R.id.ll_manager_detail);
            final ImageView ivTaskOpenORClose = (ImageView) view.findViewById(R.id.iv_expandable);
            TextView tvTitle = (TextView) view.findViewById(R.id.tv_project_title);
            tvTitle.setText(projectList.get(i).getProjectName());
            // Each project's detail list starts collapsed. The click handler toggles its
            // visibility and arrow image using this tag.
            ivTaskOpenORClose.setTag(CLOSE);
            rlManagerItem.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (ivTaskOpenORClose.getTag().equals(CLOSE)) {
                        //当列表为关闭时
                        llManagerDetail.setVisibility(View.VISIBLE);
                        ivTaskOpenORClose.setImageResource(R.drawable.ic_acceptance_item_opened);
                        ivTaskOpenORClose.setTag(OPEN);
                    } else {
                        //当列表为打开时
                        llManagerDetail.setVisibility(View.GONE);
                        ivTaskOpenORClose.setImageResource(R.drawable.ic_acceptance_item_closed);
                        ivTaskOpenORClose.setTag(CLOSE);
                    }
                }
            });
            MyListView lvContent = (MyListView) view.findViewById(R.id.lv_content);
            List<OfflinePeriodInfo> periods = projectList.get(i).getList();
            // Each period records its project row id, so events carrying the period can find the
            // right row. The child position comes from the period objects, not from this loop.
            for (int j = 0; j < periods.size(); j++) {
                periods.get(j).setPosition(i + 1000);
            }
            ManagerOffAdapter adapter = new ManagerOffAdapter(activity);
            adapter.setData(periods);
            lvContent.setAdapter(adapter);
            // Rows are added to mManagerList, which stays hidden until the header is expanded.
            mManagerList.addView(view);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEventMessage(EventMessage eventMessage) {
        // Type 2 marks a period finished, 3 redraws progress, and 4 redraws it as paused. Type 6
        // also sets the period's flag in ManagerOffAdapter.offManagerMap before drawing it as
        // paused. Other types are ignored.
        switch (eventMessage.getType()) {
            case 2://下载更新完毕,更新下载状态
                OfflinePeriodInfo periodBean1 = (OfflinePeriodInfo) eventMessage.getObject();
                Toast.makeText(activity, periodBean1.getPeriodName() + "已下载完成", Toast.LENGTH_SHORT).show();
                updateFinished(periodBean1);
                break;
            case 3://更新进度
                OfflinePeriodInfo periodBean2 = (OfflinePeriodInfo) eventMessage.getObject();
                updateProgress(periodBean2);
                break;
            case 4:
                OfflinePeriodInfo periodBean3 = (OfflinePeriodInfo) eventMessage.getObject();
                updatePause(periodBean3);
                break;

            case 6:
                OfflinePeriodInfo periodBean4 = (OfflinePeriodInfo) eventMessage.getObject();
                // Sets the same map entry that updateFinished sets for a completed download.
                ManagerOffAdapter.offManagerMap.put(periodBean4.getId(), true);
                updatePause(periodBean4);
                break;
        }
    }

    private void updatePause(OfflinePeriodInfo periodBean) {
        int position = periodBean.getPosition();
        int childPosition = periodBean.getChildPosition();
        // Finds the row by the period's stored id, then the list item at its child position
        // through CommonUtil.getViewByPosition.
        ListView listView = (ListView) mManagerList.findViewById(position).findViewById(R.id.lv_content);
        View item = mCommon.getViewByPosition(childPosition, listView);
        TextView tvClick = (TextView) item.findViewById(R.id.tv_download_click);
        TextView tvPause = (TextView) item.findViewById(R.id.tv_pause_click);
        ProgressBar progressBarDownload = (ProgressBar) item.findViewById(R.id.progressBar);
        for (OfflinePeriodInfo data : mPeriods) {
            if (data.getId().equals(periodBean.getId())) {
                // The float multiply avoids integer division. With finished 512 and length 2048
                // the ratio is 0.25, giving 25, where plain int division would give 0.
                int progress = (int) ((periodBean.getFinished() * 1.0f / periodBean.getLength()) * 100);
                // A paused item hides the pause button and shows the click button relabelled for
                // continuing, in the pause colour.
                tvPause.setVisibility(View.GONE);
                tvClick.setVisibility(View.VISIBLE);
                tvClick.setText("继续");
                tvClick.setTextColor(getResources().getColor(R.color.off_line_pause));
                progressBarDownload.setProgress(progress);
                break;
            }
        }
    }

    private void updateFinished(OfflinePeriodInfo periodBean) {
        // The completion flag is set before parsing starts, so it is already set while parsing
        // runs on the other thread.
        ManagerOffAdapter.offManagerMap.put(periodBean.getId(), true);
        final String fileName = periodBean.getPeriodName();
        // Parsing runs on a new thread because this handler is delivered on the main thread. The
        // period name serves as the file name.
        new Thread(new Runnable() {
            @Override
            public void run() {
                //解析离线文件
                TLog.log("offline parse start");
                OfflineManager.parseStorage(fileName);
                TLog.log("offline parse end");
            }
        }).start();
        int position = periodBean.getPosition();
        int childPosition = periodBean.getChildPosition();
        ListView listView = (ListView) mManagerList.findViewById(position).findViewById(R.id.lv_content);
        View item = mCommon.getViewByPosition(childPosition, listView);
        TextView tvClick = (TextView) item.findViewById(R.id.tv_download_click);
        TextView tvPause = (TextView) item.findViewById(R.id.tv_pause_click);
        RelativeLayout rlDownload = (RelativeLayout) item.findViewById(R.id.rl_offline_download);
        RelativeLayout rlUpload = (RelativeLayout) item.findViewById(R.id.rl_offline_upload);
        ProgressBar progressBarDownload = (ProgressBar) item.findViewById(R.id.progressBar);
        for (OfflinePeriodInfo info : mPeriods) {
            if (info.getId().equals(periodBean.getId())) {
                tvClick.setVisibility(View.VISIBLE);
                tvPause.setVisibility(View.GONE);
                tvClick.setText("更新");
                tvClick.setTextColor(getResources().getColor(R.color.common_blue_color));
                // The bar resets to 0 and the click button reads as an update. An 86 dp right
                // margin moves the download area left, making room for the upload area shown
                // beside it.
                progressBarDownload.setProgress(0);
                RelativeLayout.LayoutParams rp = (RelativeLayout.LayoutParams) rlDownload.getLayoutParams();
                rp.setMargins(0, 0, CommUtil.dp2px(activity, 86), 0);
                rlDownload.setLayoutParams(rp);
                rlUpload.setVisibility(View.VISIBLE);
                break;
            }
        }
    }

    public void updateProgress(OfflinePeriodInfo periodBean) {
        int position = periodBean.getPosition();
        int childPosition = periodBean.getChildPosition();
        View row = mManagerList.findViewById(position);
        // Progress events that arrive before the rows are built, or for an unknown row id, are
        // ignored.
        if (row == null) {
            return;
        }
        ListView listView = (ListView) row.findViewById(R.id.lv_content);
        View item = mCommon.getViewByPosition(childPosition, listView);
        TextView tvClick = (TextView) item.findViewById(R.id.tv_download_click);
        TextView tvPause = (TextView) item.findViewById(R.id.tv_pause_click);
        ProgressBar progressBarDownload = (ProgressBar) item.findViewById(R.id.progressBar);
        for (OfflinePeriodInfo data : mPeriods) {
            if (data.getId().equals(periodBean.getId())) {
                int progress = (int) ((periodBean.getFinished() * 1.0f / periodBean.getLength()) * 100);
                // Only progress strictly between 0 and 100 swaps to the pause button. At 0 or 100
                // the buttons keep their current state, though the bar is still set.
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
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate, so no events reach the fragment after it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }

}
