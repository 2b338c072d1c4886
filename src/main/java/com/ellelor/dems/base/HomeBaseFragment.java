/*
 * Drives a tab's home title bar: initView reads the user id and the stored choices, shows them and
 * wires the two click handlers, and initWebData then loads the period list. The chosen period and
 * the online/offline flag live in SharedPreferencesManager, where other pages read the same keys,
 * while mProjectPeroids holds the list loaded last. A tap on the title goes through the popup to
 * choosePeriod, which stores the pick, redraws the title and then calls postMsg. A tap on the
 * network label flips the flag, broadcasts the change and reloads the list.
 */
package com.ellelor.dems.base;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ellelor.dems.AppContext;
import com.ellelor.dems.R;
import com.ellelor.dems.common.downloaoffline.ConfigPath;
import com.ellelor.dems.common.utils.FileUtils;
import com.ellelor.dems.common.utils.MessageBus;
import com.ellelor.dems.common.utils.StringUtils;
import com.ellelor.dems.common.utils.TLog;
import com.ellelor.dems.constants.ResultStatus;
import com.ellelor.dems.constants.SysCode;
import com.ellelor.dems.entity.BaseListData;
import com.ellelor.dems.entity.workbench.ProjectPeroidInfo;
import com.ellelor.dems.storage.SharedPreferencesManager;
import com.ellelor.dems.ui.progress.ProgressActivity;
import com.ellelor.dems.webapi.MainApi;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.squareup.otto.Bus;

import org.apache.http.Header;
import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * A home tab page: a title bar with the tab's working period (tap: pick another from the list,
 * online from the server, offline from the downloaded one) and its online/offline switch. The
 * keys end in 4 (the progress page); a tab uses its own by overriding the get*Key methods.
 * The choice is stored under user_id + getProjIdKey() / getProjNameKey(), then postMsg() tells
 * the tab's pages; the switch stores getNetworkStateKey() and sends "state_wifi_change".
 * A subclass layout includes @layout/layout_home_title.
 */
public class HomeBaseFragment extends BaseFragment {

    /**
     * Sent as a global broadcast each time the switch is flipped; the intent carries no extras, so
     * receivers re-read the network-state key themselves.
     */
    public static final String ACTION_STATE_WIFI_CHANGE = "state_wifi_change";
    /**
     * Written when switching back online; isOffline compares only with SysCode.NETWORKSTATE_OFF,
     * so any other stored value counts as online.
     */
    private static final String NETWORKSTATE_ON = "on";

