/*
 * Lets a user pick a location path and a process in cascading selector dialogs, then lists the
 * matching acceptance batches under all, checked and unchecked tabs. The stored post id sets the
 * tree: post ids 1–3 start from the buildings of a period kept in preferences, while other ids
 * start from projects and carry project, period, building and floor in the path. The chosen names
 * and ids are cached per user in the app's ACache, so refreshOperations can reload the list once
 * both a location and a process are set. A network flag in preferences sends each load either to
 * HTTP requests or to JSON files under ConfigPath.downLoadPath.
 */
package com.ellelor.dems.ui.acceptance;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.ellelor.dems.AppContext;
import com.ellelor.dems.R;
import com.ellelor.dems.base.BaseFragment;
import com.ellelor.dems.common.downloaoffline.ConfigPath;
import com.ellelor.dems.common.keyboard.KeyBoardCode;
import com.ellelor.dems.common.utils.FileUtils;
import com.ellelor.dems.common.utils.MessageBus;
import com.ellelor.dems.common.utils.StringUtils;
import com.ellelor.dems.common.utils.TLog;
import com.ellelor.dems.common.view.dialog.SelectorDialog;
import com.ellelor.dems.constants.ResultStatus;
import com.ellelor.dems.constants.SysCode;
import com.ellelor.dems.entity.BaseListData;
import com.ellelor.dems.entity.acceptance.OperationInfo;
import com.ellelor.dems.entity.offline.storage.AcceptanceBatchCache;
import com.ellelor.dems.entity.workbench.goingcheck.Building;
import com.ellelor.dems.entity.workbench.goingcheck.Floor;
import com.ellelor.dems.entity.workbench.goingcheck.PrcessFirst;
import com.ellelor.dems.entity.workbench.goingcheck.PrcessInfo;
import com.ellelor.dems.entity.workbench.goingcheck.PrcessSecond;
import com.ellelor.dems.entity.workbench.goingcheck.PrcessThird;
import com.ellelor.dems.entity.workbench.goingcheck.Project;
import com.ellelor.dems.entity.workbench.goingcheck.ProjectPeriod;
import com.ellelor.dems.entity.workbench.goingcheck.Room;
import com.ellelor.dems.storage.SharedPreferencesManager;
import com.ellelor.dems.storage.offline.OfflineManager;
import com.ellelor.dems.ui.acceptance.adapter.OperationCheckAdapter;
import com.ellelor.dems.ui.progress.SelectInfo;
import com.ellelor.dems.ui.workbench.unacceptance.UploadLocalData;
import com.ellelor.dems.webapi.MainApi;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.io.File;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.TreeSet;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class ActualMesureFragment extends BaseFragment implements View.OnClickListener, SelectorDialog.ICallback{
    private RelativeLayout mRlSelectLocation;
    private RelativeLayout mRlSelectProcess;
    private TextView mTvCheckLocation;
    private TextView mTvCheckProcess;
    private LinearLayout mLLOperationCheckList;

    /**
     * Filled only for non-managers, from the tree request or the offline file. getNextSelectList
     * indexes it by the position picked at the first level. clearInitData empties it, so the next
     * location tap fetches the tree again.
     */
    private ArrayList<Project> mProject;//技术岗/班组长 部位树数据
    /**
     * Filled only for managers. Its entries are the first selector level, and getNextSelectList
     * reads a building's floors from it by selected position.
     */
    private ArrayList<Building> mDatas;//管理岗 部位树数据
    /**
     * First process level for the current location. It is emptied when the location changes, so
     * the next process tap fetches again for the new path.
     */
    private ArrayList<PrcessFirst> mPrcessFirst;//保存所有的工序数据

    /**
     * Compared with SysCode.NETWORKSTATE_OFF before each load; when equal, data comes from
     * downloaded files instead of HTTP. The wifi-change broadcast re-reads it.
     */
    private String mNetworkState;//网络状态2
    /**
     * Sent in manager requests. Non-managers send the id at index 1 of the location path instead.
     * It is reloaded from preferences only in initView, initBasicDatas and the offline wifi-change
     * case.
     */
    private String mProjectPeriodId;
    private String mPeriodName;
    private FragmentActivity activity;
    private String mUserId;
    private KeyBoardCode keyBoard;
    private SelectorDialog selectorDialog;
    private List mLocationSelectedName;//部位选择之后返回的位置名称
    private List mProcessSelectedName;//工序选择之后返回的位置名称
    private List mLocationSelectedId;//部位选择之后返回的id
    private List mProcessSelectedId;//工序选择之后返回的id

    /**
     * Parallel lists holding the chosen location path, first level at index 0. For non-managers
     * index 0 is the project and index 1 the period, and several methods read index 1 directly.
     * They are persisted under mUserId plus "location_operation_names" and
     * "location_operation_ids".
     */
    List<String> mLocationNames = new ArrayList<>();
    List<String> mLocationIds = new ArrayList<>();

    /**
     * Parallel lists for the chosen process path. Only the last entry, the deepest pick, is used
     * as the procedure id and name.
     */
    List<String> mProcessNames = new ArrayList<>();
    List<String> mProcessIds = new ArrayList<>();

    private LinearLayout mLLOperationAll;
    private LinearLayout mLLChecked;
    private LinearLayout mLLNoChecked;
    private LinearLayout mLlNoData;
    private TextView tvNoData;
    private ListView mListView;

    private boolean mCheckerStatus;//标识身份：管理岗:true,非管理岗:false
    /**
     * Joined location text last shown in the title, also written to preferences under
     * "initLocation".
     */
    private String initLocation;


    private int mSelectCount = 1;//多选弹框的标记，默认联动单选
    /**
     * Read by initSelectorDialog, getInitSelecList, getNextSelectList and finish to decide whether
     * location or process lists are meant. It is set on each accepted tap before the dialog opens,
     * so replies to an earlier tap of the other kind are read against the newer mode.
     */
    private String mMode = "";//记录选择项的模式：部位还是工序

    public Bus mBasicBus = MessageBus.getBusInstance();

    /**
     * Time of the last accepted tap on either selector row. A second tap within
     * MIN_CLICK_DELAY_TIME of it is ignored: taps at 5000 ms and 5800 ms open one dialog, while a
     * tap at 6100 ms would open another.
     */
    private long lastClickTime = 0;
    public static final int MIN_CLICK_DELAY_TIME = 1000;
    /**
     * Post id read from preferences. It sets mCheckerStatus, is the inspector role a batch must
     * carry to count as the user's own, and picks the statement id given to relabelled and
     * generated batches.
     */
    private String mPostId;
    private OperationCheckAdapter mAdapter;

    /**
     * Every batch for the current location and process. mCheckeds and mNoCheckeds are subsets
     * split by statement id in initPerationAlls. All three are cleared before each reload, because
     * initPerationAlls only appends.
     */
    private ArrayList<OperationInfo> mOperationAlls = new ArrayList<>();
    private ArrayList<OperationInfo> mCheckeds = new ArrayList<>();
    private ArrayList<OperationInfo> mNoCheckeds = new ArrayList<>();

    private String initProcess;

    /**
     * The list the adapter was given in initView. The tabs and initPerationAlls refill it in
     * place, so it must not be replaced by another instance or the adapter would keep showing the
     * old one.
     */
    private ArrayList<OperationInfo> mOperations = new ArrayList<>();

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_actual_mesure;
    }

    /**
     * Registers with the Otto bus so excuteAction receives posted strings; the matching unregister
     * is in onDestroy. The activity is kept for the receiver, the adapter and the requests.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        mBasicBus.register(this);
    }

    /**
     * keyBoard is created in initView, which runs before the view resumes. The listener consumes
     * only the back-key release while the custom keyboard is showing, so back first closes the
     * keyboard; any other key or state is left to default handling.
     */
    @Override
    public void onResume() {
        super.onResume();
        // The root view must be focusable and focused, or the key listener set below receives no
        // events.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        if (keyBoard.mKeyboard.isShowing()) {
                            keyBoard.mKeyboard.dismiss();
                            return true;
                        }
                    }
                }
                return false;
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes the custom keyboard whenever the fragment pauses; keyBoard must already exist,
        // which initView ensures.
        if (keyBoard.mKeyboard.isShowing()) {
            keyBoard.mKeyboard.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Otto's unregister throws when the object is not registered, hence the catch. The
        // receiver registered by registerBroadcast in initView is released after it.
        try {
            mBasicBus.unregister(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        activity.unregisterReceiver(receiver);
    }

    @Override
    protected void initView(View view) {
        // Created first: onResume, onPause and the key listener all dereference keyBoard.
        keyBoard = new KeyBoardCode(activity, view);
        mNetworkState = SharedPreferencesManager.getString(ResultStatus.NETWORKSTATE2);
        // Registered here and released in onDestroy; the receiver uses mUserId, which is read
        // further down, before any broadcast can be handled.
        registerBroadcast();
        mRlSelectLocation = (RelativeLayout) view.findViewById(R.id.rl_select_location);
        mRlSelectProcess = (RelativeLayout) view.findViewById(R.id.rl_select_process);
        mTvCheckLocation = (TextView) view.findViewById(R.id.tv_select_check_location);
        mTvCheckProcess = (TextView) view.findViewById(R.id.tv_select_check_process);
        mLLOperationCheckList = (LinearLayout) view.findViewById(R.id.ll_operation_check_list);
        mLLOperationAll = (LinearLayout) view.findViewById(R.id.ll_operation_all);
        mLLChecked = (LinearLayout) view.findViewById(R.id.ll_operation_checked);
        mLLNoChecked = (LinearLayout) view.findViewById(R.id.ll_operation_no_checked);
        mLlNoData = (LinearLayout) view.findViewById(R.id.ll_no_check_data);
        tvNoData = (TextView) view.findViewById(R.id.tv_no_data);

        mListView = (ListView) view.findViewById(R.id.lv_operation_content);

        // The adapter keeps mOperations itself, so later updates change that list and call
        // notifyDataSetChanged.
        mAdapter = new OperationCheckAdapter(activity);
        mAdapter.setData(mOperations);
        mListView.setAdapter(mAdapter);


        mRlSelectLocation.setOnClickListener(this);
        mRlSelectProcess.setOnClickListener(this);
        mLLOperationAll.setOnClickListener(this);
        mLLChecked.setOnClickListener(this);
        mLLNoChecked.setOnClickListener(this);

        //获取身份信息
        mPostId = SharedPreferencesManager.getString("postid");//身份
        // Post ids "1", "2" and "3" mark a manager. Every other value, including an empty or
        // missing one, leaves mCheckerStatus false, so the last two branches behave the same.
        if (StringUtils.equals(mPostId, "3")||StringUtils.equals(mPostId, "2")||StringUtils.equals(mPostId, "1")) {
            mCheckerStatus = true;//管理岗
        } else if(StringUtils.equals(mPostId,"4")||StringUtils.equals(mPostId,"5")) {
            mCheckerStatus = false;//班组长
        } else {
            mCheckerStatus = false;//技术岗
        }
        mUserId = SharedPreferencesManager.getString("user_id");
        // Only managers take the period id and name from preferences. A non-manager's period comes
        // from the second entry of the location path.
        if(mCheckerStatus){
                mProjectPeriodId = SharedPreferencesManager.getString(mUserId+"projectPeriodId2");
                mPeriodName = SharedPreferencesManager.getString(mUserId+"projectPeriodName2");
        }

        // At this point the in-memory lists are still empty, so this call mainly restores the
        // cached selection into the titles.
        clearInitData();
        refreshOperations();
    }

    /**
     * Otto delivers posted String events here; only "switch_period2" triggers a re-read of the
     * period.
     */
    @Subscribe
    public void excuteAction(String action){
        if ("switch_period2".equals(action)) {
            initBasicDatas();
        }
    }

    protected BroadcastReceiver receiver = new BroadcastReceiver() {
        // A wifi change re-reads the network flag and, when now offline, the stored period id.
        // clearPageData then drops the cached selection and hides the list. An acceptance-finished
        // broadcast reloads the batches for the current selection.
        @Override
        public void onReceive(Context context, Intent intent) {
            if (StringUtils.equals("state_wifi_change", intent.getAction())) {
                mNetworkState = SharedPreferencesManager.getString(ResultStatus.NETWORKSTATE2);
                if(StringUtils.equals(mNetworkState, SysCode.NETWORKSTATE_OFF)){
                    mProjectPeriodId = SharedPreferencesManager.getString(mUserId+"projectPeriodId2");
                }
                clearPageData();
            } else if (StringUtils.equals("action_acceptance_finish", intent.getAction())) {
                refreshOperations();
            }
        }
    };

    protected void registerBroadcast() {
        // Both actions are app-defined strings that the receiver compares against
        // intent.getAction.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("state_wifi_change");
        intentFilter.addAction("action_acceptance_finish");
        activity.registerReceiver(receiver, intentFilter);
    }

    private void initBasicDatas() {
        // Adopts the period stored in preferences. If a period is set and equals the stored one,
        // nothing more happens. If it differs, clearPageData drops the old selection first.
        // Example: current "p1", stored "p2" clears the page and sets "p2"; an empty current id
        // takes "p2" without clearing. The period name is refreshed in every case.
        mPeriodName = SharedPreferencesManager.getString(mUserId+"projectPeriodName2");
        String projectPeriodId = SharedPreferencesManager.getString(mUserId+"projectPeriodId2");
        if (!StringUtils.isEmpty(mProjectPeriodId)) {
            if (mProjectPeriodId.equals(projectPeriodId)) {
                return;
            } else {
                clearPageData();
            }
        }
        mProjectPeriodId = projectPeriodId;
    }

    private void clearPageData() {
        // The cached location, process and room list are removed before clearInitData runs, so
        // initViewDatas finds nothing to restore and both titles become empty strings.
        AppContext.getACache().remove(mUserId+"location_operation_names");
        AppContext.getACache().remove(mUserId+"location_operation_ids");
        AppContext.getACache().remove(mUserId+"process_operation_names");
        AppContext.getACache().remove(mUserId+"process_operation_ids");
        mLLOperationCheckList.setVisibility(View.GONE);
        AppContext.getACache().remove(mUserId + "mRoomList");
        clearInitData();
    }

    private void clearInitData() {
        // Empties the in-memory trees, paths and batch lists, then redraws the titles. The tree
        // fields are null until their first load, hence the null checks.
        if (mProject != null && mProject.size() != 0) {
            mProject.clear();
        }
        if (mDatas != null && mDatas.size() != 0) {
            mDatas.clear();
        }
        if (mPrcessFirst != null && mPrcessFirst.size() != 0) {
            mPrcessFirst.clear();
        }
        if (mLocationNames.size() != 0) {
            mLocationNames.clear();
            mLocationIds.clear();
        }

        if (mProcessNames.size() != 0) {
            mProcessNames.clear();
            mProcessIds.clear();
        }
        mOperationAlls.clear();
        mNoCheckeds.clear();
        mCheckeds.clear();
        initViewDatas();
    }

    private void initViewDatas() {
        // Redraws both titles and mirrors them to preferences. The location title joins each path
        // entry with " > " and drops the trailing separator: ["A","B"] builds "A > B > " and then
        // "A > B". The process title is only the last process entry. With no path, the titles and
        // stored values become empty strings.
        initLocationNames();
        initProcessNames();
        if (mCheckerStatus) {
            String location = "";
            if (mLocationNames != null && mLocationNames.size() != 0) {
                for (int i = 0; i < mLocationNames.size(); i++) {
                    location = location + mLocationNames.get(i) + " > ";
                }
                // Removes the three characters of the last " > "; only reached with at least one
                // name, so the string is at least that long.
                location = location.substring(0, location.length() - 3);
                if (!StringUtils.isEmpty(location)) {
                    mTvCheckLocation.setText(location);
                }
            } else {
                mTvCheckLocation.setText(location);
            }
            initLocation = location;
            SharedPreferencesManager.putString("initLocation", initLocation);

            String process = "";
            if (mProcessNames != null && mProcessNames.size() != 0) {
                process = mProcessNames.get(mProcessNames.size() - 1);
                if (!StringUtils.isEmpty(process)) {
                    mTvCheckProcess.setText(process);
                }
            } else {
                mTvCheckProcess.setText(process);
            }
            initProcess = process;
            SharedPreferencesManager.putString("initProcess", initProcess);

        } else {
            String location = "";
            if (mLocationNames != null && mLocationNames.size() != 0) {
                for (int i = 0; i < mLocationNames.size(); i++) {
                    location = location + mLocationNames.get(i) + " > ";
                }
                location = location.substring(0, location.length() - 3);
                if (!StringUtils.isEmpty(location)) {
                    mTvCheckLocation.setText(location);
                }
            } else {
                mTvCheckLocation.setText(location);
            }
            initLocation = location;

            SharedPreferencesManager.putString("initLocation", initLocation);

            String process = "";
            if (mProcessNames != null && mProcessNames.size() != 0) {
                // A null first id leaves the process title empty even though names exist.
                if (null != mProcessIds.get(0)) {
                    process = mProcessNames.get(mProcessNames.size() - 1);
                    if (!StringUtils.isEmpty(process)) {
                        mTvCheckProcess.setText(process);
                    }
                    if (!StringUtils.isEmpty(process)) {
                        mTvCheckProcess.setText(process);
                    }
                } else {
                    mTvCheckProcess.setText(process);
                }
            } else {
                mTvCheckProcess.setText(process);
            }
            initProcess = process;
            SharedPreferencesManager.putString("initProcess", initProcess);
        }
    }

    private void initLocationNames() {
        // Restores the cached path only when nothing is selected in memory, so a selection made in
        // this session is never overwritten. Names and ids are added together, and a cached names
        // list is expected to have its ids list cached beside it.
        if (mLocationNames.size() == 0) {
            List<String> locationNames = (List<String>) AppContext.getACache().getAsObject(mUserId+"location_operation_names");
            List<String> locationIds = (List<String>) AppContext.getACache().getAsObject(mUserId+"location_operation_ids");
            if (locationNames != null) {
                mLocationNames.addAll(locationNames);
                mLocationIds.addAll(locationIds);
            }
        }
    }

    private void initProcessNames() {
        // Same rule as initLocationNames for the process path and its two cache keys.
        if (mProcessNames.size() == 0) {
            List<String> processNames = (List<String>) AppContext.getACache().getAsObject(mUserId+"process_operation_names");
            List<String> processIds = (List<String>) AppContext.getACache().getAsObject(mUserId+"process_operation_ids");
            if (processNames != null) {
                mProcessNames.addAll(processNames);
                mProcessIds.addAll(processIds);
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.rl_select_location:
                long currentTime = Calendar.getInstance().getTimeInMillis();
                if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
                    lastClickTime = currentTime;
                    mMode = "location";
                    // A manager with no period gets a toast and no dialog, because the building
                    // tree is requested per period.
                    if (mCheckerStatus && StringUtils.isEmpty(mProjectPeriodId)) {
                        AppContext.showToast("请选择期！");
                        return;
                    }
                    // A new dialog is built on each accepted tap and receives the current path
                    // names and ids, the select count and type "snl".
                    selectorDialog = new SelectorDialog();
                    selectorDialog.setCallBack(this);
                    selectorDialog.setTitle("选择部位");
                    selectorDialog.setSingleSelectName(mLocationNames);
                    selectorDialog.setSingleSelectId(mLocationIds);
                    selectorDialog.setSelectCount(mSelectCount);
                    selectorDialog.setmType("snl");
                    // Reset here and set to true only when requestCheckerFalse finds no offline
                    // tree; in that case the toast replaces the dialog.
                    isHaveOffline = false;
                    if (mCheckerStatus) {
                        // With no tree in memory, the tree is requested. An online reply arrives
                        // later and fills the shown dialog through initSelectorDialog, while
                        // offline reads fill it before show is called. A tree already in memory is
                        // passed straight in.
                        if (mDatas == null || mDatas.size() == 0) {
                            requestCheckerTrue();
                        } else {
                            selectorDialog.setInitSelecList(getInitSelecList(), "");
                        }
                    } else {
                        if (mProject == null || mProject.size() == 0) {
                            requestCheckerFalse();
                        } else {
                            selectorDialog.setInitSelecList(getInitSelecList(), "");
                        }
                    }
                    if(!isHaveOffline){
                        selectorDialog.show(getFragmentManager(), "tag");
                    }
                }
                break;
            case R.id.rl_select_process:
                currentTime = Calendar.getInstance().getTimeInMillis();
                if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
                    lastClickTime = currentTime;
                    mMode = "process";

                    selectorDialog = new SelectorDialog();
                    selectorDialog.setCallBack(this);
                    selectorDialog.setTitle("选择工序");
                    selectorDialog.setSingleSelectName(mProcessNames);
                    selectorDialog.setSingleSelectId(mProcessIds);
                    selectorDialog.setSelectCount(mSelectCount);
                    selectorDialog.setmType("snl");
                    // Processes are loaded per location, so a location must be chosen first;
                    // initLocationNames lets a cached path count.
                    initLocationNames();
                    if (mLocationNames.size() == 0) {
                        AppContext.showToast(R.string.going_check_no_select_location);
                        return;
                    }
                    // getProcessDatas fills the dialog when its data arrives; the dialog is shown
                    // either way.
                    if (mPrcessFirst == null || mPrcessFirst.size() == 0) {
                        getProcessDatas(mLocationNames, mLocationIds);
                    } else {
                        selectorDialog.setInitSelecList(getInitSelecList(), "");
                    }
                    selectorDialog.show(getFragmentManager(), "tag");
                }
                break;
            case R.id.ll_operation_all:
                // Each tab marks itself selected, copies its list into mOperations, and swaps the
                // list for the no-data view when the copy is empty.
                mLLOperationAll.setSelected(true);
                mLLChecked.setSelected(false);
                mLLNoChecked.setSelected(false);

                mOperations.clear();
                mOperations.addAll(mOperationAlls);
                if(mOperations.size() == 0){
                    mLlNoData.setVisibility(View.VISIBLE);
                    mListView.setVisibility(View.GONE);
                }else{
                    mListView.setVisibility(View.VISIBLE);
                    mLlNoData.setVisibility(View.GONE);
                }
                mAdapter.notifyDataSetChanged();
                break;
            case R.id.ll_operation_checked:
                mLLChecked.setSelected(true);
                mLLOperationAll.setSelected(false);
                mLLNoChecked.setSelected(false);

                mOperations.clear();
                mOperations.addAll(mCheckeds);
                if(mOperations.size() == 0){
                    mLlNoData.setVisibility(View.VISIBLE);
                    mListView.setVisibility(View.GONE);
                }else{
                    mListView.setVisibility(View.VISIBLE);
                    mLlNoData.setVisibility(View.GONE);
                }
                mAdapter.notifyDataSetChanged();
                break;
            case R.id.ll_operation_no_checked:
                mLLNoChecked.setSelected(true);
                mLLOperationAll.setSelected(false);
                mLLChecked.setSelected(false);

                mOperations.clear();
                mOperations.addAll(mNoCheckeds);
                if(mOperations.size() == 0){
                    mLlNoData.setVisibility(View.VISIBLE);
                    mListView.setVisibility(View.GONE);
                }else{
                    mListView.setVisibility(View.VISIBLE);
                    mLlNoData.setVisibility(View.GONE);
                }
                mAdapter.notifyDataSetChanged();
                break;

        }
    }

    //***************管理岗所有的网络请求*****************
    private void requestCheckerTrue() {
        // Loads the manager building tree for the current period. Offline it parses the
        // period-named tree file inside the period's download folder and fills the dialog at once.
        // Online it posts {"params":{"projectPeriodId":...}} through getSelectDatas. A JSON or
        // encoding failure while building the body only logs, and the dialog then receives no
        // list.
        if(StringUtils.equals(mNetworkState, SysCode.NETWORKSTATE_OFF)){
            String constructionTeamList = FileUtils.readTxtFile(ConfigPath.downLoadPath + mPeriodName, mPeriodName+"全部部位树");
            mDatas = new Gson().fromJson(constructionTeamList, new TypeToken<ArrayList<Building>>() {
            }.getType());
            initSelectorDialog();
        }else{
            // 网络请求
            JSONObject obj = new JSONObject();
            HttpEntity entity = null;
            try {
                JSONObject obj0 = new JSONObject();
                obj.put("projectPeriodId", mProjectPeriodId);
                obj0.put("params", obj);
                String s = obj0.toString();
                entity = new StringEntity(s, "UTF-8");
            } catch (JSONException e2) {
                e2.printStackTrace();
                return;
            } catch (UnsupportedEncodingException e2) {
                e2.printStackTrace();
                return;
            }
            getSelectDatas(entity);
        }


    }
    //***************技术岗/班组长的所有的网络请求*****************
    private void requestCheckerFalse() {
        // Loads the non-manager tree that starts at projects. Offline it parses a file at the
        // download root; a null or empty result shows a download hint and sets isHaveOffline, so
        // onClick skips the dialog. Online it posts isContains "true" and hasProject "false", both
        // as strings.
        if(StringUtils.equals(mNetworkState, SysCode.NETWORKSTATE_OFF)){
            String constructionTeamList = FileUtils.readTxtFile(ConfigPath.downLoadPath, "管理岗全部部位树");
            mProject = new Gson().fromJson(constructionTeamList, new TypeToken<ArrayList<Project>>() {
            }.getType());
            if(mProject != null && (mProject == null || mProject.size() != 0)){
                isHaveOffline = false;
                initSelectorDialog();
            }else{
                AppContext.showToast(R.string.please_download_data);
                isHaveOffline = true;
            }
        }else{
            // 网络请求
            JSONObject obj = new JSONObject();
            HttpEntity entity = null;
            try {
                JSONObject obj0 = new JSONObject();
                obj.put("isContains", "true");
                obj.put("hasProject", "false");
                obj0.put("params", obj);
                String s = obj0.toString();
                entity = new StringEntity(s, "UTF-8");
            } catch (JSONException e2) {
                e2.printStackTrace();
                return;
            } catch (UnsupportedEncodingException e2) {
                e2.printStackTrace();
                return;
            }
            getSelectDatas(entity);
        }
    }

    private void getSelectDatas(HttpEntity entity) {
        // Posts to the region-tree endpoint and parses the reply by role: a Building list for
        // managers, a Project list for others. Code "0" stores the list and fills the dialog. Any
        // other code gives the dialog a null list and toasts the server message. Malformed JSON
        // also gives a null list. A transport failure passes null with the "failure_internet" tag
        // instead of an empty tag.
        MainApi.requestCommon(getActivity(), "client/projectTree/getAllRegionsTree", entity, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                try {
                    // new String(bytes) decodes with the platform default charset.
                    String httpResult = new String(bytes);
                    TLog.log("getRegionsTreeAcceptance : " + httpResult);
                    if (mCheckerStatus) {
                        Type type = new TypeToken<BaseListData<Building>>() {
                        }.getType();
                        BaseListData<Building> datas = new Gson().fromJson(httpResult, type);
                        if (StringUtils.equals(datas.getCode(), "0")) {
                            if (datas != null) {
                                mDatas = (ArrayList<Building>) datas.getData();
                                initSelectorDialog();
                            } else {
                                if (selectorDialog != null) {
                                    selectorDialog.setInitSelecList(null, "");
                                }
                            }
                        } else {
                            if (selectorDialog != null) {
                                selectorDialog.setInitSelecList(null, "");
                            }
                            AppContext.showToast(datas.getMsg());
                        }
                    } else {
                        Type type = new TypeToken<BaseListData<Project>>() {
                        }.getType();
                        BaseListData<Project> datas = new Gson().fromJson(httpResult, type);
                        if (StringUtils.equals(datas.getCode(), "0")) {
                            if (datas != null) {
                                mProject = (ArrayList<Project>) datas.getData();
                                initSelectorDialog();
                            } else {
                                if (selectorDialog != null) {
                                    selectorDialog.setInitSelecList(null, "");
                                }
                            }
                        } else {
                            if (selectorDialog != null) {
                                selectorDialog.setInitSelecList(null, "");
                            }
                            AppContext.showToast(datas.getMsg());
                        }
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    if (selectorDialog != null) {
                        selectorDialog.setInitSelecList(null, "");
                    }

                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                if (selectorDialog != null) {
                    selectorDialog.setInitSelecList(null, "failure_internet");
                }

            }
        });
    }
    //**************请求工序数据*******************
    private void getProcessDatas(List<String> mLocationNames, List<String> mLocationIds) {
        // Loads the first process level for the chosen location. The region is the last path
        // entry. For non-managers, the period id and name are the second path entries; for
        // managers, the period name is mPeriodName. Offline it picks a folder level from the path,
        // while online it sends a regionType code derived the same way.
        String projectPeriodId = "";
        String projectPeriodName = "";
        String regionName = mLocationNames.get(mLocationNames.size() - 1);
        if (!mCheckerStatus) {
            projectPeriodId = mLocationIds.get(1);
            projectPeriodName = mLocationNames.get(1);
        }else{
            projectPeriodName = mPeriodName;
        }

        if(StringUtils.equals(mNetworkState, SysCode.NETWORKSTATE_OFF)){
            String content;
            // Offline folder choice: "本期" maps to "期"; a one-entry manager path or "本栋" maps to
            // "栋"; a two-entry path that is not "本栋" maps to "层". Non-manager paths carry project
            // and period first, so the same cases are three and four entries long.
            if(mCheckerStatus){
                String regionTree = "";
                if("本期".equals(regionName)){
                    regionTree = "期";
                }else if(mLocationNames.size() == 1 && !"本期".equals(regionName)){
                    regionTree = "栋";
                }else if("本栋".equals(regionName)){
                    regionTree = "栋";
                }else if(mLocationNames.size() == 2 && !"本栋".equals(regionName)){
                    regionTree = "层";
                }
                // A two-entry path that is not "本栋" reads the combined "层户工序列表" file from the "层"
                // folder; every other case reads the "<level>工序列表" file of its own level.
                if(mLocationNames.size() == 2 && !"本栋".equals(regionName)){
                    content = FileUtils.readTxtFile(ConfigPath.downLoadPath + projectPeriodName + File.separator + regionTree, "层户工序列表");
                }else{
                    content = FileUtils.readTxtFile(ConfigPath.downLoadPath + projectPeriodName + File.separator + regionTree, regionTree+"工序列表");
                }

            }else{
                String regionTree = "";
                if("本期".equals(regionName)){
                    regionTree = "期";
                }else if(mLocationNames.size() == 3 && !"本期".equals(regionName)){
                    regionTree = "栋";
                }else if("本栋".equals(regionName)){
                    regionTree = "栋";
                }else if(mLocationNames.size() == 4 && !"本栋".equals(regionName)){
                    regionTree = "层";
                }
                if(mLocationNames.size() == 4 && !"本栋".equals(regionName)){
                    content = FileUtils.readTxtFile(ConfigPath.downLoadPath + projectPeriodName+ File.separator + regionTree, "层户工序列表");
                }else{
                    content = FileUtils.readTxtFile(ConfigPath.downLoadPath + projectPeriodName + File.separator + regionTree, regionTree+"工序列表");
                }
            }
            // The dialog is filled immediately, with a null list when the file parsed to nothing.
            mPrcessFirst = new Gson().fromJson(content, new TypeToken<ArrayList<PrcessFirst>>() {
            }.getType());
            initSelectorDialog();
        }else{
            // 网络请求
            JSONObject obj = new JSONObject();
            HttpEntity entity = null;
            try {
                JSONObject obj0 = new JSONObject();
                if (mCheckerStatus) {
                    obj.put("projectPeriodId", mProjectPeriodId);

                } else {
                    obj.put("projectPeriodId", projectPeriodId);
                }
                // regionType is "1" for "本期" and "2" for "本栋"; otherwise it follows depth.
                // Managers send "3" for "本层" or "屋面层" and size+1 otherwise, while non-managers
                // send size-1. Example: manager [building, floor] gives 3, and non-manager
                // [project, period, building, floor] also gives 3. A lone building gives 2 in both
                // cases.
                if ("本期".equals(regionName)) {
                    obj.put("regionType", "1");
                } else if ("本栋".equals(regionName)) {
                    obj.put("regionType", "2");
                } else if (mCheckerStatus) {
                    if ("本层".equals(regionName) || "屋面层".equals(regionName)) {
                        obj.put("regionType", "3");
                    } else {
                        obj.put("regionType", (mLocationNames.size() + 1) + "");
                    }
                } else {
                    obj.put("regionType", (mLocationNames.size() - 1) + "");
                }
                obj.put("isContains", "true");
                obj0.put("params", obj);
                String s = obj0.toString();
                entity = new StringEntity(s, "UTF-8");
            } catch (JSONException e2) {
                e2.printStackTrace();
                return;
            } catch (UnsupportedEncodingException e2) {
                e2.printStackTrace();
                return;
            }
            requestProcess(entity);

        }
    }

    /**
     * Posts to the procedure-by-region endpoint. Each "procedureTypeName" in the raw text is
     * renamed to "procedureName" before parsing, so those entries are read under the name that
     * getInitSelecList and getNextSelectList use. Success, error codes, bad JSON and transport
     * failure are handled as in getSelectDatas.
     */
    private void requestProcess(HttpEntity entity) {
        MainApi.requestCommon(getActivity(), "client/procedureInfo/getListByRegion", entity, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                try {
                    String httpResult = new String(bytes);
                    httpResult = httpResult.replace("procedureTypeName", "procedureName");
                    TLog.log("getPrecessAcceptance : " + httpResult);

                    Type type = new TypeToken<BaseListData<PrcessFirst>>() {
                    }.getType();
                    BaseListData<PrcessFirst> datas = new Gson().fromJson(httpResult, type);
                    if (StringUtils.equals(datas.getCode(), "0")) {
                        if (datas != null) {
                            mPrcessFirst = (ArrayList<PrcessFirst>) datas.getData();
                            initSelectorDialog();
                        } else {
                            if (selectorDialog != null) {
                                selectorDialog.setInitSelecList(null, "");
                            }

                        }
                    } else {
                        if (selectorDialog != null) {
                            selectorDialog.setInitSelecList(null, "");
                        }
                        AppContext.showToast(datas.getMsg());
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    if (selectorDialog != null) {
                        selectorDialog.setInitSelecList(null, "");
                    }
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                if (selectorDialog != null) {
                    selectorDialog.setInitSelecList(null, "failure_internet");
                }
            }
        });
    }

    /**
     * Pushes the first-level list for the current mode into the open dialog, or null when nothing
     * loaded. It does nothing once finish has cleared selectorDialog, so a reply arriving after
     * the dialog closed is dropped.
     */
    private void initSelectorDialog() {
        if ("location".equals(mMode)) {
            if (mCheckerStatus) {
                if (selectorDialog != null) {
                    if (mDatas != null && mDatas.size() > 0) {
                        selectorDialog.setInitSelecList(getInitSelecList(), "");
                    } else {
                        selectorDialog.setInitSelecList(null, "");
                    }
                }
            } else {
                if (selectorDialog != null) {
                    if (mProject != null && mProject.size() > 0) {
                        selectorDialog.setInitSelecList(getInitSelecList(), "");
                    } else {
                        selectorDialog.setInitSelecList(null, "");
                    }
                }
            }
        } else if ("process".equals(mMode)) {
            if (selectorDialog != null) {
                if (mPrcessFirst != null && mPrcessFirst.size() > 0) {
                    selectorDialog.setInitSelecList(getInitSelecList(), "");
                } else {
                    selectorDialog.setInitSelecList(null, "");
                }
            }
        }

    }
    //**************请求所有验收批次******************
    private void getOperationAll() {
        // Loads the batches for the chosen location and process, both read from the cached paths.
        // Online it posts one request. Offline it rebuilds the list from downloaded batch files,
        // merges in inspector-role "3" batches for non-managers, and creates a placeholder where
        // no batch exists. Floor picks are then passed to initSunOperation for the room rows.
        initLocationNames();
        String projectPeriodId = "";
        String projectPeriodName = "";
        // Non-managers take the period id and name from path index 1, so their path must hold at
        // least a project and a period.
        if (!mCheckerStatus) {
            projectPeriodId = mLocationIds.get(1);
            projectPeriodName = mLocationNames.get(1);
        }else{
            projectPeriodId = mProjectPeriodId;
            projectPeriodName = mPeriodName;
        }

        String regionId = mLocationIds.get(mLocationIds.size() - 1);
        String regionName = mLocationNames.get(mLocationNames.size() - 1);
        String location = "";
        int i;
        // Builds the full location text with ">": a manager path [B1, F3] under period P gives
        // "P>B1>F3". A non-manager path [Proj, P, B1, F3] skips the project and also gives
        // "P>B1>F3".
        if (mCheckerStatus) {
            for ( i = 0; i < mLocationNames.size(); i++) {
                location = location + mLocationNames.get(i) + ">";
            }
            location = projectPeriodName + ">" + location.substring(0, location.length() - 1);
        } else {
            for ( i = 0; i < mLocationNames.size(); i++) {
                if(i != 0){
                    location = location + mLocationNames.get(i) + ">";
                }
            }
            location = location.substring(0, location.length() - 1);
        }

        initProcessNames();
        // The deepest process pick is the procedure that batch entries are matched against.
        String procedureId = mProcessIds.get(mProcessIds.size() - 1);
        String processName = mProcessNames.get(mProcessNames.size() - 1);

        if(StringUtils.equals(mNetworkState, SysCode.NETWORKSTATE_OFF)){

            // Uses the same level mapping as the offline branch of getProcessDatas; the level
            // chooses which "<level>验收批列表" file is read below.
            String regionTree = "";
            if(mCheckerStatus){
                if("本期".equals(regionName)){
                    regionTree = "期";
                }else if(mLocationNames.size() == 1 && !"本期".equals(regionName)){
                    regionTree = "栋";
                }else if("本栋".equals(regionName)){
                    regionTree = "栋";
                }else if(mLocationNames.size() == 2 && !"本栋".equals(regionName)){
                    regionTree = "层";
                }
            }else{
                if("本期".equals(regionName)){
                    regionTree = "期";
                }else if(mLocationNames.size() == 3 && !"本期".equals(regionName)){
                    regionTree = "栋";
                }else if("本栋".equals(regionName)){
                    regionTree = "栋";
                }else if(mLocationNames.size() == 4 && !"本栋".equals(regionName)){
                    regionTree = "层";
                }
            }
            // Floor- and room-level process lists are stored in fields here, because
            // initSunOperation checks the procedure against them.
            String content = FileUtils.readTxtFile(ConfigPath.downLoadPath + projectPeriodName + File.separator + "层", "层工序列表");
            mProcessFloors = new Gson().fromJson(content, new TypeToken<ArrayList<PrcessFirst>>() {
            }.getType());
            content = FileUtils.readTxtFile(ConfigPath.downLoadPath + projectPeriodName + File.separator + "户", "户工序列表");
            mProcessRooms = new Gson().fromJson(content, new TypeToken<ArrayList<PrcessFirst>>() {
            }.getType());
            content = FileUtils.readTxtFile(ConfigPath.downLoadPath + projectPeriodName + File.separator + regionTree, regionTree+"验收批列表");
            ArrayList<AcceptanceBatchCache> allOperations = new Gson().fromJson(content, new TypeToken<ArrayList<AcceptanceBatchCache>>() {
            }.getType());
            List<OperationInfo> operationAll = new ArrayList<>();
            List<OperationInfo> operationManager0 = new ArrayList<>();
            List<OperationInfo> operationManager1 = new ArrayList<>();
            List<OperationInfo> operationManager2 = new ArrayList<>();
            if (allOperations != null) {
                for ( i = 0; i < allOperations.size(); i++) {
                    // An entry matches when its id equals the procedure and the last segment of
                    // its region tree equals the chosen region. "a>b>c" reduces to "c"; a tree
                    // without ">" is compared whole. Entries with a null tree are skipped.
                    String regioinIdTree = allOperations.get(i).getRegioinIdTree();
                    if(regioinIdTree != null){
                        if(regioinIdTree.contains(">")){
                            String[] split = regioinIdTree.split(">");
                            regioinIdTree = split[split.length-1];
                        }
                        if (procedureId.equals(allOperations.get(i).getId()) && regionId.equals(regioinIdTree)) {
                            // Within a match, batches for the user's own role go to operationAll,
                            // and batches for inspector role "3" are kept aside. For post id "3",
                            // the same batch lands in both lists.
                            List<OperationInfo> operationAlls = allOperations.get(i).getOperationInfoList();
                            for (int j = 0; j < operationAlls.size(); j++) {
                                if (mPostId.equals(operationAlls.get(j).getInspectorRole())) {
                                    operationAll.add(operationAlls.get(j));
                                }

                                if(StringUtils.equals("3",operationAlls.get(j).getInspectorRole())){
                                    operationManager0.add(operationAlls.get(j));
                                }
                            }
                            //非管理岗需要合并角色3中状态为1的批次
                            if (!mCheckerStatus) {
                                int j;
                                if (operationManager0.size() != 0) {

                                    for ( j = 0; j < operationManager0.size(); j++) {
                                        if (StringUtils.equals(operationManager0.get(j).getBatchStatus(), "1")) {
                                            operationManager1.add(operationManager0.get(j));
                                        }
                                    }

                                    // Each role-3 batch with status "1" is relabelled for the
                                    // current user. Period, role, procedure id and name are
                                    // overwritten, the statement id follows the post id, and the
                                    // region type follows the region name or path depth.
                                    for ( j = 0; j < operationManager1.size(); j++) {
                                        OperationInfo opInfo = operationManager1.get(j);
                                        operationManager1.get(j).setProjectPeriodId(projectPeriodId);
                                        operationManager1.get(j).setInspectorRole(mPostId);
                                        operationManager1.get(j).setRegionId(opInfo.getRegionId());
                                        operationManager1.get(j).setRegionName(opInfo.getRegionName());
                                        operationManager1.get(j).setProcedureId(procedureId);
                                        operationManager1.get(j).setProcedureName(processName);
                                        operationManager1.get(j).setBatchTimes(opInfo.getBatchTimes());
                                        operationManager1.get(j).setBatchNo(opInfo.getBatchNo());
                                        operationManager1.get(j).setId(opInfo.getId());
                                        operationManager1.get(j).setRegionMinName(opInfo.getRegionMinName());
                                        if (StringUtils.equals(mPostId, "3")) {
                                            operationManager1.get(j).setStatementId("5");
                                        } else if (StringUtils.equals(mPostId, "2")) {
                                            operationManager1.get(j).setStatementId("8");
                                        } else if (StringUtils.equals(mPostId, "4")) {
                                            operationManager1.get(j).setStatementId("15");
                                        } else if (StringUtils.equals(mPostId, "5")) {
                                            operationManager1.get(j).setStatementId("18");
                                        } else {
                                            operationManager1.get(j).setStatementId("21");
                                        }
                                        if ("本期".equals(regionName)) {
                                            operationManager1.get(j).setRegionType("1");
                                        } else if ("本栋".equals(regionName)) {
                                            operationManager1.get(j).setRegionType("2");
                                        } else {
                                            operationManager1.get(j).setRegionType(String.valueOf(mLocationNames.size() - 1));
                                        }
                                    }

                                }
                                // Only the user's own batches with status "1" take part in the
                                // merge; the others are dropped when operationAll is replaced
                                // below.
                                if (operationAll.size() != 0) {
                                    for ( j = 0; j < operationAll.size(); j++) {
                                        if (StringUtils.equals(operationAll.get(j).getBatchStatus(), "1")) {
                                            operationManager2.add(operationAll.get(j));
                                        }
                                    }
                                }
                                //去除批次号相同，部位相同的数据,就是离线数据覆盖批次数据
                                List<Integer> intj = new ArrayList<>();
                                for ( j = 0; j < operationManager1.size(); j++) {
                                    for (int k = 0; k < operationManager2.size(); k++) {
                                        // A role-3 batch is dropped when one of the user's own
                                        // batches has the same smallest region name and batch
                                        // number, so the user's record takes its place.
                                        if (StringUtils.equals(operationManager1.get(j).getRegionMinName(), operationManager2.get(k).getRegionMinName()) && operationManager1.get(j).getBatchNo() == operationManager2.get(k).getBatchNo()) {
                                            intj.add(j);
                                        }
                                    }
                                }
                                // The TreeSet removes duplicate indexes and sorts them ascending.
                                // Removing from the highest index down keeps the remaining indexes
                                // valid: [2, 0, 2] becomes [0, 2], and index 2 goes before index
                                // 0.
                                List<Integer> newList = new ArrayList<>(new TreeSet(intj));
                                for ( j = newList.size() - 1; j >= 0; j--) {
                                    operationManager1.remove(newList.get(j).intValue());
                                }

                                if (operationManager2.size() != 0) {
                                    operationManager1.addAll(operationManager2);
                                }

                                operationAll.clear();
                                operationAll.addAll(operationManager1);
                                for ( j = 0; j < operationAll.size(); j++) {
                                    // number is the batch number as text, set before sorting; the
                                    // order itself comes from OperationInfo's compareTo.
                                    operationAll.get(j).setNumber(operationAll.get(j).getBatchNo()+"");
                                }
                                Collections.sort(operationAll);
                            }

                            // Period- and building-wide picks have no room level, so an empty
                            // result gets one placeholder batch and the list is shown directly.
                            if ("本期".equals(regionName) || "本栋".equals(regionName)) {
                                if (operationAll.size() == 0) {
                                    OperationInfo operations = createOperations(regionId, procedureId, location, processName, regionName, mLocationNames, projectPeriodId);
                                    operationAll.add(operations);
                                }
                                initPerationAlls(operationAll,"offline");
                                return;
                            }

                            if (operationAll.size() == 0) {
                                OperationInfo operations = createOperations(regionId, procedureId, location, processName, regionName, mLocationNames, projectPeriodId);
                                operationAll.add(operations);
                            }
                            // For other picks, a lone batch needs no sorting; several batches get
                            // their numbers and are sorted before initSunOperation adds the room
                            // rows.
                            if (operationAll.size() > 1) {
                                for ( int j = 0; j < operationAll.size(); j++) {
                                    operationAll.get(j).setNumber(operationAll.get(j).getBatchNo()+"");
                                }
                                Collections.sort(operationAll);
                            }
                            initSunOperation(operationAll, regionId, procedureId, location, processName, regionName, mLocationNames, projectPeriodName,projectPeriodId);

                            return;
                        }
                    }

                }
                // No batch entry matched, so operationAll is still empty here and a placeholder is
                // always created.
                if ("本期".equals(regionName) || "本栋".equals(regionName)) {
                    if (operationAll.size() == 0) {
                        OperationInfo operations = createOperations(regionId, procedureId, location, processName, regionName, mLocationNames, projectPeriodId);
                        operationAll.add(operations);
                    }
                    initPerationAlls(operationAll,"offline");
                    return;
                }

                // This check always passes for the same reason, so other picks continue to
                // initSunOperation with one placeholder.
                if (operationAll.size() == 0) {
                    OperationInfo operations = createOperations(regionId, procedureId, location, processName, regionName, mLocationNames, projectPeriodId);
                    operationAll.add(operations);
                    initSunOperation(operationAll, regionId, procedureId, location, processName, regionName, mLocationNames, projectPeriodName,projectPeriodId);
                }

            }else{
                // The batch file parsed to nothing, so the same placeholder rules apply without
                // any matching.
                if ("本期".equals(regionName) || "本栋".equals(regionName)) {
                    OperationInfo operations = createOperations(regionId, procedureId, location, processName, regionName, mLocationNames, projectPeriodId);
                    operationAll.add(operations);
                    initPerationAlls(operationAll,"offline");
                } else {
                    OperationInfo operations = createOperations(regionId, procedureId, location, processName, regionName, mLocationNames, projectPeriodId);
                    operationAll.add(operations);
                    initSunOperation(operationAll, regionId, procedureId, location, processName, regionName, mLocationNames, projectPeriodName,projectPeriodId);
                }
            }

        }else{
            // 网络请求
            JSONObject obj = new JSONObject();
            HttpEntity entity = null;
            try {
                JSONObject obj0 = new JSONObject();
                // The body carries regionId, the period id, regionType and procedureId. regionType
                // follows the rule in getProcessDatas, except that only "本层" maps to "3" for
                // managers.
                obj.put("regionId", regionId);

                if (mCheckerStatus) {
                    obj.put("projectPeriodId", mProjectPeriodId);
                } else {
                    obj.put("projectPeriodId", projectPeriodId);
                }

                if ("本期".equals(regionName)) {
                    obj.put("regionType", "1");
                } else if ("本栋".equals(regionName)) {
                    obj.put("regionType", "2");
                } else if (mCheckerStatus) {
                    if ("本层".equals(regionName)) {
                        obj.put("regionType", "3");
                    } else {
                        obj.put("regionType", (mLocationNames.size() + 1) + "");
                    }
                } else {
                    obj.put("regionType", (mLocationNames.size() - 1) + "");
                }
                obj.put("procedureId", procedureId);
                obj0.put("params", obj);
                String s = obj0.toString();
                entity = new StringEntity(s, "UTF-8");
            } catch (JSONException e2) {
                e2.printStackTrace();
                return;
            } catch (UnsupportedEncodingException e2) {
                e2.printStackTrace();
                return;
            }
            requestOperationAll(entity);
        }
    }

    /**
     * Builds a placeholder batch for a region that has none yet. It sets batch number and times to
     * 1 and the synthetic id "abc" + regionId + procedureId ("r9" and "p2" give "abcr9p2"). The
     * joined location becomes the region name and the last path entry the smallest region name.
     * The post-based statement id is always one that initPerationAlls counts as unchecked.
     */
    private OperationInfo createOperations(String regionId, String procedureId, String location, String processName, String regionName, List<String> mLocationNames, String projectPeriodId) {
        OperationInfo operations = new OperationInfo();
        operations.setProjectPeriodId(projectPeriodId);
        operations.setInspectorRole(mPostId);
        operations.setRegionId(regionId);
        operations.setRegionName(location);
        operations.setProcedureId(procedureId);
        operations.setProcedureName(processName);
        operations.setBatchTimes(1);
        operations.setId("abc"+regionId+procedureId);
        operations.setBatchNo(1);
        operations.setRegionMinName(regionName);

        if (StringUtils.equals(mPostId, "3")) {
            operations.setStatementId("5");
        } else if (StringUtils.equals(mPostId, "2")) {
            operations.setStatementId("8");
        } else if (StringUtils.equals(mPostId, "4")) {
            operations.setStatementId("15");
        } else if (StringUtils.equals(mPostId, "5")) {
            operations.setStatementId("18");
        } else {
            operations.setStatementId("21");
        }
        if ("本期".equals(regionName)) {
            operations.setRegionType("1");
        } else if ("本栋".equals(regionName)) {
            operations.setRegionType("2");
        } else if (mCheckerStatus) {
            operations.setRegionType(String.valueOf(mLocationNames.size() + 1));
        } else {
            operations.setRegionType(String.valueOf(mLocationNames.size() - 1));
        }
        return operations;
    }

    /**
     * Adds room rows under a chosen floor in offline mode; operation holds the floor-level batches
     * from getOperationAll. It reads the room batch file and keeps entries whose parent segment is
     * the floor. It builds a row for each room of the floor, from an existing batch or a
     * placeholder, and shows the result through initPerationAlls.
     */
    private void initSunOperation(List<OperationInfo> operation, String regionId, String procedureId, String location, String processName, String regionName, List<String> mLocationNames, String projectPeriodName,String projectPeriodId) {
        List<OperationInfo> allOperation = new ArrayList<>();

        List<OperationInfo> operationManager0 = new ArrayList<>();
        List<OperationInfo> operationManager1 = new ArrayList<>();//角色3中状态为1的数据
        List<OperationInfo> operationManager2 = new ArrayList<>();
        //解析文件
        String content = FileUtils.readTxtFile(ConfigPath.downLoadPath + projectPeriodName + File.separator + "户", "户验收批列表");
        ArrayList<AcceptanceBatchCache> allOperations = new Gson().fromJson(content, new TypeToken<ArrayList<AcceptanceBatchCache>>() {
        }.getType());
        if (allOperations != null) {
            for (int i = 0; i < allOperations.size(); i++) {
                // Room entries match when the second-to-last segment of their tree is the chosen
                // floor and their id is the procedure: "b>f>r" gives "f". Own-role and role-"3"
                // batches are collected separately.
                String regioinId = allOperations.get(i).getRegioinIdTree();
                String[] split = regioinId.split(">");
                String regionId1 = split[split.length-2];
                String procedureId1 = allOperations.get(i).getId();

                if (regionId.equals(regionId1) && procedureId.equals(procedureId1)) {
                    List<OperationInfo> operationInfoList = allOperations.get(i).getOperationInfoList();
                    for (int j = 0; j < operationInfoList.size(); j++) {
                        if (mPostId.equals(operationInfoList.get(j).getInspectorRole())) {
                            allOperation.add(operationInfoList.get(j));
                        }
                        if(StringUtils.equals("3",operationInfoList.get(j).getInspectorRole())){
                            operationManager0.add(operationInfoList.get(j));//角色3的数据
                        }
                    }
                }
            }
        }

        //判断工序是否属于层/户
        boolean isContainFloor = OfflineManager.isProcedureContains(mProcessFloors, procedureId);
        boolean isContainRoom = OfflineManager.isProcedureContains(mProcessRooms, procedureId);

        // The room list is restored from the cache that getNextSelectList writes when a floor is
        // picked offline. The cast result is added only when the cache entry exists.
        if(mRoomList.size() == 0){
            List<Room> roomLists = (List<Room>)AppContext.getACache().getAsObject(mUserId+"mRoomList");
            if (roomLists != null) {
                mRoomList.addAll(roomLists);
            }
        }

        List<OperationInfo> operationAll = new ArrayList<>();
        if(isContainRoom){
            if(!mCheckerStatus){
                if (allOperation.size() != 0) {
                    for (int j = 0; j < allOperation.size(); j++) {
                        if (StringUtils.equals(allOperation.get(j).getBatchStatus(), "1")) {
                            operationManager2.add(allOperation.get(j));
                        }
                    }
                }
                // Works on a copy, so matched rooms can be removed without touching mRoomList or
                // its cache.
                List<Room> roomList = new ArrayList<>();
                roomList.addAll(mRoomList);
                int i;

                if (operationManager0.size() != 0) {
                    for ( i = 0; i < operationManager0.size(); i++) {
                        if (StringUtils.equals(operationManager0.get(i).getBatchStatus(), "1")) {
                            operationManager1.add(operationManager0.get(i));
                        }
                    }

                    for ( i = 0; i < operationManager1.size(); i++) {
                        OperationInfo opInfo = operationManager1.get(i);
                        operationManager1.get(i).setProjectPeriodId(projectPeriodId);
                        operationManager1.get(i).setInspectorRole(mPostId);
                        operationManager1.get(i).setRegionId(opInfo.getRegionId());
                        operationManager1.get(i).setRegionName(opInfo.getRegionName());
                        operationManager1.get(i).setProcedureId(procedureId);
                        operationManager1.get(i).setProcedureName(processName);
                        operationManager1.get(i).setBatchTimes(opInfo.getBatchTimes());
                        operationManager1.get(i).setBatchNo(opInfo.getBatchNo());
                        operationManager1.get(i).setId(opInfo.getId());
                        operationManager1.get(i).setRegionMinName(opInfo.getRegionMinName());
                        if (StringUtils.equals(mPostId, "3")) {
                            operationManager1.get(i).setStatementId("5");
                        } else if (StringUtils.equals(mPostId, "2")) {
                            operationManager1.get(i).setStatementId("8");
                        } else if (StringUtils.equals(mPostId, "4")) {
                            operationManager1.get(i).setStatementId("15");
                        } else if (StringUtils.equals(mPostId, "5")) {
                            operationManager1.get(i).setStatementId("18");
                        } else {
                            operationManager1.get(i).setStatementId("21");
                        }
                        // Relabelled role-3 room batches take the raw path size as region type,
                        // e.g. "4" for [project, period, building, floor].
                        operationManager1.get(i).setRegionType(String.valueOf(mLocationNames.size()));
                    }
                    // A role-3 batch on one of the floor's rooms is kept as that room's row, and
                    // the room is taken out of the copy, so it gets no placeholder below.
                    List<Integer> intj = new ArrayList<>();
                    for ( i = 0; i < operationManager1.size(); i++) {
                        String regionId1 = operationManager1.get(i).getRegionId();
                        for (int j = 0; j < roomList.size(); j++) {
                            String id = roomList.get(j).getId();
                            if (StringUtils.equals(regionId1, id)) {
                                intj.add(j);
                                operationAll.add(operationManager1.get(i));
                            }
                        }
                    }
                    List<Integer> newList = new ArrayList<>(new TreeSet(intj));
                    for ( i = newList.size() - 1; i >= 0; i--) {
                        roomList.remove(newList.get(i).intValue());
                    }
                }

                // Each room still without a row gets a placeholder: id "abc" + room id + procedure
                // id, region name as the location plus ">" and the room name, batch number 1.
                for (int i1 = 0; i1 < roomList.size(); i1++) {
                    String id = roomList.get(i1).getId();
                    String roomName = roomList.get(i1).getRoomName();
                    OperationInfo operations = new OperationInfo();
                    operations.setProjectPeriodId(projectPeriodId);
                    operations.setInspectorRole(mPostId);
                    operations.setRegionId(id);
                    operations.setRegionName(location + ">" + roomName);
                    operations.setProcedureId(procedureId);
                    operations.setProcedureName(processName);
                    operations.setBatchTimes(1);
                    operations.setBatchNo(1);
                    operations.setId("abc" + id + procedureId);
                    operations.setRegionMinName(roomName);

                    if (StringUtils.equals(mPostId, "3")) {
                        operations.setStatementId("5");
                    } else if (StringUtils.equals(mPostId, "2")) {
                        operations.setStatementId("8");
                    } else if (StringUtils.equals(mPostId, "4")) {
                        operations.setStatementId("15");
                    } else if (StringUtils.equals(mPostId, "5")) {
                        operations.setStatementId("18");
                    } else {
                        operations.setStatementId("21");
                    }
                    operations.setRegionType(String.valueOf(mLocationNames.size()));
                    operationAll.add(operations);
                }

                // The user's own status-"1" batches replace any row with the same region id and
                // batch number and are then appended; this branch leaves the order unsorted.
                if (operationManager2.size() != 0) {
                    List<Integer> intk = new ArrayList<>();
                    int j;
                    //去除与operationManager2中部位和批次号相同的数据
                    for ( j = 0; j < operationAll.size(); j++) {
                        for (int k = 0; k < operationManager2.size(); k++) {
                            if (StringUtils.equals(operationAll.get(j).getRegionId(), operationManager2.get(k).getRegionId()) && operationAll.get(j).getBatchNo() == operationManager2.get(k).getBatchNo()) {
                                intk.add(j);
                            }
                        }
                    }
                    List<Integer> newList = new ArrayList<>(new TreeSet(intk));
                    for ( j = newList.size() - 1; j >= 0; j--) {
                        operationAll.remove(newList.get(j).intValue());
                    }

                    if (operationManager2.size() != 0) {
                        operationAll.addAll(operationManager2);
                    }
                }




            } else {
                //移除roomlist中operationslist含有的部位
                List<Room> roomList = new ArrayList<>();
                roomList.addAll(mRoomList);
                // Each room is numbered by its position in the floor's room list. Matched batches
                // copy that number and placeholders keep it, so every row carries its room's
                // position before the final sort.
                for ( int i = 0; i < roomList.size(); i++) {
                    roomList.get(i).setNumber(i+"");
                }

                List<Integer> intj = new ArrayList<>();
                // Each own-role batch on a room of this floor becomes a row and removes that room
                // from the copy.
                for ( int i = 0; i < allOperation.size(); i++) {
                    String regionId1 = allOperation.get(i).getRegionId();
                    for (int j = 0; j < roomList.size(); j++) {
                        String id = roomList.get(j).getId();
                        if (regionId1.equals(id)) {
                            intj.add(j);
                            allOperation.get(i).setNumber(j+"");
                            operationAll.add(allOperation.get(i));
                        }
                    }
                }
                List<Integer> newList = new ArrayList<>(new TreeSet(intj));
                for (int i = newList.size() - 1; i >= 0; i--) {
                    roomList.remove(newList.get(i).intValue());
                }
                //为剩余的户生成验收批
                for (int i = 0; i < roomList.size(); i++) {
                    String id = roomList.get(i).getId();
                    String number = roomList.get(i).getNumber();
                    String roomName = roomList.get(i).getRoomName();
                    OperationInfo operations = new OperationInfo();
                    operations.setProjectPeriodId(projectPeriodId);
                    operations.setInspectorRole(mPostId);
                    operations.setRegionId(id);
                    operations.setRegionName(location + ">" + roomName);
                    operations.setProcedureId(procedureId);
                    operations.setProcedureName(processName);
                    operations.setBatchTimes(1);
                    operations.setBatchNo(1);
                    operations.setId("abc" + id + procedureId);
                    operations.setRegionMinName(roomName);

                    if (StringUtils.equals(mPostId, "3")) {
                        operations.setStatementId("5");
                    } else if (StringUtils.equals(mPostId, "2")) {
                        operations.setStatementId("8");
                    } else if (StringUtils.equals(mPostId, "4")) {
                        operations.setStatementId("15");
                    } else if (StringUtils.equals(mPostId, "5")) {
                        operations.setStatementId("18");
                    } else {
                        operations.setStatementId("21");
                    }
                    // Manager rows use path size plus 2: [building, floor] gives "4", the same
                    // value a four-entry non-manager floor path produces.
                    if (mCheckerStatus) {
                        operations.setRegionType(String.valueOf(mLocationNames.size() + 2));
                    } else {
                        operations.setRegionType(String.valueOf(mLocationNames.size()));
                    }
                    operations.setNumber(number);
                    operationAll.add(operations);

                }
                Collections.sort(operationAll);

            }

        }
        // Floor-level batches from getOperationAll are appended after the room rows when the
        // procedure also applies to floors.
        if(isContainFloor){
            operationAll.addAll(operation);
        }
        initPerationAlls(operationAll,"offline");
    }

    /**
     * Posts to the batch-by-user endpoint and hides the loading indicator on every outcome. Code
     * "0" shows the server list as "line" data, which skips the local acceptance marks; other
     * codes only toast. Malformed JSON also dismisses any dialog still held.
     */
    private void requestOperationAll(HttpEntity entity) {
        MainApi.requestCommon(activity, "client/acceptanceBatch/getAllAcceptanceBatchByUser", entity, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                hideLoading();
                try {
                    String httpResult = new String(bytes);
                    TLog.log("getOperationAll : " + httpResult);
                    Type type = new TypeToken<BaseListData<OperationInfo>>() {
                    }.getType();
                    BaseListData<OperationInfo> datas = new Gson().fromJson(httpResult, type);
                    if (StringUtils.equals(datas.getCode(), "0")) {
                        List<OperationInfo> operationAlls = datas.getData();
                        initPerationAlls(operationAlls,"line");
                    } else {
                        AppContext.showToast(datas.getMsg());
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    if (selectorDialog != null) {
                        selectorDialog.dismiss();
                    }
                    AppContext.showToast(R.string.get_acceptance_list_failed);
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                hideLoading();
                AppContext.showToast(R.string.get_acceptance_list_failed);
            }
        });
    }

    /**
     * Shows a loaded batch list with the all tab selected. Rows are appended to mOperationAlls and
     * split into mNoCheckeds or mCheckeds by statement id, so callers clear those lists first, as
     * refreshOperations does. A null or empty list shows the no-data view and leaves the adapter's
     * list as it was.
     */
    private void initPerationAlls(List<OperationInfo> operationAlls,String type) {
        mLLOperationAll.setSelected(true);
        mLLNoChecked.setSelected(false);
        mLLChecked.setSelected(false);
        if (operationAlls == null || operationAlls.size() == 0) {
            mListView.setVisibility(View.GONE);
            mLlNoData.setVisibility(View.VISIBLE);

        } else {
            // Offline entries are checked against locally recorded acceptances by id, including
            // synthetic "abc…" ids, and marked as already done. They are kept per period: the
            // title's for managers, the one picked in the location path (index 1) for others.
            if("offline".equals(type)){
                String periodName = mCheckerStatus ? SharedPreferencesManager.getString(mUserId+"projectPeriodName2") : mLocationNames.get(1);
                UploadLocalData.getInstance().init(activity,"offline",periodName);
                for (int i = 0; i < operationAlls.size(); i++) {
                    String id = operationAlls.get(i).getId();
                    boolean acceptanced = UploadLocalData.getInstance().isAcceptanced(id);
                    if(acceptanced){
                        operationAlls.get(i).setIsAlready("1");
                    }
                }
            }

            mOperationAlls.addAll(operationAlls);
            mListView.setVisibility(View.VISIBLE);
            mLlNoData.setVisibility(View.GONE);

            // Statement ids "5", "8", "15", "18" and "21" count as unchecked, and "7", "10", "17",
            // "20" and "23" as checked. Any other id appears only under the all tab.
            for (int j = 0; j < operationAlls.size(); j++) {
                if ("5".equals(operationAlls.get(j).getStatementId()) || "8".equals(operationAlls.get(j).getStatementId()) || "15".equals(operationAlls.get(j).getStatementId())
                        || "18".equals(operationAlls.get(j).getStatementId()) || "21".equals(operationAlls.get(j).getStatementId())) {
                    mNoCheckeds.add(operationAlls.get(j));
                } else if ("7".equals(operationAlls.get(j).getStatementId()) || "10".equals(operationAlls.get(j).getStatementId()) || "17".equals(operationAlls.get(j).getStatementId())
                        || "20".equals(operationAlls.get(j).getStatementId()) || "23".equals(operationAlls.get(j).getStatementId())) {
                    mCheckeds.add(operationAlls.get(j));
                }

            }
            // The adapter list is refilled with the full set to match the all tab selected above.
            mOperations.clear();
            mOperations.addAll(mOperationAlls);
            mAdapter.notifyDataSetChanged();
        }

    }

    //返回显示框需要的数据
    private ArrayList<SelectInfo> getInitSelecList() {
        // Builds the first selector level for the current mode: buildings for managers, projects
        // for non-managers, or the first process level in process mode. Null entries are skipped,
        // and a null id or name is left unset on its SelectInfo.
        ArrayList<SelectInfo> selectInfos = new ArrayList<>();

        if ("location".equals(mMode)) {
            if (mCheckerStatus) {
                if (mDatas != null) {
                    for (int j = 0; j < mDatas.size(); j++) {
                        Building data = mDatas.get(j);
                        if (data != null) {
                            SelectInfo selectInfo = new SelectInfo();
                            if (data.getId() != null) {
                                selectInfo.setId(data.getId());
                            }
                            if (data.getBuildingName() != null) {
                                selectInfo.setName(data.getBuildingName());
                            }
                            selectInfos.add(selectInfo);
                        }
                    }

                }
            } else {
                if (mProject != null) {
                    for (int j = 0; j < mProject.size(); j++) {
                        Project data = mProject.get(j);
                        if (data != null) {
                            SelectInfo selectInfo = new SelectInfo();
                            if (data.getId() != null) {
                                selectInfo.setId(data.getId());
                            }
                            if (data.getProjectName() != null) {
                                selectInfo.setName(data.getProjectName());
                            }
                            selectInfos.add(selectInfo);
                        }
                    }
                }
            }
        } else {
            if (mPrcessFirst != null) {
                for (int j = 0; j < mPrcessFirst.size(); j++) {
                    PrcessFirst data = mPrcessFirst.get(j);
                    if (data != null) {
                        SelectInfo selectInfo = new SelectInfo();
                        if (data.getId() != null) {
                            selectInfo.setId(data.getId());
                        }
                        if (data.getProcedureName() != null) {
                            selectInfo.setName(data.getProcedureName());
                        }
                        selectInfos.add(selectInfo);
                    }
                }
            }
        }

        return selectInfos;
    }

    /**
     * Callback required by SelectorDialog.ICallback, left empty in this fragment.
     */
    @Override
    public void clearData() {

    }

    /**
     * Multi-select result callback, left empty; selections arrive through the three-argument
     * finish below.
     */
    @Override
    public void finish(List selcectorNames, List selectorIds, List selectedNames, List selectedIds, String mode) {

    }

    /**
     * Receives the picked path from the dialog. A new location replaces and caches the path,
     * discards the process selection and hides the batch list until a process is chosen again. A
     * new process is cached and triggers refreshOperations. Both cases end by redrawing the
     * titles.
     */
    @Override
    public void finish(List selcectedName, List selectedId, String mode) {
        // Cleared first, so network replies that arrive later skip the closed dialog.
        selectorDialog = null;
        if ("location".equals(mMode)) {
            mLocationSelectedName = (List) selcectedName;
            mLocationSelectedId = (List) selectedId;

            if (mLocationNames.size() != 0) {
                mLocationNames.clear();
                mLocationIds.clear();
            }
            if (mLocationSelectedName != null && mLocationSelectedName.size() > 0) {
                mLocationNames.addAll(mLocationSelectedName);
            }
            if (mLocationSelectedId != null && mLocationSelectedId.size() > 0) {
                mLocationIds.addAll(mLocationSelectedId);
            }
            //部位修改后，部位缓存
            AppContext.getACache().put(mUserId+"location_operation_names", (Serializable) mLocationNames);
            AppContext.getACache().put(mUserId+"location_operation_ids", (Serializable) mLocationIds);

            // The process path was chosen for the old location, so its cache, its lists and the
            // loaded process tree are dropped together.
            AppContext.getACache().remove(mUserId+"process_operation_names");
            AppContext.getACache().remove(mUserId+"process_operation_ids");

            if (mProcessNames.size() != 0) {
                mProcessNames.clear();
                mProcessIds.clear();
            }
            if (mPrcessFirst != null && mPrcessFirst.size() != 0) {
                mPrcessFirst.clear();
            }

            mLLOperationCheckList.setVisibility(View.GONE);
            mOperationAlls.clear();
            mNoCheckeds.clear();
            mCheckeds.clear();


        } else if ("process".equals(mMode)) {
            mProcessSelectedName = (List) selcectedName;
            mProcessSelectedId = (List) selectedId;

            if (mProcessNames.size() != 0) {
                mProcessNames.clear();
                mProcessIds.clear();
            }
            if (mProcessSelectedName != null && mProcessSelectedName.size() > 0) {
                mProcessNames.addAll(mProcessSelectedName);
            }
            if (mProcessSelectedId != null && mProcessSelectedId.size() > 0) {
                mProcessIds.addAll(mProcessSelectedId);
            }
            //工序修改后，工序缓存
            AppContext.getACache().put(mUserId+"process_operation_names", (Serializable) mProcessNames);
            AppContext.getACache().put(mUserId+"process_operation_ids", (Serializable) mProcessIds);

            refreshOperations();

        }
        initViewDatas();

    }

    /**
     * Reloads the batch list from the current selection. The batch lists are cleared first because
     * initPerationAlls appends. Only names are restored here; in initView, initViewDatas has
     * already restored names and ids before this runs. Nothing loads until both a location and a
     * process are chosen.
     */
    private void refreshOperations() {
        mOperationAlls.clear();
        mNoCheckeds.clear();
        mCheckeds.clear();
        if (mLocationNames.size() == 0) {
            List<String> locationNames = (List<String>) AppContext.getACache().getAsObject(mUserId + "location_operation_names");
            if (locationNames != null) {
                mLocationNames.addAll(locationNames);
            }
        }
        if (mProcessNames.size() == 0) {
            List<String> processNames = (List<String>) AppContext.getACache().getAsObject(mUserId+"process_operation_names");
            if (processNames != null) {
                mProcessNames.addAll(processNames);
            }
        }

        if(mLocationNames.size() != 0 && mProcessNames.size() != 0){
            mLLOperationCheckList.setVisibility(View.VISIBLE);
            getOperationAll();
        }
    }

    /**
     * This is reset on each location tap, set to true only by the non-manager offline tree load,
     * and read before the location dialog is shown.
     */
    boolean isHaveOffline = false;

    /**
     * Always returns null; child lists come from the overload that also takes the selected
     * position.
     */
    @Override
    public ArrayList<SelectInfo> getNextSelectList(int currentPostion, String currentSelectName) {
        return null;
    }
    /****
     * 工程期、栋号、楼层、户号的集合
     */
    private List<Floor> mFloorList = new ArrayList<>();
    /**
     * Rooms of the floor last picked offline. getNextSelectList writes them to the cache under
     * mUserId+"mRoomList", and initSunOperation reads them back.
     */
    private List<Room> mRoomList = new ArrayList<>();
    private List<ProjectPeriod> mProjectPeroidList = new ArrayList<>();
    private List<Building> mBuildingList = new ArrayList<>();
    /**
     * Floor- and room-level process lists, set by offline getOperationAll just before
     * initSunOperation checks the procedure against them.
     */
    private ArrayList<PrcessFirst> mProcessFloors;
    private ArrayList<PrcessFirst> mProcessRooms;

    /**
     * Returns the children of the item at selectedPosition on level currentPostion. For managers,
     * building gives floors; a floor pick only caches its rooms offline and returns null, ending
     * the path. Non-managers go project, period, building, floor, with level 3 caching rooms the
     * same way. Each level reads the model list the previous call filled, so levels must be picked
     * in order.
     */
    @Override
    public ArrayList<SelectInfo> getNextSelectList(int currentPostion, int selectedPosition, String currentSelectName) {
        if ("location".equals(mMode)) {
            if (mCheckerStatus) {
                if (currentPostion == 0) {
                    // The same SelectInfo list is cleared and refilled on each call, so the dialog
                    // gets the same instance back with new content.
                    mFloors.clear();
                    if (mFloorList != null && mFloorList.size() != 0) {
                        mFloorList.clear();
                    }
                    if (mDatas.get(selectedPosition).getFloors() != null) {
                        mFloorList.addAll(mDatas.get(selectedPosition).getFloors());
                        for (int i = 0; i < mFloorList.size(); i++) {
                            SelectInfo bean = new SelectInfo();
                            bean.setName(mFloorList.get(i).getRoomName());
                            bean.setId(mFloorList.get(i).getId());
                            mFloors.add(bean);
                        }
                    }
                    return mFloors;
                } else if (currentPostion == 1) {
                    // Rooms are kept only offline, for the room rows built in initSunOperation.
                    if(StringUtils.equals(mNetworkState, SysCode.NETWORKSTATE_OFF)){
                        //离线时缓存所选层下的户
                        if (mRoomList != null && mRoomList.size() != 0) {
                            mRoomList.clear();
                        }
                        // mFloorList was filled by the previous level's call, so selectedPosition
                        // indexes the floors shown last.
                        if (mFloorList.get(selectedPosition).getRooms() != null) {
                            mRoomList.addAll(mFloorList.get(selectedPosition).getRooms());
                        }
                        AppContext.getACache().put(mUserId+"mRoomList", (Serializable) mRoomList);
                    }

                }
            } else {
                if (currentPostion == 0) {
                    mProjectPeriods.clear();
                    if (mProjectPeroidList != null && mProjectPeroidList.size() != 0) {
                        mProjectPeroidList.clear();
                    }
                    if (mProject.get(selectedPosition).getPeriods() != null) {
                        mProjectPeroidList.addAll(mProject.get(selectedPosition).getPeriods());
                        for (int i = 0; i < mProjectPeroidList.size(); i++) {
                            SelectInfo bean = new SelectInfo();
                            bean.setName(mProjectPeroidList.get(i).getPeriodName());
                            bean.setId(mProjectPeroidList.get(i).getId());
                            mProjectPeriods.add(bean);
                        }
                    }
                    return mProjectPeriods;
                } else if (currentPostion == 1) {
                    mBuildings.clear();
                    if (mBuildingList != null && mBuildingList.size() != 0) {
                        mBuildingList.clear();
                    }
                    if (mProjectPeroidList.get(selectedPosition).getBuildings() != null) {
                        mBuildingList.addAll(mProjectPeroidList.get(selectedPosition).getBuildings());
                        for (int i = 0; i < mBuildingList.size(); i++) {
                            SelectInfo bean = new SelectInfo();
                            bean.setName(mBuildingList.get(i).getBuildingName());
                            bean.setId(mBuildingList.get(i).getId());
                            mBuildings.add(bean);
                        }
                    }
                    return mBuildings;
                } else if (currentPostion == 2) {
                    mFloors.clear();
                    if (mFloorList != null && mFloorList.size() != 0) {
                        mFloorList.clear();
                    }
                    if (mBuildingList.get(selectedPosition).getFloors() != null) {
                        mFloorList.addAll(mBuildingList.get(selectedPosition).getFloors());
                        for (int i = 0; i < mFloorList.size(); i++) {
                            SelectInfo bean = new SelectInfo();
                            bean.setName(mFloorList.get(i).getRoomName());
                            bean.setId(mFloorList.get(i).getId());
                            mFloors.add(bean);
                        }
                    }
                    return mFloors;
                } else if (currentPostion == 3) {
                    if(StringUtils.equals(mNetworkState, SysCode.NETWORKSTATE_OFF)){
                        //离线时缓存所选层下的户
                        if (mRoomList != null && mRoomList.size() != 0) {
                            mRoomList.clear();
                        }
                        if (mFloorList.get(selectedPosition).getRooms() != null) {
                            mRoomList.addAll(mFloorList.get(selectedPosition).getRooms());
                        }
                        AppContext.getACache().put(mUserId+"mRoomList", (Serializable) mRoomList);
                    }

                }
            }
        } else {
            // Process levels follow the location pattern: each call clears the next model list and
            // its SelectInfo mirror, then refills both from the picked item; a pick on level 3 or
            // deeper returns null.
            if (currentPostion == 0) {
                mPrcessSeconds.clear();
                if (mPrcessSecondList != null && mPrcessSecondList.size() != 0) {
                    mPrcessSecondList.clear();
                }
                if (mPrcessFirst.get(selectedPosition).getList() != null) {
                    mPrcessSecondList.addAll(mPrcessFirst.get(selectedPosition).getList());
                    for (int i = 0; i < mPrcessSecondList.size(); i++) {
                        SelectInfo bean = new SelectInfo();
                        bean.setName(mPrcessSecondList.get(i).getProcedureName());
                        bean.setId(mPrcessSecondList.get(i).getId());
                        mPrcessSeconds.add(bean);
                    }
                }
                return mPrcessSeconds;
            } else if (currentPostion == 1) {
                mPrcessThirds.clear();
                if (mPrcessThirdList != null && mPrcessThirdList.size() != 0) {
                    mPrcessThirdList.clear();
                }
                if (mPrcessSecondList.get(selectedPosition).getList() != null) {
                    mPrcessThirdList.addAll(mPrcessSecondList.get(selectedPosition).getList());
                    for (int i = 0; i < mPrcessThirdList.size(); i++) {
                        SelectInfo bean = new SelectInfo();
                        bean.setName(mPrcessThirdList.get(i).getProcedureName());
                        bean.setId(mPrcessThirdList.get(i).getId());
                        mPrcessThirds.add(bean);
                    }
                }
                return mPrcessThirds;
            } else if (currentPostion == 2) {
                mPrcessInfos.clear();
                if (mPrcessInfoList != null && mPrcessInfoList.size() != 0) {
                    mPrcessInfoList.clear();
                }
                if (mPrcessThirdList.get(selectedPosition).getList() != null) {
                    mPrcessInfoList.addAll(mPrcessThirdList.get(selectedPosition).getList());
                    for (int i = 0; i < mPrcessInfoList.size(); i++) {
                        SelectInfo bean = new SelectInfo();
                        bean.setName(mPrcessInfoList.get(i).getProcedureName());
                        bean.setId(mPrcessInfoList.get(i).getId());
                        mPrcessInfos.add(bean);
                    }
                }
                return mPrcessInfos;
            }
        }
        return null;
    }

    /**
     * Reusable SelectInfo lists returned to the dialog, one per level; getNextSelectList clears
     * and refills each one.
     */
    private ArrayList<SelectInfo> mProjects = new ArrayList<>();
    private ArrayList<SelectInfo> mProjectPeriods = new ArrayList<>();
    private ArrayList<SelectInfo> mBuildings = new ArrayList<>();
    private ArrayList<SelectInfo> mFloors = new ArrayList<>();
    private ArrayList<SelectInfo> mRooms = new ArrayList<>();
    private ArrayList<SelectInfo> mPrcessFirsts = new ArrayList<>();
    private ArrayList<SelectInfo> mPrcessSeconds = new ArrayList<>();
    private ArrayList<SelectInfo> mPrcessThirds = new ArrayList<>();
    private ArrayList<SelectInfo> mPrcessInfos = new ArrayList<>();

    /**
     * Model lists behind process levels two to four; the next getNextSelectList call indexes them
     * by selectedPosition.
     */
    private ArrayList<PrcessSecond> mPrcessSecondList = new ArrayList<>();
    private ArrayList<PrcessThird> mPrcessThirdList = new ArrayList<>();
    private ArrayList<PrcessInfo> mPrcessInfoList = new ArrayList<>();


}
