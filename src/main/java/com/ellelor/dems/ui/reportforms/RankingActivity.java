/*
 * Shows a ranked acceptance-statistics list for a month, quarter or year, in one of two modes
 * chosen by the intent's "type" extra. With "project" it ranks periods filtered by inspector
 * roles, and with any other value it ranks teams for one chosen category. initView reads the
 * extras, wires the three period tabs and the filter button, adds a header to the RankingAdapter
 * and sends the first month request. Each tab click or filter change goes through requestRanking,
 * which builds a JSON body and hands it to responeResult to post through MainApi. The parsed list
 * is cached per period and, while that period is still shown, split by refreshModels into the
 * header entry and the list; failures fall back to showNoData.
 */
package com.ellelor.dems.ui.reportforms;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.ellelor.dems.AppContext;
import com.ellelor.dems.R;
import com.ellelor.dems.base.BaseActivity;
import com.ellelor.dems.common.utils.StringUtils;
import com.ellelor.dems.common.utils.TLog;
import com.ellelor.dems.common.view.SelectProjectDialog;
import com.ellelor.dems.common.view.SingleDialog;
import com.ellelor.dems.entity.BaseListData;
import com.ellelor.dems.entity.reportform.SelectEntity;
import com.ellelor.dems.entity.reportform.TransmitEntity;
import com.ellelor.dems.entity.will.ProjectAcceptanceStatisticsModel;
import com.ellelor.dems.ui.reportforms.adapter.RankingAdapter;
import com.ellelor.dems.webapi.MainApi;
import com.ellelor.dems.widget.RankTitleView;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类功能：根据不同的参数获取不同的排名信息列表
 */
public class RankingActivity extends BaseActivity implements View.OnClickListener {
    /**
     * The order here is shared by textViews, isSelected and the RankTitleView select index: 0 is
     * month, 1 is quarter, 2 is year.
     */
    public int[] tvIds = new int[]{R.id.tv_month, R.id.tv_season, R.id.tv_year};
    public RelativeLayout relative;
    public RankTitleView rtv;
    public TextView tvResultPost, tvfirstperiodname, tvfirstqualifiedrate;
    public TextView[] textViews;
    /**
     * Rebuilt on every click in onClick before setTitleColor reads it, so it is null until the
     * first click.
     */
    public boolean[] isSelected;
    private LinearLayout linearLayout;
    /**
     * Handed to the RankingAdapter in initView; refreshModels refills it and then notifies the
     * adapter.
     */
    List<ProjectAcceptanceStatisticsModel> mModels = new ArrayList<>();
    /**
     * 标记获取数据的类型，project--里程碑，其他--类别
     */
    private String mType;
    private RecyclerView recyclerView;
    private RankingAdapter adapter;
    /**
     * 专业检查人集合
     */
    private ArrayList<String> inspectorRoleListId;
    /**
     * Options for the filter dialogs, taken from the "postInfos" extra; in category mode
     * requestRanking also looks up the selected id here.
     */
    private ArrayList<TransmitEntity> transmits;
    /**
     * 标记获取数据的时段
     */
    private String mMode = "month";
    /**
     * 标记里程碑id
     */
    private String mProjectPeriodId;

    /**
     * Per-period caches filled by responeResult; only project mode reads them back on a tab click,
     * and category mode always refetches.
     */
    List<ProjectAcceptanceStatisticsModel> mMonthModels = new ArrayList<>();
    List<ProjectAcceptanceStatisticsModel> mQuarterModels = new ArrayList<>();
    List<ProjectAcceptanceStatisticsModel> mYearModels = new ArrayList<>();
    /**
     * Current category in category mode, first given the intent's projectPeriodId as its id and
     * replaced when SingleDialog returns a different entry.
     */
    private SelectEntity mProjectInfo = new SelectEntity();
    /**
     * Stays null until the project filter dialog returns a choice; after that, requests use its
     * ids instead of the intent's role ids, and tab clicks stop using the caches.
     */
    private List<SelectEntity> mSelectTypes;

