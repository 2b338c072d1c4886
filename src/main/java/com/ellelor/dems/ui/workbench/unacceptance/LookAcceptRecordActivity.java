/*
 * Shows one acceptance batch record read-only. The batch id from the launching intent is posted as
 * {"params":{"id":...}} to the acceptance-record endpoint, and the reply is parsed with Gson into
 * an AcceptRecordInfo. refreshView then fills the header fields and builds one inflated row per
 * dominant item and one per general item with its point grids. It finishes by writing the result
 * lines and appending the attached images to the photo grid. The view fields are bound in initView
 * and must exist before refreshView or the description click listener use them, and mImageList is
 * shared by the photo adapter and showPhoto.
 */
package com.ellelor.dems.ui.workbench.unacceptance;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.ellelor.dems.AppContext;
import com.ellelor.dems.R;
import com.ellelor.dems.base.BaseActivity;
import com.ellelor.dems.common.photo.adapter.GridRecordAdapter;
import com.ellelor.dems.common.utils.StringUtils;
import com.ellelor.dems.common.utils.TDevice;
import com.ellelor.dems.common.utils.TLog;
import com.ellelor.dems.common.view.IShowPhoto;
import com.ellelor.dems.common.view.MyGridView;
import com.ellelor.dems.entity.BaseData;
import com.ellelor.dems.entity.housechart.HouseInformation;
import com.ellelor.dems.entity.workbench.acceptrecord.AcceptRecordInfo;
import com.ellelor.dems.entity.workbench.acceptrecord.AcceptanceImage;
import com.ellelor.dems.entity.workbench.acceptrecord.DominantItem;
import com.ellelor.dems.entity.workbench.acceptrecord.GeneralItem;
import com.ellelor.dems.entity.workbench.acceptrecord.Point;
import com.ellelor.dems.ui.archivesofhousehold.ShowPhotoActivity;
import com.ellelor.dems.webapi.MainApi;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

/**
 * 查看验收记录
 *
 */
public class LookAcceptRecordActivity extends BaseActivity implements IShowPhoto {

    /**
     * Root view inflated in setView and passed to setContentView; kept so the layout is held as a
     * single field.
     */
    private View parentView;
    private MyGridView gvPhoto;// 图片列表
    /**
     * Starts as an empty string and is replaced in initView by the intent's "id" extra;
     * initWebData sends a request only when it is not empty.
     */
    private String mBatchId = "";// 批次id
    /**
     * Attachment list shown by mAdapter; refreshView appends the server's images here, and
     * showPhoto turns each entry's path into a full URL by index.
     */
    private ArrayList<AcceptanceImage> mImageList = new ArrayList<>();// 图片列表
    private GridRecordAdapter mAdapter;
    /**
     * Request code passed to startActivityForResult when the description screen is opened.
     */
    private static final int DESCRIB = 6;
    private ImageView ivDescribing;// 验收记录箭头标识
    private LinearLayout llApplyer;// 编制人
    private LinearLayout llQualifier;// 合格
    private LinearLayout llSupervisor;// 监理
    private LinearLayout llDominantItem;// 主控项目
    private LinearLayout llGeneralItem;// 一般项目
    private ScrollView mSvContent;
    private LinearLayout llDominantSel;// 主控项目（显示与隐藏）
    private LinearLayout llGeneralSel;// 一般项目（显示与隐藏）
    private LinearLayout llAcceptanceDescribing;// 验收记录
    private TextView tvDominant;// 主控项目标题
    private TextView tvGeneral;// 一般项目标题
    private TextView tvRegionName;// 区域名称（楼栋号）
    private TextView tvProcedureName;// 验收部位
    private TextView tvApplyerName;// 编制人姓名
    private TextView tvApplyTime;// 验收时间
    private TextView tvBatchNum;// 验收批次
    private TextView tvQualifier;// 合格单位
    private TextView tvSupervisor;// 监理公司
    private TextView tvConstructionTeam;// 施工单位
    private TextView tvGeneralContracting;// 总承包
    private TextView tvSpecialContracting;// 专业承包
    private TextView tvDescribe;// 验收记录
    private TextView tvDominantRes;// 主控项目结果
    private TextView tvGeneralRes;// 一般项目结果
    private TextView tvRes;// 最终验收结果
    /**
     * One slot per general item, indexed like the server list; a slot stays null when that item
     * has no points, because no row is built for it.
     */
    private MyGridView[] gridViews;// 保存每个一般项目的偏差列表
    private TextView tvDominantTitle;
    private TextView tvGeneralTitle;


