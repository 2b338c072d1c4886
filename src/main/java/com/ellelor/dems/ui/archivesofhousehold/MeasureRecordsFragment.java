/*
 * Lets the user pick a location in a project tree and opens MeasureRecordsActivity for it. Tapping
 * the location row shows a SelectorDialog. The first time, the tree is fetched from the server and
 * fed to the dialog; the dialog then calls getNextSelectList for each deeper level, which walks
 * the stored tree from project to period to building to floor. When the dialog calls finish, the
 * chosen names and ids are kept in mNames and mIds and also saved in the app cache under keys
 * prefixed with the user id, so a later visit restores them. The confirm button turns the last
 * choice into a region id, type and name for the activity.
 */
package com.ellelor.dems.ui.archivesofhousehold;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.ellelor.dems.AppContext;
import com.ellelor.dems.R;
import com.ellelor.dems.base.BaseFragment;
import com.ellelor.dems.common.utils.NetStateUtil;
import com.ellelor.dems.common.utils.StringUtils;
import com.ellelor.dems.common.utils.TLog;
import com.ellelor.dems.common.view.dialog.SelectorDialog;
import com.ellelor.dems.constants.ResultStatus;
import com.ellelor.dems.constants.SysCode;
import com.ellelor.dems.entity.BaseListData;
import com.ellelor.dems.entity.workbench.goingcheck.Building;
import com.ellelor.dems.entity.workbench.goingcheck.Floor;
import com.ellelor.dems.entity.workbench.goingcheck.Project;
import com.ellelor.dems.entity.workbench.goingcheck.ProjectPeriod;
import com.ellelor.dems.entity.workbench.goingcheck.Room;
import com.ellelor.dems.storage.SharedPreferencesManager;
import com.ellelor.dems.ui.progress.SelectInfo;
import com.ellelor.dems.webapi.MainApi;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.entity.StringEntity;
import org.apache.http.protocol.HTTP;
import org.json.JSONException;
import org.json.JSONObject;

public class MeasureRecordsFragment extends BaseFragment implements View.OnClickListener, SelectorDialog.ICallback {
    private LinearLayout mRlSelectLocation;
    private TextView mTvCheckLocation;
    private Button btnMakesure;
    private String mUserId;
    private SelectorDialog selectorDialog;
    /**
     * Full project tree from the server, null or empty until getSelectDatas succeeds;
     * getNextSelectList indexes into it by the dialog's source position.
     */
    private ArrayList<Project> mProject;//施工流程中拿到的数据

    //存放第一个下拉框数据的LIST
    private ArrayList<SelectInfo> mProjects = new ArrayList<>();
    /**
     * Preselection passed to the dialog; null means it is rebuilt from mNames and mIds, or from
     * the cache, on the next dialog open.
     */
    private List mSelectedName;
    private List mSelectedId;

    //存放第二个下拉框数据的List
    private ArrayList<SelectInfo> mProjectPeriods = new ArrayList<>();

    //存放第三个下拉框数据的List
    private ArrayList<SelectInfo> mBuildings = new ArrayList<>();

    //存放第四个第五个下拉框数据的List
    private ArrayList<SelectInfo> mFloors = new ArrayList<>();
    private ArrayList<SelectInfo> mRooms = new ArrayList<>();


    /**
     * Entity lists for the level currently open in the dialog; each getNextSelectList call refills
     * one of them so the next deeper call can index into it.
     */
    private List<Floor> mFloorList = new ArrayList<>();//楼层的实体类
    private List<Room> mRoomList = new ArrayList<>();//房间的实体类

    private List<ProjectPeriod> mProjectPeroidList = new ArrayList<>();//周期的实体类
    private List<Building> mBuildingList = new ArrayList<>();//栋号的实体类

