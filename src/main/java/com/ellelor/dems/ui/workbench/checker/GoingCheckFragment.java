/*
 * Runs a three-step picker (location, then process, then inspector) and submits the chosen
 * combination as an on-site inspection record. A location tree is fetched when the bus delivers
 * the period-switch action. The process tree and the inspector list are fetched on demand, each
 * built from the earlier choices, and fed level by level into a Selector shown in a BottomDialog.
 * Each finished choice is saved in the AppContext ACache under its own key, the later keys are
 * removed, and the three labels are redrawn from that cache. A panel slides in and out with
 * translationY animations, and its first slide-in is driven by a timer.
 */
package com.ellelor.dems.ui.workbench.checker;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.ellelor.dems.AppContext;
import com.ellelor.dems.R;
import com.ellelor.dems.common.utils.MessageBus;
import com.ellelor.dems.common.utils.StringUtils;
import com.ellelor.dems.common.utils.TLog;
import com.ellelor.dems.common.view.selector.BottomDialog;
import com.ellelor.dems.common.view.selector.DataProvider;
import com.ellelor.dems.common.view.selector.SelectedListener;
import com.ellelor.dems.common.view.selector.Selector;
import com.ellelor.dems.entity.Base;
import com.ellelor.dems.entity.BaseListData;
import com.ellelor.dems.entity.login.LoginInfo;
import com.ellelor.dems.entity.workbench.goingcheck.Building;
import com.ellelor.dems.entity.workbench.goingcheck.Floor;
import com.ellelor.dems.entity.workbench.goingcheck.PrcessFirst;
import com.ellelor.dems.entity.workbench.goingcheck.PrcessInfo;
import com.ellelor.dems.entity.workbench.goingcheck.PrcessSecond;
import com.ellelor.dems.entity.workbench.goingcheck.PrcessThird;
import com.ellelor.dems.entity.workbench.goingcheck.Project;
import com.ellelor.dems.entity.workbench.goingcheck.ProjectPeriod;
import com.ellelor.dems.entity.workbench.goingcheck.Room;
import com.ellelor.dems.entity.workbench.goingcheck.SelectBean;
import com.ellelor.dems.storage.SharedPreferencesManager;
import com.ellelor.dems.ui.workbench.WorkbenchBaseListFragment;
import com.ellelor.dems.webapi.MainApi;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.io.Serializable;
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

/**
 * 旁站巡检
 */
public class GoingCheckFragment extends WorkbenchBaseListFragment implements View.OnClickListener {

    /**
     * Number of levels the next Selector shows. onClick sets it to 3 for location, 4 for process
     * and 1 for inspector, which matches the depths provideData answers for each mode.
     */
    int deep = 1;
    /**
     * Picker kind chosen in onClick ("location", "process" or "inspector"). It is handed on to the
     * request methods and to showSelectDialog, which compare it against these literals.
     */
    private String mode = "";
    /**
     * True while the panel is shifted above its normal place. updateView flips it each time it
     * starts an animation, and the handler messages set it directly.
     */
    private boolean isHided = false;
    /**
     * Makes setUserVisibleHint schedule the slide-in timer at most once for this fragment
     * instance.
     */
    private boolean mHasLoadedOnce = false;
    private String[] arrayId = null;
    private Activity activity;
    private BottomDialog mBottomDialog;
    private Dialog mDialog;
    private TextView tvProcess;
    private TextView tvLocation;
    private TextView tvInspector;
    private LinearLayout mllGoCheck;
    private Timer mTimer;
    /**
     * Building tree from the last successful region request. While it is null, the location
     * picker's first level is empty.
     */
    private ArrayList<Building> mDatas;
    /**
     * Top level of the process tree from the last process request. provideData walks down from it
     * by the tapped position.
     */
    private ArrayList<PrcessFirst> mPrcessFirst;
    private ArrayList<Project> mProject;
    private String[] mArrayId;
    private String mS1;
    private String mS2;
    private String mS3;
    private String mProjectPeriodId;
    /**
     * Depth-0 process beans. This list and the SelectBean lists below are per-level buffers: each
     * provideData call clears its level's list and refills it before sending it.
     */
    private List<SelectBean> mPrcessLists = new ArrayList<>();
    private List<SelectBean> mInspectorLists = new ArrayList<>();
    private List<SelectBean> mBuildings = new ArrayList<>();
    private List<SelectBean> mFloors = new ArrayList<>();
    private List<SelectBean> mRooms = new ArrayList<>();
    /**
     * Floors of the building last opened at depth 1. Depth 2 indexes this list by position, so it
     * holds the right floors only after the depth-1 call for the same building has run.
     */
    private List<Floor> mFloorList = new ArrayList<>();
    private List<Room> mRoomList = new ArrayList<>();
    private List<ProjectPeriod> mProjectPeroidList = new ArrayList<>();
    private List<Building> mBuildingList = new ArrayList<>();
    private List<SelectBean> mProjects = new ArrayList<>();
    private List<SelectBean> mProjectPeriods = new ArrayList<>();
    private ArrayList<SelectBean> mPrcessFirsts = new ArrayList<>();
    private ArrayList<SelectBean> mPrcessSeconds = new ArrayList<>();
    private ArrayList<SelectBean> mPrcessThirds = new ArrayList<>();
    private ArrayList<SelectBean> mPrcessInfos = new ArrayList<>();
    /**
     * Raw process levels, kept so each deeper level can index into the list filled by the previous
     * depth.
     */
    private ArrayList<PrcessFirst> mPrcessFirstList = new ArrayList<>();
    private ArrayList<PrcessSecond> mPrcessSecondList = new ArrayList<>();
    private ArrayList<PrcessThird> mPrcessThirdList = new ArrayList<>();
    private ArrayList<PrcessInfo> mPrcessInfoList = new ArrayList<>();
    /**
     * Shared Otto bus. It delivers actions to excuteAction between the register in onCreate and
     * the unregister in onDestroy, and it carries the refresh action after a submit succeeds.
     */
    public Bus mBasicBus = MessageBus.getBusInstance();

