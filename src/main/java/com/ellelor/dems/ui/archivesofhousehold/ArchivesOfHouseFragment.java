/*
 * Lets the user pick a five-level location (project, period, building, floor, room) in a
 * SelectorDialog, keeps the chosen name and id paths per user in the app cache, and opens
 * HiddenPhotoActivity for the chosen room. Tapping the location row builds a dialog and seeds it
 * with the last path. It also gives the dialog the project list, either the one held in memory or
 * one fetched from the regions-tree endpoint. The dialog then calls getNextSelectList level by
 * level, and each call walks the children of the item picked one level up. finish stores the
 * result in mNames/mIds and the cache and redraws the label, and the confirm button checks the
 * network and requires all five levels before starting the next screen.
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
import java.util.List;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 房屋档案
 */

public class ArchivesOfHouseFragment extends BaseFragment implements SelectorDialog.ICallback, View.OnClickListener {

    /**
     * Read from shared preferences and used as the prefix of the cache keys, so each user keeps a
     * separate stored location path.
     */
    String mUserId;
    private Button btnMakesure;
    private LinearLayout mRlSelectLocation;
    private TextView mTvCheckLocation;
    //选择共具对象
    private SelectorDialog selectorDialog;
    //项目列表
    private ArrayList<Project> mProject;
    //项目时间段列表
    private ArrayList<SelectInfo> mProjectPeriods = new ArrayList<>();
    /**
     * SelectInfo lists handed back to the dialog for the building, floor and room levels; each
     * call clears and refills the same instance rather than returning a new list.
     */
    private ArrayList<SelectInfo> mBuildings = new ArrayList<>();
    private ArrayList<SelectInfo> mFloors = new ArrayList<>();
    private ArrayList<SelectInfo> mRooms = new ArrayList<>();

    /**
     * Entity lists holding the children of the item picked one level up. getNextSelectList indexes
     * into them with the dialog's selectedPosition, so they must stay in step with the lists the
     * dialog is showing.
     */
    private List<ProjectPeriod> mProjectPeroidList = new ArrayList<>();
    private List<Building> mBuildingList = new ArrayList<>();
    private List<Floor> mFloorList = new ArrayList<>();
    private List<Room> mRoomList = new ArrayList<>();

    /**
     * Passed unchanged to the dialog's setSelectCount every time it opens.
     */
    private int mSelectCount = 1;

    /**
     * Raw lists holding the path last reported by finish. Null means the path is rebuilt from
     * mNames/mIds or from the cache the next time the dialog opens.
     */
    private List mSelectedName;
    private List mSelectedId;

    /**
     * The current path in level order, with index 0 the project and index 4 the room. When empty,
     * every reader falls back to the cached lists.
     */
    List<String> mNames = new ArrayList<>();
    List<String> mIds = new ArrayList<>();

    @Override
    protected void initView(View view) {
        btnMakesure = (Button) view.findViewById(R.id.btn_makesure);
        mRlSelectLocation = (LinearLayout) view.findViewById(R.id.rl_select_location);
        mTvCheckLocation = (TextView) view.findViewById(R.id.tv_select_check_location);
        mRlSelectLocation.setOnClickListener(this);

        // The user id must be read before clearInitData, because initViewDatas builds its cache
        // key from it.
        mUserId = SharedPreferencesManager.getString("user_id");

        clearInitData();
    }

    /**
     * Drops the project list and the in-memory path so the label is redrawn from the cache.
     * Because mNames is empty afterwards, initViewDatas takes the cached branch.
     */
    private void clearInitData() {
        if (mProject != null && mProject.size() != 0) {
            mProject.clear();
        }
        // mIds is cleared only together with mNames, because finish always fills the two as a
        // pair.
        if (mNames != null && mNames.size() != 0) {
            mNames.clear();
            mIds.clear();
        }
        //上次记录的名称路径
        if (mSelectedName != null) {
            mSelectedName = null;
        }
        //上次记录的Id路径
        if (mSelectedId != null) {
            mSelectedId = null;
        }
        //显示界面数据
        initViewDatas();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_archivesofhouse;
    }

