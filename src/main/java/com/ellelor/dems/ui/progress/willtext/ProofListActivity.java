/*
 * Fetches one acceptance record from the server by id and shows it as a read-only form made of
 * many views built in code. actionStart puts the id into the intent. initView reads the id back,
 * fills the sixteen header rows with their labels and empty values, then calls request, which
 * wraps the id as {"params":{"id":...}} and hands it to respon. The success callback of respon
 * builds each section in turn: header values, dominant-item forms, a per-party summary table, a
 * grid of grading-standard segments with merged cells, per-party check-point lists and per-party
 * photo lists. The lists itemCodes, gradingStandards and mGradingEnityList are created in
 * initView, filled in the callback and passed on to the views built there, so initView must run
 * before any response arrives.
 */
package com.ellelor.dems.ui.progress.willtext;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.ellelor.dems.AppContext;
import com.ellelor.dems.R;
import com.ellelor.dems.base.BaseActivity;
import com.ellelor.dems.common.utils.DateFormat;
import com.ellelor.dems.entity.BaseData;
import com.ellelor.dems.entity.reportform.GradingEntity;
import com.ellelor.dems.entity.reportform.SameNameEntity;
import com.ellelor.dems.entity.will.AcceptanceDominantItemListModel;
import com.ellelor.dems.entity.will.PointModel;
import com.ellelor.dems.entity.will.RegionAcceptanceRecordDetailInfoModel;
import com.ellelor.dems.entity.will.VerticalInfoEntity;
import com.ellelor.dems.ui.progress.HomeAdapter;
import com.ellelor.dems.webapi.MainApi;
import com.ellelor.dems.widget.AcceptanceDominantFormView;
import com.ellelor.dems.widget.AcceptanceListView;
import com.ellelor.dems.widget.CheckPointTextView;
import com.ellelor.dems.widget.FiveToneBthreeTextView;
import com.ellelor.dems.widget.FourEightTextViewHorizontal;
import com.ellelor.dems.widget.ImageListView;
import com.ellelor.dems.widget.TitleTextView;
import com.ellelor.dems.widget.TwoTextViewRelative;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen for one acceptance record; every section below the header is created at runtime from the
 * single response handled in respon.
 */
public class ProofListActivity extends BaseActivity {

    /**
     * One check-point list view per party, indexed like titles; built only when the response has
     * at least one general item.
     */
    public AcceptanceListView[] acceptanceListViews;
    public FourEightTextViewHorizontal[] fourEightTextViewHorizontals;
    /**
     * Horizontal scroller around the general-item section; hidden when there are no general items.
     */
    public HorizontalScrollView hsvThreelayers;
    /**
     * Main scrolling content; made visible once a response parses to a non-null object.
     */
    public ScrollView llMainContent;
    /**
     * Heading for the general-item section; hidden when the general item list is null or empty.
     */
    public TextView fuckTitle;
    private List<SameNameEntity> mSameNameList;
    private List<VerticalInfoEntity> mVerticalInfoList;
    /**
     * Resource ids of the sixteen header rows; index i here and row i of values describe the same
     * row, so both arrays and the loops bounded by 16 must change together.
     */
    public int[] ttvrIds = {R.id.ttvr_acceptance_site, R.id.ttvr_contractor_construction_unit, R.id.ttvr_team_name, R.id.ttvr_team_leader,
            R.id.ttvr_one, R.id.ttvr_two, R.id.ttvr_three, R.id.ttvr_four, R.id.ttvr_five, R.id.ttvr_six,
            R.id.ttvr_seven, R.id.ttvr_eight, R.id.ttvr_nine, R.id.ttvr_ten, R.id.ttvr_eleven, R.id.ttvr_twleve};
    /**
     * Number of general items, which is also the number of rows in the grading grid; set in the
     * success callback.
     */
    private int maxRow;
    private List<SameNameEntity> mSameCheckList;
    /**
     * Maps a "segment-code" key to how many times it occurs over all general items, stored as a
     * decimal string and parsed back with Integer.parseInt.
     */
    private Map<String, String> mSameCheckNameMap;
    /**
     * Holds an entry only for keys counted more than once in mSameCheckNameMap: the cell where
     * that key first appears and how many adjacent rows repeat it.
     */
    private Map<String, VerticalInfoEntity> mSameCheckMap;
    /**
     * Label and value pairs for the header rows; the values stay empty until the success callback
     * replaces the whole array with server data.
     */
    public String[][] values = {{"验收部位", ""}, {"承包施工单位", ""}, {"班组名称", ""}, {"班组负责人", ""}, {"报验员", ""}, {"报验时间", ""}, {"质检员", ""}
            , {"检查时间", ""}, {"监理", ""}, {"检查时间", ""}, {"甲方人员", ""}, {"检查时间", ""}, {"总承包人员", ""}, {"检查时间", ""},
            {"其他抽查人员", ""}, {"检查时间", ""}};

    /**
     * The sixteen header row views, looked up from ttvrIds in initView.
     */
    public TwoTextViewRelative[] twoTextViewRelatives;
    /**
     * Dominant items whose isGeneral flag is "0"; items with any value other than "0" or "1" go
     * into neither list.
     */
    public List<AcceptanceDominantItemListModel> isGeneralList;
    /**
     * Dominant items whose isGeneral flag is "1"; its form is added only when this list is not
     * empty.
     */
    public List<AcceptanceDominantItemListModel> isNoGeneralList;
    public HomeAdapter mAdapter;
    /**
     * The five party headings in a fixed order; this order is the index used by
     * acceptanceListViews and imageListViews and by the photo checks at indices 0 to 4.
     */
    List<String> titles;
    /**
     * One entry per general item, pairing its item code with its grading standard string; read by
     * the grid builder and passed to each party list view.
     */
    private List<GradingEntity> mGradingEnityList;
    /**
     * Working list of one party's point lists, one per general item; cleared and refilled for each
     * party just before that party's list view is created.
     */
    public List<List<PointModel>> checkpoints;
    /**
     * Item code of each general item; index j matches gradingStandards and mGradingEnityList.
     */
    public List<String> itemCodes;
    /**
     * Raw grading standard of each general item, whose "|"-separated segments become the columns
     * of the grading grid.
     */
    public List<String> gradingStandards;
    /**
     * Record id taken from the intent extra "id" and sent as the request parameter.
     */
    public String id;
    private Map<String, String> mSameMap;
    public ImageListView[] imageListViews;
    public TextView tvBatchNo;