    @Override
    public void setView() {
        // Inflated with a null parent so the layout root becomes the content view directly.
        parentView = getLayoutInflater().inflate(R.layout.activity_accept_record,
                null);
        setContentView(parentView);
    }

    @Override
    protected void initView() {

        setTitle(AppContext.mResource.getString(R.string.accept_record));
        // Batch id used as the only request parameter in initWebData.
        mBatchId = getIntent().getStringExtra("id");
        mSvContent = (ScrollView) findViewById(R.id.sv_content);
        tvRegionName = (TextView) findViewById(R.id.tv_regionname);
        tvProcedureName = (TextView) findViewById(R.id.tv_procedure_name);
        tvApplyTime = (TextView) findViewById(R.id.tv_apply_time);
        tvApplyerName = (TextView) findViewById(R.id.tv_applyer);
        llApplyer = (LinearLayout) findViewById(R.id.ll_applyer);
        tvBatchNum = (TextView) findViewById(R.id.tv_batch_num);
        tvQualifier = (TextView) findViewById(R.id.tv_qualifier);
        llQualifier = (LinearLayout) findViewById(R.id.ll_qualifier);
        tvSupervisor = (TextView) findViewById(R.id.tv_supervisor);
        llSupervisor = (LinearLayout) findViewById(R.id.ll_supervisor);
        tvConstructionTeam = (TextView) findViewById(R.id.tv_construction_team);
        tvGeneralContracting = (TextView) findViewById(R.id.tv_general_contracting);
        tvSpecialContracting = (TextView) findViewById(R.id.tv_special_contracting);
        tvDescribe = (TextView) findViewById(R.id.tv_describe);
        ivDescribing = (ImageView) findViewById(R.id.iv_describing);
        llAcceptanceDescribing = (LinearLayout) findViewById(R.id.ll_acceptance_describing);

        llDominantItem = (LinearLayout) findViewById(R.id.ll_dominant_item);
        llGeneralItem = (LinearLayout) findViewById(R.id.ll_general_item);
        llDominantSel = (LinearLayout) findViewById(R.id.ll_dominant_item_sel);
        llGeneralSel = (LinearLayout) findViewById(R.id.ll_general_item_sel);
        tvDominant = (TextView) findViewById(R.id.tv_dominant);
        tvGeneral = (TextView) findViewById(R.id.tv_general);
        tvDominantRes = (TextView) findViewById(R.id.tv_dominant_res);
        tvGeneralRes = (TextView) findViewById(R.id.tv_general_res);
        tvRes = (TextView) findViewById(R.id.tv_res);
        tvDominantTitle = (TextView) findViewById(R.id.tv_dominant_title);
        tvGeneralTitle = (TextView) findViewById(R.id.tv_general_title);

        gvPhoto = (MyGridView) findViewById(R.id.gv_photo);
        // A transparent ColorDrawable (color 0) as selector, so tapping a photo cell draws no
        // highlight.
        gvPhoto.setSelector(new ColorDrawable(0));
        mAdapter = new GridRecordAdapter(this);
        // The adapter is given mImageList now while it is still empty; refreshView later appends
        // to that list and calls notifyDataSetChanged on this adapter.
        mAdapter.setData(mImageList);
        gvPhoto.setAdapter(mAdapter);
        // Keeps the photo grid from taking focus.
        gvPhoto.setFocusable(false);
    }