    protected LinearLayout llTitle;
    public ImageView ivSelectPro;
    protected TextView tvPeriodName;
    protected TextView tvNetwork;
    public Bus mBasicBus = MessageBus.getBusInstance();
    /**
     * Null until the first load; filled from the server response when online and from the
     * downloaded file when offline.
     */
    public ArrayList<ProjectPeroidInfo> mProjectPeroids;
    /**
     * Prefix of the period keys, so each user on the device keeps their own period; for example,
     * user 42 on the progress tab stores the id under 42projectPeriodId4.
     */
    protected String mUserId;

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_home_base;
    }

    @Override
    protected void initView(View view) {
        // Read first, because showPeriodName builds its preference key from it.
        mUserId = SharedPreferencesManager.getString("user_id");
        llTitle = (LinearLayout) view.findViewById(R.id.ll_home_title);
        ivSelectPro = (ImageView) view.findViewById(R.id.iv_select_pro);
        tvPeriodName = (TextView) view.findViewById(R.id.tv_home_period);
        tvNetwork = (TextView) view.findViewById(R.id.tv_home_network);
        showPeriodName();
        showNetworkState();
        setTitleListener();
        setWifiListener();
    }

    @Override
    public void initWebData() {
        // Called from onActivityCreated, so the list is loaded once per view creation.
        reloadData();
    }

    protected String getProjIdKey() {
        return "projectPeriodId4";
    }

    protected String getProjNameKey() {
        return "projectPeriodName4";
    }

    protected String getNetworkStateKey() {
        return ResultStatus.NETWORKSTATE4;
    }

    /** Tells the tab's pages that the period changed; the progress page opens its schedule tree. */
    protected void postMsg() {
        // Reads back the id and name that choosePeriod has just stored.
        ProgressActivity.actionStart(getActivity(), SharedPreferencesManager.getString(mUserId + getProjIdKey()),
                SharedPreferencesManager.getString(mUserId + getProjNameKey()));
    }

    protected boolean isOffline() {
        return StringUtils.equals(SharedPreferencesManager.getString(getNetworkStateKey()), SysCode.NETWORKSTATE_OFF);
    }

    public void showProj() {
        ivSelectPro.setVisibility(View.VISIBLE);
        llTitle.setEnabled(true);
    }

    public void hideProj() {
        ivSelectPro.setVisibility(View.GONE);
        llTitle.setEnabled(false);
    }

    /** The period list: offline the downloaded one, online the user's from the server. */
    protected void reloadData() {
        // Offline, the list comes synchronously from the downloaded file and no request is made.
        if (isOffline()) {
            mProjectPeroids = readDownloadedPeriods();
            return;
        }
        try {
            JSONObject params = new JSONObject();
            params.put("userId", mUserId);
            JSONObject body = new JSONObject();
            body.put("params", params);
            // The request body has the shape {"params":{"userId":...}}.
            MainApi.requestCommon(getActivity(), "client/projectPeriod/getPeriodListByUser",
                    new StringEntity(body.toString(), "UTF-8"), new AsyncHttpResponseHandler() {
                        @Override
                        public void onSuccess(int i, Header[] headers, byte[] bytes) {
                            // Decoded with the platform default charset.
                            String text = new String(bytes);
                            TLog.log("getPeriodListByUser : " + text);
                            try {
                                BaseListData<ProjectPeroidInfo> data = new Gson().fromJson(text,
                                        new TypeToken<BaseListData<ProjectPeroidInfo>>() {
                                        }.getType());
                                // Only code "0" counts as success; any other code shows the
                                // server's message and keeps the previous list. An empty body
                                // makes Gson return null, so data.getCode() throws a
                                // NullPointerException, which is caught below.
                                if (!StringUtils.equals(data.getCode(), "0")) {
                                    AppContext.showToast(data.getMsg());
                                    return;
                                }
                                mProjectPeroids = data.getData();
                                String periodId = SharedPreferencesManager.getString(mUserId + getProjIdKey());
                                // A period is picked automatically only when none is stored for
                                // this user; a stored period is kept even if the new list no
                                // longer contains it.
                                if (StringUtils.isEmpty(periodId) && mProjectPeroids != null && mProjectPeroids.size() > 0) {
                                    choosePeriod(mProjectPeroids.get(0));
                                }
                            } catch (RuntimeException e) {
                                // Reached on malformed JSON (Gson throws a RuntimeException) or on
                                // a null response.
                                TLog.log("getPeriodListByUser : " + e);
                                AppContext.showToast(R.string.no_proj_data);
                            }
                        }

                        @Override
                        public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                            AppContext.showToast(R.string.please_check_network);
                        }
                    });
        } catch (Exception e) {
            // Only JSON building or entity creation fails here; it is logged and no toast is
            // shown.
            TLog.log("getPeriodListByUser : " + e);
        }
    }

    /**
     * Gson returns null for empty content, so callers treat a null result as having no periods.
     */
    protected ArrayList<ProjectPeroidInfo> readDownloadedPeriods() {
        String content = FileUtils.readTxtFile(ConfigPath.downLoadPath, SysCode.PERIOD_LIST);
        return new Gson().fromJson(content, new TypeToken<ArrayList<ProjectPeroidInfo>>() {
        }.getType());
    }

    protected void setTitleListener() {
        llTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isOffline()) {
                    // Re-read on every tap while offline, so a download finished since the last
                    // load shows up.
                    mProjectPeroids = readDownloadedPeriods();
                }
                if (mProjectPeroids == null || mProjectPeroids.size() == 0) {
                    AppContext.showToast(isOffline() ? R.string.please_download_data : R.string.no_proj_data);
                    return;
                }
                ivSelectPro.setImageResource(R.drawable.home_toolbar_icon_drop_down_open);
                popupWindowProj(v);
            }
        });
    }

    protected void setWifiListener() {
        tvNetwork.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stored before showNetworkState, the broadcast and reloadData, so all of them see
                // the new state.
                SharedPreferencesManager.putString(getNetworkStateKey(),
                        isOffline() ? NETWORKSTATE_ON : SysCode.NETWORKSTATE_OFF);
                showNetworkState();
                AppContext.getInstance().sendBroadcast(new Intent(ACTION_STATE_WIFI_CHANGE));
                reloadData();
            }
        });
    }

    /** The list of mProjectPeroids under the view; a pick becomes the tab's period. */
    public void popupWindowProj(View view) {
        ArrayList<String> names = new ArrayList<String>();
        // Names keep the order of mProjectPeroids, so a clicked position indexes both lists.
        for (ProjectPeroidInfo period : mProjectPeroids) {
            names.add(period.getPeriodName());
        }
        ListView listView = new ListView(getActivity());
        listView.setBackgroundColor(getResources().getColor(R.color.white));
        listView.setAdapter(new ArrayAdapter<String>(getActivity(), R.layout.item_selector, names));
        // The focusable popup takes the touches itself, so the back key and outside taps dismiss
        // it.
        final PopupWindow popup = new PopupWindow(listView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background drawable, here transparent, is needed for outside touches to dismiss the
        // popup on older Android versions.
        popup.setBackgroundDrawable(new ColorDrawable(0));
        popup.setOutsideTouchable(true);
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Runs on every dismissal, including after a pick, and puts back the closed arrow
                // icon.
                ivSelectPro.setImageResource(R.drawable.ys_tab_icon_unfold);
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                popup.dismiss();
                choosePeriod(mProjectPeroids.get(position));
            }
        });
        popup.showAsDropDown(view);
    }

    private void choosePeriod(ProjectPeroidInfo period) {
        // Both values are stored before postMsg, which reads them back from preferences.
        SharedPreferencesManager.putString(mUserId + getProjIdKey(), period.getId());
        SharedPreferencesManager.putString(mUserId + getProjNameKey(), period.getPeriodName());
        showPeriodName();
        postMsg();
    }

    private void showPeriodName() {
        String name = SharedPreferencesManager.getString(mUserId + getProjNameKey());
        // Shows a prompt when no period name is stored for this user.
        tvPeriodName.setText(StringUtils.isEmpty(name) ? getString(R.string.home_select_period) : name);
    }

    private void showNetworkState() {
        tvNetwork.setText(isOffline() ? R.string.home_offline : R.string.home_online);
    }
}