    /**
     * The extra keys written here must match the ones initView reads; transmitEntity is cast to
     * Serializable and read back as an ArrayList, so it must be an ArrayList.
     */
    public static void startAction(Context context, ArrayList<String> inspectorRoleIdList, ArrayList<String> inspectorRoleNameList, List<TransmitEntity> transmitEntity,
                                   String projectPeriodId, String projectPeroidName, String type) {
        Intent intent = new Intent(context, RankingActivity.class);
        intent.putStringArrayListExtra("inspectorRoleId", inspectorRoleIdList);
        intent.putStringArrayListExtra("inspectorRoleName", inspectorRoleNameList);
        intent.putExtra("postInfos", (Serializable) transmitEntity);
        intent.putExtra("projectPeriodId", projectPeriodId);
        intent.putExtra("projectPeroidName", projectPeroidName);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    public void setView() {
        setContentView(R.layout.activity_ranking);
    }

    @Override
    protected void initView() {
        super.initView();
        // Every later branch compares this value with "project"; null or any other string selects
        // category mode.
        mType = this.getIntent().getExtras().getString("type");
        if (StringUtils.equals(mType, "project")) {
            setTitle(AppContext.mResource.getString(R.string.ranking_title));
        } else {
            setTitle(AppContext.mResource.getString(R.string.ranking_contract_title));
        }
        mProjectPeriodId = this.getIntent().getExtras().getString("projectPeriodId");
        // Seeding mProjectInfo with this id lets requestRanking find the matching transmits entry
        // on the first request.
        String projectPeroidId = mProjectPeriodId;
        String projectPeroidName = this.getIntent().getExtras().getString("projectPeroidName");
        mProjectInfo.setId(projectPeroidId);
        inspectorRoleListId = this.getIntent().getStringArrayListExtra("inspectorRoleId");
        ArrayList<String> inspectorRoleListName = this.getIntent().getStringArrayListExtra("inspectorRoleName");
        transmits = (ArrayList<TransmitEntity>) this.getIntent().getSerializableExtra("postInfos");
        RelativeLayout rlFilter = (RelativeLayout) findViewById(R.id.rl_my_download);
        ((TextView) findViewById(R.id.tv_titlebar_right)).setText("筛选");
        rtv = (RankTitleView) findViewById(R.id.rtv);
        tvResultPost = (TextView) findViewById(R.id.tv_result_post);
        relative = (RelativeLayout) findViewById(R.id.relative);
        linearLayout = (LinearLayout) findViewById(R.id.ll_recyclerview);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Project mode lists the role names from the intent in the result label; category mode
        // shows the single category name.
        if (StringUtils.equals(mType, "project")) {
            refreshFilterRole(inspectorRoleListName);
        } else {
            StringBuffer sbf = new StringBuffer("类别筛选结果：");
            sbf.append(projectPeroidName);
            tvResultPost.setText(sbf);
        }
        rlFilter.setOnClickListener(this);
        textViews = new TextView[tvIds.length];
        for (int i = 0; i < tvIds.length; i++) {
            textViews[i] = (TextView) findViewById(tvIds[i]);
            textViews[i].setOnClickListener(this);
        }
        adapter = new RankingAdapter(this, mModels, mType);
        // The header shows the top-ranked entry apart from the list; its two TextViews are kept so
        // refreshModels can fill them.
        View view = LayoutInflater.from(this).inflate(R.layout.layout_rank_headview, null);
        tvfirstperiodname = (TextView) view.findViewById(R.id.tv_periodname);
        tvfirstqualifiedrate = (TextView) view.findViewById(R.id.tv_qualifiedrate);
        adapter.addHeaderView(view);
        recyclerView.setAdapter(adapter);
        // initModels runs first so the caches are empty and mMode is "month", which makes the
        // first request a month ranking.
        initModels();
        requestRanking();
    }

    /**
     * Empties the three caches and the shown list and resets the period to month.
     */
    private void initModels() {
        if (mMonthModels.size() != 0) {
            mMonthModels.clear();
        }
        if (mQuarterModels.size() != 0) {
            mQuarterModels.clear();
        }
        if (mYearModels.size() != 0) {
            mYearModels.clear();
        }
        if (mModels.size() != 0) {
            mModels.clear();
        }
        mMode = "month";
    }

    @Override
    public void setListener() {

    }

    @Override
    public void onClick(View v) {
        isSelected = new boolean[3];
        switch (v.getId()) {
            case R.id.tv_month:
                mMode = "month";
                isSelected[0] = true;
                isSelected[1] = false;
                isSelected[2] = false;
                setTitleColor();
                if (StringUtils.equals(mType, "project")) {
                    // Refetch when nothing is cached for this period, or once a filter is set,
                    // because the caches are kept per period and not per filter.
                    if (mMonthModels.size() == 0 || mSelectTypes != null) {
                        requestRanking();
                    } else {
                        refreshModels(mMonthModels);
                    }
                } else {
                    // Category mode never reuses the caches, so every tab click sends a new
                    // request.
                    requestRanking();
                }
                break;
            case R.id.tv_season:
                mMode = "quarter";
                isSelected[0] = false;
                isSelected[1] = true;
                isSelected[2] = false;
                setTitleColor();
                if (StringUtils.equals(mType, "project")) {
                    if (mQuarterModels.size() == 0 || mSelectTypes != null) {
                        requestRanking();
                    } else {
                        refreshModels(mQuarterModels);
                    }
                } else {
                    requestRanking();
                }
                break;
            case R.id.tv_year:
                mMode = "year";
                isSelected[0] = false;
                isSelected[1] = false;
                isSelected[2] = true;
                setTitleColor();
                if (StringUtils.equals(mType, "project")) {
                    if (mYearModels.size() == 0 || mSelectTypes != null) {
                        requestRanking();
                    } else {
                        refreshModels(mYearModels);
                    }
                } else {
                    requestRanking();
                }
                break;
            case R.id.rl_my_download:
                if (StringUtils.equals(mType, "project")) {
                    SelectProjectDialog mProjectDialog = new SelectProjectDialog(this, mSelectTypes, new SelectProjectDialog.DataListener() {
                        @Override
                        public void getData(List<SelectEntity> data) {
                            selectTypeFinish(data);
                        }
                    });
                    // With no options the dialog gets null; otherwise it gets a fresh list from
                    // getInitSelecList.
                    if (transmits == null || transmits.size() == 0) {
                        mProjectDialog.setInitSelecList(null);
                    } else {
                        mProjectDialog.setInitSelecList(getInitSelecList());
                    }
                    mProjectDialog.show();
                } else {
                    SingleDialog mSingleDialog = new SingleDialog(this, mProjectInfo, new SingleDialog.DataBackListener() {
                        @Override
                        public void getData(SelectEntity entity) {
                            projectFinish(entity);
                        }
                    });
                    if (transmits == null || transmits.size() == 0) {
                        mSingleDialog.setInitSelecList(null);
                    } else {
                        mSingleDialog.setInitSelecList(getInitSelecList());
                    }
                    mSingleDialog.show();
                }
                break;
        }
    }

    /**
     * Requests again only when the chosen id differs from the current one, so picking the same
     * category again sends nothing.
     */
    private void projectFinish(SelectEntity entity) {
        if (mProjectInfo == null || !StringUtils.equals(mProjectInfo.getId(), entity.getId())) {
            mProjectInfo = entity;
            StringBuffer sbf = new StringBuffer("类别筛选结果：");
            sbf.append(entity.getName());
            tvResultPost.setText(sbf);
            requestRanking();
        }
    }

    /**
     * An empty selection yields a label with no names, and requestRanking then sends a single
     * empty id.
     */
    private void selectTypeFinish(List<SelectEntity> data) {
        mSelectTypes = data;
        ArrayList<String> inspectors = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            inspectors.add(data.get(i).getName());
        }
        refreshFilterRole(inspectors);
        requestRanking();
    }

