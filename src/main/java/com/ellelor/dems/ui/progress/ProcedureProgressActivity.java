/*
 * Shows per-floor construction progress for one building as a floor label column, horizontal grid
 * lines and one chart column per selected procedure, placed side by side in llHorizontalAdd.
 * initView reads the period and building from the intent. initWebData then starts two independent
 * requests: one loads the building's floor tree, which sets floorNum and draws two placeholder
 * columns; the other loads the procedure tree, which feeds the cascading SelectorDialog through
 * getInitSelecList and getNextSelectList. When the dialog calls finish, the selection is cached in
 * AppContext's ACache under two keys and posted to the schedule endpoint, and the floors it
 * returns replace the placeholders. Row height comes from roomWidth, which divides the screen
 * height left over by floorNum, so every chart depends on the floor request having set it.
 */
package com.ellelor.dems.ui.progress;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.ellelor.dems.AppContext;
import com.ellelor.dems.R;
import com.ellelor.dems.base.BaseActivity;
import com.ellelor.dems.common.utils.StringUtils;
import com.ellelor.dems.common.utils.TDevice;
import com.ellelor.dems.common.utils.TLog;
import com.ellelor.dems.common.view.MyListView;
import com.ellelor.dems.common.view.dialog.SelectorDialog;
import com.ellelor.dems.entity.BaseListData;
import com.ellelor.dems.entity.progress.IdInfo;
import com.ellelor.dems.entity.progress.procedureschedule.ProcedureFloorInfo;
import com.ellelor.dems.entity.progress.procedureschedule.ProcedureInfo;
import com.ellelor.dems.entity.progress.procedureschedule.ProcedureMultiInfo;
import com.ellelor.dems.entity.progress.procedureschedule.ProcedureRoomInfo;
import com.ellelor.dems.entity.progress.procedureschedule.ProcedureScheduleInfo;
import com.ellelor.dems.entity.progress.procedureschedule.ProcedureScheduleParam;
import com.ellelor.dems.entity.progress.projschedule.BuildInfo;
import com.ellelor.dems.entity.progress.projschedule.FloorInfo;
import com.ellelor.dems.entity.progress.projschedule.RoomInfo;
import com.ellelor.dems.storage.SharedPreferencesManager;
import com.ellelor.dems.webapi.MainApi;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

public class ProcedureProgressActivity extends BaseActivity implements SelectorDialog.ICallback {

    /**
     * Project period id from the intent, sent with both the floor request and the procedure
     * request; getProcedure makes no call when it is empty.
     */
    private String mPeriodId;
    /**
     * Building id from the intent, sent as "id" to the floor tree request and as buildingId to the
     * schedule request.
     */
    private String mBuildingId;
    private String buildingName;
    private String projectPeriodName;
    private String mBuildStrings;
    private LinearLayout llFloors;
    private LinearLayout llAlls;
    private LinearLayout llLines;
    private LinearLayout llHorizontalAdd;
    private LinearLayout[] llBarLine;
    private LinearLayout[] llProcedures;
    private TextView tvPeriodName;
    private LinearLayout llSelectProcedure;
    private SelectorDialog selectorDialog;
    /**
     * Flat list of names from the last dialog selection, read by index in refreshViews to label
     * each returned procedure column.
     */
    private List mSelectedNames;
    /**
     * Flat list of ids from the last dialog selection; each non-empty entry becomes one IdInfo in
     * the schedule request.
     */
    private List mSelectedIds;
    private BuildInfo mBuildInfo;
    private MyListView[] lvChart;
    /**
     * The building's floors, reversed and without roof entries; kept so clearData can rebuild the
     * placeholder chart without another request.
     */
    private List<FloorInfo> mFloorInfo;
    /**
     * Passed to the dialog when the procedure tree has not loaded. A failure in either request
     * sets it to "failure_internet", and only a successful procedure request resets it to empty.
     */
    private String mMode = "";
    private ProcedureProgressAdapter[] mAdapter;
    private ProcedureProgressDefaultAdapter[] mdAdapter;
    /**
     * Row height in pixels, set by setInitBackground from roomWidth. It is doubled in place
     * whenever a chart with more than 25 columns or floors is drawn, and it is also the width of
     * each bottom-line segment under a column.
     */
    private int cellHeight;
    /**
     * TDevice.getDensity truncated to an int; roomWidth takes its pixel-by-pixel branch only when
     * this equals 3.
     */
    private int density;
    /**
     * Screen height in dp, derived from DeviceHeight through px2dip.
     */
    private int devHeight;
    private int DeviceHeight;
    /**
     * Floor count after roof entries are removed. It is the divisor in roomWidth, so it must be
     * non-zero before any background is drawn.
     */
    private int floorNum;
    /**
     * Children of the item picked at each dialog level, keyed by the level number as a string
     * ("0", "1", ...); level n looks up its parent list under key n-1.
     */
    private Map<String, List<ProcedureMultiInfo>> mProjectTreeCalInfoMap;
    /**
     * Root of the procedure tree from getProcedure; stays null until that request returns code
     * "0".
     */
    private ArrayList<ProcedureMultiInfo> procedureMultiInfos;

    @Override
    public void setView() {
        setContentView(R.layout.activity_procedureprogress);
    }