    /**
     * 显示数据
     **/
    private void initViewDatas() {
        //从缓存中获取存储的选择位置
        List<String> locationNames = new ArrayList<>();
        if (mNames.size() != 0) {
            locationNames.addAll(mNames);
        } else {
            // The cache lookup can return null when nothing has been stored for this user, which
            // the check below handles.
            locationNames = (List<String>) AppContext.getACache().getAsObject(mUserId + "location_archives_names");
        }

        String location = "";

        if (locationNames != null && locationNames.size() != 0) {
            for (int i = 0; i < locationNames.size(); i++) {
                location += locationNames.get(i) + " > ";
            }

            // Each name is followed by " > ", so the last three characters are cut; for example,
            // ["A","B"] becomes "A > B > " and then "A > B".
            location = location.substring(0, location.length() - 3);
            if (!StringUtils.isEmpty(location)) {
                mTvCheckLocation.setText(location);
            }
        } else {
            // With no stored path, the label is set to an empty string.
            mTvCheckLocation.setText(location);
        }
    }

    @Override
    protected void setListener() {
        btnMakesure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // judgeInternet returns true when there is no connection or the app is in offline
                // state, so the click stops here after its toast.
                if (judgeInternet()) {
                    return;
                }

                List<String> locationNames = new ArrayList<>();
                List<String> locationIds = new ArrayList<>();

                if (mNames.size() != 0) {
                    locationNames.addAll(mNames);
                    locationIds.addAll(mIds);
                } else {
                    locationNames = (List<String>) AppContext.getACache().getAsObject(mUserId + "location_archives_names");
                    locationIds = (List<String>) AppContext.getACache().getAsObject(mUserId + "location_archives_ids");
                }

                if (locationNames != null && locationNames.size() != 0) {

                    // Exactly five levels are required, meaning a room must be chosen; a shorter
                    // path only shows a toast.
                    if (locationNames.size() != 5) {
                        AppContext.showToast(R.string.please_select_house);
                        return;
                    }

                    String regionId = "";
                    String regionName = "";
                    // regionId always ends up as the last id, the room id. regionName skips index
                    // 0, the project, and joins the rest with ">"; for example, [P, Period1, B2,
                    // F3, R301] gives "Period1>B2>F3>R301>", which is then trimmed to
                    // "Period1>B2>F3>R301".
                    for (int i = 0; i < locationNames.size(); i++) {
                        regionId = locationIds.get(locationIds.size() - 1);
                        if (i != 0) {
                            regionName += locationNames.get(i) + ">";
                        }
                    }

                    regionName = regionName.substring(0, regionName.length() - 1);

                    // The next screen starts only when the room id is non-empty.
                    if (!"".equals(regionId)) {
                        Intent intent = new Intent(getActivity(), HiddenPhotoActivity.class);
                        intent.putExtra("regionId", regionId);
                        intent.putExtra("regionName", regionName);
                        startActivity(intent);
                    }
                } else {
                    AppContext.showToast(R.string.going_check_no_select_location);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_select_location:
                // A fresh dialog is built on each tap; finish sets the field back to null
                // afterwards.
                selectorDialog = new SelectorDialog();
                selectorDialog.setCallBack(this);

                // The dialog is seeded with the previous path, taken from finish's last result if
                // present, otherwise from mNames, otherwise from the cache. Copies are made, so
                // the dialog's lists are separate from mNames/mIds.
                if (mSelectedName == null) {
                    List<String> names = new ArrayList<>();
                    if (mNames.size() != 0) {
                        names.addAll(mNames);
                    } else {
                        names = (List<String>) AppContext.getACache().getAsObject(mUserId + "location_archives_names");
                    }
                    if (names != null) {
                        mSelectedName = new ArrayList<>();
                        mSelectedName.addAll(names);
                    }
                }

                if (mSelectedId == null) {
                    List<String> ids = new ArrayList<>();
                    if (mIds.size() != 0) {
                        ids.addAll(mIds);
                    } else {
                        ids = (List<String>) AppContext.getACache().getAsObject(mUserId + "location_archives_ids");
                    }
                    if (ids != null) {
                        mSelectedId = new ArrayList<>();
                        mSelectedId.addAll(ids);
                    }
                }
                selectorDialog.setSingleSelectName(mSelectedName);
                selectorDialog.setSingleSelectId(mSelectedId);

                selectorDialog.setSelectCount(mSelectCount);
                // finish copies the result into mNames/mIds only when the mode it receives is
                // "snl".
                selectorDialog.setmType("snl");
                // The project list is fetched once and then reused. Without it, the dialog is
                // shown at once, and the request fills it later through setInitSelecList.
                if (mProject != null && mProject.size() != 0) {
                    selectorDialog.setInitSelecList(getInitSelecList(), "");
                } else {
                    requestCheckerFalse();
                }
                selectorDialog.show(getFragmentManager(), "tag");
                break;
        }
    }