    public String[] projectName = {"主控项目", "一般项目"};

    /**
     * Starts this screen for the given record id, stored under the extra "id" that initView reads.
     */
    public static void actionStart(Context context, String id) {
        Intent i = new Intent(context, ProofListActivity.class);
        i.putExtra("id", id);
        context.startActivity(i);
    }

    @Override
    public void setView() {
        setContentView(R.layout.activity_proof_list);
    }

    @Override
    protected void initView() {
        super.initView();
        // The connectivity indicator is hidden on this screen.
        findViewById(R.id.iv_wifi_onff).setVisibility(View.GONE);
        llMainContent = (ScrollView)findViewById(R.id.ll_main_content);
        hsvThreelayers = (HorizontalScrollView) findViewById(R.id.hsv_three_layers);
        fuckTitle = (TextView) findViewById(R.id.fuck_title);
        // These lists are created here, before request, because the success callback appends to
        // them without creating them.
        itemCodes = new ArrayList<>();
        gradingStandards = new ArrayList<>();
        mGradingEnityList = new ArrayList<>();
        id = getIntent().getStringExtra("id");
        setTitle("验收表");
        tvBatchNo = (TextView) findViewById(R.id.tv_batchNo);
        // Sixteen matches the lengths of ttvrIds and values.
        twoTextViewRelatives = new TwoTextViewRelative[16];
        for (int i = 0; i < 16; i++) {
            twoTextViewRelatives[i] = (TwoTextViewRelative) findViewById(ttvrIds[i]);
        }
        // Column 0 of each row gets the label, column 1 the still-empty value, so the rows show
        // their labels while loading.
        for (int i = 0; i < 16; i++) {
            for (int j = 0; j < 2; j++) {
                twoTextViewRelatives[i].getTextView(j).setText(values[i][j]);
            }
        }
        // Called last so that every view looked up above exists when the callback writes to it.
        request();
    }

    @Override
    public void setListener() {

    }

    /**
     * Builds the body {"params":{"id":id}} and shows the loading indicator; on a JSON or encoding
     * error it only hides the indicator again, and no request is sent.
     */
    private void request() {
        JSONObject obj = new JSONObject();
        try {
            initLoading("数据加载中...");
            JSONObject obj0 = new JSONObject();
            obj.put("id", id);
            obj0.put("params", obj);
            // The JSON text is sent UTF-8 encoded.
            HttpEntity entity = new StringEntity(obj0.toString(), "UTF-8");
            respon(entity);
        } catch (JSONException e) {
            e.printStackTrace();
            hideLoading();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            hideLoading();
        }

    }