    @Override
    protected void initView() {
        super.initView();
        // Screen metrics are read first because roomWidth needs density, DeviceHeight and
        // devHeight before any row can be sized.
        density = (int) TDevice.getDensity(this);
        DeviceHeight = TDevice.getHeightPixels(this);
        devHeight = px2dip(this, DeviceHeight);
        // The selection cache is application-wide, so it is cleared on entry; without this the
        // dialog would reopen with a selection from an earlier visit to this screen.
        AppContext.getACache().remove("procedure_progress_list_names");
        AppContext.getACache().remove("procedure_progress_list_ids");
        setTitle(AppContext.mResource.getString(R.string.progress_everyprodure));
        mPeriodId = getIntent().getStringExtra("periodId");
        mBuildingId = getIntent().getStringExtra("buildingId");
        buildingName = getIntent().getStringExtra("buildingName");
        llSelectProcedure = (LinearLayout) findViewById(R.id.ll_select_procedure);
        llFloors = (LinearLayout) findViewById(R.id.ll_floors);
        llLines = (LinearLayout) findViewById(R.id.ll_lines);
        llAlls = (LinearLayout) findViewById(R.id.ll_all);
        llHorizontalAdd = (LinearLayout) findViewById(R.id.ll_horizontal_add);
        tvPeriodName = (TextView) findViewById(R.id.tv_periodname);
        SharedPreferencesManager.getString("user_id");
        projectPeriodName = getIntent().getStringExtra("projectPeriodName");
        // The header joins period name and building name with ">"; a missing extra is concatenated
        // as the text "null".
        tvPeriodName.setText(projectPeriodName + ">" + buildingName);
        // Stays hidden until the floor request succeeds and getDefaultFloors makes it visible.
        llAlls.setVisibility(View.GONE);
    }

    private void setBackground(int maxFloor) {
        llFloors.removeAllViews();
        llLines.removeAllViews();
        int height = (int) TDevice.getDensity(this);
        LinearLayout.LayoutParams hPF;
        LayoutParams hPL;
        for (int i = maxFloor - 1; i >= -2; i--) {
            if (i == 0)
                continue;
            TextView tv = new TextView(this);
            tv.setText(i + "F");
            tv.setTextSize(10);
            hPF = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, 15 * height);
            hPF.gravity = Gravity.CENTER;
            llFloors.addView(tv, hPF);

            View lineH = new View(this);
            lineH.setBackgroundColor(AppContext.mResource.getColor(R.color.progress_bg_line));
            hPL = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1 * ((int) TDevice.getDensity(this)));
            llLines.addView(lineH, hPL);