    //父级无要求
    private void requestCheckerFalse() {
        // Sends the body {"params":{"isContains":"false","hasProject":"false"}} with string values
        // as a UTF-8 entity. A JSON or encoding error returns without making any request.
        HttpEntity paramData = null;
        JSONObject obj = new JSONObject();

        try {

            JSONObject obj0 = new JSONObject();

            obj.put("isContains", "false");
            obj.put("hasProject", "false");

            obj0.put("params", obj);

            String temp = obj0.toString();

            paramData = new StringEntity(temp, "UTF-8");

        } catch (JSONException e) {

            e.printStackTrace();
            return;
        } catch (UnsupportedEncodingException e) {

            e.printStackTrace();
            return;
        }
        //接口访问
        getSelectDatas(paramData);
    }

    /**
     * 判断网络是否可用
     *
     * @return 网络不可用或处于离线状态时返回true
     */
    private boolean judgeInternet() {
        // Two checks are made in order: the device connection, then a stored network-state flag.
        boolean netIsOK = false;
        if (!NetStateUtil.isNetworkConnected(getActivity())) {
            AppContext.showToast("网络未连接，请先连接网络！");
            netIsOK = true;
        } else {
            String netWorkState2 = SharedPreferencesManager.getString(ResultStatus.NETWORKSTATE2);
            // Even with a connection, a stored state equal to SysCode.NETWORKSTATE_OFF counts as
            // offline and also returns true.
            if (StringUtils.equals(netWorkState2, SysCode.NETWORKSTATE_OFF)) {
                netIsOK = true;
                AppContext.showToast(R.string.current_be_in_offline_state);
            }
        }
        return netIsOK;
    }