    /**
     * Category mode posts {"params":{"projectPeriodId":id,"type":mMode}}; project mode posts
     * {"params":{"inspectorRole":[{"id":...},...],"type":mMode}} to a different endpoint.
     */
    private void requestRanking() {
        List<String> inspectorList = new ArrayList<>();
        if (!StringUtils.equals(mType, "project")) {
            String projectPeroidId = null;
            // projectPeroidId stays null when no transmits entry has the current category's id.
            for (int i = 0; i < transmits.size(); i++) {
                if (StringUtils.equals(transmits.get(i).getId(), mProjectInfo.getId())) {
                    projectPeroidId = transmits.get(i).getId();
                    break;
                }
            }
            JSONObject obj = new JSONObject();
            HttpEntity entity = null;
            try {
                JSONObject obj0 = new JSONObject();
                obj.put("projectPeriodId", projectPeroidId);
                obj.put("type", mMode);
                obj0.put("params", obj);
                String s = obj0.toString();
                entity = new StringEntity(s, "UTF-8");
            } catch (JSONException e) {
                e.printStackTrace();
                // In category mode a JSON or encoding error stops here and no request is sent.
                return;
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                return;
            }
            String partUrl = "client/acceptanceNote/getTeamAcceptanceStatisticsRanking";
            responeResult(entity, partUrl);
        } else {
            // Role ids come from the filter when one is set, and a filter with nothing chosen
            // sends one empty id; without a filter they are the intent's role ids.
            if (mSelectTypes != null) {
                if (mSelectTypes.size() != 0) {
                    for (int i = 0; i < mSelectTypes.size(); i++) {
                        inspectorList.add(mSelectTypes.get(i).getId());
                    }
                } else {
                    inspectorList.add("");
                }
            } else {
                inspectorList.addAll(inspectorRoleListId);
            }
            JSONObject obj = new JSONObject();
            HttpEntity entity = null;
            try {
                JSONObject obj0 = new JSONObject();
                JSONObject[] a = new JSONObject[inspectorList.size()];
                JSONArray inspectorRole = new JSONArray();
                for (int i = 0; i < inspectorList.size(); i++) {
                    a[i] = new JSONObject();
                    a[i].put("id", inspectorList.get(i));
                    inspectorRole.put(a[i]);
                }
                obj.put("inspectorRole", inspectorRole);
                obj.put("type", mMode);
                obj0.put("params", obj);
                entity = new StringEntity(obj0.toString(), "UTF-8");
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            String partUrl = "client/acceptanceNote/getProjectAcceptanceStatisticsRanking";
            responeResult(entity, partUrl);
        }
    }

    private void responeResult(HttpEntity entity, String partUrl) {
        // Captured now because mMode can change if the user switches tabs before the response
        // arrives.
        final String mode = mMode;
        MainApi.requestCommon(this, partUrl, entity, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                try {
                    String httpResult = new String(bytes);
                    TLog.log("getRankings : " + httpResult);
                    Type type = new TypeToken<BaseListData<ProjectAcceptanceStatisticsModel>>() {
                    }.getType();
                    BaseListData<ProjectAcceptanceStatisticsModel> datas = new Gson().fromJson(httpResult, type);
                    // A code of "0" marks success; any other code shows the server's msg as a
                    // toast and then the empty view.
                    if (StringUtils.equals(datas.getCode(), "0")) {
                        ArrayList<ProjectAcceptanceStatisticsModel> results = datas.getData();
                        // A successful reply with a null or empty list also counts as no data, so
                        // refreshModels only ever gets a non-empty list.
                        if (results != null && results.size() != 0) {
                            if (linearLayout != null && linearLayout.getVisibility() == View.GONE) {
                                linearLayout.setVisibility(View.VISIBLE);
                            }
                            if (relative != null && relative.getVisibility() == View.VISIBLE) {
                                relative.setVisibility(View.GONE);
                            }
                            // Results are filed under the mode that was current when the request
                            // was sent.
                            if (StringUtils.equals(mode, "month")) {
                                mMonthModels.clear();
                                mMonthModels.addAll(results);
                            } else if (StringUtils.equals(mode, "quarter")) {
                                mQuarterModels.clear();
                                mQuarterModels.addAll(results);
                            } else if (StringUtils.equals(mode, "year")) {
                                mYearModels.clear();
                                mYearModels.addAll(results);
                            }
                            // A response for a period the user has already left is cached but not
                            // shown, and a later tab click can show it from the cache.
                            if (StringUtils.equals(mode, mMode)) {
                                refreshModels(results);
                            }
                        } else {
                            showNoData();
                        }
                    } else {
                        AppContext.showToast(datas.getMsg());
                        showNoData();
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    showNoData();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                showNoData();
            }
        });
    }

    /**
     * Acts only while the empty view is hidden, then shows it and hides the list container.
     */
    private void showNoData() {
        if (relative != null && relative.getVisibility() == View.GONE) {
            relative.setVisibility(View.VISIBLE);
            linearLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Needs a non-empty list: both callers check the size first. Entry 0 goes into the header, and
     * the remaining entries go to the adapter.
     */
    private void refreshModels(List<ProjectAcceptanceStatisticsModel> models) {
        if (StringUtils.equals(mType, "project")) {
            // Project rankings are labelled by period name and category rankings by team name.
            tvfirstperiodname.setText(models.get(0).getPeriodName());
        } else {
            tvfirstperiodname.setText(models.get(0).getTeamName());
        }
        DecimalFormat df = new DecimalFormat("#.#");
        // The rate is a fraction scaled to a percentage with at most one decimal: 0.8567 becomes
        // 85.67 and shows as "85.7%", while 1.0 shows as "100%".
        tvfirstqualifiedrate.setText("合格率： " + df.format(models.get(0).getQualifiedRate() * 100.0F) + "%");
        mModels.clear();
        mModels.addAll(models);
        // The top entry is already in the header, so the list starts from the second rank.
        mModels.remove(0);
        adapter.notifyDataSetChanged();
    }

    /**
     * Colours the selected tab and points the RankTitleView at the same index; invalidate makes it
     * redraw with the new selection.
     */
    private void setTitleColor() {
        for (int i = 0; i < tvIds.length; i++) {
            if (isSelected[i]) {
                textViews[i].setTextColor(ContextCompat.getColor(this, R.color.ranktitleColor));
                rtv.setSelectId(i);
                rtv.invalidate();
            } else {
                textViews[i].setTextColor(ContextCompat.getColor(this, R.color.black));
            }
        }
    }

    /**
     * Joins the names after the label and drops the trailing comma: ["A","B"] builds "类别筛选结果：A,B,"
     * and shows "类别筛选结果：A,B". An empty list keeps just the label, and null leaves the text
     * unchanged.
     */
    private void refreshFilterRole(ArrayList<String> inspectorRoleListName) {
        if (inspectorRoleListName != null) {
            StringBuffer sbf = new StringBuffer("类别筛选结果：");
            for (int i = 0; i < inspectorRoleListName.size(); i++) {
                sbf.append(inspectorRoleListName.get(i) + ",");
            }
            tvResultPost.setText(sbf.substring(0, sbf.length() - (inspectorRoleListName.size() == 0 ? 0 : 1)));
        }
    }

    /**
     * Returns null when transmits is null. Project mode marks the entries by the intent's role ids
     * through initDialogData until a filter is set. Other modes start with nothing selected.
     */
    public ArrayList<SelectEntity> getInitSelecList() {
        // Each non-null transmits entry becomes a new SelectEntity, so the dialog never changes
        // the transmits items themselves.
        ArrayList<SelectEntity> selectInfoArrayList = new ArrayList<>();
        if (transmits != null) {
            if (StringUtils.equals(mType, "project")) {
                for (int j = 0; j < transmits.size(); j++) {
                    TransmitEntity transmit = transmits.get(j);
                    if (null != transmit) {
                        SelectEntity selectInfo = new SelectEntity();
                        if (null != transmit.getId()) {
                            selectInfo.setId(transmit.getId());
                        }
                        if (null != transmit.getName()) {
                            selectInfo.setName(transmit.getName());
                        }
                        selectInfo.setSelect(true);
                        selectInfoArrayList.add(selectInfo);
                    }
                }
                // Once a filter is set, SelectProjectDialog ticks its roles from all-ticked entries.
                if (mSelectTypes == null) {
                    selectInfoArrayList = initDialogData(inspectorRoleListId, selectInfoArrayList);
                }
            } else {
                for (int j = 0; j < transmits.size(); j++) {
                    TransmitEntity transmit = transmits.get(j);
                    if (null != transmit) {
                        SelectEntity selectInfo = new SelectEntity();
                        if (null != transmit.getId()) {
                            selectInfo.setId(transmit.getId());
                        }
                        if (null != transmit.getName()) {
                            selectInfo.setName(transmit.getName());
                        }
                        // Category entries all start unselected; SingleDialog gets the current
                        // mProjectInfo as a separate argument.
                        selectInfo.setSelect(false);
                        selectInfoArrayList.add(selectInfo);
                    }
                }
            }
        } else {
            selectInfoArrayList = null;
        }
        return selectInfoArrayList;
    }

    /**
     * Leaves only the entries whose id is in the role id list selected, in two passes. With A, B
     * and C all selected and role ids [B], the first pass clears B, and the inversion then selects
     * B and clears A and C. A null or empty id list returns the entries untouched.
     */
    private ArrayList<SelectEntity> initDialogData(ArrayList<String> inspectorRoleListId, ArrayList<SelectEntity> selectInfoArrayList) {
        if (inspectorRoleListId != null && inspectorRoleListId.size() != 0) {
            for (int j = 0; j < selectInfoArrayList.size(); j++) {
                for (int i = 0; i < inspectorRoleListId.size(); i++) {
                    if (selectInfoArrayList.get(j).getId().equals(inspectorRoleListId.get(i))) {
                        selectInfoArrayList.get(j).setSelect(false);
                    }
                }
            }
            for (int i = 0; i < selectInfoArrayList.size(); i++) {
                if (selectInfoArrayList.get(i).isSelect()) {
                    selectInfoArrayList.get(i).setSelect(false);
                } else {
                    selectInfoArrayList.get(i).setSelect(true);
                }
            }
        }
        return selectInfoArrayList;
    }
}