            View lineS = new View(this);
            hPL = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 14 * height);
            llLines.addView(lineS, hPL);
        }
    }

    /**
     * Draws the floor axis for the placeholder chart. For each floor it adds a label to llFloors,
     * and to llLines it adds a 1 px grid line followed by a spacer one row high. It also sets
     * cellHeight, which the columns drawn after it use, so it must run before refreshDefaultViews.
     */
    private void setInitBackground(List<FloorInfo> floorInfos) {

        llFloors.removeAllViews();
        llLines.removeAllViews();
        // Example: with floorNum 20 and 656 px available, each row is 32 px high.
        cellHeight = roomWidth(floorNum);
        LinearLayout.LayoutParams hPF;
        LayoutParams hPL;
        for (int i = 0; i < floorInfos.size(); i++) {
            FloorInfo floorInfo = floorInfos.get(i);
            // A null floor gets no label and no line, so the rows below it move up instead of
            // leaving a gap.
            if (floorInfo == null)
                continue;
            TextView tv = new TextView(this);
            int floor = floorInfo.getFloor();
            // More than 25 floors shrinks the label text so it fits the shorter rows.
            if (floorInfos.size() > 25){
                tv.setTextSize(5);
            }else{
                tv.setTextSize(8);
            }
            tv.setText(floor + "F");
            hPF = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            hPF.width = ViewGroup.LayoutParams.MATCH_PARENT;
            hPF.height = cellHeight;
            hPF.gravity = Gravity.CENTER_VERTICAL;
            llFloors.addView(tv, hPF);

            View lineH = new View(this);
            lineH.setBackgroundColor(AppContext.mResource.getColor(R.color.progress_bg_line));
            hPL = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1);
            llLines.addView(lineH, hPL);

            View lineS = new View(this);
            hPL = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, cellHeight);
            llLines.addView(lineS, hPL);
        }
    }

    /**
     * Redraws the floor axis from one procedure's floors after a schedule response. Row height is
     * computed fresh from roomWidth(floorNum), the building's floor count, and does not use
     * cellHeight or the size of this list.
     */
    private void setBackground(List<ProcedureFloorInfo> floorInfos) {
        llFloors.removeAllViews();
        llLines.removeAllViews();
        int height = (int) TDevice.getDensity(this);
        int cellAgainHeight = roomWidth(floorNum);
        LinearLayout.LayoutParams hPF;
        LayoutParams hPL;
        for (int i = 0; i < floorInfos.size(); i++) {
            ProcedureFloorInfo floorInfo = floorInfos.get(i);
            if (floorInfo == null)
                continue;
            TextView tv = new TextView(this);
            int floor = floorInfo.getFloor();
            tv.setText(floor + "F");
            // Uses the same 25-floor threshold as the placeholder axis, so labels keep the same
            // size on both charts.
            if (floorInfos.size() > 25){
                tv.setTextSize(5);
            }else{
                tv.setTextSize(8);
            }
            hPF = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, cellAgainHeight);
            hPF.width = ViewGroup.LayoutParams.MATCH_PARENT;
            hPF.height = cellAgainHeight;
            hPF.gravity = Gravity.CENTER_VERTICAL;
            llFloors.addView(tv, hPF);

            View lineH = new View(this);
            lineH.setBackgroundColor(AppContext.mResource.getColor(R.color.progress_bg_line));
            hPL = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1);
            llLines.addView(lineH, hPL);

            View lineS = new View(this);
            hPL = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, cellAgainHeight);
            llLines.addView(lineS, hPL);
        }
    }

    @Override
    public void setListener() {
        // Only one dialog exists at a time. A new one is built only when none exists or the last
        // one was dismissed, and finish sets the field to null so the next tap builds a new one.
        llSelectProcedure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if ((selectorDialog == null || selectorDialog.isDismissed())) {

                        selectorDialog = new SelectorDialog();
                        selectorDialog.setCallBack(ProcedureProgressActivity.this);
                        List<List<String>> cellIds = null;
                        List<List<String>> cellNames = null;
                        if (cellNames == null){
                            // Restores the previous selection from the cache as a list of name
                            // groups and a list of id groups. Each is copied into a new ArrayList,
                            // and each stays null when nothing was cached.
                            List<List<String>> cellNmaes = (List<List<String>>) AppContext.getACache().getAsObject("procedure_progress_list_names");
                            if (cellNmaes != null) {
                                cellNames = new ArrayList<List<String>>();
                                cellNames.addAll(cellNmaes);
                            }
                        }
                        if (cellIds == null){
                            List<List<String>> cellIdss = (List<List<String>>) AppContext.getACache().getAsObject("procedure_progress_list_ids");
                            if (cellIdss != null) {
                                cellIds = new ArrayList<List<String>>();
                                cellIds.addAll(cellIdss);
                            }
                        }
                        selectorDialog.setmType("multi");
                        selectorDialog.setmSelectName(cellNames);
                        selectorDialog.setmSelectId(cellIds);
                        // The first cached group becomes the dialog's current multi-selection.
                        if (cellIds != null && cellIds.size() > 0){
                            selectorDialog.setmMultiSelectId(cellIds.get(0));
                        }
                        if (cellNames != null && cellNames.size() > 0){
                            selectorDialog.setmMultiSelectName(cellNames.get(0));
                        }
                        // Both values are fixed and passed straight to the dialog.
                        selectorDialog.setSelectCount(7);
                        selectorDialog.setDialogTitleHeight(85);
                        // With the tree loaded, the dialog gets its root items. Otherwise it gets
                        // null and mMode, which is "failure_internet" after a failed request; a
                        // tree that arrives later is pushed in by getProcedure.
                        if (procedureMultiInfos != null)
                            selectorDialog.setInitSelecList(getInitSelecList(), "");
                        else selectorDialog.setInitSelecList(null, mMode);
                        selectorDialog.show(getSupportFragmentManager(), "tag");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    @Override
    public void finish(List selectedNames, List selectedIds, String mode) {

    }

    /**
     * Dialog callback with the full selection. selectorNames and selectorIds are lists of groups
     * and are cached for the next opening; selectedNames and selectedIds are flat lists used for
     * the request and the column labels.
     */
    @Override
    public void finish(List selectorNames, List selectorIds,
                       List selectedNames, List selectedIds, String mode) {
        mSelectedNames = selectedNames;
        mSelectedIds = selectedIds;
        // Dropping the reference lets the next tap build a new dialog.
        selectorDialog = null;

        // The groups are copied element by element into ArrayLists so the cache stores
        // Serializable lists of strings. Each group is cast to List<String>, so a group of any
        // other type throws ClassCastException.
        List<List<String>> cellNames = new ArrayList<>();
        for (int i = 0; i < selectorNames.size(); i++) {
            List<String> cellNamesGroup = new ArrayList<>();
            for (int j = 0; j < ((List<String>) selectorNames.get(i)).size(); j++) {
                cellNamesGroup.add(((List<String>) selectorNames.get(i)).get(j));
            }
            cellNames.add(cellNamesGroup);
        }
        List<List<String>> cellIds = new ArrayList<>();
        for (int i = 0; i < selectorIds.size(); i++) {
            List<String> cellIdsGroup = new ArrayList<>();
            for (int j = 0; j < ((List<String>) selectorIds.get(i)).size(); j++) {
                cellIdsGroup.add(((List<String>) selectorIds.get(i)).get(j));
            }
            cellIds.add(cellIdsGroup);
        }

        // The selection counts as cleared only when a first id group exists and is empty; in that
        // case the cache is dropped and the placeholders return. An empty outer list takes the
        // else branch and is cached and requested like any other selection.
        if (cellIds != null && cellIds.size() > 0 && cellIds.get(0) != null && cellIds.get(0).size() <= 0
                && llHorizontalAdd != null) {
            clearData();
        } else {
            AppContext.getACache().put("procedure_progress_list_names", (Serializable) cellNames);
            AppContext.getACache().put("procedure_progress_list_ids", (Serializable) cellIds);
            // The request uses the flat selectedIds, not the cached groups.
            getProcedureSchedule(mBuildingId, mSelectedIds);
        }
    }

    /**
     * Builds the dialog's root level from procedureMultiInfos with one SelectInfo per non-null
     * node. Each is named by procedureName, falls back to procedureTypeName when that is null, and
     * has no name when both are null. Returns an empty list when the tree is not loaded.
     */
    private ArrayList<SelectInfo> getInitSelecList() {
        ArrayList<SelectInfo> infos = new ArrayList<SelectInfo>();
        if (procedureMultiInfos != null) {
            for (int j = 0; j < procedureMultiInfos.size(); j++) {
                ProcedureMultiInfo projectTreeMultiInfo1 = procedureMultiInfos.get(j);
                if (projectTreeMultiInfo1 != null) {
                    SelectInfo selectInfo = new SelectInfo();
                    if (projectTreeMultiInfo1.getId() != null)
                        selectInfo.setId(projectTreeMultiInfo1.getId());
                    if (projectTreeMultiInfo1.getProcedureName() != null) {
                        selectInfo.setName(projectTreeMultiInfo1.getProcedureName());
                    } else if (projectTreeMultiInfo1.getProcedureTypeName() != null) {
                        selectInfo.setName(projectTreeMultiInfo1.getProcedureTypeName());
                    }
                    infos.add(selectInfo);
                }
            }
        }
        return infos;
    }

    /**
     * Returns the items for the level after currentPostion once the user picks currentSelectName
     * there. Level 0 searches the root tree and later levels search the children cached under key
     * currentPostion-1. The first node whose name matches has its children cached under
     * currentPostion and turned into SelectInfos. Returns null when the tree is not loaded, the
     * parent level was never cached, or nothing matches; returns an empty list when the match has
     * no children.
     */
    @Override
    public ArrayList<SelectInfo> getNextSelectList(int currentPostion, String currentSelectName) {
        ArrayList<SelectInfo> infos = null;
        if (procedureMultiInfos != null) {
            if (currentPostion == 0) {
                for (int i = 0; i < procedureMultiInfos.size(); i++) {
                    ProcedureMultiInfo projectTreeMultiInfo = procedureMultiInfos.get(i);
                    String itemName = "";
                    // The match name is procedureTypeName, or procedureName when the type name is
                    // empty or null.
                    if (StringUtils.isEmpty(projectTreeMultiInfo.getProcedureTypeName())) {
                        itemName = projectTreeMultiInfo.getProcedureName();
                    } else {
                        itemName = projectTreeMultiInfo.getProcedureTypeName();
                    }
                    if (projectTreeMultiInfo != null && StringUtils.equals(currentSelectName, itemName)) {
                        if (mProjectTreeCalInfoMap == null) {
                            mProjectTreeCalInfoMap = new HashMap<>();
                        }
                        List<ProcedureMultiInfo> projectTreeMultiInfoArrayList = projectTreeMultiInfo.getList();
                        if (projectTreeMultiInfoArrayList != null) {
                            // Caching under the current level overwrites whatever an earlier pick
                            // at this level stored, so choosing again replaces the branch that
                            // later levels read.
                            mProjectTreeCalInfoMap.put("" + currentPostion, projectTreeMultiInfoArrayList);
                        }
                        infos = new ArrayList<SelectInfo>();
                        if (projectTreeMultiInfoArrayList != null) {
                            for (int j = 0; j < projectTreeMultiInfoArrayList.size(); j++) {
                                ProcedureMultiInfo projectTreeMultiInfo1 = projectTreeMultiInfoArrayList.get(j);
                                if (projectTreeMultiInfo1 != null) {
                                    SelectInfo selectInfo = new SelectInfo();
                                    // A child with a type name is a branch the dialog can open
                                    // further. A child without one becomes a leaf named by its
                                    // procedure name and tagged "finish". A child with neither
                                    // name gets only its id.
                                    if (projectTreeMultiInfo1.getProcedureTypeName() != null) {
                                        selectInfo.setName(projectTreeMultiInfo1.getProcedureTypeName());
                                        if (projectTreeMultiInfo1.getId() != null)
                                            selectInfo.setId(projectTreeMultiInfo1.getId());
                                    } else {
                                        if (projectTreeMultiInfo1.getProcedureName() != null) {
                                            selectInfo.setName(projectTreeMultiInfo1.getProcedureName());
                                            selectInfo.setTag("finish");
                                        }
                                        if (projectTreeMultiInfo1.getId() != null)
                                            selectInfo.setId(projectTreeMultiInfo1.getId());
                                    }
                                    infos.add(selectInfo);
                                }
                            }
                        }
                        // Stops at the first match, so duplicate names resolve to the earliest
                        // node in the list.
                        break;
                    }
                }
            } else {
                // Works only if the previous level was resolved through this method, because that
                // is what fills key currentPostion-1.
                if (mProjectTreeCalInfoMap != null && mProjectTreeCalInfoMap.get("" + (currentPostion - 1)) != null) {
                    for (int i = 0; i < mProjectTreeCalInfoMap.get("" + (currentPostion - 1)).size(); i++) {
                        ProcedureMultiInfo projectTreeMultiInfo = mProjectTreeCalInfoMap.get("" + (currentPostion - 1)).get(i);
                        String itemName = "";
                        if (StringUtils.isEmpty(projectTreeMultiInfo.getProcedureTypeName())) {
                            itemName = projectTreeMultiInfo.getProcedureName();
                        } else {
                            itemName = projectTreeMultiInfo.getProcedureTypeName();
                        }
                        if (projectTreeMultiInfo != null && StringUtils.equals(currentSelectName, itemName)) {
                            List<ProcedureMultiInfo> projectTreeMultiInfoArrayList = projectTreeMultiInfo.getList();
                            if (projectTreeMultiInfoArrayList != null) {
                                mProjectTreeCalInfoMap.put("" + currentPostion, projectTreeMultiInfoArrayList);
                            }
                            infos = new ArrayList<SelectInfo>();
                            if (projectTreeMultiInfoArrayList != null) {
                                for (int j = 0; j < projectTreeMultiInfoArrayList.size(); j++) {
                                    ProcedureMultiInfo projectTreeMultiInfo1 = projectTreeMultiInfoArrayList.get(j);
                                    if (projectTreeMultiInfo1 != null) {
                                        SelectInfo selectInfo = new SelectInfo();
                                        if (projectTreeMultiInfo1.getProcedureTypeName() != null) {
                                            selectInfo.setName(projectTreeMultiInfo1.getProcedureTypeName());
                                            if (projectTreeMultiInfo1.getId() != null)
                                                selectInfo.setId(projectTreeMultiInfo1.getId());
                                        } else {
                                            if (projectTreeMultiInfo1.getProcedureName() != null) {
                                                selectInfo.setName(projectTreeMultiInfo1.getProcedureName());
                                                selectInfo.setTag("finish");
                                            }
                                            if (projectTreeMultiInfo1.getId() != null)
                                                selectInfo.setId(projectTreeMultiInfo1.getId());
                                        }
                                        infos.add(selectInfo);
                                    }
                                }
                            }
                            break;
                        }
                    }
                }
            }
        }
        return infos;
    }

    @Override
    protected void initWebData() {
        // The two requests run independently and may complete in either order.
        super.initWebData();
        getDefaultFloors();
        getProcedure();
    }

    @Override
    protected boolean hasLoading() {
        return true;
    }

    /**
     * Fetches the building's floor tree and, when the code is "0", builds the axis and the two
     * placeholder columns from it.
     */
    private void getDefaultFloors() {
        initLoading("数据加载中...");
        try {
            // Sends {"params": {"projectPeriodId": ..., "id": ...}} as a UTF-8 string entity.
            JSONObject obj = new JSONObject();
            JSONObject obj1 = new JSONObject();
            obj1.put("projectPeriodId", mPeriodId);
            obj1.put("id", mBuildingId);
            obj.put("params", obj1);

            HttpEntity entity = new StringEntity(obj.toString(), "UTF-8");
            MainApi.requestCommon(ProcedureProgressActivity.this, "client/procedureScheduleRelate/getBuildingScheduleTree", entity, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int i, Header[] headers, byte[] bytes) {
                    // mMode belongs to the procedure request: a failed one keeps it for the picker.
                    try {
                        String httpResult = new String(bytes);
                        BaseListData<FloorInfo> datas = new Gson().fromJson(httpResult, new TypeToken<BaseListData<FloorInfo>>() {
                        }.getType());
                        // Only code "0" updates the screen; any other code only hides the loading
                        // view.
                        if (StringUtils.equals(datas.getCode(), "0")) {
                            mFloorInfo = datas.getData();
                            // Reversed with roof entries removed, so floorNum counts only the rows
                            // that are drawn.
                            mFloorInfo = reverseInitList(mFloorInfo);
                            floorNum = mFloorInfo.size();
                            // The axis is drawn before the columns because it sets cellHeight,
                            // which the columns use.
                            setInitBackground(mFloorInfo);
                            refreshDefaultViews(mFloorInfo);
                            llAlls.setVisibility(View.VISIBLE);
                            hideLoading();
                        } else {
                            hideLoading();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                    hideLoading();
                    // Recorded so a dialog opened before the procedure tree loads receives the
                    // failure mode.
                    mMode = "failure_internet";
                }
            });
        } catch (Exception e) {
            // A failure while building the request body hides the loading view, and no request is
            // sent.
            e.printStackTrace();
            hideLoading();
        }
    }

    /**
     * Loads the procedure tree for the period, sending regionType "3" and isContains "true" as
     * string values; does nothing when mPeriodId is empty.
     */
    private void getProcedure() {
        if (!StringUtils.isEmpty(mPeriodId)) {
            try {
                JSONObject obj = new JSONObject();
                JSONObject obj1 = new JSONObject();
                obj1.put("projectPeriodId", mPeriodId);
                obj1.put("regionType", "3");
                obj1.put("isContains", "true");
                obj.put("params", obj1);
                HttpEntity entity = new StringEntity(obj.toString(), "UTF-8");
                MainApi.requestCommon(ProcedureProgressActivity.this, "client/procedureInfo/getListByRegion", entity, new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int i, Header[] headers, byte[] bytes) {
                        mMode = "";
                        try {
                            // Type nodes keep their procedureTypeName, which getNextSelectList
                            // needs to tell a type (one more level) from a procedure ("finish").
                            String httpResult = new String(bytes);
                            BaseListData<ProcedureMultiInfo> basedata = new Gson().fromJson(httpResult, new TypeToken<BaseListData<ProcedureMultiInfo>>() {
                            }.getType());
                            if (StringUtils.equals(basedata.getCode(), "0")) {
                                procedureMultiInfos = basedata.getData();
                                // An already open dialog gets the tree as soon as it arrives; an
                                // empty tree is passed to it as null.
                                if (selectorDialog != null){
                                    if (procedureMultiInfos != null && procedureMultiInfos.size() > 0)
                                        selectorDialog.setInitSelecList(getInitSelecList(),"");
                                    else selectorDialog.setInitSelecList(null,"");
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                        // Only the mode changes here; procedureMultiInfos keeps its previous
                        // value.
                        mMode = "failure_internet";
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Posts the selected procedure ids for the building and redraws the chart from the
     * per-procedure floors returned.
     */
    private void getProcedureSchedule(String buildingId, List ids) {
        initLoading("数据加载中...");
        // Empty ids are skipped, and every id is cast to String. Example: ids ["a", "", "b"] send
        // two IdInfo entries.
        List<IdInfo> Idinfos = new ArrayList<>();
        for (int i = 0; i < ids.size(); i++) {
            if (StringUtils.isEmpty((String) ids.get(i)))
                continue;
            IdInfo idinfo = new IdInfo();
            idinfo.setId((String) ids.get(i));
            Idinfos.add(idinfo);
        }

        ProcedureScheduleInfo procedureScheduleInfo = new ProcedureScheduleInfo();
        // A null building id is left unset on the request object instead of being written as a
        // value.
        if (buildingId != null)
            procedureScheduleInfo.setBuildingId(buildingId);
        procedureScheduleInfo.setProcedureInfo(Idinfos);
        ProcedureScheduleParam procedureScheduleParam = new ProcedureScheduleParam();
        procedureScheduleParam.setParams(procedureScheduleInfo);
        try {
            // Unlike the other two requests, this body is built by serializing the parameter
            // objects with Gson.
            Gson gson = new Gson();
            String params = gson.toJson(procedureScheduleParam);

            HttpEntity entity = new StringEntity(params, "UTF-8");
            MainApi.requestCommon(ProcedureProgressActivity.this, "client/procedureScheduleRelate/getProcedureSchedule", entity, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int i, Header[] headers, byte[] bytes) {
                    try {
                        String httpResult = new String(bytes);
                        TLog.log("getProcedureSchedule : " + httpResult);
                        BaseListData<ProcedureInfo> basedata = new Gson().fromJson(httpResult, new TypeToken<BaseListData<ProcedureInfo>>() {
                        }.getType());
                        // Redraws and hides the loading view only when the code is "0".
                        if (StringUtils.equals(basedata.getCode(), "0")) {
                            ArrayList<ProcedureInfo> procedureInfos = basedata.getData();
                            refreshViews(procedureInfos);
                            hideLoading();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // A parse or drawing exception still hides the loading view.
                        hideLoading();
                    }
                }

                @Override
                public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                    hideLoading();
                }
            });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces every chart column with one column per returned procedure; a null or empty response
     * keeps the current chart.
     */
    private void refreshViews(ArrayList<ProcedureInfo> procedureInfos) {

        if (procedureInfos == null || procedureInfos.size() == 0)
            return;
        llHorizontalAdd.removeAllViews();
        mAdapter = new ProcedureProgressAdapter[procedureInfos.size()];

        int floorsMax = 0;
        LayoutInflater inflater = LayoutInflater.from(this);
        // With more than 25 procedures, cellHeight is doubled, so each room's bottom-line segment
        // is twice as wide. The doubled value stays in the field for later draws.
        if (procedureInfos.size() > 25) {
            cellHeight = cellHeight * 2;
        }
        // The floor axis follows the first procedure's floors. If that procedure has none,
        // reverseList returns null and the previous axis stays.
        List<ProcedureFloorInfo> axisFloors = reverseList(procedureInfos.get(0).getFloors());
        if (axisFloors != null)
            setBackground(axisFloors);
        for (int i = 0; i < procedureInfos.size(); i++) {
            ProcedureInfo procedureInfo = procedureInfos.get(i);
            // A procedure with no floors gets no column, but i still advances, so name lookups
            // stay aligned with the response order.
            if (procedureInfo == null || procedureInfo.getFloors() == null || procedureInfo.getFloors().size() == 0)
                continue;
            View view = inflater.inflate(R.layout.layout_procedure_chart, null);
            LinearLayout llBarLine = (LinearLayout) view.findViewById(R.id.ll_bar_line);
            MyListView lvChart = (MyListView) view.findViewById(R.id.lv_chart);
            TextView tvProcedureName = (TextView) view.findViewById(R.id.tv_procedurename);
            // Column labels assume the response lists procedures in the same order as the selected
            // names.
            tvProcedureName.setText((String) mSelectedNames.get(i));
            List<ProcedureFloorInfo> floorInfos = procedureInfo.getFloors();
            // Floor-level check values are pushed down to the rooms before the adapter reads them.
            floorInfos = rebuildData(floorInfos);
            // The column is as wide as the floor with the most rooms, and the room labels come
            // from that floor.
            int rooms = getRoomsPerFloor(floorInfos);
            String[] roomNames = getRoomNames(floorInfos);
            if (floorInfos.size() > 25) {
                tvProcedureName.setTextSize(8);
            } else {
                tvProcedureName.setTextSize(10);
            }
            // Reversed and stripped of roof entries so the rows run in the same order as the axis.
            floorInfos = reverseList(floorInfos);
            if (floorInfos == null) return;
            if (floorsMax < floorInfos.size()) {
                floorsMax = floorInfos.size();
            }
            // One bottom-line segment per room, each cellHeight wide and 1 px tall, gives the
            // column its width. Example: 4 rooms at 32 px make a 128 px line.
            for (int k = 0; k < rooms; k++) {
                View line = new View(ProcedureProgressActivity.this);
                LayoutParams lp = new LayoutParams(cellHeight, 1);
                line.setBackgroundColor(AppContext.mResource.getColor(R.color.progress_bg_bottom_line));
                line.setLayoutParams(lp);
                llBarLine.addView(line);
            }

            // The adapter array is reallocated at the top of this method, so every refresh creates
            // new adapters.
            if (mAdapter[i] == null) {
                mAdapter[i] = new ProcedureProgressAdapter(this, rooms, roomNames);
            }
            mAdapter[i].setData(floorInfos);
            lvChart.setAdapter(mAdapter[i]);
            llHorizontalAdd.addView(view);
        }
    }

    /**
     * For each floor, copies constructionInspectorChecked and supervisorChecked onto all of its
     * rooms, but only the values that are non-null, so a room keeps its own value when the floor
     * has none. Floors and rooms are changed in place, and the returned list holds the same floors
     * in the same order.
     */
    private List<ProcedureFloorInfo> rebuildData(List<ProcedureFloorInfo> floorInfoList) {

        List<ProcedureFloorInfo> mProcedureFloorList = new ArrayList<>();
        for (int maxFloor = 0; maxFloor < floorInfoList.size(); maxFloor++) {
            ProcedureFloorInfo mProcedureEntity = new ProcedureFloorInfo();
            List<ProcedureRoomInfo> mProcedureRoomList = new ArrayList<>();
            mProcedureEntity = floorInfoList.get(maxFloor);
            mProcedureRoomList = mProcedureEntity.getRooms();
            // Floors with neither value keep their room list as it is.
            if (mProcedureEntity.getConstructionInspectorChecked() != null || mProcedureEntity.getSupervisorChecked() != null) {
                List<ProcedureRoomInfo> tempRoomList = new ArrayList<>();
                for (int maxRoom = 0; maxRoom < mProcedureRoomList.size(); maxRoom++) {
                    ProcedureRoomInfo tempProcedureRoomEntity = mProcedureRoomList.get(maxRoom);

                    if (mProcedureEntity.getConstructionInspectorChecked() != null) {
                        tempProcedureRoomEntity.setConstructionInspectorChecked(mProcedureEntity.getConstructionInspectorChecked());
                    }

                    if (mProcedureEntity.getSupervisorChecked() != null) {
                        tempProcedureRoomEntity.setSupervisorChecked(mProcedureEntity.getSupervisorChecked());
                    }

                    tempRoomList.add(tempProcedureRoomEntity);
                }
                mProcedureEntity.setRooms(tempRoomList);
            } else {
                mProcedureEntity.setRooms(mProcedureRoomList);
            }
            mProcedureFloorList.add(mProcedureEntity);
        }

        return mProcedureFloorList;
    }

    /**
     * Draws two placeholder columns over the building's floor list before any procedure is chosen.
     * Both columns use the same floors, already reversed by getDefaultFloors, and each gets its
     * own adapter.
     */
    private void refreshDefaultViews(List<FloorInfo> procedureInfos) {

        if (procedureInfos == null || procedureInfos.size() == 0)
            return;
        llHorizontalAdd.removeAllViews();
        mdAdapter = new ProcedureProgressDefaultAdapter[2];

        LayoutInflater inflater = LayoutInflater.from(this);
        // More than 25 floors doubles cellHeight, so the bottom lines widen while the rows shrink.
        if (procedureInfos.size() > 25) {
            cellHeight = cellHeight * 2;
        }
        for (int i = 0; i < 2; i++) {
            if (procedureInfos != null) {
                View view = inflater.inflate(R.layout.layout_procedure_chart, null);
                LinearLayout llBarLine = (LinearLayout) view.findViewById(R.id.ll_bar_line);
                MyListView lvChart = (MyListView) view.findViewById(R.id.lv_chart);
                TextView tvProcedureName = (TextView) view.findViewById(R.id.tv_procedurename);
                // Each placeholder column is labelled with a fixed prefix and its 1-based number.
                tvProcedureName.setText("工序" + (i + 1));
                List<FloorInfo> floorInfos = procedureInfos;
                if (floorInfos.size() > 25) {
                    tvProcedureName.setTextSize(8);
                } else {
                    tvProcedureName.setTextSize(10);
                }
                if (floorInfos == null) return;
                int rooms = getRoombsPerFloor(floorInfos);
                String[] roomNames = getRoombNames(floorInfos);
                for (int k = 0; k < rooms; k++) {
                    View line = new View(ProcedureProgressActivity.this);
                    LayoutParams lp = new LayoutParams(cellHeight, 1);
                    line.setBackgroundColor(AppContext.mResource.getColor(R.color.progress_bg_bottom_line));
                    line.setLayoutParams(lp);
                    llBarLine.addView(line);
                }
                if (mdAdapter[i] == null) {
                    // Along with setData, the adapter receives the full floor list in its
                    // constructor.
                    mdAdapter[i] = new ProcedureProgressDefaultAdapter(this, rooms, roomNames, procedureInfos);
                }
                mdAdapter[i].setData(floorInfos);
                lvChart.setAdapter(mdAdapter[i]);
                llHorizontalAdd.addView(view);
            }
        }
    }

    /**
     * Returns the list in reverse order, leaving out entries whose room name equals the localized
     * roof string; null entries are kept. Null or empty input returns null, not an empty list.
     * Example: [1F, 2F, 3F, Roof] gives [3F, 2F, 1F].
     */
    private List<ProcedureFloorInfo> reverseList(List<ProcedureFloorInfo> list) {
        List<ProcedureFloorInfo> allList = null;
        if (list == null || list.size() == 0)
            return allList;
        allList = new ArrayList<>();
        for (int i = list.size() - 1; i >= 0; i--) {
            ProcedureFloorInfo floorInfo = list.get(i);
            // A roof entry falls into the empty branch and is dropped.
            if (floorInfo != null && StringUtils.equals(floorInfo.getRoomName(), AppContext.mResource.getString(R.string.progress_roof))){

            }else {
                allList.add(floorInfo);
            }
        }
        return allList;
    }

    private List<FloorInfo> reverseAginList(List<FloorInfo> list) {
        List<FloorInfo> allList = null;
        if (list == null || list.size() == 0)
            return allList;
        allList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            FloorInfo floorInfo = list.get(i);
            if (floorInfo != null) {
                allList.add(floorInfo);
            }
        }
        return allList;
    }

    /**
     * Reverses the building's FloorInfo list and drops roof entries exactly as reverseList does
     * for procedure floors, including returning null for null or empty input.
     */
    private List<FloorInfo> reverseInitList(List<FloorInfo> list) {
        List<FloorInfo> allList = null;
        if (list == null || list.size() == 0)
            return allList;
        allList = new ArrayList<>();
        for (int i = list.size() - 1; i >= 0; i--) {
            FloorInfo floorInfo = list.get(i);
            if (floorInfo != null && StringUtils.equals(floorInfo.getRoomName(), AppContext.mResource.getString(R.string.progress_roof))){

            }else {
                allList.add(floorInfo);
            }
        }
        return allList;
    }

    /**
     * Largest room count on any floor. Null floors and null room lists count as zero, so a
     * building without rooms gives 0 and no bottom line is drawn.
     */
    private int getRoombsPerFloor(List<FloorInfo> floorInfos) {
        int max = 0;
        for (int i = 0; i < floorInfos.size(); i++) {
            FloorInfo floorInfo = floorInfos.get(i);
            if (floorInfo == null)
                continue;
            List<RoomInfo> rooms = floorInfo.getRooms();
            if (rooms != null && max < rooms.size()) {
                max = rooms.size();
            }
        }
        return max;
    }

    /**
     * Same maximum for procedure floors, taken after rebuildData has replaced each floor's room
     * list.
     */
    private int getRoomsPerFloor(List<ProcedureFloorInfo> floorInfos) {
        int max = 0;
        for (int i = 0; i < floorInfos.size(); i++) {
            ProcedureFloorInfo floorInfo = floorInfos.get(i);
            if (floorInfo == null)
                continue;
            List<ProcedureRoomInfo> rooms = floorInfo.getRooms();
            if (rooms != null && max < rooms.size()) {
                max = rooms.size();
            }
        }
        return max;
    }

    /**
     * Room labels from the first floor with the most rooms; a later floor must have strictly more
     * rooms to take its place. Each label drops as many leading characters as the floor number has
     * characters: floor 12 turns "1203" into "03", and floor 3 turns "301" into "01". Returns null
     * when that floor has no rooms, and a null room leaves its slot null.
     */
    private String[] getRoombNames(List<FloorInfo> floorInfos) {
        int max = 0;
        int position = 0;
        for (int i = 0; i < floorInfos.size(); i++) {
            FloorInfo floorInfo = floorInfos.get(i);
            if (floorInfo == null)
                continue;
            List<RoomInfo> rooms = floorInfo.getRooms();
            if (rooms != null && max < rooms.size()) {
                max = rooms.size();
                position = i;
            }
        }
        // When no floor has rooms, position stays 0 and the first floor is used.
        FloorInfo floorInfo = floorInfos.get(position);
        int floor = floorInfo.getFloor();
        List<RoomInfo> rooms = floorInfo.getRooms();
        String[] roomNames = null;
        if (rooms == null || rooms.size() == 0)
            return roomNames;
        roomNames = new String[rooms.size()];
        for (int i = 0; i < rooms.size(); i++) {
            RoomInfo roomInfo = rooms.get(i);
            if (roomInfo == null)
                continue;
            String floorRoomName = roomInfo.getRoomName();
            String roomNum = floorRoomName.substring(String.valueOf(floor).length(), floorRoomName.length());
            roomNames[i] = roomNum;
        }
        return roomNames;
    }


    /**
     * Same label rule for procedure floors: floor 5 turns room "502" into "02".
     */
    private String[] getRoomNames(List<ProcedureFloorInfo> floorInfos) {
        int max = 0;
        int position = 0;
        for (int i = 0; i < floorInfos.size(); i++) {
            ProcedureFloorInfo floorInfo = floorInfos.get(i);
            if (floorInfo == null)
                continue;
            List<ProcedureRoomInfo> rooms = floorInfo.getRooms();
            if (rooms != null && max < rooms.size()) {
                max = rooms.size();
                position = i;
            }
        }
        ProcedureFloorInfo floorInfo = floorInfos.get(position);
        int floor = floorInfo.getFloor();
        List<ProcedureRoomInfo> rooms = floorInfo.getRooms();
        String[] roomNames = null;
        if (rooms == null || rooms.size() == 0)
            return roomNames;
        roomNames = new String[rooms.size()];
        for (int i = 0; i < rooms.size(); i++) {
            ProcedureRoomInfo roomInfo = rooms.get(i);
            if (roomInfo == null)
                continue;
            String floorRoomName = roomInfo.getRoomName();
            String roomNum = floorRoomName.substring(String.valueOf(floor).length(), floorRoomName.length());
            roomNames[i] = roomNum;
        }
        return roomNames;
    }

    private String getRoomdName(int mFloor, RoomInfo mRoom) {
        String mRoomName = null;
        if (mRoom == null)
            return mRoomName;
        String floorRoomName = mRoom.getRoomName();
        String roomNum = floorRoomName.substring(String.valueOf(mFloor).length(), floorRoomName.length());
        return roomNum;
    }

    private String getRoomName(int mFloor, ProcedureRoomInfo mRoom) {
        String mRoomName = null;
        if (mRoom == null)
            return mRoomName;
        String floorRoomName = mRoom.getRoomName();
        String roomNum = floorRoomName.substring(String.valueOf(mFloor).length(), floorRoomName.length());
        return roomNum;
    }

    /**
     * The three-argument form ignores selectedPosition and matches by name only.
     */
    @Override
    public ArrayList<SelectInfo> getNextSelectList(int currentPostion, int selectedPosition, String currentSelectName) {
        return getNextSelectList(currentPostion, currentSelectName);
    }

    /**
     * Restores the default chart and forgets the cached selection; the chart is rebuilt only
     * when mFloorInfo has loaded.
     */
    @Override
    public void clearData() {
        llHorizontalAdd.removeAllViews();
        if (mFloorInfo != null)
            setInitBackground(mFloorInfo);
        // Runs even when mFloorInfo is null; refreshDefaultViews then returns at once and the
        // column area stays empty.
        refreshDefaultViews(mFloorInfo);
        AppContext.getACache().remove("procedure_progress_list_names");
        AppContext.getACache().remove("procedure_progress_list_ids");
    }

    /**
     * Height in pixels of one floor row: the screen height minus eight fixed dp amounts totalling
     * 312 dp, divided by floorNum with integer division. floorNum must be non-zero, and any
     * remainder is dropped.
     */
    private int roomWidth(int floorNum) {
        int bHeight = 0;
        // At density 3 each dp amount is converted to pixels separately and subtracted from
        // DeviceHeight. Example: at a display scale of 3, 1920 px minus 936 px leaves 984 px,
        // which is 49 px per row for 20 floors.
        if (density == 3) {
            bHeight = DeviceHeight - dp2px(50) - dp2px(41) - dp2px(60) - dp2px(22) - dp2px(22) - dp2px(59) - dp2px(10) - dp2px(48);
        } else {
            // The same in dp, turned into pixels: a 1280 px screen at scale 2 gives devHeight 640,
            // 640 - 312 = 328 dp, 656 px; with 20 floors it returns 32.
            bHeight = dp2px(devHeight - 50 - 41 - 60 - 22 - 22 - 59 - 10 - 48);
        }
        int roomWidth = bHeight / floorNum;
        TLog.log("bHeight -- >" + bHeight + "floor -->" + floorNum + "roomWidth -->" + roomWidth);
        return roomWidth;
    }

    /**
     * Converts dp to pixels with the current display metrics and drops the fraction.
     */
    private int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp, this.getResources().getDisplayMetrics());
    }

    /**
     * Converts pixels to dp rounded to the nearest whole value: 1280 px at scale 2 gives 640, and
     * 1281 px gives 641, because 640.5 + 0.5 truncates to 641.
     */
    public int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        TLog.log("scale -->" + scale);
        return (int) (pxValue / scale + 0.5f);
    }

}