    private void getSelectDatas(HttpEntity paramData) {

        // Each callback touches the dialog only if selectorDialog is still set, so a reply
        // arriving after finish has cleared the field leaves the UI alone.
        MainApi.requestCommon(getActivity(), "client/projectTree/getAllRegionsTree", paramData, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

                try {
                    // The body is decoded with the platform default charset.
                    String httpResult = new String(responseBody);
                    TLog.log("getRegionsTreeArchivesOfHouse : " + httpResult);

                    // A TypeToken keeps the generic type BaseListData<Project> for Gson.
                    Type type = new TypeToken<BaseListData<Project>>() {
                    }.getType();
                    BaseListData<Project> datas = new Gson().fromJson(httpResult, type);

                    // A code of "0" stores the project list. A null parse result, which Gson gives
                    // for empty input, also enters this branch and hands the dialog null.
                    if (datas == null || StringUtils.equals(datas.getCode(), "0")) {
                        if (datas != null) {
                            mProject = datas.getData();

                            if (null != selectorDialog) {
                                if (null != mProject && mProject.size() > 0) {
                                    selectorDialog.setInitSelecList(getInitSelecList(), "");
                                } else {
                                    selectorDialog.setInitSelecList(null, "");
                                }
                            }
                        } else {
                            if (null != selectorDialog) {
                                selectorDialog.setInitSelecList(null, "");
                            }
                        }
                    } else {
                        // Any other code shows the server's message and gives the dialog null.
                        AppContext.showToast(datas.getMsg());
                        if (null != selectorDialog) {
                            selectorDialog.setInitSelecList(null, "");
                        }
                    }
                } catch (JsonSyntaxException e) {

                    // Malformed JSON gives the dialog null and shows a regions-tree error toast.
                    e.printStackTrace();
                    if (null != selectorDialog) {
                        selectorDialog.setInitSelecList(null, "");
                    }
                    AppContext.showToast(R.string.going_check_regions_tree_error);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

                // A transport failure passes the "failure_internet" tag so the dialog can tell it
                // apart from an empty result.
                if (null != selectorDialog) {
                    selectorDialog.setInitSelecList(null, "failure_internet");
                }
            }
        });
    }

    /**
     * Maps each non-null project to a SelectInfo; a null id or name leaves that field unset rather
     * than skipping the project.
     */
    private ArrayList<SelectInfo> getInitSelecList() {

        ArrayList<SelectInfo> selectInfoArrayList = new ArrayList<>();

        if (null != mProject) {

            for (int j = 0; j < mProject.size(); j++) {
                Project project = mProject.get(j);
                if (null != project) {
                    SelectInfo selectInfo = new SelectInfo();
                    if (null != project.getId()) {
                        selectInfo.setId(project.getId());
                    }
                    if (null != project.getProjectName()) {
                        selectInfo.setName(project.getProjectName());
                    }
                    selectInfoArrayList.add(selectInfo);
                }
            }
        }

        return selectInfoArrayList;
    }


    //单次选择完成回调
    @Override
    public void finish(List selcectedName, List selectedId, String mode) {

        // The raw lists are kept so the next dialog reopens on this path.
        mSelectedName = selcectedName;
        mSelectedId = selectedId;

        // Clearing the reference makes the next tap build a new dialog and stops late network
        // replies from updating this one.
        selectorDialog = null;

        if ("snl".compareTo(mode) == 0) {

            mNames.clear();
            mNames.addAll(selcectedName);
            mIds.clear();
            mIds.addAll(selectedId);
        }

        // Both lists are written even when the mode is not "snl", in which case the cache receives
        // the unchanged previous path. The ArrayList instances are stored through the Serializable
        // cast.
        AppContext.getACache().put(mUserId + "location_archives_names", (Serializable) mNames);
        AppContext.getACache().put(mUserId + "location_archives_ids", (Serializable) mIds);
        //显示选择列表
        initViewDatas();
    }

    @Override
    public void finish(List selcectorNames, List selectorIds, List selectedNames, List selectedIds, String mode) {

    }

    @Override
    public ArrayList<SelectInfo> getNextSelectList(int currentPostion, int selectedPosition, String currentSelectName) {
        if (currentPostion == 0) {
            mProjectPeriods.clear();
            if (null != mProjectPeroidList && mProjectPeroidList.size() != 0) {
                mProjectPeroidList.clear();
            }

            // Null children give an empty list, because the shared list was already cleared above.
            if (mProject.get(selectedPosition).getPeriods() != null) {
                mProjectPeroidList.addAll(mProject.get(selectedPosition).getPeriods());
                for (int j = 0; j < mProjectPeroidList.size(); j++) {
                    SelectInfo bean = new SelectInfo();
                    bean.setName(mProjectPeroidList.get(j).getPeriodName());
                    bean.setId(mProjectPeroidList.get(j).getId());
                    mProjectPeriods.add(bean);
                }
            }
            return mProjectPeriods;
        } else if (currentPostion == 1) {
            mBuildings.clear();
            if (null != mBuildingList && mBuildingList.size() != 0) {
                mBuildingList.clear();
            }

            if (mProjectPeroidList.get(selectedPosition).getBuildings() != null) {
                mBuildingList.addAll(mProjectPeroidList.get(selectedPosition).getBuildings());
                for (int j = 0; j < mBuildingList.size(); j++) {
                    SelectInfo bean = new SelectInfo();
                    bean.setName(mBuildingList.get(j).getBuildingName());
                    bean.setId(mBuildingList.get(j).getId());
                    mBuildings.add(bean);
                }
            }

            return mBuildings;
        } else if (currentPostion == 2) {
            mFloors.clear();
            if (null != mFloorList && mFloorList.size() != 0) {
                mFloorList.clear();
            }
            if (mBuildingList.get(selectedPosition).getFloors() != null) {
                mFloorList.addAll(mBuildingList.get(selectedPosition).getFloors());
                for (int j = 0; j < mFloorList.size(); j++) {
                    SelectInfo bean = new SelectInfo();
                    bean.setName(mFloorList.get(j).getRoomName());
                    bean.setId(mFloorList.get(j).getId());
                    mFloors.add(bean);
                }
            }

            return mFloors;
        } else if (currentPostion == 3) {
            mRooms.clear();
            if (null != mRoomList && mRoomList.size() != 0) {
                mRoomList.clear();
            }

            if (mFloorList.get(selectedPosition).getRooms() != null) {
                mRoomList.addAll(mFloorList.get(selectedPosition).getRooms());
                for (int i = 0; i < mRoomList.size(); i++) {
                    SelectInfo bean = new SelectInfo();
                    bean.setName(mRoomList.get(i).getRoomName());
                    bean.setId(mRoomList.get(i).getId());
                    mRooms.add(bean);
                }
            }

            return mRooms;
        } else {
            return null;
        }
    }

    @Override
    public ArrayList<SelectInfo> getNextSelectList(int currentPostion, String currentSelectName) {
        return null;
    }

    @Override
    public void clearData() {

    }
}