    @Override
    public void setListener() {
        // Opens CheckDesActivity with whatever text tvDescribe currently shows; refreshView makes
        // this row unclickable when the record has no remark.
        llAcceptanceDescribing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LookAcceptRecordActivity.this, CheckDesActivity.class);
                intent.putExtra("content", tvDescribe.getText().toString());
                // The "accept_record" mode is sent alongside the text so the opened screen can
                // tell which caller it serves.
                intent.putExtra("mode", "accept_record");
                startActivityForResult(intent, DESCRIB);
            }
        });
    }

    @Override
    protected void initWebData() {
        // With an empty batch id nothing is requested and no loading indicator is started.
        if (!StringUtils.isEmpty(mBatchId)) {
            initLoading("");
            HttpEntity entity = null;
            try {
                // The outer object wraps the id under "params", e.g. id "abc" gives
                // {"params":{"id":"abc"}}.
                JSONObject obj = new JSONObject();
                JSONObject obj1 = new JSONObject();
                obj1.put("id", mBatchId);

                obj.put("params", obj1);
                // The JSON text is sent as a UTF-8 StringEntity; if building it throws, the method
                // returns without sending a request.
                entity = new StringEntity(obj.toString(), "UTF-8");
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
            MainApi.requestCommon(this, "client/acceptanceBatch/getAcceptanceRecordInfo", entity, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int i, Header[] headers, byte[] bytes) {
                    try {
                        // Decodes the body with the platform default charset.
                        String httpResult = new String(bytes);
                        TLog.log("getStyleList : " + httpResult);
                        // The anonymous TypeToken subclass keeps the generic type
                        // BaseData<AcceptRecordInfo>, so Gson fills data with an AcceptRecordInfo
                        // rather than a generic map.
                        BaseData<AcceptRecordInfo> basedata = new Gson().
                                fromJson(httpResult, new TypeToken<BaseData<AcceptRecordInfo>>() {
                                }.getType());
                        // Gson returns null for an empty body, which is handled here as a failed
                        // load.
                        if (basedata == null) {
                            hideLoading();
                            AppContext.showToast(R.string.accept_record_failed);
                            return;
                        }
                        // Code "0" marks success; refreshView hides the loading indicator itself
                        // once the views are filled, so only the no-data branch hides it here, and
                        // it shows no message.
                        if (StringUtils.equals(basedata.getCode(), "0")) {
                            if (basedata.getData() != null) {
                                AcceptRecordInfo acceptRecordInfo = basedata.getData();
                                refreshView(acceptRecordInfo);
                            } else {
                                hideLoading();
                            }

                        } else {
                            // Any other code shows the server's own message text.
                            hideLoading();
                            AppContext.showToast(basedata.getMsg());
                        }
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                        hideLoading();
                        AppContext.showToast(R.string.accept_record_failed);
                    }
                }

                @Override
                public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                    // Transport or HTTP failures end loading with the same generic failure message
                    // used for bad replies.
                    hideLoading();
                    AppContext.showToast(R.string.accept_record_failed);
                }
            });
        }
    }

    /**
     * Writes every part of the record into the views in this order: header fields, dominant rows,
     * general rows, result lines, photos. It then hides the loading indicator. Optional header
     * fields keep their layout defaults when empty, while the inspector, qualifier and supervisor
     * rows are hidden entirely.
     */
    private void refreshView(AcceptRecordInfo acceptInfo) {

        if (acceptInfo != null) {
            if (!StringUtils.isEmpty(acceptInfo.getRegionName())) {
                tvRegionName.setText(acceptInfo.getRegionName());// 区域名称（楼栋号）
            }
            if (!StringUtils.isEmpty(acceptInfo.getProcedureName())) {
                tvProcedureName.setText(acceptInfo.getProcedureName());// 验收部位
            }

            // Shows only the text before the first space, e.g. "A B" becomes "A"; a value without
            // a space is shown whole. A value made only of spaces splits to an empty array, and
            // the catch absorbs the resulting index error.
            if (!StringUtils.isEmpty(acceptInfo.getTeamInspectorCheckTime())) {// 验收时间
                try {
                    String time = acceptInfo.getTeamInspectorCheckTime();
                    String[] times = time.split(" ");
                    tvApplyTime.setText(times[0]);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (!StringUtils.isEmpty(acceptInfo.getTeamInspector())) {// 编制人一栏
                tvApplyerName.setText(acceptInfo.getTeamInspector());// 编制人
            } else {
                // Hides the whole inspector row, label included, instead of leaving an empty
                // value.
                llApplyer.setVisibility(View.GONE);
            }

            int batchNo = acceptInfo.getBatchNo();// 验收批次
            // The batch number is converted to a string and substituted into the format resource;
            // e.g. batchNo 3 fills the placeholder with "3".
            tvBatchNum.setText(String.format(getResources()
                    .getString(R.string.accept_record_batch_times), batchNo + ""));
            if (!StringUtils.isEmpty(acceptInfo.getConstructionInspector())) {  // 合格单位
                tvQualifier.setText(acceptInfo.getConstructionInspector());
            } else {
                llQualifier.setVisibility(View.GONE);
            }

            if (!StringUtils.isEmpty(acceptInfo.getSupervisorName())) { // 监理一栏
                tvSupervisor.setText(acceptInfo.getSupervisorName());// 监理
            } else {
                llSupervisor.setVisibility(View.GONE);
            }

            if (!StringUtils.isEmpty(acceptInfo.getConstructionTeam())) {
                tvConstructionTeam.setText(acceptInfo.getConstructionTeam());// 施工单位
            }

            if (!StringUtils.isEmpty(acceptInfo.getSupervisorCompany())) {
                tvGeneralContracting.setText(acceptInfo.getSupervisorCompany());// 总承包
            }
            if (!StringUtils.isEmpty(acceptInfo.getContractingPro())) {
                tvSpecialContracting.setText(acceptInfo.getContractingPro());// 专业承包
            }

            // With no remark, the text is cleared, the row stops responding to taps and the arrow
            // is hidden, so the description screen cannot be opened with empty content.
            if (!StringUtils.isEmpty(acceptInfo.getRemark())) {
                tvDescribe.setText(acceptInfo.getRemark());
            } else {// 无验收记录
                tvDescribe.setText("");
                llAcceptanceDescribing.setClickable(false);
                ivDescribing.setVisibility(View.GONE);
            }

            // 主控项目
            int j = 0;
            // Reorders the list so non-general items come first and items with isGeneral "1" last,
            // dropping null entries.
            List<DominantItem> dominantItemList = acceptInfo.getDominantItem();
            dominantItemList = calDominantItem(dominantItemList);
            boolean isAddDivider = false;
            // An empty or null list hides both the item container and its section header.
            if (dominantItemList != null && dominantItemList.size() != 0) {
                for (int i = 0; i < dominantItemList.size(); i++) {
                    // j is the displayed sequence number; it is decremented for a skipped null
                    // entry so numbering stays continuous, e.g. items at indexes 0 and 2 around a
                    // null are labelled 1 and 2.
                    j++;
                    if (dominantItemList.get(i) != null) {
                        View view = LayoutInflater.from(this).inflate(R.layout.layout_dominant_record_item, null);
                        // Gives each row a distinct id offset from the loop index, e.g. index 4
                        // gets id 104.
                        view.setId(i + 100);

                        // The reordering above makes general items one contiguous block at the
                        // end. The first of them gets a 10dp white spacer inserted before it and
                        // its own divider hidden; isAddDivider ensures this happens once. On a
                        // density of 2.0 the spacer is 20 pixels tall.
                        if (view != null && StringUtils.equals(dominantItemList.get(i).getIsGeneral(), "1")) {
                            if (!isAddDivider) {
                                isAddDivider = true;
                                // 第一个一般项前隐藏分割线，并插入间隔
                                View vDivider = view.findViewById(R.id.view_divider);
                                vDivider.setVisibility(View.GONE);

                                View divider = new View(this);
                                divider.setBackgroundColor(AppContext.mResource.getColor(R.color.white));
                                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                                        LinearLayout.LayoutParams.MATCH_PARENT,
                                        (int) (10 * TDevice.getDensity(this)));
                                llDominantItem.addView(divider, layoutParams);
                            }
                            view.setBackgroundColor(AppContext.mResource.getColor(R.color.bg_dominant_general));
                        }

                        // These lookups are inside the row view, so this local tvDominant shadows
                        // the field of the same name only within the loop body.
                        TextView tvDominant = (TextView) view.findViewById(R.id.tv_dominant);
                        TextView tvDominantRemark = (TextView) view.findViewById(R.id.tv_dominant_remark);
                        TextView tvIsQualified = (TextView) view.findViewById(R.id.tv_is_qualified);
                        StringBuffer offset = new StringBuffer();

                        if (dominantItemList.get(i).getGradingStandard() != null) {
                            // Label is the sequence number, "、" and the grading standard, e.g. the
                            // second shown item reads "2、" followed by its standard; no label is
                            // set when the standard is null.
                            offset.append(j + "、");
                            offset.append(dominantItemList.get(i).getGradingStandard());
                            tvDominant.setText(offset);
                        }
                        if (dominantItemList.get(i).getRemark() != null) {
                            tvDominantRemark.setText(dominantItemList.get(i).getRemark());
                        }
                        if (dominantItemList.get(i).getEligible() != null) {
                            String eligible = dominantItemList.get(i).getEligible();
                            // Only eligible "1" counts as qualified and is shown in black; any
                            // other non-null value is shown as unqualified in red. A null value
                            // leaves the layout's default text.
                            if ("1".equals(eligible)) {
                                tvIsQualified.setText("合格");
                                tvIsQualified.setTextColor(getResources().getColor(R.color.txt_black));
                            } else {
                                tvIsQualified.setText("不合格");
                                tvIsQualified.setTextColor(getResources().getColor(R.color.unqualified_red_color));
                            }
                        }

                        // Sets the background again from isGeneral: "0" uses the dominant colour
                        // and any other non-null value the general colour, overriding the colour
                        // set above.
                        if (dominantItemList.get(i).getIsGeneral() != null) {
                            String isGeneral = dominantItemList.get(i).getIsGeneral();
                            if ("0".equals(isGeneral)) {// 主控
                                view.setBackgroundColor(getResources().getColor(R.color.bg_dominant_dominant));
                            } else {
                                view.setBackgroundColor(getResources().getColor(R.color.bg_dominant_general));
                            }
                        }

                        llDominantItem.addView(view);
                    } else {
                        j--;
                    }
                }
            } else {
                llDominantItem.setVisibility(View.GONE);
                llDominantSel.setVisibility(View.GONE);
            }

            // 一般验收
            List<GeneralItem> generalItemList = acceptInfo.getGeneralItem();
            if (generalItemList != null && generalItemList.size() != 0) {
                // Array sized to the full general list, so indexes match the server list even when
                // some items produce no row.
                gridViews = new MyGridView[generalItemList.size()];
                j = 0;
                for (int i = 0; i < generalItemList.size(); i++) {
                    j++;
                    // Items with a null or empty point list get no row, and j is decremented so
                    // the next shown item keeps consecutive numbering.
                    List<Point> pointList = generalItemList.get(i).getPoints();

                    if (pointList != null && pointList.size() != 0) {
                        View view = LayoutInflater.from(this).inflate(R.layout.layout_general_record_item, null);
                        view.setId(i + 1000);

                        // 删除最后一个item的分割线
                        View viewDivider = view.findViewById(R.id.view_divider);
                        // Judged by list index, so the divider is hidden only when the last list
                        // item itself has points and gets a row.
                        if (i == generalItemList.size() - 1) {
                            viewDivider.setVisibility(View.GONE);
                        }

                        StringBuffer offset = new StringBuffer();
                        TextView tvOffset = (TextView) view.findViewById(R.id.tv_offset);
                        MyGridView gridView = (MyGridView) view.findViewById(R.id.gv_offset);
                        OffsetRecordAdapter offsetAdapter = new OffsetRecordAdapter(this);

                        MyGridView calculateView = (MyGridView) view.findViewById(R.id.gv_calculate);
                        SampleCountAdapter sampleCountAdapter = new SampleCountAdapter(this);

                        // Header text is "j、" plus the standard and the allow_offset resource,
                        // then the error range and unit when present, and always a closing ")".
                        // For example, standard S, range R and unit U on the first item give
                        // "1、S", the resource text, then "RU)".
                        if (generalItemList.get(i).getGradingStandard() != null) {
                            offset.append(j + "、");
                            offset.append(generalItemList.get(i).getGradingStandard());
                            offset.append(AppContext.mResource.getString(R.string.allow_offset));
                        }
                        if (generalItemList.get(i).getErrorRange() != null) {
                            offset.append(generalItemList.get(i).getErrorRange());
                        }
                        if (generalItemList.get(i).getUnit() != null) {
                            offset.append(generalItemList.get(i).getUnit());
                        }
                        offset.append(")");
                        tvOffset.setText(offset.toString());

                        LinearLayout llEnter = (LinearLayout) view.findViewById(R.id.ll_enter_h);
                        EditText etEnter = (EditText) view.findViewById(R.id.et_enter_h);

                        // 计算类型为B、C、D、E时显示录入值
                        String calculateType = generalItemList.get(i).getCalculateType();
                        // Only calculate types B, C, D and E show the entry row, filled with the
                        // item's expression value; every other type hides it.
                        if (StringUtils.equals("B", calculateType) || StringUtils.equals("C", calculateType)
                                || StringUtils.equals("D", calculateType) || StringUtils.equals("E", calculateType)) {
                            llEnter.setVisibility(View.VISIBLE);
                            etEnter.setText(generalItemList.get(i).getExpressionValue());
                        } else {
                            llEnter.setVisibility(View.GONE);
                        }

                        // Each point's real value is turned into display text in point order for
                        // the offset grid.
                        ArrayList<String> points = new ArrayList<>();
                        for (Point point : pointList) {
                            points.add(point.getRealVal() + "");
                        }
                        // One sample-count cell per full group of five points, using integer
                        // division: 12 points give 2 cells labelled "0" and "1", and fewer than 5
                        // points give none.
                        int count = points.size() / 5;
                        ArrayList<String> calculateList = new ArrayList<>();
                        for (int c = 0; c < count; c++) {
                            calculateList.add(c + "");
                        }
                        sampleCountAdapter.setData(calculateList);
                        sampleCountAdapter.setSampleDatas(pointList);
                        // The sample adapter also receives the raw points plus the calculate type
                        // and the min and max values, used for judging each sample.
                        sampleCountAdapter.setRang(generalItemList.get(i).getCalculateType(),
                                generalItemList.get(i).getMinVal(), generalItemList.get(i).getMaxVal());

                        calculateView.setAdapter(sampleCountAdapter);

                        if (StringUtils.equals("H", calculateType) || StringUtils.equals("I", calculateType)) {// 检验点数
                            gridView.setVisibility(View.GONE);
                            calculateView.setVisibility(View.VISIBLE);
                        } else {
                            calculateView.setVisibility(View.GONE);
                            gridView.setVisibility(View.VISIBLE);
                        }

                        offsetAdapter.setData(points);
                        offsetAdapter.setDatas(pointList);

                        gridView.setAdapter(offsetAdapter);
                        llGeneralItem.addView(view);

                        // Stored at the server-list index i, not at the displayed number j.
                        gridViews[i] = gridView;
                    } else {
                        j--;
                    }
                }
            } else {
                llGeneralItem.setVisibility(View.GONE);
                llGeneralSel.setVisibility(View.GONE);
            }

            // 初始化答案数据
            // 主控
            if (dominantItemList != null && dominantItemList.size() != 0) {
                // The result line is written only when the check result is present: "1" shows the
                // qualified string, any other value the unqualified one.
                if (!StringUtils.isEmpty(acceptInfo.getDominantItemCheckResult())) {
                    String dominantResult = acceptInfo.getDominantItemCheckResult();
                    if ("1".equals(dominantResult)) {
                        tvDominantRes.setText(AppContext.mResource.getString(R.string.qualified));
                    } else {
                        tvDominantRes.setText(AppContext.mResource.getString(R.string.unqualified));
                    }
                }
            } else {
                // Refers to the tvDominant field, since the loop-local view of the same name is
                // out of scope here; it hides the dominant result label when there are no dominant
                // items.
                tvDominant.setVisibility(View.GONE);
                tvDominantRes.setVisibility(View.GONE);
            }

            // 一般
            if (generalItemList != null && generalItemList.size() != 0) {
                if (!StringUtils.isEmpty(acceptInfo.getGeneralItemCheckResult())) {
                    StringBuffer sbf = new StringBuffer();
                    // Builds e.g. the qualified string followed by "(85分)", using the score the
                    // server sent; when the result is absent, tvGeneralRes keeps its layout text.
                    if (StringUtils.equals(acceptInfo.getGeneralItemCheckResult(), "1")) {
                        sbf.append(AppContext.mResource.getString(R.string.qualified)
                                + "(");
                    } else {
                        sbf.append(AppContext.mResource.getString(R.string.unqualified)
                                + "(");
                    }
                    sbf.append(acceptInfo.getGeneralItemCheckSocre() + "分)");
                    tvGeneralRes.setText(sbf.toString());
                }
            } else {
                tvGeneral.setVisibility(View.GONE);
                tvGeneralRes.setVisibility(View.GONE);
            }
            //最终接果
            StringBuffer sbf = new StringBuffer();
            // The total result counts as qualified only for "1"; a null or any other value shows
            // unqualified.
            if (StringUtils.equals(acceptInfo.getTotalCheckResult(), "1")) {
                sbf.append(AppContext.mResource.getString(R.string.qualified));
            } else {
                sbf.append(AppContext.mResource.getString(R.string.unqualified));
            }
            // The total score is appended only when general items exist, since scoring in this
            // screen comes from the general section.
            if (generalItemList != null && generalItemList.size() != 0) {
                sbf.append("(" + acceptInfo.getTotalCheckScore() + "分)");
            }
            tvRes.setText(sbf.toString());

            //图片
            List<AcceptanceImage> acceptanceImages = acceptInfo.getAcceptanceAttach();
            // Images are appended to the shared list and the adapter is notified; a second refresh
            // would append the same images again.
            if (acceptanceImages != null && acceptanceImages.size() != 0) {
                mImageList.addAll(acceptanceImages);
                mAdapter.notifyDataSetChanged();
            }
            // Ends the loading state begun in initWebData for the success path.
            hideLoading();
        }

    }

    /**
     * Stable partition of the list: non-null items whose isGeneral is not "1" keep their order
     * first, followed by the "1" items in their order. Null entries are dropped, and a null list
     * returns null, which refreshView treats as empty.
     */
    private List<DominantItem> calDominantItem(List<DominantItem> list) {
        if (list == null) {
            return null;
        }

        List<DominantItem> dominantItemInfoList = new ArrayList<>();
        List<DominantItem> dominantItemInfoGeneralList = new ArrayList<>();

        for (int i = 0; i < list.size(); i++) {
            DominantItem dominantItem = list.get(i);
            if (dominantItem != null) {
                if (!StringUtils.equals(dominantItem.getIsGeneral(), "1")) {
                    dominantItemInfoList.add(dominantItem);
                } else {
                    dominantItemInfoGeneralList.add(dominantItem);
                }
            }
        }

        // Appending the general block after the others is what lets refreshView insert its spacer
        // once, before the first general row.
        dominantItemInfoList.addAll(dominantItemInfoGeneralList);

        return dominantItemInfoList;
    }

    @Override
    protected boolean hasLoading() {
        // Returning true makes the base activity treat this screen as one that uses the loading
        // indicator started and hidden in this class.
        return true;
    }

    @Override
    public List<HouseInformation> creatRectList() {
        // This screen supplies no house rectangles, so it returns null.
        return null;
    }

    /**
     * The no-argument variant does nothing here; photo taps are handled by showPhoto(int).
     */
    @Override
    public void showPhoto() {

    }

    @Override
    public void showPhoto(int position) {
        // Builds the full URL for every attachment by prefixing the server's static path to
        // attachPath, keeping mImageList order so position picks the same image in the viewer.
        ArrayList<String> photoUrls = new ArrayList<>();
        for (int i = 0; i < mImageList.size(); i++) {
            String attachPath = "http://203.0.113.10:100/static/" + mImageList.get(i).getAttachPath();
            photoUrls.add(attachPath);
        }

        Intent intent = new Intent(LookAcceptRecordActivity.this, ShowPhotoActivity.class);
        intent.putStringArrayListExtra("imageList", photoUrls);
        intent.putExtra("position", position);
        // Mode "no_request" is passed with the ready-made URL list and the start position.
        intent.putExtra("mode", "no_request");
        startActivity(intent);
    }

}