    private Button btInspection;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers for the whole fragment lifetime, not just while the view exists; the matching
        // unregister is in onDestroy.
        mBasicBus.register(this);
        // The activity is kept for the Selector, the BottomDialog and the confirm dialog built
        // later.
        activity = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the layout and routes the three picker rows and the submit button to this
        // fragment's onClick. isHided is reset because a freshly inflated panel starts at its
        // normal place.
        View view = inflater.inflate(R.layout.fragment_go_check, container, false);
        LinearLayout rlLocation = (LinearLayout) view.findViewById(R.id.rl_select_location);
        LinearLayout rlProcess = (LinearLayout) view.findViewById(R.id.rl_select_process);
        LinearLayout rlInspector = (LinearLayout) view.findViewById(R.id.rl_select_inspector);
        mllGoCheck = (LinearLayout) view.findViewById(R.id.ll_go_check);
        isHided = false;
        tvProcess = (TextView) view.findViewById(R.id.tv_select_check_process);
        tvLocation = (TextView) view.findViewById(R.id.tv_select_check_location);
        tvInspector = (TextView) view.findViewById(R.id.tv_select_check_inspector);
        btInspection = (Button) view.findViewById(R.id.bt_inspection);
        rlLocation.setOnClickListener(this);
        rlProcess.setOnClickListener(this);
        rlInspector.setOnClickListener(this);
        btInspection.setOnClickListener(this);
        return view;
    }

    @Subscribe
    public void excuteAction(String action) {
        if ("switch_period1".equals(action)) {
            // 初始化数据
            initSelectDatas();
        }
    }

    public void initSelectDatas() {
        // The period id is read from the "projectPeriodId4" preference, so that value must be
        // written before the action is posted. Every request body and every cache check in this
        // class uses this id.
        mProjectPeriodId = SharedPreferencesManager.getString("projectPeriodId4");
        // Labels are redrawn before the request, so choices cached for another period are blanked
        // right away and do not wait for the network.
        initViewDatas();
        JSONObject jsonObj = new JSONObject();
        try {
            JSONObject jsonParam = new JSONObject();
            // Builds the body {"params":{"projectPeriodId":...}}; the other requests here use the
            // same "params" wrapper.
            jsonObj.put("projectPeriodId", mProjectPeriodId);
            jsonParam.put("params", jsonObj);
            String param = jsonParam.toString();
            //获取地址数据
            StringEntity jsonP = new StringEntity(param, "UTF-8");
            // If either checked exception below is thrown, it is only printed. No request is sent
            // in that case, and mDatas keeps its previous tree.
            getSelectDatas(jsonP);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the cached choices for the current period on the three labels. A label is blanked when
     * its list is missing, empty, has no period on its first bean, or belongs to another period.
     * Only the first bean is compared because the depth-0 beans are the ones built with
     * projectPeriodId set. mProjectPeriodId must be non-null once a cached list exists, since
     * equals is called on it.
     */
    private void initViewDatas() {
        mS1 = tvLocation.getText().toString();
        mS2 = tvProcess.getText().toString();
        mS3 = tvInspector.getText().toString();
        String s1 = "";
        List<SelectBean> locationBeans = (List<SelectBean>) AppContext.getACache().getAsObject("location_beans");
        String s2 = "";
        if (locationBeans != null && locationBeans.size() != 0) {
            if (locationBeans.get(0).getProjectPeriodId() != null) {
                if (mProjectPeriodId.equals(locationBeans.get(0).getProjectPeriodId())) {
                    for (int i = 0; i < locationBeans.size(); i++) {
                        // Joins the names with " > " and then drops the trailing separator. For
                        // example, names A, B and C give "A > B > C > ", and cutting the last
                        // three characters leaves "A > B > C".
                        s2 += locationBeans.get(i).getName() + " > ";
                    }
                    s2 = s2.substring(0, s2.length() - 3);
                    // A single blank name trims to an empty string, and the label then keeps its
                    // previous text.
                    if (!StringUtils.isEmpty(s2)) {
                        tvLocation.setText(s2);
                    }
                } else {
                    tvLocation.setText(s1);
                }
            } else {
                tvLocation.setText(s1);
            }
        } else {
            tvLocation.setText(s1);
        }

        List<SelectBean> processBeans = (List<SelectBean>) AppContext.getACache().getAsObject("process_beans");
        s1 = "";
        String s3 = "";
        if (processBeans != null && processBeans.size() != 0) {
            if (processBeans.get(0).getProjectPeriodId() != null) {
                if (mProjectPeriodId.equals(processBeans.get(0).getProjectPeriodId())) {
                    for (int i = 0; i < processBeans.size(); i++) {
                        // Every pass reads the last bean, so s3 ends as the name of the deepest
                        // process level chosen. That single name is what the label shows.
                        s3 = processBeans.get(processBeans.size() - 1).getName();
                    }
                    if (!StringUtils.isEmpty(s3)) {
                        tvProcess.setText(s3);
                    }
                } else {
                    tvProcess.setText(s1);
                }
            } else {
                tvProcess.setText(s1);
            }
        } else {
            tvProcess.setText(s1);
        }

        List<SelectBean> inspectorBeans = (List<SelectBean>) AppContext.getACache().getAsObject("inspector_beans");
        s1 = "";
        String s4 = "";
        if (inspectorBeans != null && inspectorBeans.size() != 0) {
            if (inspectorBeans.get(0).getProjectPeriodId() != null) {
                if (mProjectPeriodId.equals(inspectorBeans.get(0).getProjectPeriodId())) {
                    for (int i = 0; i < inspectorBeans.size(); i++) {
                        // After the loop, s4 holds the name of the last inspector bean, and that
                        // name is shown on the label.
                        s4 = inspectorBeans.get(i).getName();
                    }
                    if (!StringUtils.isEmpty(s4)) {
                        tvInspector.setText(s4);
                    }
                } else {
                    tvInspector.setText(s1);
                }
            } else {
                tvInspector.setText(s1);
            }
        } else {
            tvInspector.setText(s1);
        }
    }

    /**
     * Fetches the building, floor and room tree for the current period into mDatas. It opens no
     * dialog, so a later location click uses whatever tree arrived last.
     */
    private void getSelectDatas(HttpEntity entity) {
        MainApi.requestCommon(getActivity(), "client/projectTree/getRegionsTreeByUser", entity, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    String httpResult = new String(responseBody);
                    TLog.log("getRegionsTreeGoingCheck : " + httpResult);

                    Type type = new TypeToken<BaseListData<Building>>() {
                    }.getType();
                    BaseListData<Building> datas = new Gson().fromJson(httpResult, type);
                    // Code "0" means success. Any other code shows the server's message and leaves
                    // mDatas as it was.
                    if (StringUtils.equals(datas.getCode(), "0")) {
                        if (datas != null) {
                            mDatas = datas.getData();
                        }
                    } else {
                        AppContext.showToast(datas.getMsg());
                    }
                } catch (JsonSyntaxException ex) {
                    // Malformed JSON is caught here and reported with a toast, so the callback
                    // does not throw.
                    ex.printStackTrace();
                    AppContext.showToast(R.string.going_check_regions_tree_error);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                AppContext.showToast(R.string.going_check_regions_tree_error);
            }
        });
    }

    /**
     * 获取工序数据
     */
    private void getProcessDatas(String mode, List<SelectBean> locationBeans) {
        // The region type comes from the deepest chosen location. The name 本期 gives "1" and 本栋
        // gives "2"; any other name gives the list size plus one, so a chain of two beans ending
        // in some other name gives "3". The caller has already checked that the list is non-empty,
        // which get(size - 1) relies on.
        String s1 = locationBeans.get(locationBeans.size() - 1).getName();
        JSONObject jsonObj1 = new JSONObject();
        try {
            JSONObject jsonParam = new JSONObject();
            jsonObj1.put("projectPeriodId", mProjectPeriodId);
            if ("本期".equals(s1)) {
                jsonObj1.put("regionType", "1");
            } else if ("本栋".equals(s1)) {
                jsonObj1.put("regionType", "2");
            } else {
                jsonObj1.put("regionType", locationBeans.size() + 1 + "");
            }
            jsonParam.put("params", jsonObj1);
            String param1 = jsonParam.toString();
            StringEntity jsonP1 = new StringEntity(param1, "UTF-8");
            // mode is passed along so the dialog opened from the response uses the picker kind
            // chosen at click time.
            requestProcess(jsonP1, mode);

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    private void requestProcess(HttpEntity entity, String mode) {
        // Sends the region to the process endpoint. On code "0" it stores the top process level
        // and opens the picker; every other outcome only shows a toast.
        MainApi.requestCommon(getActivity(), "client/procedureInfo/getListByRegionAndUser", entity, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    String httpResult = new String(responseBody);
                    TLog.log("getPrecess : " + httpResult);

                    Type type = new TypeToken<BaseListData<PrcessFirst>>() {
                    }.getType();
                    BaseListData<PrcessFirst> datas = new Gson().fromJson(httpResult, type);
                    if (StringUtils.equals(datas.getCode(), "0")) {
                        if (datas != null) {
                            // If the response has no data list, mPrcessFirst becomes null and the
                            // picker's first level is empty.
                            mPrcessFirst = datas.getData();
                        }
                        // The dialog is opened from the response handler, so it appears only after
                        // the process tree has arrived.
                        showSelectDialog(mode, "");
                    } else {
                        AppContext.showToast(datas.getMsg());
                    }
                } catch (JsonSyntaxException ex) {
                    ex.printStackTrace();
                    AppContext.showToast(R.string.going_check_process_error);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                AppContext.showToast(R.string.going_check_process_error);
            }
        });
    }

    /**
     * 获取监理列表
     */
    private void getInspectorListDatas(String mode) {
        // Re-reads both cached choices. onClick opens this path only after checking that both
        // lists are non-empty, which the get(size - 1) calls rely on.
        List<SelectBean> locationBeans = (List<SelectBean>) AppContext.getACache().getAsObject("location_beans");
        String regionId = locationBeans.get(locationBeans.size() - 1).getId();
        String s1 = locationBeans.get(locationBeans.size() - 1).getName();
        List<SelectBean> processBeans = (List<SelectBean>) AppContext.getACache().getAsObject("process_beans");
        String s2 = "";
        // The loop leaves s2 as the id of the last process bean, the deepest level chosen, which
        // is sent as procedureId.
        for (int i = 0; i < processBeans.size(); i++) {
            s2 = processBeans.get(processBeans.size() - 1).getId();
        }
        JSONObject jsonObj2 = new JSONObject();
        try {
            JSONObject jsonParam = new JSONObject();
            jsonObj2.put("projectPeriodId", mProjectPeriodId);
            jsonObj2.put("regionId", regionId);
            if ("本期".equals(s1)) {
                jsonObj2.put("regionType", "1");
            } else if ("本栋".equals(s1)) {
                jsonObj2.put("regionType", "2");
            } else {
                // Uses the same region-type rule as getProcessDatas, so both requests describe the
                // region the same way.
                jsonObj2.put("regionType", locationBeans.size() + 1 + "");
            }
            jsonObj2.put("procedureId", s2);
            jsonParam.put("params", jsonObj2);
            String param2 = jsonParam.toString();
            HttpEntity jsonP2 = new StringEntity(param2, "UTF-8");
            requestInspector(jsonP2, mode);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    private void requestInspector(HttpEntity jsonP2, String mode) {
        // Asks for the inspectors matching the chosen region and procedure, turns them into
        // single-level beans, and opens the inspector picker.
        MainApi.requestCommon(getActivity(), "client/user/getInspectorList", jsonP2, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    String httpResult = new String(responseBody);
                    TLog.log("getInspectorList : " + httpResult);

                    Type type = new TypeToken<BaseListData<LoginInfo>>() {
                    }.getType();
                    BaseListData<LoginInfo> datas = new Gson().fromJson(httpResult, type);
                    if (StringUtils.equals(datas.getCode(), "0")) {
                        ArrayList<LoginInfo> inspectors = datas.getData();
                        // Beans are built from each inspector's id and realName. When the response
                        // list is null or empty, mInspectorLists is not cleared, so the picker
                        // shows the inspectors from the previous response.
                        if (inspectors != null && inspectors.size() != 0) {
                            mInspectorLists.clear();
                            for (int i = 0; i < inspectors.size(); i++) {
                                SelectBean bean = new SelectBean();
                                bean.setId(inspectors.get(i).getId());
                                bean.setName(inspectors.get(i).getRealName());
                                // Each bean is tagged with the period so initViewDatas will accept
                                // the cached inspector choice.
                                bean.setProjectPeriodId(mProjectPeriodId);
                                mInspectorLists.add(bean);
                            }
                        }
                        showSelectDialog(mode, "");
                    } else {
                        AppContext.showToast(datas.getMsg());
                    }
                } catch (JsonSyntaxException ex) {
                    ex.printStackTrace();
                    AppContext.showToast(R.string.going_check_inspector_error);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                AppContext.showToast(R.string.going_check_inspector_error);
            }
        });
    }

    /**
     * 选择条件显示
     *
     * @param mode
     * @param id
     */
    private void showSelectDialog(String mode, String id) {
        // Creates a Selector with deep levels. The DataProvider fills each level on request from
        // the fragment's stored data, and the SelectedListener caches the finished choice and
        // closes the dialog.
        Selector selector = new Selector(activity, deep, mode);
        selector.setDataProvider(new DataProvider() {
            @Override
            public void provideData(int currentDeep, String preId, int position, DataReceiver receiver) {
                try {
                    Log.i("yezheny", "provideData: currentDeep >>> " + currentDeep + " preId >>> " + preId);
                    if ("location".equals(mode)) {
                        // Depth 0 rebuilds the building list from mDatas. Only these beans carry
                        // projectPeriodId, which is the value initViewDatas compares.
                        if (currentDeep == 0) {
                            mBuildings.clear();
                            if (mDatas != null && mDatas.size() != 0) {
                                for (int i = 0; i < mDatas.size(); i++) {
                                    SelectBean bean = new SelectBean();
                                    bean.setName(mDatas.get(i).getBuildingName());
                                    bean.setId(mDatas.get(i).getId());
                                    bean.setProjectPeriodId(mProjectPeriodId);
                                    mBuildings.add(bean);
                                }
                            }
                            receiver.send(mBuildings);
                        } else if (currentDeep == 1) {
                            mFloors.clear();
                            if (mFloorList != null && mFloorList.size() != 0) {
                                mFloorList.clear();
                            }
                            // A null mDatas or an out-of-range position throws here, and the catch
                            // below turns that into an empty level.
                            if (mDatas.get(position).getFloors() != null) {
                                mFloorList.addAll(mDatas.get(position).getFloors());
                                for (int i = 0; i < mFloorList.size(); i++) {
                                    SelectBean bean = new SelectBean();
                                    bean.setName(mFloorList.get(i).getRoomName());
                                    bean.setId(mFloorList.get(i).getId());
                                    mFloors.add(bean);
                                }
                            }
                            receiver.send(mFloors);
                        } else if (currentDeep == 2) {
                            mRooms.clear();
                            if (mRoomList != null && mRoomList.size() != 0) {
                                mRoomList.clear();
                            }
                            if (mFloorList.get(position).getRooms() != null) {
                                mRoomList.addAll(mFloorList.get(position).getRooms());
                                for (int i = 0; i < mRoomList.size(); i++) {
                                    SelectBean bean = new SelectBean();
                                    bean.setName(mRoomList.get(i).getRoomName());
                                    bean.setId(mRoomList.get(i).getId());
                                    // Room beans also copy the room's region type id, along with
                                    // the name and id.
                                    bean.setRegionTypeId(mRoomList.get(i).getRegionTypeId());
                                    mRooms.add(bean);
                                }
                            }
                            receiver.send(mRooms);
                        }
                    } else if ("process".equals(mode)) {
                        // The four process depths follow the same pattern as the location branch.
                        // The leaf level takes its label from getProcedureName, while the three
                        // upper levels use getProcedureTypeName.
                        if (currentDeep == 0) {
                            mPrcessLists.clear();
                            if (mPrcessFirst != null && mPrcessFirst.size() != 0) {
                                for (int i = 0; i < mPrcessFirst.size(); i++) {
                                    SelectBean bean = new SelectBean();
                                    bean.setName(mPrcessFirst.get(i).getProcedureTypeName());
                                    bean.setId(mPrcessFirst.get(i).getId());
                                    bean.setProjectPeriodId(mProjectPeriodId);
                                    mPrcessLists.add(bean);
                                }
                            }
                            receiver.send(mPrcessLists);
                        } else if (currentDeep == 1) {
                            mPrcessSeconds.clear();
                            if (mPrcessSecondList != null && mPrcessSecondList.size() != 0) {
                                mPrcessSecondList.clear();
                            }
                            if (mPrcessFirst.get(position).getList() != null) {
                                mPrcessSecondList.addAll(mPrcessFirst.get(position).getList());
                                for (int i = 0; i < mPrcessSecondList.size(); i++) {
                                    SelectBean bean = new SelectBean();
                                    bean.setName(mPrcessSecondList.get(i).getProcedureTypeName());
                                    bean.setId(mPrcessSecondList.get(i).getId());
                                    mPrcessSeconds.add(bean);
                                }
                            }
                            receiver.send(mPrcessSeconds);
                        } else if (currentDeep == 2) {
                            mPrcessThirds.clear();
                            if (mPrcessThirdList != null && mPrcessThirdList.size() != 0) {
                                mPrcessThirdList.clear();
                            }
                            if (mPrcessSecondList.get(position).getList() != null) {
                                mPrcessThirdList.addAll(mPrcessSecondList.get(position).getList());
                                for (int i = 0; i < mPrcessThirdList.size(); i++) {
                                    SelectBean bean = new SelectBean();
                                    bean.setName(mPrcessThirdList.get(i).getProcedureTypeName());
                                    bean.setId(mPrcessThirdList.get(i).getId());
                                    mPrcessThirds.add(bean);
                                }
                            }
                            receiver.send(mPrcessThirds);
                        } else if (currentDeep == 3) {
                            mPrcessInfos.clear();
                            if (mPrcessInfoList != null && mPrcessInfoList.size() != 0) {
                                mPrcessInfoList.clear();
                            }
                            if (mPrcessThirdList.get(position).getList() != null) {
                                mPrcessInfoList.addAll(mPrcessThirdList.get(position).getList());
                                for (int i = 0; i < mPrcessInfoList.size(); i++) {
                                    SelectBean bean = new SelectBean();
                                    bean.setName(mPrcessInfoList.get(i).getProcedureName());
                                    bean.setId(mPrcessInfoList.get(i).getId());
                                    mPrcessInfos.add(bean);
                                }
                            }
                            receiver.send(mPrcessInfos);
                        }
                    } else if ("inspector".equals(mode)) {
                        // The inspector picker has one level, which was already fetched by
                        // requestInspector.
                        receiver.send(mInspectorLists);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception is still answered with an empty list, so every data request
                    // from the Selector gets a reply.
                    receiver.send(new ArrayList<SelectBean>());
                }
            }

        });
        selector.setSelectedListener(new SelectedListener() {
            @Override
            public void onAddressSelected(ArrayList<SelectBean> selectAbles) {
                // Null entries are dropped before the choice is cached.
                List<SelectBean> beans = new ArrayList<SelectBean>();
                for (SelectBean selectAble : selectAbles) {
                    if (selectAble != null) {
                        beans.add(selectAble);
                    }
                }

                if ("location".equals(mode)) {
                    // A new location removes the cached process and inspector, and a new process
                    // removes the inspector, because each later request is built from the earlier
                    // choices.
                    AppContext.getACache().put("location_beans", (Serializable) beans);
                    AppContext.getACache().remove("process_beans");
                    AppContext.getACache().remove("inspector_beans");
                } else if ("process".equals(mode)) {
                    AppContext.getACache().put("process_beans", (Serializable) beans);
                    AppContext.getACache().remove("inspector_beans");
                } else if ("inspector".equals(mode)) {
                    AppContext.getACache().put("inspector_beans", (Serializable) beans);
                }

                // Redraws the labels from the updated cache. mBottomDialog is assigned below,
                // before show, so it is set by the time a selection can be made.
                initViewDatas();
                mBottomDialog.dismiss();
            }
        });
        // A new BottomDialog is built for every picker opening and holds this Selector.
        mBottomDialog = new BottomDialog(activity);
        mBottomDialog.init(activity, selector);
        mBottomDialog.show();
    }

    @Override
    public void onClick(View v) {
        // Each picker needs the earlier ones. Process needs a cached location, inspector needs
        // location and process, and submit needs all three. A toast names the first one missing.
        int id = v.getId();
        switch (id) {
            case R.id.rl_select_location:
                // The location picker opens at once with the tree already held in mDatas; the
                // other two pickers first fetch their data and open from the response.
                deep = 3;
                mode = "location";
                List<SelectBean> asObject = (List<SelectBean>) AppContext.getACache().getAsObject("location_beans");
                showSelectDialog(mode, "");
                break;
            case R.id.rl_select_process:
                deep = 4;
                mode = "process";
                List<SelectBean> locationBeans = (List<SelectBean>) AppContext.getACache().getAsObject("location_beans");
                if (locationBeans != null && locationBeans.size() != 0) {
                    getProcessDatas(mode, locationBeans);
                } else {
                    AppContext.showToast(R.string.going_check_no_select_location);
                }
                break;
            case R.id.rl_select_inspector:
                deep = 1;
                mode = "inspector";
                List<SelectBean> locationBeans2 = (List<SelectBean>) AppContext.getACache().getAsObject("location_beans");
                List<SelectBean> processBeans2 = (List<SelectBean>) AppContext.getACache().getAsObject("process_beans");
                if (locationBeans2 != null && locationBeans2.size() != 0) {
                    if (processBeans2 != null && processBeans2.size() != 0) {
                        getInspectorListDatas(mode);
                    } else {
                        AppContext.showToast(R.string.going_check_no_select_process);
                    }
                } else {
                    AppContext.showToast(R.string.going_check_no_select_location);
                }
                break;
            case R.id.bt_inspection:
                // Re-reads all three caches, so the check reflects the latest selections and not
                // the label text.
                List<SelectBean> locationBeans3 = (List<SelectBean>) AppContext.getACache().getAsObject("location_beans");
                List<SelectBean> processBeans3 = (List<SelectBean>) AppContext.getACache().getAsObject("process_beans");
                List<SelectBean> inspectorBeans3 = (List<SelectBean>) AppContext.getACache().getAsObject("inspector_beans");
                if (locationBeans3 == null || locationBeans3.size() == 0) {
                    AppContext.showToast(R.string.going_check_no_select_location);
                } else {
                    if (processBeans3 == null || processBeans3.size() == 0) {
                        AppContext.showToast(R.string.going_check_no_select_process);
                    } else {
                        if (inspectorBeans3 == null || inspectorBeans3.size() == 0) {
                            AppContext.showToast(R.string.going_check_no_select_inspector);
                        } else {
                            showDialog();
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    private void showDialog() {
        // Confirmation dialog. Confirm submits the record and closes; cancel only closes.
        mDialog = new Dialog(activity, R.style.select_dialog);
        mDialog.setContentView(R.layout.alert_dialog);
        mDialog.findViewById(R.id.confirm_inspect).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The submit request runs asynchronously, and the dialog closes without waiting
                // for it. The result is reported later as a toast.
                submitGoingCheck();
                mDialog.dismiss();
            }
        });
        mDialog.findViewById(R.id.cancel_inspect).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        mDialog.show();
    }


    private void submitGoingCheck() {
        // Builds the record from the three cached choices. This point is reached only after
        // onClick has checked that all three lists are non-empty.
        List<SelectBean> locationBeans = (List<SelectBean>) AppContext.getACache().getAsObject("location_beans");
        String regionName = "";
        for (int i = 0; i < locationBeans.size(); i++) {
            // Joins the names with ">" and drops the trailing one, so A, B and C give "A>B>C".
            regionName = regionName + locationBeans.get(i).getName() + ">";
        }
        regionName = regionName.substring(0, regionName.length() - 1);
        String regionId = locationBeans.get(locationBeans.size() - 1).getId();
        String s1 = locationBeans.get(locationBeans.size() - 1).getName();


        List<SelectBean> processBeans = (List<SelectBean>) AppContext.getACache().getAsObject("process_beans");
        // The deepest process level chosen (the last bean) supplies procedureId and procedureName.
        String procedureId = processBeans.get(processBeans.size() - 1).getId();
        String procedureName = processBeans.get(processBeans.size() - 1).getName();

        List<SelectBean> inspectorBeans = (List<SelectBean>) AppContext.getACache().getAsObject("inspector_beans");
        String constructionInspectorId = "";
        String constructionInspector = "";
        // Every pass reads index 0, so the first cached inspector's id and name are sent.
        for (int i = 0; i < inspectorBeans.size(); i++) {
            constructionInspectorId = inspectorBeans.get(0).getId();
            constructionInspector = inspectorBeans.get(0).getName();
        }
        JSONObject jsonObj3 = new JSONObject();
        try {
            JSONObject jsonParam = new JSONObject();
            jsonObj3.put("projectPeriodId", mProjectPeriodId);
            jsonObj3.put("regionId", regionId);
            jsonObj3.put("regionName", regionName);
            if ("本期".equals(s1)) {
                jsonObj3.put("regionType", "1");
            } else if ("本栋".equals(s1)) {
                jsonObj3.put("regionType", "2");
            } else {
                // Uses the same region-type rule as the two fetches, so the record matches the
                // region used to look up its process and inspector.
                jsonObj3.put("regionType", locationBeans.size() + 1 + "");
            }
            jsonObj3.put("constructionInspectorId", constructionInspectorId);
            jsonObj3.put("constructionInspector", constructionInspector);
            jsonObj3.put("procedureId", procedureId);
            jsonObj3.put("procedureName", procedureName);
            // The submitting user is taken from the "realname" and "user_id" preferences.
            jsonObj3.put("teamInspector", SharedPreferencesManager.getString("realname"));    //当前用户
            jsonObj3.put("teamInspectorId", SharedPreferencesManager.getString("user_id"));
            jsonParam.put("params", jsonObj3);

            String param3 = jsonParam.toString();
            HttpEntity jsonP3 = new StringEntity(param3, "UTF-8");
            goingCheck(jsonP3);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * 旁站提交
     *
     * @param entity
     */
    private void goingCheck(HttpEntity entity) {
        // Posts the record. On code "0" it posts "refresh_check_record_list" on the shared bus so
        // other subscribers can reload, then shows a success toast. A server message, bad JSON or
        // a network failure each end in a toast.
        MainApi.requestCommon(getActivity(), "client/acceptanceNote/add", entity, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    String httpResult = new String(responseBody);
                    TLog.log("getGoingCheck : " + httpResult);

                    Base base = new Gson().fromJson(httpResult, Base.class);
                    if (StringUtils.equals(base.getCode(), "0")) {
                        // 通知刷新
                        mBasicBus.post("refresh_check_record_list");
                        AppContext.showToast(R.string.going_check_success);
                    } else {
                        AppContext.showToast(base.getMsg());
                    }
                } catch (JsonSyntaxException ex) {
                    ex.printStackTrace();
                    AppContext.showToast(R.string.going_check_failed);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                AppContext.showToast(R.string.going_check_failed);
            }
        });
    }

    @Override
    protected void updateView(boolean isHideForceOpen) {
        if (mllGoCheck != null) {
            if (mllGoCheck.getVisibility() != View.VISIBLE) {
                // The panel is made visible first so the slide can be seen.
                mllGoCheck.setVisibility(View.VISIBLE);
            }
            ObjectAnimator oa = null;
            if (isHideForceOpen) {
                //强制开启，并且已隐藏才做动画
                if (isHided) {
                    oa = ObjectAnimator.ofFloat(mllGoCheck, "translationY", mllGoCheck.getHeight() * -1.2f, 0);
                }
            } else {
                //常规打开或关闭
                if (!isHided) {
                    oa = ObjectAnimator.ofFloat(mllGoCheck, "translationY", 0, mllGoCheck.getHeight() * -1.2f);
                } else {
                    oa = ObjectAnimator.ofFloat(mllGoCheck, "translationY", mllGoCheck.getHeight() * -1.2f, 0);
                }
            }
            // oa is null when a forced open finds the panel already shown. In that case there is
            // no animation and isHided is left unchanged.
            if (oa != null) {
                oa.setDuration(500);
                oa.start();
                isHided = !isHided;
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (!mHasLoadedOnce) {
            mHasLoadedOnce = true;
            setTimer();
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    private void setTimer() {
        // Reuses an existing timer. cancelTimer nulls the field, so a later setTimer call makes a
        // new one.
        if (null == mTimer) {
            mTimer = new Timer();
        }
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Runs on the timer's thread 3000 ms later. It does not touch the view; it sends
                // message 1 to handler, which applies the animation on its own looper's thread.
                handler.sendEmptyMessage(1);
            }
        }, 3000);
    }

    private void cancelTimer() {
        if (null != mTimer) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    /**
     * Bound to the looper of the thread that constructs the fragment. what 0 hides the panel at
     * once. what 1 marks it shown and animates it down from 1.2 times its height above to 0 over
     * 500 ms.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    isHided = true;
                    mllGoCheck.setTranslationY(-1.2f * mllGoCheck.getHeight());
                    break;
                case 1:
                    isHided = false;
                    ObjectAnimator oa = ObjectAnimator.ofFloat(mllGoCheck, "translationY", mllGoCheck.getHeight() * -1.2f, 0);
                    oa.setDuration(500);
                    oa.start();
                    break;
            }
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling here stops a slide-in that is still scheduled from firing after the view is
        // gone.
        cancelTimer();
    }

    @Override
    protected View getAnimatorView() {
        // Gives the base class the panel to animate.
        return mllGoCheck;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onCreate, so the bus stops delivering actions to a destroyed
        // fragment.
        mBasicBus.unregister(this);
    }
}