    /**
     * Passed to the dialog as its select count.
     */
    private int mSelectCount = 1;
    /**
     * Time of the last accepted click, used to drop taps that come within MIN_CLICK_DELAY_TIME
     * milliseconds of it.
     */
    private long lastClickTime = 0;
    public static final int MIN_CLICK_DELAY_TIME = 1000;//1秒
    /**
     * Last confirmed selection as a path from the top level down, with names and ids in matching
     * order; when empty, the cached copy is used instead.
     */
    List<String> mNames = new ArrayList<>();//被选中的名字
    List<String> mIds = new ArrayList<>();//被选中的ID

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_measurerecords;
    }


    @Override
    protected void initView(View view) {
        mRlSelectLocation = (LinearLayout) view.findViewById(R.id.rl_select_location);
        mTvCheckLocation = (TextView) view.findViewById(R.id.tv_select_check_location);
        // Confirm button that opens the records screen for the chosen location.
        btnMakesure = (Button) view.findViewById(R.id.bt_inspection);
        mRlSelectLocation.setOnClickListener(this);
        // The user id prefixes both cache keys, so each user keeps a separate saved location.
        mUserId = SharedPreferencesManager.getString("user_id");
        btnMakesure.setOnClickListener(this);
        // Resets in-memory state so the label is drawn from the cached selection.
        clearInitData();

    }

    /**
     * Clears the fetched tree and the in-memory selections, then refreshes the label.
     */
    private void clearInitData() {
        if (mProject != null && mProject.size() != 0) {
            mProject.clear();
        }

        if (mNames != null && mNames.size() != 0) {
            mNames.clear();
            mIds.clear();
        }

        if (mSelectedName != null) {
            mSelectedName = null;
        }

        if (mSelectedId != null) {
            mSelectedId = null;
        }
        initViewDatas();
    }

    /**
     * 初始化位置信息
     */
    private void initViewDatas() {
        // In-memory names win; otherwise the saved list is read from the cache, which may be null.
        List<String> mSelecNames = new ArrayList<>();
        if (mNames.size() != 0) {
            mSelecNames.addAll(mNames);
        } else {
            mSelecNames = (List<String>) AppContext.getACache().getAsObject(mUserId + "location_measure_names");
        }


        String seletText = "";
        if (mSelecNames != null && mSelecNames.size() != 0) {
            for (int i = 0; i < mSelecNames.size(); i++) {
                seletText += mSelecNames.get(i) + " > ";

            }
            // Drops the trailing " > ": ["A","B"] gives "A > B > " and then "A > B".
            seletText = seletText.substring(0, seletText.length() - 3);
            if (!StringUtils.isEmpty(seletText)) {
                mTvCheckLocation.setText(seletText);
            }
        } else {
            // With nothing selected the label is cleared.
            mTvCheckLocation.setText(seletText);
        }

    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        // Taps within one second of the last accepted tap do nothing; lastClickTime moves only
        // when a tap is accepted.
        long currentTime = Calendar.getInstance().getTimeInMillis();
        if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            switch (viewId) {
                case R.id.rl_select_location:
                    selectorDialog = new SelectorDialog();
                    selectorDialog.setCallBack(this);
                    // The preselection is rebuilt only when finish has not set one; a null cached
                    // list leaves it null.
                    if (mSelectedName == null) {
                        List<String> mSelecNames = new ArrayList<>();
                        if (mNames.size() != 0) {
                            mSelecNames.addAll(mNames);
                        } else {
                            mSelecNames = (List<String>) AppContext.getACache().getAsObject(mUserId + "location_measure_names");
                        }

                        if (null != mSelecNames) {
                            mSelectedName = new ArrayList<>();
                            if (mSelecNames != null) {
                                mSelectedName.addAll(mSelecNames);
                            }
                        }
                    }
                    // Ids follow the same rule as names, so both come from the same source.
                    if (mSelectedId == null) {
                        List<String> mSelectedIds = new ArrayList<>();
                        if (mIds.size() != 0) {
                            mSelectedIds.addAll(mIds);
                        } else {
                            mSelectedIds = (List<String>) AppContext.getACache().getAsObject(mUserId + "location_measure_ids");
                        }

                        if (null != mSelectedIds) {
                            mSelectedId = new ArrayList<>();
                            if (mSelectedIds != null) {
                                mSelectedId.addAll(mSelectedIds);
                            }
                        }
                    }
                    selectorDialog.setSingleSelectName(mSelectedName);
                    selectorDialog.setSingleSelectId(mSelectedId);

                    selectorDialog.setSelectCount(mSelectCount);
                    selectorDialog.setmType("snl");//先选择后操作
                    // The dialog is shown at once. Without a tree the request runs first, and the
                    // list reaches the dialog later through selectorDialog in the callback.
                    if (mProject == null || mProject.size() == 0) {
                        requestCheckerFalse();
                    } else {
                        // With a stored tree the dialog gets its top level immediately.
                        selectorDialog.setInitSelecList(getInitSelecList(), "");
                    }
                    selectorDialog.show(getFragmentManager(), "tag");
                    break;
                case R.id.bt_inspection:
                    // judgeInternet returns true when the request must not go ahead.
                    if (judgeInternet()) {
                        return;
                    }

                    List<String> mSelectedName2 = new ArrayList<>();
                    List<String> mSelectedId2 = new ArrayList<>();

                    // Names and ids come together from memory or together from the cache, so their
                    // positions match.
                    if (mNames.size() != 0) {
                        mSelectedName2.addAll(mNames);
                        mSelectedId2.addAll(mIds);
                    } else {
                        mSelectedName2 = (List<String>) AppContext.getACache().getAsObject(mUserId + "location_measure_names");
                        mSelectedId2 = (List<String>) AppContext.getACache().getAsObject(mUserId + "location_measure_ids");
                    }


                    if (mSelectedName2 == null || mSelectedName2.size() == 0) {
                        AppContext.showToast(R.string.going_check_no_select_location);
                    } else {
                        //最后一个Id为regionId
                        String regionId = mSelectedId2.get(mSelectedId2.size() - 1);
                        // Names are joined with ">" and the last character dropped, e.g.
                        // ["P","Q","R"] gives "P>Q>R". With exactly two levels, only the first
                        // name is kept.
                        String regionName = "";
                        for (int i = 0; i < mSelectedName2.size(); i++) {
                            regionName += mSelectedName2.get(i) + ">";
                        }
                        regionName = regionName.substring(0, regionName.length() - 1);
                        if (mSelectedName2.size() == 2 && mSelectedName2.size() > 0) {
                            regionName = mSelectedName2.get(0);//只选了两级时只取第一级名称
                        }

                        // A last name equal to one of the three fixed labels maps to type "0", "1"
                        // or "2". Otherwise the type is the depth: four names give "3", which
                        // MeasureRecordsActivity uses to show room names with a next level of "4".
                        String regionType = "";
                        String regionStr = mSelectedName2.get(mSelectedName2.size() - 1);
                        if ("本项目".equals(regionStr)) {
                            regionType = "0";
                        } else if ("本期".equals(regionStr)) {
                            regionType = "1";
                        } else if ("本栋".equals(regionStr)) {
                            regionType = "2";
                        } else {
                            regionType = "" + (mSelectedName2.size() - 1);
                        }

                        // regionType is never empty here, so only an empty regionId stops the
                        // activity from opening.
                        if (!"".equals(regionId) && !"".equals(regionType)) {
                            Intent intent = new Intent(getActivity(), MeasureRecordsActivity.class);
                            intent.putExtra("regionId", regionId);
                            intent.putExtra("regionType", regionType);
                            intent.putExtra("regionName", regionName);
                            startActivity(intent);
                        }


                    }
                    break;
            }
        }
    }

    /**
     * Returns true, after showing a toast, when there is no network connection or the app's saved
     * network state is set to offline.
     */
    private boolean judgeInternet() {
        boolean isState = false;
        if (!NetStateUtil.isNetworkConnected(getActivity())) {
            AppContext.showToast("网络未连接，请先连接网络！");
            isState = true;
        } else {
            String netWorkState = SharedPreferencesManager.getString(ResultStatus.NETWORKSTATE2);
            if (StringUtils.equals(netWorkState, SysCode.NETWORKSTATE_OFF)) {
                AppContext.showToast(R.string.current_be_in_offline_state);
                isState = true;
            }
        }
        return isState;
    }

    /**
     * Requests the whole tree with body {"params":{"isContains":"true","hasProject":"true"}}, with
     * both values sent as strings. On a build error it returns without a request, leaving the
     * dialog without a list.
     */
    private void requestCheckerFalse() {
        final JSONObject obj = new JSONObject();
        HttpEntity entity = null;
        try {
            JSONObject paramsObj = new JSONObject();
            obj.put("isContains", "true");
            obj.put("hasProject", "true");
            paramsObj.put("params", obj);
            String string = paramsObj.toString();
            entity = new StringEntity(string, HTTP.UTF_8);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return;
        }
        getSelectDatas(entity);
    }

    /**
     * Parses the response as a list of Project and passes the top level to the dialog. Every other
     * outcome gives the dialog a null list, and a network failure also passes the
     * "failure_internet" flag.
     */
    private void getSelectDatas(HttpEntity entity) {
        String url = "client/projectTree/getAllRegionsTree";
        MainApi.requestCommon(getActivity(), url, entity, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                try {
                    String result = new String(bytes);
                    TLog.log("getRegionsTreeAcceptance : " + result);
                    Type listType = new TypeToken<BaseListData<Project>>() {
                    }.getType();
                    TLog.log("measure record data parse start ");
                    BaseListData<Project> datas = new Gson().fromJson(result, listType);
                    TLog.log("measure record data parse end ");
                    // A null result enters this branch too, so datas is never null in the else
                    // branch where its message is shown.
                    if (datas == null || StringUtils.equals(datas.getCode(), "0")) {
                        if (datas != null) {
                            mProject = datas.getData();
                            // selectorDialog is null once finish has run, so a late response only
                            // stores the tree.
                            if (selectorDialog != null) {
                                if (mProject != null && mProject.size() > 0) {
                                    selectorDialog.setInitSelecList(getInitSelecList(), "");
                                } else {
                                    selectorDialog.setInitSelecList(null, "");
                                }
                            }
                        } else {
                            if (selectorDialog != null) {
                                selectorDialog.setInitSelecList(null, "");
                            }
                        }
                    } else {
                        if (selectorDialog != null) {
                            selectorDialog.setInitSelecList(null, "");
                        }
                        // Shows the server's message for a code other than "0".
                        AppContext.showToast(datas.getMsg());
                    }

                } catch (JsonSyntaxException e) {
                    // Malformed JSON leaves mProject as it was and gives the dialog a null list.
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
     * Maps each non-null project to a SelectInfo with its id and project name; a null id or name
     * leaves that field unset.
     */
    private ArrayList<SelectInfo> getInitSelecList() {
        ArrayList<SelectInfo> selectInfoArrayList = new ArrayList<SelectInfo>();
        if (mProject != null) {
            for (int i = 0; i < mProject.size(); i++) {
                Project project = mProject.get(i);
                if (project != null) {
                    SelectInfo selectInfo = new SelectInfo();
                    if (project.getId() != null) {
                        selectInfo.setId(project.getId());
                    }
                    if (project.getProjectName() != null) {
                        selectInfo.setName(project.getProjectName());
                    }
                    selectInfoArrayList.add(selectInfo);
                }
            }
        }
        return selectInfoArrayList;
    }

    @Override
    public void finish(List selcectedName, List selectedId, String mode) {
        // Stores the dialog's lists as the next preselection and drops the dialog, so later
        // network callbacks no longer reach it.
        this.mSelectedName = selcectedName;
        this.mSelectedId = selectedId;
        selectorDialog = null;

        // mNames and mIds are refilled only in "snl" mode. In any other mode they stay empty and
        // the empty lists are saved, clearing the stored location.
        if (mNames.size() != 0) {
            mNames.clear();
            mIds.clear();
        }
        List<SelectInfo> selectedList = new ArrayList<SelectInfo>();
        if ("snl".compareTo(mode) == 0) {
            if (null != mSelectedName && mSelectedName.size() > 0) {
                mNames.addAll(mSelectedName);
            }
            if (null != mSelectedId && mSelectedId.size() > 0) {
                mIds.addAll(mSelectedId);
            }
        }
        // The Serializable cast holds because both are ArrayLists; the next visit reads these keys
        // back.
        AppContext.getACache().put(mUserId + "location_measure_names", (Serializable) mNames);
        AppContext.getACache().put(mUserId + "location_measure_ids", (Serializable) mIds);

        initViewDatas();
    }

    /**
     * Empty, as are clearData and the two-argument getNextSelectList; this screen acts only on the
     * three-argument finish.
     */
    @Override
    public void finish(List selcectorNames, List selectorIds, List selectedNames, List selectedIds, String mode) {

    }

    @Override
    public void clearData() {

    }


    @Override
    public ArrayList<SelectInfo> getNextSelectList(int targetPosition, String sourceName) {
        return null;
    }

    /**
     * Returns the children of the item picked at the previous level. sourcePosition indexes the
     * list filled by the previous call, so levels must be asked in order: 0 reads mProject, 1
     * reads the periods and 2 reads the buildings.
     */
    @Override
    public ArrayList<SelectInfo> getNextSelectList(int targetPosition, int sourcePosition, String flag) {
        if (targetPosition == 0) {//第一个下拉框集合
            // The SelectInfo list and the entity list are cleared before refilling, so a new pick
            // replaces the old children; the same list object is returned each time.
            mProjectPeriods.clear();
            if (mProjectPeroidList != null && mProjectPeroidList.size() != 0) {
                mProjectPeroidList.clear();
            }
            // A project without periods yields an empty list.
            if (mProject.get(sourcePosition).getPeriods() != null) {
                mProjectPeroidList.addAll(mProject.get(sourcePosition).getPeriods());
                for (int j = 0; j < mProjectPeroidList.size(); j++) {
                    SelectInfo bean = new SelectInfo();
                    bean.setName(mProjectPeroidList.get(j).getPeriodName());
                    bean.setId(mProjectPeroidList.get(j).getId());
                    mProjectPeriods.add(bean);
                }
            }
            return mProjectPeriods;

        } else if (targetPosition == 1) {
            mBuildings.clear();
            if (mBuildingList != null && mBuildingList.size() != 0) {
                mBuildingList.clear();
            }
            if (mProjectPeroidList.get(sourcePosition).getBuildings() != null) {
                mBuildingList.addAll(mProjectPeroidList.get(sourcePosition).getBuildings());

                for (int j = 0; j < mBuildingList.size(); j++) {
                    SelectInfo bean = new SelectInfo();
                    bean.setName(mBuildingList.get(j).getBuildingName());
                    bean.setId(mBuildingList.get(j).getId());
                    mBuildings.add(bean);
                }
            }
            return mBuildings;
        } else if (targetPosition == 2) {
            mFloors.clear();
            if (mFloorList != null && mFloorList.size() != 0) {
                mFloorList.clear();
            }
            // Floors are labelled with their room name field.
            if (mBuildingList.get(sourcePosition).getFloors() != null) {
                mFloorList.addAll(mBuildingList.get(sourcePosition).getFloors());

                for (int j = 0; j < mFloorList.size(); j++) {
                    SelectInfo bean = new SelectInfo();
                    bean.setName(mFloorList.get(j).getRoomName());
                    bean.setId(mFloorList.get(j).getId());
                    mFloors.add(bean);
                }
            }
            return mFloors;

        } else {
            // Levels below floors return null.
            return null;
        }

    }
}