    /**
     * Posts the body to the record-detail endpoint; every section of the screen is built inside
     * onSuccess, in the order they appear on screen.
     */
    private void respon(HttpEntity entity) {
        MainApi.requestCommon(this, "client/acceptanceBatch/getRegionAcceptanceRecordDetailInfo", entity, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                // The body bytes are decoded with the platform's default charset.
                String httpResult = new String(bytes);
                hideLoading();
                // Gson fills the generic BaseData wrapper; the TypeToken keeps the
                // RegionAcceptanceRecordDetailInfoModel type argument, which a plain class literal
                // would lose.
                BaseData<RegionAcceptanceRecordDetailInfoModel> basedata = new Gson().fromJson(httpResult, new TypeToken<BaseData<RegionAcceptanceRecordDetailInfoModel>>() {
                }.getType());
                if (basedata != null) {
                    llMainContent.setVisibility(View.VISIBLE);
                }
                // Without data (a refused request, such as an unknown batch) only the server's
                // message shows.
                if (basedata == null) {
                    return;
                }
                // A parsed reply without data shows the server's message as a toast and stops
                // before any view is filled.
                if (basedata.getData() == null) {
                    AppContext.showToast(basedata.getMsg());
                    return;
                }
                // The heading is the procedure name followed by the batch number; for example
                // procedure "X" with batch 3 gives "X验收记录(第3批）", and a missing batch puts the text
                // 空 in place of the number.
                if (basedata.getData().getBatchNo() == null){
                    tvBatchNo.setText(basedata.getData().getProcedureName() + "验收记录(第空批）");
                }else {
                    tvBatchNo.setText(basedata.getData().getProcedureName() + "验收记录(第" + basedata.getData().getBatchNo() + "批）");
                }
                // Each value falls back to "无" when the server field is null, and times go through
                // DateFormat.getTimeFormat; the report-time row also shows "无" when the reporting
                // inspector is missing, even if the time is set.
                values = new String[][] {
                        {"验收部位", basedata.getData().getRegionName() == null ? "无" : basedata.getData().getRegionName()},
                        {"承包施工单位", basedata.getData().getContractingPro() == null ? "无" : basedata.getData().getContractingPro()},
                        {"班组名称", basedata.getData().getTeamName() == null ? "无" : basedata.getData().getTeamName()},
                        {"班组负责人", basedata.getData().getLinker() == null ? "无" : basedata.getData().getLinker()},
                        {"报验员", basedata.getData().getTeamInspector() == null ? "无" : basedata.getData().getTeamInspector()},
                        {"报验时间", basedata.getData().getTeamInspectorCheckTime() == null ? "无" : basedata.getData().getTeamInspectorCheckTime() == null || basedata.getData().getTeamInspector() == null ? "无" : DateFormat.getTimeFormat(basedata.getData().getTeamInspectorCheckTime())},
                        {"质检员", basedata.getData().getConstructionInspector() == null ? "无" : basedata.getData().getConstructionInspector()},
                        {"检查时间", basedata.getData().getConstructionInspectorCheckDate() == null ? "无" : DateFormat.getTimeFormat(basedata.getData().getConstructionInspectorCheckDate())},
                        {"监理", basedata.getData().getSupervisorName() == null ? "无" : basedata.getData().getSupervisorName()},
                        {"检查时间", basedata.getData().getSupervisorCheckTime() == null ? "无" : DateFormat.getTimeFormat(basedata.getData().getSupervisorCheckTime())},
                        {"甲方人员", basedata.getData().getProjectOwnerName() == null ? "无" : basedata.getData().getProjectOwnerName()},
                        {"检查时间", basedata.getData().getProjectOwnerRandomTime() == null ? "无" : DateFormat.getTimeFormat(basedata.getData().getProjectOwnerRandomTime())},
                        {"总承包人员", basedata.getData().getProjectConstructionName() == null ? "无" : basedata.getData().getProjectConstructionName()},
                        {"检查时间", basedata.getData().getProjectConstructionRandomTime() == null ? "无" : DateFormat.getTimeFormat(basedata.getData().getProjectConstructionRandomTime())},
                        {"其他抽查人员", basedata.getData().getOtherInspectorName() == null ? "无" : basedata.getData().getOtherInspectorName()},
                        {"检查时间", basedata.getData().getOtherInspectorCheckTime() == null ? "无" : DateFormat.getTimeFormat(basedata.getData().getOtherInspectorCheckTime())}
                };
                // Copies the new labels and values into the sixteen header rows.
                for (int k = 0; k < 16; k++) {
                    for (int j = 0; j < 2; j++) {
                        twoTextViewRelatives[k].getTextView(j).setText(values[k][j]);
                    }
                }

                // Splits the dominant items by their isGeneral flag into the two lists created
                // below.
                int count = basedata.getData().getAcceptanceDominantItemList().size();

                isGeneralList = new ArrayList<AcceptanceDominantItemListModel>();
                isNoGeneralList = new ArrayList<AcceptanceDominantItemListModel>();

                for (int j = 0; j < count; j++) {
                    String isGeneral = basedata.getData().getAcceptanceDominantItemList().get(j).getIsGeneral();
                    // A switch on a String compares with equals, so only the exact texts "0" and
                    // "1" match.
                    switch (isGeneral) {
                        case "0": {
                            isGeneralList.add(basedata.getData().getAcceptanceDominantItemList().get(j));
                            break;
                        }
                        case "1": {
                            isNoGeneralList.add(basedata.getData().getAcceptanceDominantItemList().get(j));
                            break;
                        }
                    }
                }

                LinearLayout include_acceptance_dominant_form = (LinearLayout) findViewById(R.id.include_acceptance_dominant_form);
                include_acceptance_dominant_form.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                include_acceptance_dominant_form.setOrientation(LinearLayout.VERTICAL);

                // The "0" list is always added, even when empty, and the "1" list only when it has
                // items, so one or two forms are built; for example flags 0, 1, 0 give two forms,
                // the first holding two items.
                List<List<AcceptanceDominantItemListModel>> datas = new ArrayList<List<AcceptanceDominantItemListModel>>();
                datas.add(isGeneralList);
                if (isNoGeneralList.size() > 0) {
                    datas.add(isNoGeneralList);
                }
                AcceptanceDominantFormView[] acceptanceDominantFormViews = new AcceptanceDominantFormView[datas.size()];
                for (int j = 0; j < datas.size(); j++) {
                    if (datas.get(j) != null) {
                        acceptanceDominantFormViews[j] = new AcceptanceDominantFormView(ProofListActivity.this, null, 0, datas.get(j));
                        include_acceptance_dominant_form.addView(acceptanceDominantFormViews[j]);
                    }
                }


                // A null general item list counts as zero items, which drives every general-item
                // section below.
                int acceptanceGeneralItemCount = basedata.getData().getAcceptanceGeneralItemList() == null ? 0 : basedata.getData().getAcceptanceGeneralItemList().size();


                if (acceptanceGeneralItemCount == 0 || basedata.getData().getAcceptanceGeneralItemList() == null){
                    fuckTitle.setVisibility(View.GONE);
                }

                if (acceptanceGeneralItemCount == 0){
                    hsvThreelayers.setVisibility(View.GONE);
                }

                LinearLayout studio = (LinearLayout) findViewById(R.id.include1);
                studio.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                studio.setOrientation(LinearLayout.VERTICAL);
                // A single summary table sized to the number of general items; row j shows the
                // item's error range and then five column groups in the same party order as titles
                // (zj, jl, jf, yf, qt), each with point count, score and largest difference.
                FiveToneBthreeTextView[] fiveToneB = new FiveToneBthreeTextView[1];
                for (int k = 0; k < 1; k++) {
                    fiveToneB[k] = new FiveToneBthreeTextView(ProofListActivity.this, null, 0, acceptanceGeneralItemCount);
                    studio.addView(fiveToneB[k]);
                    for (int j = 0; j < acceptanceGeneralItemCount; j++) {

                        fiveToneB[k].getTvErrorRange(j).setText(basedata.getData().getAcceptanceGeneralItemList().get(j).getErrorRange());
                        fiveToneB[k].getText(j, 0, 0).setText(basedata.getData().getAcceptanceGeneralItemList().get(j).getZjCheckPointSize());
                        fiveToneB[k].getText(j, 0, 1).setText(basedata.getData().getAcceptanceGeneralItemList().get(j).getZjScore());
                        fiveToneB[k].getText(j, 0, 2).setText(basedata.getData().getAcceptanceGeneralItemList().get(j).getZjCheckPointMaxDiff());

                        fiveToneB[k].getText(j, 1, 0).setText(basedata.getData().getAcceptanceGeneralItemList().get(j).getJlCheckPointSize());
                        fiveToneB[k].getText(j, 1, 1).setText(basedata.getData().getAcceptanceGeneralItemList().get(j).getJlScore());
                        fiveToneB[k].getText(j, 1, 2).setText(basedata.getData().getAcceptanceGeneralItemList().get(j).getJlCheckPointMaxDiff());

                        fiveToneB[k].getText(j, 2, 0).setText(basedata.getData().getAcceptanceGeneralItemList().get(j).getJfCheckPointSize());
                        fiveToneB[k].getText(j, 2, 1).setText(basedata.getData().getAcceptanceGeneralItemList().get(j).getJfScore());
                        fiveToneB[k].getText(j, 2, 2).setText(basedata.getData().getAcceptanceGeneralItemList().get(j).getJfCheckPointMaxDiff());

                        fiveToneB[k].getText(j, 3, 0).setText(basedata.getData().getAcceptanceGeneralItemList().get(j).getYfCheckPointSize());
                        fiveToneB[k].getText(j, 3, 1).setText(basedata.getData().getAcceptanceGeneralItemList().get(j).getYfScore());
                        fiveToneB[k].getText(j, 3, 2).setText(basedata.getData().getAcceptanceGeneralItemList().get(j).getYfCheckPointMaxDiff());
                        fiveToneB[k].getText(j, 3, 0).setText(basedata.getData().getAcceptanceGeneralItemList().get(j).getYfCheckPointSize());

                        fiveToneB[k].getText(j, 4, 0).setText(basedata.getData().getAcceptanceGeneralItemList().get(j).getQtCheckPointSize());
                        fiveToneB[k].getText(j, 4, 1).setText(basedata.getData().getAcceptanceGeneralItemList().get(j).getQtScore());
                        fiveToneB[k].getText(j, 4, 2).setText(basedata.getData().getAcceptanceGeneralItemList().get(j).getQtCheckPointMaxDiff());
                    }
                }

                LinearLayout titleInclude = (LinearLayout) findViewById(R.id.title_include1);
                studio.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                studio.setOrientation(LinearLayout.VERTICAL);
                // One title cell per general item, showing its item code, appended to the
                // title_include1 row.
                TitleTextView[] ttv = new TitleTextView[acceptanceGeneralItemCount];
                for (int j = 0; j < acceptanceGeneralItemCount; j++) {
                    ttv[j] = new TitleTextView(ProofListActivity.this);
                    titleInclude.addView(ttv[j]);
                    ttv[j].getTitleTextView().setText(basedata.getData().getAcceptanceGeneralItemList().get(j).getItemCode());
                }

                //listviews title data
                for (int j = 0; j < acceptanceGeneralItemCount; j++) {
                    GradingEntity mGradingEntity = new GradingEntity();
                    gradingStandards.add(basedata.getData().getAcceptanceGeneralItemList().get(j).getGradingStandard());
                    itemCodes.add(basedata.getData().getAcceptanceGeneralItemList().get(j).getItemCode());
                    mGradingEntity.setGradingCode(basedata.getData().getAcceptanceGeneralItemList().get(j).getItemCode());
                    mGradingEntity.setGradingContent(basedata.getData().getAcceptanceGeneralItemList().get(j).getGradingStandard());
                    mGradingEnityList.add(mGradingEntity);
                }

                // arr[l] becomes the number of non-empty "|"-separated segments of item l's
                // standard; for example "A|B||C" splits into A, B, empty, C and counts 3, while
                // Java's split drops trailing empty strings anyway.
                int[] arr = new int[gradingStandards.size()];
                maxRow = gradingStandards.size();


                for (int l = 0; l < gradingStandards.size(); l++) {
                    String[] splitArray = gradingStandards.get(l).split("\\|");
                    List<String> splitList = new ArrayList<>();
                    for (int m = 0; m < splitArray.length; m++) {
                        if (!splitArray[m].equals("")) {
                            splitList.add(splitArray[m]);
                        }
                    }
                    arr[l] = splitList.size();
                }

                // Bubble sort ascending, so that the last element is the largest segment count;
                // only that maximum is read afterwards, and the order of arr is not used.
                for (int l = 0; l < arr.length - 1; l++) {
                    for (int j = 0; j < arr.length - 1 - l; j++) {
                        if (arr[j] > arr[j + 1]) {
                            int temp = arr[j];
                            arr[j] = arr[j + 1];
                            arr[j + 1] = temp;
                        }
                    }
                }

                // With no general items arr is empty and the whole grading grid is skipped.
                if (arr.length != 0) {
                    int max = arr[arr.length - 1];
                    // Grid of cell contents: one row per general item and max columns, every cell
                    // filled by the loops below.
                    FormModel[][] array = new FormModel[gradingStandards.size()][max];
                    List<SameNameEntity> allCheckNameList = new ArrayList<>();

                    // For each item this collects a (segment, code prefix) entry per non-empty
                    // segment and fills the item's grid row.
                    for (int l = 0; l < mGradingEnityList.size(); l++) {
                        String tempGradingCode = mGradingEnityList.get(l).getGradingCode();
                        String[] splitArray = mGradingEnityList.get(l).getGradingContent().split("\\|");
                        List<String> splitList = new ArrayList<>();
                        int length;
                        String paddedCode = tempGradingCode;
                        if (paddedCode.length() < (max * 2 + 1)) {
                            int cha = max * 2 + 1 - paddedCode.length();
                            for (int c = 0; c < cha / 2; c++) {
                                paddedCode = paddedCode + ".0";
                            }
                        }
                        SameNameEntity tempEntity = new SameNameEntity();
                        for (int m = 0; m < splitArray.length; m++) {
                            if (!splitArray[m].equals("")) {
                                splitList.add(splitArray[m]);
                                tempEntity = new SameNameEntity();
                                tempEntity.setSameName(splitArray[m]);
                                // The code for a segment is the first k * 2 + 1 characters of the
                                // item's code padded with ".0" like the lookup below, where k is
                                // the segment's column among the non-empty segments. For example,
                                // code "1.2" gives "1" for column 0 and "1.2" for column 1.
                                String itemCode = paddedCode.substring(0, (splitList.size() - 1) * 2 + 1);
                                if (m == splitArray.length && itemCode.length() < (max * 2 + 1)) {
                                    itemCode = itemCode + ".0";
                                }
                                tempEntity.setSameCode(itemCode);
                                allCheckNameList.add(tempEntity);
                            }
                        }
                        //取最后一个项
                        length = splitList.size();
                        String endFactor = splitList.get(length - 1);

                        // Rows shorter than max are padded on the right with their last segment,
                        // so the horizontal merge below joins them into one wide cell; for example
                        // with max 3, "A|B" becomes A, B, B.
                        if (length < max) {
                            for (int m = 0; m < max - length; m++) {
                                array[l][length + m] = new FormModel();
                                array[l][length + m].setContent(endFactor);
                            }
                        }
                        // The first length columns take the segments in order.
                        for (int m = 0; m < (length); m++) {
                            array[l][m] = new FormModel();
                            array[l][m].setContent(splitList.get(m));
                        }
                    }
                    // Counts each "segment-code" key over all items; for example items "1.1" and
                    // "1.2" whose first segment is the same text both give that text plus "-1", so
                    // the key counts 2.
                    mSameCheckNameMap = new HashMap<>();
                    for (int s = 0; s < allCheckNameList.size(); s++) {
                        SameNameEntity tempEntity = allCheckNameList.get(s);
                        String tempMapKey = tempEntity.getSameName() + "-" + tempEntity.getSameCode();
                        if (mSameCheckNameMap.containsKey(tempMapKey)) {
                            int sCount = Integer.parseInt(mSameCheckNameMap.get(tempMapKey));
                            sCount = sCount + 1;
                            mSameCheckNameMap.put(tempMapKey, sCount + "");
                        } else {
                            mSameCheckNameMap.put(tempMapKey, 1 + "");
                        }

                    }

                    // Walks the grid column by column, top to bottom, building each cell's key
                    // from its content and the item code padded the same way and cut to the
                    // column's prefix length, so that keys match those counted above.
                    mSameCheckMap = new HashMap<>();
                    for (int y = 0; y < max; y++) {
                        for (int j = 0; j < maxRow; j++) {
                            String itemCode = itemCodes.get(j);
                            int subInt = y * 2 + 1;
                            if (itemCode.length() < (max * 2 + 1)) {
                                int cha = max * 2 + 1 - itemCode.length();
                                for (int c = 0; c < cha / 2; c++) {
                                    itemCode = itemCode + ".0";
                                }
                            }
                            String compareMapKey = array[j][y].getContent() + "-" + (itemCode.substring(0, subInt));
                            String s = itemCode.charAt(itemCode.length() - 1) + "";
                            // Only keys counted more than once are tracked; a single occurrence
                            // needs no merged overlay.
                            if (mSameCheckNameMap.get(compareMapKey) != null && Integer.parseInt(mSameCheckNameMap.get(compareMapKey)) > 1) {
                                if (mSameCheckMap.containsKey(compareMapKey)) {
                                    VerticalInfoEntity tempEntity = mSameCheckMap.get(compareMapKey);
                                    if (j == 0) {
                                        mSameCheckMap.put(compareMapKey, tempEntity);
                                    } else {
                                        //前一个的前几个
                                        String compareMapKeyLast = array[j - 1][y].getContent() + "-" + (itemCode.substring(0, subInt));
                                        // When the row above in the same column has the same key,
                                        // the run grows by one, so sameTime ends as the number of
                                        // adjacent matching rows starting at the first occurrence;
                                        // a matching row further down after a gap leaves the count
                                        // unchanged.
                                        if (compareMapKey.equals(compareMapKeyLast)) {
                                            int mcount = tempEntity.getSameTime();
                                            mcount++;
                                            tempEntity.setSameTime(mcount);
                                            mSameCheckMap.put(compareMapKey, tempEntity);
                                        } else {
                                            mSameCheckMap.put(compareMapKey, tempEntity);
                                        }
                                    }
                                } else {
                                    // The first cell seen for a key records its column as pointX,
                                    // its row as pointY and a run length of 1.
                                    VerticalInfoEntity mVerticalInfoEntity = new VerticalInfoEntity();
                                    mVerticalInfoEntity.setSameTime(1);
                                    mVerticalInfoEntity.setMaxCol(max);
                                    mVerticalInfoEntity.setMaxRow(maxRow);
                                    mVerticalInfoEntity.setMcotnet(array[j][y].getContent());
                                    mVerticalInfoEntity.setPointX(y);
                                    mVerticalInfoEntity.setPointY(j);
                                    mSameCheckMap.put(compareMapKey, mVerticalInfoEntity);
                                }
                            }
                        }
                    }
                    // Leaves one entry per "segment-code" key, so each merged overlay is drawn
                    // once in the loop at the end of this block.
                    allCheckNameList = removeDuplicateCode(allCheckNameList);

                    LinearLayout llAcceptanceProject = (LinearLayout) findViewById(R.id.ll_acceptance_project);
                    TextView tvAcceptanceProject = (TextView) findViewById(R.id.tv_acceptance_project);
                    // The heading is as wide as the grid: each column is 400 raw pixels wide,
                    // while row height is 50 dp converted to pixels.
                    LinearLayout.LayoutParams resetParams = new LinearLayout.LayoutParams((max * 400), dp2px(50));
                    llAcceptanceProject.setPadding(0, dp2px(10), 0, 0);
                    tvAcceptanceProject.setLayoutParams(resetParams);

                    // One cell view per grid position, laid out in one horizontal row per general
                    // item inside projectInclude.
                    CheckPointTextView[][] cptv = new CheckPointTextView[gradingStandards.size()][max];
                    LinearLayout projectInclude = new LinearLayout(ProofListActivity.this);
                    FrameLayout frameProjectInclude = (FrameLayout) findViewById(R.id.project_include_frame1);
                    projectInclude.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                    projectInclude.setOrientation(LinearLayout.VERTICAL);
                    LinearLayout[] middleLayout = new LinearLayout[gradingStandards.size()];
                    for (int b = 0; b < gradingStandards.size(); b++) {
                        middleLayout[b] = new LinearLayout(ProofListActivity.this);
                        LinearLayout.LayoutParams midParams = new LinearLayout.LayoutParams((max * 400), dp2px(50));
                        middleLayout[b].setLayoutParams(midParams);
                        middleLayout[b].setOrientation(LinearLayout.HORIZONTAL);
                        // time counts how many equal cells in a row have been joined so far; it
                        // restarts at 1 at each row and after each differing neighbour.
                        int time = 1;
                        for (int p = 0; p < max; p++) {
                            cptv[b][p] = new CheckPointTextView(ProofListActivity.this);
                            cptv[b][p].setTime(1);
                            cptv[b][p].resetArea();
                            cptv[b][p].setTextColor();
                            middleLayout[b].addView(cptv[b][p]);
                            cptv[b][p].getPointCheck().setText(array[b][p].getContent());
                        }

                        // Walks the row left to right; when a cell equals its right neighbour, the
                        // cell is removed and the neighbour takes the run length, so a run ends as
                        // one wider cell. For example A, B, B removes the middle cell and gives
                        // the last one time 2.
                        for (int l = 0; l < max; l++) {
                            if ((b + 1) < gradingStandards.size() && (array[b][l].getContent().equals(array[b + 1][l].getContent()))) {
                                if (cptv[(b + 1)][l] != null) {
                                    cptv[(b + 1)][l].getPointCheck().setVisibility(View.INVISIBLE);
                                }
                            }
                            //横着跟右边的比较，合并
                            if ((l + 1 < max) && array[b][l].getContent().equals(array[b][(l + 1)].getContent())) {
                                middleLayout[b].removeView(cptv[b][l]);
                                time++;
                                cptv[b][(l + 1)].setTime(time);
                                cptv[b][(l + 1)].resetArea();
                            } else {
                                time = 1;
                            }

                        }
                        projectInclude.addView(middleLayout[b]);
                    }

                    //需要合并的数据
                    String tempCode;
                    // The grid goes into the frame first, so the overlay labels added after it are
                    // drawn on top of it.
                    frameProjectInclude.addView(projectInclude);
                    // For each unique key with a tracked run, a bordered label is placed over the
                    // grid at column pointX and row pointY, spanning sameTime rows; for example
                    // pointX 1, pointY 2, sameTime 3 gives a left margin of 400 px, a top margin
                    // of 100 dp and a height of 150 dp.
                    for (int d = 0; d < allCheckNameList.size(); d++) {
                        tempCode = (allCheckNameList.get(d).getSameName() + "-" + allCheckNameList.get(d).getSameCode());
                        if (mSameCheckMap.get(tempCode) != null) {
                            VerticalInfoEntity setEntity = mSameCheckMap.get(tempCode);
                            TextView tv = new TextView(ProofListActivity.this);
                            FrameLayout.LayoutParams tvParams = new FrameLayout.LayoutParams(400, dp2px(setEntity.getSameTime() * 50));
                            tvParams.setMargins(setEntity.getPointX() * 400, dp2px(setEntity.getPointY() * 50), 0, 0);
                            if (setEntity.getSameTime() == 1) {
                                tv.setTextSize(12.0f);
                            } else {
                                tv.setTextSize(12.0f);
                            }
                            tv.setTextColor(Color.parseColor("#333333"));
                            tv.setText(setEntity.getMcotnet());
                            tv.setLayoutParams(tvParams);
                            tv.setBackgroundDrawable(getResources().getDrawable(R.drawable.list_border));
                            tv.setGravity(Gravity.CENTER);
                            frameProjectInclude.addView(tv);
                        }
                    }
                }

                // Container for the five party check-point lists.
                LinearLayout studio1 = (LinearLayout) findViewById(R.id.include_1);
                studio.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                studio.setOrientation(LinearLayout.VERTICAL);
                acceptanceListViews = new AcceptanceListView[5];
                titles = new ArrayList<String>();
                titles.add("施工方（质检员）");
                titles.add("监理");
                titles.add("甲方");
                titles.add("总承包");
                titles.add("其他抽查");
                List<List<PointModel>> zjPointList = new ArrayList<List<PointModel>>();
                checkpoints = new ArrayList<List<PointModel>>();
                // The party lists are built only when there is at least one general item.
                if (basedata.getData().getAcceptanceGeneralItemList() != null && basedata.getData().getAcceptanceGeneralItemList().size() != 0) {
                    // For each party in title order, checkpoints is refilled with that party's
                    // point list of every item, then a list view is built from it together with
                    // the shared item codes, standards and grading entities.
                    for (int j = 0; j < titles.size(); j++) {
                        switch (titles.get(j)) {
                            case "施工方（质检员）":
                                checkpoints.clear();
                                for (int k = 0; k < acceptanceGeneralItemCount; k++) {
                                    checkpoints.add(basedata.getData().getAcceptanceGeneralItemList().get(k).getZjPointList());
                                }
                                break;
                            case "监理":
                                checkpoints.clear();
                                for (int k = 0; k < acceptanceGeneralItemCount; k++) {
                                    checkpoints.add(basedata.getData().getAcceptanceGeneralItemList().get(k).getJlPointList());
                                }
                                break;
                            case "甲方":
                                checkpoints.clear();
                                for (int k = 0; k < acceptanceGeneralItemCount; k++) {
                                    checkpoints.add(basedata.getData().getAcceptanceGeneralItemList().get(k).getJfPointList());
                                }
                                break;
                            case "总承包":
                                checkpoints.clear();
                                for (int k = 0; k < acceptanceGeneralItemCount; k++) {
                                    checkpoints.add(basedata.getData().getAcceptanceGeneralItemList().get(k).getYfPointList());
                                }
                                break;
                            case "其他抽查":
                                checkpoints.clear();
                                for (int k = 0; k < acceptanceGeneralItemCount; k++) {
                                    checkpoints.add(basedata.getData().getAcceptanceGeneralItemList().get(k).getQtPointList());
                                }
                                break;
                        }
                        acceptanceListViews[j] = new AcceptanceListView(ProofListActivity.this, null, 0, acceptanceGeneralItemCount,
                                checkpoints, itemCodes, gradingStandards, mGradingEnityList);
                        studio1.addView(acceptanceListViews[j]);
                    }

                    // Row k of each party's view gets the item's error range and code, then that
                    // party's point count (the size of its point list), score and largest
                    // difference.
                    for (int j = 0; j < titles.size(); j++) {
                        for (int k = 0; k < acceptanceGeneralItemCount; k++) {
                            acceptanceListViews[j].getTwentyThreeTextView(k).getTvErrorRange().setText(basedata.getData().getAcceptanceGeneralItemList().get(k).getErrorRange());
                            acceptanceListViews[j].getTwentyThreeTextView(k).getTvId().setText(basedata.getData().getAcceptanceGeneralItemList().get(k).getItemCode());
                            switch (titles.get(j)) {
                                case "施工方（质检员）":
                                    acceptanceListViews[j].getTwentyThreeTextView(k).getTvCheckPointer().setText(basedata.getData().getAcceptanceGeneralItemList().get(k).getZjPointList().size() + "");
                                    acceptanceListViews[j].getTwentyThreeTextView(k).getTvZjScore().setText(basedata.getData().getAcceptanceGeneralItemList().get(k).getZjScore());
                                    acceptanceListViews[j].getTwentyThreeTextView(k).getTvZjCheckPointMaxDiff().setText(basedata.getData().getAcceptanceGeneralItemList().get(k).getZjCheckPointMaxDiff());
                                    break;
                                case "监理":
                                    acceptanceListViews[j].getTwentyThreeTextView(k).getTvCheckPointer().setText(basedata.getData().getAcceptanceGeneralItemList().get(k).getJlPointList().size() + "");
                                    acceptanceListViews[j].getTwentyThreeTextView(k).getTvZjScore().setText(basedata.getData().getAcceptanceGeneralItemList().get(k).getJlScore());
                                    acceptanceListViews[j].getTwentyThreeTextView(k).getTvZjCheckPointMaxDiff().setText(basedata.getData().getAcceptanceGeneralItemList().get(k).getJlCheckPointMaxDiff());
                                    break;
                                case "甲方":
                                    acceptanceListViews[j].getTwentyThreeTextView(k).getTvCheckPointer().setText(basedata.getData().getAcceptanceGeneralItemList().get(k).getJfPointList().size() + "");
                                    acceptanceListViews[j].getTwentyThreeTextView(k).getTvZjScore().setText(basedata.getData().getAcceptanceGeneralItemList().get(k).getJfScore());
                                    acceptanceListViews[j].getTwentyThreeTextView(k).getTvZjCheckPointMaxDiff().setText(basedata.getData().getAcceptanceGeneralItemList().get(k).getJfCheckPointMaxDiff());
                                    break;
                                case "总承包":
                                    acceptanceListViews[j].getTwentyThreeTextView(k).getTvCheckPointer().setText(basedata.getData().getAcceptanceGeneralItemList().get(k).getYfPointList().size() + "");
                                    acceptanceListViews[j].getTwentyThreeTextView(k).getTvZjScore().setText(basedata.getData().getAcceptanceGeneralItemList().get(k).getYfScore());
                                    acceptanceListViews[j].getTwentyThreeTextView(k).getTvZjCheckPointMaxDiff().setText(basedata.getData().getAcceptanceGeneralItemList().get(k).getYfCheckPointMaxDiff());
                                    break;
                                case "其他抽查":
                                    acceptanceListViews[j].getTwentyThreeTextView(k).getTvCheckPointer().setText(basedata.getData().getAcceptanceGeneralItemList().get(k).getQtPointList().size() + "");
                                    acceptanceListViews[j].getTwentyThreeTextView(k).getTvZjScore().setText(basedata.getData().getAcceptanceGeneralItemList().get(k).getQtScore());
                                    acceptanceListViews[j].getTwentyThreeTextView(k).getTvZjCheckPointMaxDiff().setText(basedata.getData().getAcceptanceGeneralItemList().get(k).getQtCheckPointMaxDiff());
                                    break;
                            }

                        }
                        // Sets each party view's heading from titles.
                        acceptanceListViews[j].setTitle(titles.get(j));
                    }
                }

                //照片附件
                int zjattachListCount = basedata.getData().getZjAcceptanceAttachList() == null ? 0 : basedata.getData().getZjAcceptanceAttachList().size();
                int jlattachListCount = basedata.getData().getJlAcceptanceAttachList() == null ? 0 : basedata.getData().getJlAcceptanceAttachList().size();
                int jfattachListCount = basedata.getData().getJfAcceptanceAttachList() == null ? 0 : basedata.getData().getJfAcceptanceAttachList().size();
                int yfattachListCount = basedata.getData().getYfAcceptanceAttachList() == null ? 0 : basedata.getData().getYfAcceptanceAttachList().size();
                int qtattachListCount = basedata.getData().getQtAcceptanceAttachList() == null ? 0 : basedata.getData().getQtAcceptanceAttachList().size();
                // The photo section is built when at least one party's attachment list is present,
                // even if all present lists are empty.
                if (basedata.getData().getZjAcceptanceAttachList() != null || basedata.getData().getJlAcceptanceAttachList() != null || basedata.getData().getJfAcceptanceAttachList() != null || basedata.getData().getYfAcceptanceAttachList() != null || basedata.getData().getQtAcceptanceAttachList() != null) {
                    LinearLayout image_include = (LinearLayout) findViewById(R.id.image_include);
                    studio.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                    studio.setOrientation(LinearLayout.VERTICAL);

                    // Only the attachment paths are passed on to the image views.
                    ArrayList<String> zjattachPathList = new ArrayList<String>();
                    ArrayList<String> jlattachPathList = new ArrayList<String>();
                    ArrayList<String> jfattachPathList = new ArrayList<String>();
                    ArrayList<String> yfattachPathList = new ArrayList<String>();
                    ArrayList<String> qtattachPathList = new ArrayList<String>();
                    for (int j = 0; j < zjattachListCount; j++) {
                        zjattachPathList.add(basedata.getData().getZjAcceptanceAttachList().get(j).getAttachPath());
                    }
                    for (int j = 0; j < jlattachListCount; j++) {
                        jlattachPathList.add(basedata.getData().getJlAcceptanceAttachList().get(j).getAttachPath());
                    }
                    for (int j = 0; j < jfattachListCount; j++) {
                        jfattachPathList.add(basedata.getData().getJfAcceptanceAttachList().get(j).getAttachPath());
                    }
                    for (int j = 0; j < yfattachListCount; j++) {
                        yfattachPathList.add(basedata.getData().getYfAcceptanceAttachList().get(j).getAttachPath());
                    }
                    for (int j = 0; j < qtattachListCount; j++) {
                        qtattachPathList.add(basedata.getData().getQtAcceptanceAttachList().get(j).getAttachPath());
                    }
                    // One image view per title, in title order, so that indices 0 to 4 below match
                    // the parties.
                    imageListViews = new ImageListView[titles.size()];

                    for (int j = 0; j < titles.size(); j++) {
                        switch (titles.get(j)) {
                            case "施工方（质检员）":
                                imageListViews[j] = new ImageListView(ProofListActivity.this, null, 0, zjattachPathList);
                                image_include.addView(imageListViews[j]);
                                break;
                            case "监理":
                                imageListViews[j] = new ImageListView(ProofListActivity.this, null, 0, jlattachPathList);
                                image_include.addView(imageListViews[j]);
                                break;
                            case "甲方":
                                imageListViews[j] = new ImageListView(ProofListActivity.this, null, 0, jfattachPathList);
                                image_include.addView(imageListViews[j]);
                                break;
                            case "总承包":
                                imageListViews[j] = new ImageListView(ProofListActivity.this, null, 0, yfattachPathList);
                                image_include.addView(imageListViews[j]);
                                break;
                            case "其他抽查":
                                imageListViews[j] = new ImageListView(ProofListActivity.this, null, 0, qtattachPathList);
                                image_include.addView(imageListViews[j]);
                                break;
                        }
                    }
                    for (int j = 0; j < titles.size(); j++) {
                        imageListViews[j].setTitle(titles.get(j));
                    }

                    // A party with no photos keeps its image view but has its heading hidden.
                    if ((zjattachPathList == null) || zjattachPathList.size() == 0) {
                        imageListViews[0].getTvTitle().setVisibility(View.GONE);
                    }
                    if ((jlattachPathList == null) || jlattachPathList.size() == 0) {
                        imageListViews[1].getTvTitle().setVisibility(View.GONE);
                    }
                    if ((jfattachPathList == null) || jfattachPathList.size() == 0) {
                        imageListViews[2].getTvTitle().setVisibility(View.GONE);
                    }
                    if ((yfattachPathList == null) || yfattachPathList.size() == 0) {
                        imageListViews[3].getTvTitle().setVisibility(View.GONE);
                    }
                    if ((qtattachPathList == null) || qtattachPathList.size() == 0) {
                        imageListViews[4].getTvTitle().setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                hideLoading();
            }
        });
    }


    /**
     * Keeps the first entry for each name and removes later ones in place, scanning j from the end
     * so a removal never shifts an index not yet visited; for example names A, B, A, C, B become
     * A, B, C.
     */
    private static List<SameNameEntity> removeDuplicate(List<SameNameEntity> list) {
        for (int i = 0; i < list.size() - 1; i++) {
            String tempName = list.get(i).getSameName();
            for (int j = list.size() - 1; j > i; j--) {
                String ttName = list.get(j).getSameName();
                if (ttName.equals(tempName)) {
                    list.remove(j);
                }
            }
        }
        return list;
    }

    /**
     * Same as removeDuplicate but compares the "name-code" key; for example (X, 1), (X, 1.2), (X,
     * 1) become (X, 1), (X, 1.2). The list is changed in place and also returned.
     */
    private static List<SameNameEntity> removeDuplicateCode(List<SameNameEntity> list) {
        for (int i = 0; i < list.size() - 1; i++) {
            String tempName = list.get(i).getSameName() + "-" + list.get(i).getSameCode();
            for (int j = list.size() - 1; j > i; j--) {
                String ttName = list.get(j).getSameName() + "-" + list.get(j).getSameCode();
                if (ttName.equals(tempName)) {
                    list.remove(j);
                }
            }
        }
        return list;
    }


    @Override
    protected boolean hasLoading() {
        return true;
    }

    /**
     * Converts dp to pixels with the display density and truncates; for example at density 2.0, 50
     * dp gives 100 px.
     */
    private int dp2px(int dp) {
        return (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }
}
