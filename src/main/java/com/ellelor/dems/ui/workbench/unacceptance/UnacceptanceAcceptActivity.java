/*
 * Drives an Android screen on which an inspector records one acceptance check of a construction
 * batch. Batch data comes either from the server or, for an operation opened offline, from
 * downloaded text files. refreshView then builds one row per dominant item (view id index+100) and
 * one per general item (view id index+1000), and later handlers find rows only through those ids.
 * Toggles and keyboard callbacks re-score the rows through AcceptanceStandards. On confirm,
 * commitAcceptance writes each row to the local acceptance database under the key from getTableId,
 * then either stops there (offline) or follows a photo upload with a JSON post.
 */
package com.ellelor.dems.ui.workbench.unacceptance;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.appindexing.Thing;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.ellelor.dems.AppContext;
import com.ellelor.dems.R;
import com.ellelor.dems.base.BaseActivity;
import com.ellelor.dems.common.downloaoffline.ConfigPath;
import com.ellelor.dems.common.keyboard.KeyBoard;
import com.ellelor.dems.common.photo.AlbumActivity;
import com.ellelor.dems.common.photo.GalleryActivity;
import com.ellelor.dems.common.photo.IGridViewUpload;
import com.ellelor.dems.common.photo.adapter.GridAdapter;
import com.ellelor.dems.common.photo.utils.Bimp;
import com.ellelor.dems.common.photo.utils.ImageItem;
import com.ellelor.dems.common.photo.utils.PublicWay;
import com.ellelor.dems.common.photo.utils.Res;
import com.ellelor.dems.common.utils.AcceptanceStandards;
import com.ellelor.dems.common.utils.BitmapUtils;
import com.ellelor.dems.common.utils.CommUtil;
import com.ellelor.dems.common.utils.CommonUtil;
import com.ellelor.dems.common.utils.DateUtils;
import com.ellelor.dems.common.utils.FileUtils;
import com.ellelor.dems.common.utils.InCaseDoubleClickUtil;
import com.ellelor.dems.common.utils.StringUtils;
import com.ellelor.dems.common.utils.TDevice;
import com.ellelor.dems.common.utils.TLog;
import com.ellelor.dems.common.view.MyGridView;
import com.ellelor.dems.common.view.dialog.MyDialog;
import com.ellelor.dems.common.view.dialog.OnMyNegativeListener;
import com.ellelor.dems.common.view.dialog.OnMyPositiveListener;
import com.ellelor.dems.config.AppConfig;
import com.ellelor.dems.constants.ResultStatus;
import com.ellelor.dems.constants.SysCode;
import com.ellelor.dems.entity.BaseData;
import com.ellelor.dems.entity.BaseListData;
import com.ellelor.dems.entity.acceptance.BatchInfo;
import com.ellelor.dems.entity.acceptance.ContractingInfo;
import com.ellelor.dems.entity.acceptance.DominantItemInfo;
import com.ellelor.dems.entity.acceptance.GeneralItemInfo;
import com.ellelor.dems.entity.acceptance.OperationInfo;
import com.ellelor.dems.entity.acceptance.ProjectTeamInfo;
import com.ellelor.dems.entity.acceptance.params.AcceptanceAttachParam;
import com.ellelor.dems.entity.acceptance.params.AcceptanceParam;
import com.ellelor.dems.entity.acceptance.params.AcceptanceParams;
import com.ellelor.dems.entity.acceptance.params.AcceptancePointParam;
import com.ellelor.dems.entity.acceptance.params.DominantItemParam;
import com.ellelor.dems.entity.acceptance.params.GeneralItemParam;
import com.ellelor.dems.entity.offline.parse.AcceptanceNote;
import com.ellelor.dems.entity.offline.parse.Procedures;
import com.ellelor.dems.entity.workbench.BatchIdInfo;
import com.ellelor.dems.entity.workbench.unacceptance.SupervisorInfo;
import com.ellelor.dems.storage.SharedPreferencesManager;
import com.ellelor.dems.storage.db.AcceptanceDatabase;
import com.ellelor.dems.storage.db.AcceptanceOfflineDatabase;
import com.ellelor.dems.storage.offline.OfflineManager;
import com.ellelor.dems.ui.homepage.HomePageActivity;
import com.ellelor.dems.webapi.MainApi;
import com.ellelor.dems.widget.galleryFinal.GalleryFinalActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import net.sourceforge.jeval.EvaluationException;
import net.sourceforge.jeval.Evaluator;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

/**
 * @Description:验收受理界面
 */
public class UnacceptanceAcceptActivity extends BaseActivity implements IGridViewUpload,
        KeyBoard.IKeyBoardStatus {
    /**
     * Bitmap decoded from the ic_acceptance_upload_pictures drawable in initView; being static, it
     * is replaced each time a screen initializes rather than kept per instance.
     */
    public static Bitmap bimap;
    /**
     * Root view inflated once in setView; initView finds the scroll view for KeyBoard through it,
     * so initView depends on setView having run first.
     */
    private View parentView;
    private ImageView ivProjinfoOpenorclose;        // 工程信息展开收缩图标索引值
    private ImageView ivDominantItemOpenorclose;    // 主控项目展开收缩图标索引值
    private ImageView ivGeneralItemOpenorclose;     // 一般项目展开收缩图标索引值
    private LinearLayout llProjInfo;
    private LinearLayout llProjInfoSel;             // 工程信息选择按钮
    private LinearLayout llDominantItem;
    private LinearLayout llDominantItemSel;         // 主控项目选择按钮
    private LinearLayout llGeneralItem;
    private LinearLayout llGeneralItemSel;          // 一般项目选择按钮
    private LinearLayout llAcceptanceDescribing;    // 验收描述按钮
    private TextView tvRegionName;                  // 验收区域
    private TextView tvProcedureName;               // 验收工序
    private TextView tvApplyTime;                   // 申请时间
    private TextView tvApplyerText;                 // 申请人标题
    private TextView tvApplyerName;                 // 申请人姓名
    private LinearLayout llConstructionTeam;        // 施工班组
    private LinearLayout llGeneralContract;         // 总承包商
    private LinearLayout llSpecialContract;         // 专业承包商
    private TextView tvConstructionTeam;            // 施工班组
    private TextView tvGeneralContracting;          // 总承包商
    private TextView tvSpecialContracting;          // 专业承包商
    private TextView tvDescribe;                    // 验收描述
    private TextView tvDominantRes;                 // 控项目检查结果
    private TextView tvGeneralRes;                  // 一般项目检查结果
    private TextView tvRes;                         // 检查结果
    private CheckBox cbSelectAll;                   // 主控项目全选
    private Button btnKeyQualified;                 // 主控项目合格
    private Button btnQualified;                    // 主控项目合格按钮
    private Button btnCommit;                       // 提交按钮
    private TextView tvDominantText;                // 主控项目title
    private TextView tvGeneralText;                 // 一般项目title
    private LinearLayout llOverallResult;           // 总体检查结果

    /**
     * One offset grid per general item, indexed like the batch's general item list and filled by
     * refreshView; getNextGridView and getCurrentGV index it with currentGridView.
     */
    private MyGridView[] gridViews;                 // 一般项目偏差项gridview数组
    private EditText[] etEnters;                    // H输入框数组
    /**
     * Each inflated general row, at the same index as gridViews; getNextView and getCurrentView
     * read it, and KeyBoard is handed rows from it as its current view.
     */
    private LinearLayout[] llGenerelItems;          // 一般项目数组
    /**
     * Reassigned for each general row in refreshView, so after the loop it holds only the last
     * row's adapter; every row keeps its own adapter through its grid.
     */
    private OffsetAdapter offsetAdapter;
    private OffsetAdapter offsetAdapter2;
    /**
     * Like offsetAdapter, reassigned per row, so it ends up holding the last row's sample adapter.
     */
    private SampleCountAdapter sampleCountAdapter;  // 抽样数目界面模拟列表
    /**
     * Custom number keyboard attached to the scroll view in initView; it reports back through
     * show() and close() of IKeyBoardStatus, which re-score the dominant and general results.
     */
    private KeyBoard keyBoard;                      // 键盘

    /**
     * App indexing client: built in onCreate, connected in onStart before the view action starts,
     * and disconnected in onStop after the action ends.
     */
    private GoogleApiClient client;
    private LinearLayout llBatchNum;                // 受理次数
    private LinearLayout llQualifier;               // 施工质检员选项
    private LinearLayout llSupervisor;              // 专业监理工程师选项
    private TextView tvBatchNum;                    // 受理次数数字
    private TextView tvQualifier;                   // 施工质检员数字
    private TextView tvSupervisor;                  // 专业监理工程师数字
    /**
     * Open flags of the three sections; the project info section starts open and the other two
     * closed, and each header click flips only its own flag.
     */
    private boolean projInfoIsOpen = true;
    private boolean dominantItemOpen = false;
    private boolean generalItemOpen = false;
    private String mUserId;
    private String mPostId;                         // 用户角色权限
    /**
     * True for post ids 1, 2 and 3, false for any other post; offline it decides whether the
     * period name comes from preferences or from the region path.
     */
    private boolean mCheckerStatus;                 // 当前用户是否是验收人员
    /**
     * Batch id from the intent's "id" extra; when empty it is taken from the server's batch reply,
     * and it is the first choice of getTableId.
     */
    private String mBatchId = "";
    /**
     * Loaded batch, null until initWebData sets it; most click handlers, the result checks and
     * commitAcceptance read its item lists, and index i in those lists pairs with view ids i+100
     * and i+1000.
     */
    private BatchInfo mBatchInfo;
    /**
     * Team id sent with the commit; set from the batch, the server team list or the picker answer
     * under request code 3.
     */
    private String mConstructionTeamId;             // mConstructionTeamList对应的id
    private ArrayList<ProjectTeamInfo> mConstructionTeamList;
    private ArrayList<ContractingInfo> mContractingList;
    /**
     * Sent as supervisorCompanyId; filled from the batch's supervisor company, the contractor list
     * or the picker answer under request code 4.
     */
    private String mGeneralContractingId = "";      // mGeneralContractingList对应的id
    /**
     * Sent as contractingProId; filled from the batch's contractingPro fields, the contractor list
     * or the picker answer under request code 5.
     */
    private String mSpecialContractingId = "";      // mSpecialContractingList对应的id
    /**
     * Set to 1 by the first click on the general item header and never reset; the commit check
     * refuses to go on while general items exist and this is still 0.
     */
    private int mClickTime = 0;
    /**
     * From the "isRecheck" extra; when true the commit carries nfy "1".
     */
    private boolean isRecheck = false;
    /**
     * Compared with "add_new_acceptance" and "add_acceptance": it picks the batch number shown in
     * refreshView and the endpoint in commitAcceptance, and it is sent only in the operation flow.
     */
    private String mAcceptanceType;                 // 补录标识
    /**
     * Overall result of the last commit build, reset to empty at its start; the commit reply reads
     * it to choose between the supervisor step and the home page.
     */
    private String mTotalCheckResult = "";

    /**
     * Set false by nearly every edit; while false, the back key and the back arrow ask before
     * leaving. Only showFailureDialog sets it true.
     */
    private boolean isDataSaved = false;
    /**
     * Local store of acceptance rows, opened at the end of initView as either the offline database
     * of a period or the default one.
     */
    AcceptanceDatabase acceptanceDatabase;
    /**
     * Runs on the thread that created the activity. Message 1 removes the rows of the committed
     * table id from the five local tables; message 0 closes the progress dialog.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    //删除本地数据
                    try {
                        // Recomputes the same key commitAcceptance used, so it removes the rows
                        // stored under that key. A false result only shows that table's toast and
                        // the next delete still runs; an exception skips the remaining deletes.
                        String tableId = getTableId();
                        boolean bRet = acceptanceDatabase.deleteById("table_acceptanceparam", tableId);
                        if (!bRet) {
                            AppContext.showToast("消息删除验收数据失败");
                        }
                        bRet = acceptanceDatabase.delete("table_dominantitemparam", tableId);
                        if (!bRet) {
                            AppContext.showToast("消息删除主控数据失败");
                        }
                        bRet = acceptanceDatabase.delete("table_generalitemparam", tableId);
                        if (!bRet) {
                            AppContext.showToast("消息删除一般数据失败");
                        }
                        bRet = acceptanceDatabase.delete("table_acceptanceattachparam", tableId);
                        if (!bRet) {
                            AppContext.showToast("消息删除附件数据失败");
                        }
                        bRet = acceptanceDatabase.delete("table_acceptancepointparam", tableId);
                        if (!bRet) {
                            AppContext.showToast("消息删除验收点数据失败");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 0:
                    // Sent with a 500 ms delay by showProgressDialog when a newly created dialog
                    // already reads 100%, so the full bar is briefly visible before it closes.
                    if (mProgressDialog != null) {
                        mProgressDialog.dismiss();
                        mProgressDialog = null;
                    }
                    break;
            }
        }
    };
    private ProgressBar mProgress;
    private Dialog mProgressDialog;
    /**
     * Network mode read in initView from NETWORKSTATE2 for the operation flow and NETWORKSTATE1
     * otherwise; only equality with NETWORKSTATE_OFF is tested anywhere.
     */
    private String mNetworkState;
    /**
     * Serialized "operationInfo" extra; non-null means the operation flow, null means a batch
     * opened by id. The choice changes the request fields, the period id source, the commit fields
     * and what follows a successful commit.
     */
    private OperationInfo mOperationInfo;
    /**
     * Project period id sent with the team and contractor requests and passed to their pickers;
     * the workbench flow reads it from preferences, the operation flow from the operation when
     * non-empty.
     */
    private String mProjectPeriodId;
    /**
     * Time stamp taken when the commit is confirmed; every local insert of that commit receives
     * it, so its rows share one time value.
     */
    private String mCurrentCommitTime = "";
    /**
     * Attachments sent with the commit; submitToWeb replaces it with the uploaded paths, so a
     * local save carries whatever list it holds, empty unless an upload succeeded earlier.
     */
    private ArrayList<AcceptanceAttachParam> acceptanceAttachList = new ArrayList<>();


    @Override
    public void setView() {
        // Inflated with no parent and kept in parentView for initView's lookups.
        parentView = getLayoutInflater().inflate(R.layout.activity_unacceptance_accept, null);
        setContentView(parentView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When TDevice reports a version above 22, each resume requests the camera permission
        // (code 1) and the record-audio permission (code 2) if not yet held; doNext handles the
        // answers.
        if (TDevice.getOSVersion() > 22) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.CAMERA}, 1);
            }
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.RECORD_AUDIO}, 2);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (TDevice.getOSVersion() > 22) {
            doNext(requestCode, grantResults);
        }
    }

    private void doNext(int requestCode, int[] grantResults) {
        // Only a camera denial, request code 1, closes the screen after a long toast; a denied
        // record-audio request, code 2, is not acted on.
        if (requestCode == 1 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(this, "请在应用管理中打开“相机”访问权限！", Toast.LENGTH_LONG).show();
            finish();
        }
    }

    @Override
    protected void initView() {
        setTitle(AppContext.mResource.getString(R.string.unacceptance_accept_title));
        // Post and user ids come from preferences; the user id prefixes the preference keys of the
        // period id and period name read later.
        mPostId = SharedPreferencesManager.getString("postid");
        mUserId = SharedPreferencesManager.getString("user_id");
        isRecheck = getIntent().getBooleanExtra("isRecheck", false);
        // Post ids 1, 2 and 3 mark an acceptance checker; 4, 5 and any other value leave
        // mCheckerStatus false.
        if (StringUtils.equals(mPostId, "3") || StringUtils.equals(mPostId, "2") ||
                StringUtils.equals(mPostId, "1")) {
            mCheckerStatus = true;
        } else if(StringUtils.equals(mPostId, "4") || StringUtils.equals(mPostId, "5")) {
            mCheckerStatus = false;
        } else  {
            mCheckerStatus = false;
        }
        mBatchId = getIntent().getStringExtra("id");
        mAcceptanceType = getIntent().getStringExtra("acceptance_type");
        mOperationInfo = (OperationInfo) getIntent().getSerializableExtra("operationInfo");

        if(mOperationInfo!=null) {
            mNetworkState = SharedPreferencesManager.getString(ResultStatus.NETWORKSTATE2);
        } else {
            mNetworkState = SharedPreferencesManager.getString(ResultStatus.NETWORKSTATE1);
        }
        View scrollView = parentView.findViewById(R.id.sv_content);
        // KeyBoard receives the scroll view, and this activity becomes its status listener.
        keyBoard = new KeyBoard(this, scrollView);
        keyBoard.setiKeyBoardStatus(this);
        // 工程信息展开收缩图标
        ivProjinfoOpenorclose = (ImageView) findViewById(R.id.iv_projinfo_openorclose);
        // 主控项目展开收缩图标
        ivDominantItemOpenorclose = (ImageView) findViewById(R.id.iv_dominant_item_openorclose);
        // 工程信息信息
        llProjInfo = (LinearLayout) findViewById(R.id.ll_proj_info);
        // 工程信息选择
        llProjInfoSel = (LinearLayout) findViewById(R.id.ll_projinfo_sel);
        // 主控项目选择
        llDominantItemSel = (LinearLayout) findViewById(R.id.ll_dominant_item_sel);
        // 主控项目内容
        llDominantItem = (LinearLayout) findViewById(R.id.ll_dominant_item);
        // 一般项目选择
        llGeneralItemSel = (LinearLayout) findViewById(R.id.ll_general_item_sel);
        // 一般项目
        llGeneralItem = (LinearLayout) findViewById(R.id.ll_general_item);
        // 验收描述按钮
        llAcceptanceDescribing = (LinearLayout) findViewById(R.id.ll_acceptance_describing);
        ivGeneralItemOpenorclose = (ImageView) findViewById(R.id.iv_generalitem_openorclose);
        btnQualified = (Button) findViewById(R.id.btn_key_qualified);
        btnCommit = (Button) findViewById(R.id.bt_commit);
        gvPhoto = (MyGridView) findViewById(R.id.gv_photo);
        // A transparent selector, color 0, removes the grid's press highlight.
        gvPhoto.setSelector(new ColorDrawable(0));
        // Bimp.tempSelectBitmap is a static list; clearing it here starts each acceptance with no
        // photos, and the grid adapter is given that same list, so additions appear after
        // notifyDataSetChanged.
        Bimp.tempSelectBitmap.clear();

        Res.init(this);
        PublicWay.activityList.add(this);
        bimap = BitmapFactory.decodeResource(getResources(),
                R.drawable.ic_acceptance_upload_pictures);

        adapter = new GridAdapter(this);
        adapter.setData(Bimp.tempSelectBitmap);
        gvPhoto.setAdapter(adapter);

        // Camera, album and cancel buttons live in a popup inflated from item_popupwindows; the
        // background drawable together with outside touchable lets a tap outside dismiss it.
        View view = getLayoutInflater().inflate(R.layout.
                item_popupwindows, null);
        llPopup = (LinearLayout) view.findViewById(R.id.ll_popup);
        btnCamera = (Button) view.findViewById(R.id.item_popupwindows_camera);
        btnPhoto = (Button) view.findViewById(R.id.item_popupwindows_Photo);
        btnCancel = (Button) view.findViewById(R.id.item_popupwindows_cancel);
        mPopupWindow = new PopupWindow(this);
        mPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        mPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setContentView(view);
        tvRegionName = (TextView) findViewById(R.id.tv_regionname);
        tvProcedureName = (TextView) findViewById(R.id.tv_procedure_name);
        tvApplyTime = (TextView) findViewById(R.id.tv_apply_time);
        tvApplyerName = (TextView) findViewById(R.id.tv_applyer);
        tvApplyerText = (TextView) findViewById(R.id.tv_applyer_text);
        // 施工班组
        llConstructionTeam = (LinearLayout) findViewById(R.id.ll_construction_team);
        // 总承包商
        llGeneralContract = (LinearLayout) findViewById(R.id.ll_general_contract);
        // 专业承包商
        llSpecialContract = (LinearLayout) findViewById(R.id.ll_special_contract);

        tvConstructionTeam = (TextView) findViewById(R.id.tv_construction_team);
        tvGeneralContracting = (TextView) findViewById(R.id.tv_general_contracting);
        tvSpecialContracting = (TextView) findViewById(R.id.tv_special_contracting);

        cbSelectAll = (CheckBox) findViewById(R.id.cb_select_all);
        btnKeyQualified = (Button) findViewById(R.id.btn_key_qualified);

        tvDescribe = (TextView) findViewById(R.id.tv_describe);
        tvDominantRes = (TextView) findViewById(R.id.tv_dominant_res);
        tvGeneralRes = (TextView) findViewById(R.id.tv_general_res);
        tvRes = (TextView) findViewById(R.id.tv_res);
        tvDominantText = (TextView) findViewById(R.id.tv_dominant_text);
        tvGeneralText = (TextView) findViewById(R.id.tv_general_text);
        llOverallResult = (LinearLayout) findViewById(R.id.ll_overall_result);


        llBatchNum = (LinearLayout) findViewById(R.id.ll_batch_num);
        llQualifier = (LinearLayout) findViewById(R.id.ll_qualifier);
        llSupervisor = (LinearLayout) findViewById(R.id.ll_supervisor);
        tvBatchNum = (TextView) findViewById(R.id.tv_batch_num);
        tvQualifier = (TextView) findViewById(R.id.tv_qualifier);
        tvSupervisor = (TextView) findViewById(R.id.tv_supervisor);

        // Offline data lives in a database per project period: the stored period name, or for a
        // post that picks the period in the region path, the first part of the batch's region
        // name (as the offline files below). Online uses the default acceptance database. It must
        // be opened here, before any insert or delete.
        if (StringUtils.equals(mNetworkState, SysCode.NETWORKSTATE_OFF)) {
            String periodName = mCheckerStatus || mOperationInfo == null
                    ? SharedPreferencesManager.getString(mUserId + "projectPeriodName2")
                    : mOperationInfo.getRegionName().split(">")[0];
            acceptanceDatabase = new AcceptanceOfflineDatabase(this, periodName);
        } else {
            acceptanceDatabase = new AcceptanceDatabase(this);
        }
        acceptanceDatabase.open();     //验收信息数据库
    }

    @Override
    public void setListener() {

        // 工程信息展开收缩
        llProjInfoSel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening a section shows it, hides the other two and sets their icons closed;
                // closing only hides this one. Each header click also closes the custom keyboard
                // and marks the form unsaved.
                if (!projInfoIsOpen) {
                    llProjInfo.setVisibility(View.VISIBLE);
                    ivProjinfoOpenorclose.setImageResource(R.drawable.ic_acceptance_item_opened);
                    llDominantItem.setVisibility(View.GONE);
                    ivDominantItemOpenorclose.setImageResource(R.drawable.ic_acceptance_item_closed);
                    llGeneralItem.setVisibility(View.GONE);
                    ivGeneralItemOpenorclose.setImageResource(R.drawable.ic_acceptance_item_closed);
                } else {
                    llProjInfo.setVisibility(View.GONE);
                    ivProjinfoOpenorclose.setImageResource(R.drawable.ic_acceptance_item_closed);
                }
                projInfoIsOpen = !projInfoIsOpen;
                keyBoard.close();
                isDataSaved=false;
            }
        });

        // 主控项目展开收缩
        llDominantItemSel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!dominantItemOpen) {
                    llDominantItem.setVisibility(View.VISIBLE);
                    ivDominantItemOpenorclose.setImageResource(R.drawable.ic_acceptance_item_opened);
                    llProjInfo.setVisibility(View.GONE);
                    ivProjinfoOpenorclose.setImageResource(R.drawable.ic_acceptance_item_closed);
                    llGeneralItem.setVisibility(View.GONE);
                    ivGeneralItemOpenorclose.setImageResource(R.drawable.ic_acceptance_item_closed);
                } else {
                    llDominantItem.setVisibility(View.GONE);
                    ivDominantItemOpenorclose.setImageResource(R.drawable.ic_acceptance_item_closed);
                }

                dominantItemOpen = !dominantItemOpen;
                keyBoard.close();
                isDataSaved=false;

                // Warns after each click, open or close, when the loaded batch has no dominant
                // items; before the batch loads nothing is shown.
                if (mBatchInfo != null) {
                    if (mBatchInfo.getDominantItem() == null || mBatchInfo.getDominantItem().size() == 0) {
                        AppContext.showToast(R.string.no_dominantitem);
                    }
                }
            }
        });

        // 一般项目展开收缩
        llGeneralItemSel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records that the general section was visited; the commit check requires this
                // whenever the batch has general items.
                mClickTime = 1;
                if (!generalItemOpen) {
                    llGeneralItem.setVisibility(View.VISIBLE);
                    ivGeneralItemOpenorclose.setImageResource(R.drawable.ic_acceptance_item_opened);
                    llProjInfo.setVisibility(View.GONE);
                    ivProjinfoOpenorclose.setImageResource(R.drawable.ic_acceptance_item_closed);
                    llDominantItem.setVisibility(View.GONE);
                    ivDominantItemOpenorclose.setImageResource(R.drawable.ic_acceptance_item_closed);
                } else {
                    llGeneralItem.setVisibility(View.GONE);
                    ivGeneralItemOpenorclose.setImageResource(R.drawable.ic_acceptance_item_closed);
                }

                generalItemOpen = !generalItemOpen;
                keyBoard.close();
                isDataSaved=false;

                if (mBatchInfo != null) {
                    if (mBatchInfo.getGeneralItem() == null || mBatchInfo.getGeneralItem().size() == 0) {
                        AppContext.showToast(R.string.no_generalitem);
                    }
                }
            }
        });

        // 相机
        btnCamera.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // takePic launches the system camera; the popup is dismissed right after.
                takePic();
                mPopupWindow.dismiss();
                llPopup.clearAnimation();
                isDataSaved=false;
            }
        });
        // 图库
        btnPhoto.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(UnacceptanceAcceptActivity.this, AlbumActivity.class);
                // AlbumActivity answers under PICTURE_SELECT; result code 20 refreshes the photo
                // grid in onActivityResult.
                startActivityForResult(intent, PICTURE_SELECT);
                overridePendingTransition(R.anim.activity_translate_in, R.anim.activity_translate_out);
                mPopupWindow.dismiss();
                llPopup.clearAnimation();
                isDataSaved=false;
            }
        });
        // 取消
        btnCancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                mPopupWindow.dismiss();
                llPopup.clearAnimation();
            }
        });

        // 主控项目合格(title)按钮
        btnQualified.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                keyBoard.close();
            }
        });
        // 验收描述
        llAcceptanceDescribing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                keyBoard.close();
                Intent intent = new Intent(UnacceptanceAcceptActivity.this, CheckDesActivity.class);
                // The current description goes out as "content" and comes back as "res" under
                // request code 6.
                intent.putExtra("content", describeContent);
                intent.putExtra("mode", "accept");
                startActivityForResult(intent, 6);
                isDataSaved=false;
            }
        });
        // 提交
        btnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The whole body runs only when InCaseDoubleClickUtil.isFastClick() returns true.
                if (InCaseDoubleClickUtil.isFastClick()) {
                    keyBoard.close();
                    // Team, general contractor and special contractor are checked in that order
                    // through their displayed names; the first empty one shows its toast and
                    // stops.
                    if (StringUtils.isEmpty(tvConstructionTeam.getText().toString())) {
                        AppContext.showToast(R.string.please_constructionteam);
                        return;
                    }
                    if (StringUtils.isEmpty(tvGeneralContracting.getText().toString())) {
                        AppContext.showToast(R.string.please_generalcontracting);
                        return;
                    }
                    if (StringUtils.isEmpty(tvSpecialContracting.getText().toString())) {
                        AppContext.showToast(R.string.please_special_contracting);
                        return;
                    }
                    // With general items present, the section must have been opened, each checked
                    // row needs input and a photo is required; without general items only the
                    // photo is required.
                    List<GeneralItemInfo> generalItemList = mBatchInfo.getGeneralItem();
                    if (generalItemList != null && generalItemList.size() != 0) {
                        if (mClickTime != 1) {
                            AppContext.showToast(R.string.please_input_selectitem);
                            return;
                        } else {
                            for (int i = 0; i < generalItemList.size(); i++) {
                                // Rows are found by the id i+1000 that refreshView gave them, so
                                // index i here and in the batch list must match.
                                View view = llGeneralItem.findViewById(i + 1000);
                                CheckBox cbGeneralItem = (CheckBox) view.findViewById(R.id.cb_general_item);
                                if (cbGeneralItem.isChecked()) {
                                    MyGridView gridView = (MyGridView) view.findViewById(R.id.gv_offset);
                                    MyGridView newSampleView = (MyGridView) view.findViewById(R.id.gv_calculate);
                                    // A visible offset grid needs at least one non-empty value
                                    // among its inputs.
                                    if (gridView.getVisibility() == View.VISIBLE) {
                                        int count = 0;
                                        for (int j = 0; j < gridView.getAdapter().getCount(); j++) {
                                            EditText etOffset = (EditText) gridView.getChildAt(j).findViewById(R.id.et_offset);
                                            if (!StringUtils.isEmpty(etOffset.getText().toString())) {
                                                count++;
                                            }
                                        }
                                        if (count == 0) {
                                            AppContext.showToast(R.string.please_input_selectitem);
                                            return;
                                        }
                                    }
                                    // A sample entry is complete with five comma-separated values:
                                    // "1,2,3,4,5" counts, while "1,2,3" stops with a toast. At
                                    // least one complete entry is required.
                                    if (newSampleView.getVisibility() == View.VISIBLE) {
                                        int count = 0;
                                        for (int j = 0; j < newSampleView.getAdapter().getCount(); j++) {
                                            TextView tvjisuan = (TextView) newSampleView.getChildAt(j).findViewById(R.id.tv_jisuan);
                                            if (!StringUtils.isEmpty(tvjisuan.getText().toString())) {
                                                String[] jssuanArray = tvjisuan.getText().toString().split(",");
                                                if (jssuanArray.length == 5) {
                                                    count++;
                                                }
                                                if (jssuanArray.length > 0 && jssuanArray.length < 5) {
                                                    AppContext.showToast(R.string.please_inputdone_selectitem);
                                                    return;
                                                }
                                            }
                                        }
                                        if (count == 0) {
                                            AppContext.showToast(R.string.please_inputdone_selectitem);
                                            return;
                                        }
                                    }
                                }
                            }
                            // Reached only after every checked row passed and with mClickTime
                            // already 1, so an empty photo list shows the toast and stops.
                            if (Bimp.tempSelectBitmap.size() == 0) {
                                if (mClickTime == 1) {
                                    AppContext.showToast(R.string.please_picture);
                                }
                                return;
                            }
                        }
                    } else {

                        if (Bimp.tempSelectBitmap.size() == 0) {
                            AppContext.showToast(R.string.please_picture);
                            return;
                        }
                    }
                    // Every check passed; the confirm dialog decides between a local save and an
                    // upload.
                    showDialog();
                }
            }
        });


        // 主控项目全选
        cbSelectAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isDataSaved=false;
                // Checking select-all checks every row and gives it the selected colors;
                // unchecking clears both the row box and its pass box and greys the text. Both
                // results are recomputed afterwards.
                List<DominantItemInfo> dominantItemList = mBatchInfo.getDominantItem();
                if (dominantItemList != null) {
                    for (int i = 0; i < dominantItemList.size(); i++) {
                        // Row i of the batch's dominant list is the view with id i+100 set in
                        // refreshView.
                        View view = llDominantItem.findViewById(i + 100);
                        TextView tvDominant = (TextView) view.findViewById(R.id.tv_dominant);
                        TextView tvDominantRemark = (TextView) view.findViewById(R.id.tv_dominant_remark);
                        String isSelected = dominantItemList.get(i).getIsSelected();
                        if (((CheckBox) v).isChecked()) {
                            ((CheckBox) view.findViewById(R.id.cb_dominant_item)).setChecked(true);
                            tvDominant.setTextColor(AppContext.mResource.getColor(R.color.unaccept_accept_item_textcolor));
                            tvDominantRemark.setTextColor(AppContext.mResource.getColor(R.color.acceptance_childitem_access_textcolor));
                        } else {
                            ((CheckBox) view.findViewById(R.id.cb_dominant_item)).setChecked(false);
                            ((CheckBox) view.findViewById(R.id.cb_dominant_item_ok)).setChecked(false);
                            tvDominant.setTextColor(AppContext.mResource.getColor(R.color.acceptance_item_unselect));
                            tvDominantRemark.setTextColor(AppContext.mResource.getColor(R.color.acceptance_item_unselect));
                        }
                    }
                }
                checkDominantRes();
                checkGeneralRes();
            }
        });

        // 主控项目合格
        btnKeyQualified.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isDataSaved=false;
                // Turns on the pass box of every row whose own box is checked; unchecked rows are
                // left as they are.
                List<DominantItemInfo> dominantItemList = mBatchInfo.getDominantItem();
                if (dominantItemList != null) {
                    for (int i = 0; i < dominantItemList.size(); i++) {
                        View view = llDominantItem.findViewById(i + 100);
                        if (((CheckBox) view.findViewById(R.id.cb_dominant_item)).isChecked()) {
                            ((CheckBox) view.findViewById(R.id.cb_dominant_item_ok)).setChecked(true);
                        }
                    }
                }
                checkDominantRes();
                checkGeneralRes();
            }
        });

        // 选择施工班组
        llConstructionTeam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isDataSaved=false;
                // The picker gets the current name and period id, plus the cached team list when
                // one exists or the batch id otherwise; its answer comes back under request code
                // 3.
                Intent intent1 = new Intent(UnacceptanceAcceptActivity.this, ConstructionTeamSelectActivity.class);
                intent1.putExtra("current", tvConstructionTeam.getText().toString());
                intent1.putExtra("projectPeriodId", mProjectPeriodId);
                if (mConstructionTeamList != null) {
                    intent1.putParcelableArrayListExtra("list", mConstructionTeamList);
                } else {
                    intent1.putExtra("id", mBatchId);
                }
                startActivityForResult(intent1, 3);
            }
        });
        // 选择总承包商
        llGeneralContract.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isDataSaved=false;
                // Both contractor pickers share mContractingList; this one answers under request
                // code 4 and sets the general contractor.
                Intent intent2 = new Intent(UnacceptanceAcceptActivity.this, ContractingSelectActivity.class);
                intent2.putExtra("current", tvGeneralContracting.getText().toString());
                intent2.putExtra("projectPeriodId", mProjectPeriodId);
                if (mContractingList != null) {
                    intent2.putParcelableArrayListExtra("list", mContractingList);
                } else {
                    intent2.putExtra("id", mBatchId);
                }
                intent2.putExtra("title", AppContext.mResource.getString(R.string.selectgeneralcontract));
                startActivityForResult(intent2, 4);
            }
        });
        // 选择专业承包商
        llSpecialContract.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isDataSaved=false;
                // Same picker as the general contractor, answering under request code 5 for the
                // special contractor.
                Intent intent3 = new Intent(UnacceptanceAcceptActivity.this, ContractingSelectActivity.class);
                intent3.putExtra("current", tvSpecialContracting.getText().toString());
                intent3.putExtra("projectPeriodId", mProjectPeriodId);
                if (mContractingList != null) {
                    intent3.putParcelableArrayListExtra("list", mContractingList);
                } else {
                    intent3.putExtra("id", mBatchId);
                }
                intent3.putExtra("title", AppContext.mResource.getString(R.string.selectspecialcontract));
                startActivityForResult(intent3, 5);
            }
        });
    }

    @Override
    protected void initWebData() {
        // 获取当前受理信息
        if(mOperationInfo == null) {
            // The workbench flow takes the period id from the preference
            // userId+"projectPeriodId1"; the operation flow leaves it null unless the operation
            // has a non-empty one.
            mProjectPeriodId = SharedPreferencesManager.getString(mUserId + "projectPeriodId1");
        } else {
            if(!StringUtils.isEmpty(mOperationInfo.getProjectPeriodId())) {
                mProjectPeriodId = mOperationInfo.getProjectPeriodId();
            }
        }

        if (StringUtils.equals(mNetworkState, SysCode.NETWORKSTATE_OFF) && mOperationInfo != null) {
            // Offline loading from the downloaded files runs only for the operation flow. A batch
            // of the workbench lists is loaded from the server as online; offline only changes
            // how it is saved.
            if (mOperationInfo != null) {
            String regionName = "";
            String periodName = "";
            // For a checker the period name comes from preferences, otherwise from the part of the
            // region name before the first ">"; initView used the same choice to open the offline
            // database, so reads and writes target one period.
            if (mCheckerStatus) {
                periodName = SharedPreferencesManager.getString(mUserId + "projectPeriodName2");
            } else {
                periodName = mOperationInfo.getRegionName().split(">")[0];
            }
            // Region types 1 to 4 map to a folder and file prefix; for type "2" the contractor
            // list is read from downLoadPath + period + "/栋" as "栋承包商列表". Any other type leaves
            // the prefix empty.
            if (StringUtils.equals(mOperationInfo.getRegionType(), "1")) {
                regionName = "期";
            } else if (StringUtils.equals(mOperationInfo.getRegionType(), "2")) {
                regionName = "栋";
            } else if (StringUtils.equals(mOperationInfo.getRegionType(), "3")) {
                regionName = "层";
            } else if (StringUtils.equals(mOperationInfo.getRegionType(), "4")) {
                regionName = "户";
            }
            // Teams come from OfflineManager for the period, the region folder and the procedure.
            mConstructionTeamList = OfflineManager.getConstructionTeam(periodName, regionName, mOperationInfo.getProcedureId());

            // Contractors and procedures are JSON text files parsed with Gson into typed lists.
            String contracting = FileUtils.readTxtFile(ConfigPath.downLoadPath + periodName + File.separator + regionName, regionName + "承包商列表");
            mContractingList = new Gson().fromJson(contracting, new TypeToken<ArrayList<ContractingInfo>>() {
            }.getType());

            String procedures = FileUtils.readTxtFile(ConfigPath.downLoadPath + periodName + File.separator + regionName, regionName + "验收工序列表");
            List<Procedures> proceduresList = new Gson().fromJson(procedures, new TypeToken<ArrayList<Procedures>>() {
            }.getType());
            // A fresh BatchInfo is filled from the first procedure whose id equals the operation's
            // procedure id, rendered, and the method returns. With no match nothing is rendered;
            // when the procedure file parses to null, mBatchInfo stays null.
            if (proceduresList != null) {
                mBatchInfo = new BatchInfo();
                for (int i = 0; i < proceduresList.size(); i++) {
                    Procedures procedures1 = proceduresList.get(i);
                    if (procedures1 != null) {
                        if (StringUtils.equals(procedures1.getId(), mOperationInfo.getProcedureId())) {
                            List<AcceptanceNote> acceptanceNotes = procedures1.getAcceptanceNotes();
                            for (int j = 0; j < acceptanceNotes.size(); j++) {
                                AcceptanceNote acceptanceNote = acceptanceNotes.get(j);
                                // Every note of that procedure matching both procedure and region
                                // overwrites the inspector and time, so the last match wins.
                                if (acceptanceNote != null && StringUtils.equals(acceptanceNote.getProcedureId(), mOperationInfo.getProcedureId())
                                        && StringUtils.equals(acceptanceNote.getRegionId(), mOperationInfo.getRegionId())) {
                                    if (acceptanceNote.getTeamInspector() != null) {
                                        mBatchInfo.setTeamInspector(acceptanceNote.getTeamInspector());
                                    }
                                    try {
                                        // The check time is a numeric stamp turned into text by
                                        // DateUtils; any failure leaves the time unset.
                                        String date = DateUtils.stampToDate(String.valueOf((long) acceptanceNote.getTeamInspectorCheckTime()));
                                        if (date != null) {
                                            mBatchInfo.setTeamInspectorCheckTime(date);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }
                            }
                            if (mOperationInfo.getRegionName() != null) {
                                mBatchInfo.setRegionName(mOperationInfo.getRegionName());
                            }
                            if (mOperationInfo.getProcedureName() != null) {
                                mBatchInfo.setProcedureName(mOperationInfo.getProcedureName());
                            }
                            // Batch counters come from the operation rather than from the files.
                            mBatchInfo.setBatchTimes(mOperationInfo.getBatchTimes());
                            mBatchInfo.setBatchNo(mOperationInfo.getBatchNo());
                            // Only items whose isSealed is "0" are kept for display.
                            List<DominantItemInfo> dominantItemInfoList = procedures1.getDominantItem();
                            if (dominantItemInfoList != null) {
                                mBatchInfo.setDominantItem(reloadDominantItemInfo(dominantItemInfoList));
                            }
                            List<GeneralItemInfo> generalItemInfoList = procedures1.getGeneralItem();
                            if (generalItemInfoList != null) {
                                mBatchInfo.setGeneralItem(reloadGeneralItemInfo(generalItemInfoList));
                            }
                            refreshView(mBatchInfo);
                            return;
                        }
                    }
                }

            }
        }
        } else {
            // The request body has the form {"params":{...}}: the workbench flow sends the batch
            // id only, the operation flow sends each non-empty operation field plus batchNo as
            // text.
            JSONObject obj;
            HttpEntity entity;
            try {
                obj = new JSONObject();
                JSONObject obj1 = new JSONObject();
                if(mOperationInfo == null) {
                    obj1.put("id", mBatchId);
                } else {
                    if(!StringUtils.isEmpty(mOperationInfo.getId())) {
                        obj1.put("id", mOperationInfo.getId());
                    }
                    if(!StringUtils.isEmpty(mOperationInfo.getProjectPeriodId())) {
                        obj1.put("projectPeriodId", mOperationInfo.getProjectPeriodId());
                    }
                    if(!StringUtils.isEmpty(mOperationInfo.getProcedureId())) {
                        obj1.put("procedureId", mOperationInfo.getProcedureId());
                    }
                    if(!StringUtils.isEmpty(mOperationInfo.getRegionType())) {
                        obj1.put("regionType", mOperationInfo.getRegionType());
                    }
                    if(!StringUtils.isEmpty(mOperationInfo.getRegionId())) {
                        obj1.put("regionId", mOperationInfo.getRegionId());
                    }
                    if(!StringUtils.isEmpty(mOperationInfo.getInspectorRole())) {
                        obj1.put("inspectorRole", mOperationInfo.getInspectorRole());
                    }
                    obj1.put("batchNo", "" + mOperationInfo.getBatchNo());
                }
                obj.put("params", obj1);
                entity = new StringEntity(obj.toString(), "UTF-8");
            } catch (Exception e) {
                e.printStackTrace();
                // A failure while building the body stops loading with nothing shown.
                return;
            }
            MainApi.requestCommon(this, "client/acceptanceBatch/getBatchInfo", entity, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int i, Header[] headers, byte[] bytes) {
                    try {
                        String httpResult = new String(bytes);
                        TLog.log("getStyleList : " + httpResult);
                        BaseData<BatchInfo> basedata = new Gson().fromJson(httpResult, new TypeToken<BaseData<BatchInfo>>() {
                        }.getType());
                        // Code "0" with data replaces mBatchInfo and renders it, filling mBatchId
                        // when it was empty; another code shows the server message, and a parse
                        // failure shows the load-failed toast. A network failure is ignored.
                        if (StringUtils.equals(basedata.getCode(), "0")) {
                            if (basedata.getData() != null) {
                                mBatchInfo = basedata.getData();
                                if (StringUtils.isEmpty(mBatchId)) {
                                    mBatchId = mBatchInfo.getId();
                                }
                                refreshView(mBatchInfo);
                            }
                        } else {
                            AppContext.showToast(basedata.getMsg());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        AppContext.showToast(R.string.acceptance_message_failed);
                    }
                }

                @Override
                public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {

                }
            });

            // Team and contractor lists are requested at once, alongside the batch, and only when
            // a batch id was known before the reply. Their callbacks match ids against mBatchInfo,
            // so they fill names only if the batch reply came first.
            if (!StringUtils.isEmpty(mBatchId)) {
                getProjectTeamList();
                getContracting();
            }
        }

    }


    // 重新加载主控项目数据
    private List<DominantItemInfo> reloadDominantItemInfo(List<DominantItemInfo> dominantItemList) {
        // Returns a new list of the non-null items whose isSealed is exactly "0"; null input
        // returns null. Items flagged "0", "1" and "0" give the first and third.
        if (dominantItemList == null) {
            return null;
        }
        List<DominantItemInfo> dominantItemList1 = new ArrayList<>();
        for (int i = 0; i < dominantItemList.size(); i++) {
            DominantItemInfo dominantItemInfo = dominantItemList.get(i);
            if (dominantItemInfo != null) {
                if (StringUtils.equals(dominantItemInfo.getIsSealed(), "0")) {
                    dominantItemList1.add(dominantItemInfo);
                }
            }
        }
        return dominantItemList1;
    }

    // 重新加载一般项目数据
    private List<GeneralItemInfo> reloadGeneralItemInfo(List<GeneralItemInfo> generalItemInfoList) {
        // Same filter for general items: null input gives null, and only non-null items with
        // isSealed "0" are kept, in their order.
        if (generalItemInfoList == null) {
            return null;
        }
        List<GeneralItemInfo> generalItemInfoList1 = new ArrayList<>();
        for (int i = 0; i < generalItemInfoList.size(); i++) {
            GeneralItemInfo generalItemInfo = generalItemInfoList.get(i);
            if (generalItemInfo != null) {
                if (StringUtils.equals(generalItemInfo.getIsSealed(), "0")) {
                    generalItemInfoList1.add(generalItemInfo);
                }
            }
        }
        return generalItemInfoList1;
    }

    /**
     * 获取施工班组数据
     */
    private void getProjectTeamList() {
        JSONObject obj;
        HttpEntity entity;
        try {
            obj = new JSONObject();
            JSONObject obj1 = new JSONObject();
            // Same body form as the batch request: the period id and batch id under "params".
            obj1.put("projectPeriodId", mProjectPeriodId);
            obj1.put("id", mBatchId);
            obj.put("params", obj1);
            entity = new StringEntity(obj.toString(), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        MainApi.requestCommon(this, "client/team/getProjectTeamList", entity, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                try {
                    String httpResult = new String(bytes);
                    TLog.log("getStyleList : " + httpResult);
                    BaseListData<ProjectTeamInfo> basedata = new Gson().fromJson(httpResult, new TypeToken<BaseListData<ProjectTeamInfo>>() {
                    }.getType());
                    if (StringUtils.equals(basedata.getCode(), "0")) {
                        if (basedata.getData() != null) {
                            mConstructionTeamList = basedata.getData();
                            // The list is cached for the picker; a name is filled only while the
                            // team field is still empty, so a name from refreshView or the picker
                            // is not replaced, and the id comes from the matching entry.
                            if (StringUtils.isEmpty(tvConstructionTeam.getText().toString())) {
                                if (mConstructionTeamList != null) {
                                    if (mBatchInfo != null) {
                                        if (!StringUtils.isEmpty(mBatchInfo.getConstructionTeamId())) {
                                            for (int j = 0; j < mConstructionTeamList.size(); j++) {
                                                if (StringUtils.equals(mBatchInfo.getConstructionTeamId(), mConstructionTeamList.get(j).getId())) {
                                                    if (!StringUtils.isEmpty(mConstructionTeamList.get(j).getTeamName())) {
                                                        tvConstructionTeam.setText(mConstructionTeamList.get(j).getTeamName());
                                                        mConstructionTeamId = mConstructionTeamList.get(j).getId();
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {

            }
        });
    }

    /**
     * 获取承包商数据
     */
    private void getContracting() {
        JSONObject obj;
        HttpEntity entity;
        try {
            obj = new JSONObject();
            JSONObject obj1 = new JSONObject();
            obj1.put("projectPeriodId", mProjectPeriodId);
            obj1.put("id", mBatchId);
            obj.put("params", obj1);
            entity = new StringEntity(obj.toString(), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        MainApi.requestCommon(this, "client/company/getPartnerCompanyList", entity, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                try {
                    String httpResult = new String(bytes);
                    TLog.log("getStyleList : " + httpResult);
                    BaseListData<ContractingInfo> basedata = new Gson().fromJson(httpResult, new TypeToken<BaseListData<ContractingInfo>>() {
                    }.getType());
                    if (StringUtils.equals(basedata.getCode(), "0")) {
                        if (basedata.getData() != null) {
                            mContractingList = basedata.getData();

                            // Each entry is compared with both batch ids: a match on
                            // supervisorCompanyId fills the general contractor, a match on
                            // contractingProId fills the special one. Unlike the team list, a name
                            // already shown is replaced.
                            if (mContractingList != null) {
                                for (int j = 0; j < mContractingList.size(); j++) {
                                    if (!StringUtils.isEmpty(mBatchInfo.getSupervisorCompanyId())) {
                                        if (StringUtils.equals(mBatchInfo.getSupervisorCompanyId(), mContractingList.get(j).getId())) {
                                            if (!StringUtils.isEmpty(mContractingList.get(j).getCorporateName())) {
                                                tvGeneralContracting.setText(mContractingList.get(j).getCorporateName());
                                                mGeneralContractingId = mContractingList.get(j).getId();
                                            }
                                        }
                                    }
                                    if (!StringUtils.isEmpty(mBatchInfo.getContractingProId())) {
                                        if (StringUtils.equals(mBatchInfo.getContractingProId(), mContractingList.get(j).getId())) {
                                            if (!StringUtils.isEmpty(mContractingList.get(j).getCorporateName())) {
                                                tvSpecialContracting.setText(mContractingList.get(j).getCorporateName());
                                                mSpecialContractingId = mContractingList.get(j).getId();
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {

            }
        });
    }


    /**
     * 刷新界面数据
     *
     * @param batchInfo 后台返回数据
     */
    private void refreshView(BatchInfo batchInfo) {
        // Null data leaves the screen as it was.
        if (batchInfo == null) {
            return;
        }
        if (!StringUtils.isEmpty(batchInfo.getRegionName())) {
            tvRegionName.setText(batchInfo.getRegionName());
        }
        if (!StringUtils.isEmpty(batchInfo.getProcedureName())) {
            tvProcedureName.setText(batchInfo.getProcedureName());
        }
        if (!StringUtils.isEmpty(batchInfo.getTeamInspectorCheckTime())) {
            try {
                // Only the text before the first space is shown, the date part of a date-time
                // string.
                String time = batchInfo.getTeamInspectorCheckTime();
                String[] times = time.split(" ");
                tvApplyTime.setText(times[0]);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (!StringUtils.isEmpty(batchInfo.getTeamInspector())) {
            tvApplyerName.setText(batchInfo.getTeamInspector());
        } else {
            tvApplyerText.setVisibility(View.GONE);
            tvApplyerName.setVisibility(View.GONE);
        }

        int batchTimes = batchInfo.getBatchTimes();
        int batchNo = batchInfo.getBatchNo();
        // For "add_new_acceptance" the shown number is batchTimes plus one, so 2 shows 3; for
        // "add_acceptance" it is batchNo as is; any other type leaves the field unchanged.
        if (StringUtils.equals(mAcceptanceType, "add_new_acceptance")) {
            batchTimes++;
            tvBatchNum.setText(String.format(getResources().getString(R.string.accept_record_batch_times),
                    batchTimes + ""));
        } else if(StringUtils.equals(mAcceptanceType, "add_acceptance")) {
            tvBatchNum.setText(String.format(getResources().getString(R.string.accept_record_batch_times), batchNo + ""));
        }

        // Ids and names are copied only when non-empty, so missing fields never clear what is
        // already set.
        if (!StringUtils.isEmpty(batchInfo.getConstructionTeamId())) {
            mConstructionTeamId = batchInfo.getConstructionTeamId();
        }
        if (!StringUtils.isEmpty(batchInfo.getConstructionTeam())) {
            tvConstructionTeam.setText(batchInfo.getConstructionTeam());
        }
        if (!StringUtils.isEmpty(batchInfo.getContractingProId())) {
            mSpecialContractingId = batchInfo.getContractingProId();
        }
        if (!StringUtils.isEmpty(batchInfo.getContractingPro())) {
            tvSpecialContracting.setText(batchInfo.getContractingPro());
        }
        if (!StringUtils.isEmpty(batchInfo.getSupervisorCompanyId())) {
            mGeneralContractingId = batchInfo.getSupervisorCompanyId();
        }
        if (!StringUtils.isEmpty(batchInfo.getSupervisorCompany())) {
            tvGeneralContracting.setText(batchInfo.getSupervisorCompany());
        }
        // The qualifier row appears only when the batch names a construction inspector.
        if (!StringUtils.isEmpty(batchInfo.getConstructionInspector())) {
            llQualifier.setVisibility(View.VISIBLE);
            tvQualifier.setText(batchInfo.getConstructionInspector());
        }

        List<DominantItemInfo> dominantItemList = batchInfo.getDominantItem();
        // 对主控项分组，General放到底部
        dominantItemList = calDominantItem(dominantItemList);
        // Rows are built in the grouped order, so id i+100 belongs to the i-th item after
        // grouping; commitAcceptance groups the same way to pair rows with items.
        boolean isAddDivider = false;
        if (dominantItemList != null && dominantItemList.size() > 0) {
            tvDominantText.setVisibility(View.VISIBLE);
            tvDominantRes.setVisibility(View.VISIBLE);
            if (llDominantItemSel.getVisibility() == View.GONE) {
                llDominantItemSel.setVisibility(View.VISIBLE);
            }
            // Captured for the row listeners, which count checked rows among all rows.
            final int size = dominantItemList.size();
            boolean isAllCheck = true;
            for (int i = 0; i < dominantItemList.size(); i++) {
                if (dominantItemList.get(i) == null) {
                    return;
                }
                View view = LayoutInflater.from(this).inflate(R.layout.layout_dominant_item, null);
                // The id lets the handlers and result checks find this row by index inside
                // llDominantItem.
                view.setId(i + 100);
                // 第一个General主控项前添加一个分组栏
                if (view != null && StringUtils.equals(dominantItemList.get(i).getIsGeneral(), "1")) {
                    // Grouping puts flagged items last, so the spacer is added once, right before
                    // the first of them, and that row's own divider is hidden; every flagged row
                    // gets the general background.
                    if (isAddDivider == false) {
                        isAddDivider = true;
                        View vDivider = view.findViewById(R.id.view_divider);
                        vDivider.setVisibility(View.GONE);
                        View divider = new View(this);
                        divider.setBackgroundColor(AppContext.mResource.getColor(R.color.white));
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT, (int) (10 * TDevice.getDensity(this)));
                        llDominantItem.addView(divider, layoutParams);
                    }
                    view.setBackgroundColor(AppContext.mResource.getColor(R.color.bg_dominant_general));
                }

                final TextView tvDominant = (TextView) view.findViewById(R.id.tv_dominant);
                final TextView tvDominantRemark = (TextView) view.findViewById(R.id.tv_dominant_remark);
                if (dominantItemList.get(i).getGradingStandard() != null) {
                    // Numbering follows the grouped order, starting at 1.
                    tvDominant.setText((i + 1) + "、" + dominantItemList.get(i).getGradingStandard());
                }
                if (dominantItemList.get(i).getRemark() != null) {
                    tvDominantRemark.setText(dominantItemList.get(i).getRemark());
                }
                // Select-all starts checked unless some item's isSelected is "0"; empty or other
                // values leave it checked.
                String isSelected = dominantItemList.get(i).getIsSelected();
                if (!StringUtils.isEmpty(isSelected)) {
                    if (StringUtils.equals(isSelected, "0")) {
                        isAllCheck = false;
                    }
                }
                final CheckBox checkBox = (CheckBox) view.findViewById(R.id.cb_dominant_item);
                // Only isSelected "1" starts the row checked; any other value starts it unchecked
                // and greyed.
                if (!StringUtils.isEmpty(isSelected) && StringUtils.equals(isSelected, "1")) {
                    checkBox.setChecked(true);
                    tvDominant.setTextColor(AppContext.mResource.getColor(R.color.unaccept_accept_item_textcolor));
                    tvDominantRemark.setTextColor(AppContext.mResource.getColor(R.color.acceptance_childitem_access_textcolor));
                } else {
                    checkBox.setChecked(false);
                    tvDominant.setTextColor(AppContext.mResource.getColor(R.color.acceptance_item_unselect));
                    tvDominantRemark.setTextColor(AppContext.mResource.getColor(R.color.acceptance_item_unselect));
                }

                final CheckBox checkBoxOk = (CheckBox) view.findViewById(R.id.cb_dominant_item_ok);
                checkBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        isDataSaved=false;
                        // Unchecking clears the row's pass box and select-all. Checking counts
                        // checked rows among all size rows: with 4 rows and 3 checked select-all
                        // stays off, and checking the fourth turns it on.
                        if (!((CheckBox) v).isChecked()) {
                            checkBoxOk.setChecked(false);
                            cbSelectAll.setChecked(false);
                            tvDominant.setTextColor(AppContext.mResource.getColor(R.color.acceptance_item_unselect));
                            tvDominantRemark.setTextColor(AppContext.mResource.getColor(R.color.acceptance_item_unselect));
                        } else {
                            int k = 0;
                            for (int j = 0; j < size; j++) {
                                View view1 = llDominantItem.findViewById(j + 100);
                                CheckBox c1 = (CheckBox) view1.findViewById(R.id.cb_dominant_item);
                                if (c1.isChecked()) {
                                    k++;
                                }
                            }
                            if (k == size) {
                                cbSelectAll.setChecked(true);
                            } else {
                                cbSelectAll.setChecked(false);
                            }
                            tvDominant.setTextColor(AppContext.mResource.getColor(R.color.unaccept_accept_item_textcolor));
                            tvDominantRemark.setTextColor(AppContext.mResource.getColor(R.color.acceptance_childitem_access_textcolor));
                        }
                        checkDominantRes();
                        checkGeneralRes();
                    }
                });

                checkBoxOk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        isDataSaved=false;
                        // A pass box cannot stay checked on an unchecked row: the click is undone.
                        if (!checkBox.isChecked()) {
                            ((CheckBox) v).setChecked(false);
                        }
                        checkDominantRes();
                        checkGeneralRes();
                    }
                });

                llDominantItem.addView(view);
            }
            cbSelectAll.setChecked(isAllCheck);
        } else {
            llDominantItemSel.setVisibility(View.GONE);
            tvDominantText.setVisibility(View.GONE);
            tvDominantRes.setVisibility(View.GONE);
        }
        List<GeneralItemInfo> generalItemList = batchInfo.getGeneralItem();
        if (generalItemList != null && generalItemList.size() > 0) {
            tvGeneralRes.setVisibility(View.VISIBLE);
            tvGeneralText.setVisibility(View.VISIBLE);
            if (llGeneralItemSel.getVisibility() == View.GONE) {
                llGeneralItemSel.setVisibility(View.VISIBLE);

            }
            // Arrays sized to the item count and filled at index i in the loop.
            gridViews = new MyGridView[generalItemList.size()];
            etEnters = new EditText[generalItemList.size()];
            llGenerelItems = new LinearLayout[generalItemList.size()];

            for (int i = 0; i < generalItemList.size(); i++) {
                if (i != 0) {
                    // A 1 px divider with a 40 dp left margin separates rows; its id i+100 lies
                    // inside llGeneralItem, and findViewById searches only the container it is
                    // called on, so lookups in llDominantItem do not reach it.
                    View line = new View(this);
                    line.setId(i + 100);
                    line.setBackgroundColor(AppContext.mResource.getColor(R.color.divider_unaccept_accept));
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT, 1);
                    layoutParams.leftMargin = (int) (40 * TDevice.getDensity(this));
                    llGeneralItem.addView(line, layoutParams);
                }
                View view = LayoutInflater.from(this).inflate(R.layout.layout_general_item, null);
                // Id i+1000 lets the commit check, the result check and the commit find this row
                // by index.
                view.setId(i + 1000);
                final StringBuffer offset = new StringBuffer();

                // H内容
                final LinearLayout llEnter = (LinearLayout) view.findViewById(R.id.ll_enter_h);
                // H文本
                final TextView tvVariable = (TextView) view.findViewById(R.id.tv_variable);
                // H输入框
                final EditText etEnter = (EditText) view.findViewById(R.id.et_enter_h);
                // 偏差值
                final TextView tvOffset = (TextView) view.findViewById(R.id.tv_offset);
                TDevice.hideSoftInputMethod(this, etEnter);
                final String calculateType = generalItemList.get(i).getCalculateType();

                // checkbox
                final int finalI = i;
                final CheckBox checkBox = (CheckBox) view.findViewById(R.id.cb_general_item);
                final MyGridView gridView = (MyGridView) view.findViewById(R.id.gv_offset);
                // Five placeholder entries give the offset grid five inputs; the adapter also gets
                // the row index, its checkbox and the H field.
                offsetAdapter = new OffsetAdapter(this, keyBoard, i, checkBox, llEnter, etEnter);
                ArrayList<String> list = new ArrayList<>();
                for (int j = 0; j < 5; j++) {
                    list.add("1");
                }
                offsetAdapter.setData(list);
                gridView.setAdapter(offsetAdapter);

                final MyGridView calculateView = (MyGridView) view.findViewById(R.id.gv_calculate);
                sampleCountAdapter = new SampleCountAdapter(this, keyBoard, checkBox);
                // The sample grid gets the type and the min and max expressions, and starts with
                // one entry.
                sampleCountAdapter.setRang(calculateType, generalItemList.get(i).getAllowMinExpression(), generalItemList.get(i).getAllowMaxExpression());

                ArrayList<String> calculateList = new ArrayList<>();
                calculateList.add("1");
                sampleCountAdapter.setData(calculateList);
                calculateView.setAdapter(sampleCountAdapter);

                // 允许一般项目中B,C,D,E型H输入
                if (StringUtils.equals("B", calculateType)
                        || StringUtils.equals("C", calculateType)
                        || StringUtils.equals("D", calculateType)
                        || StringUtils.equals("E", calculateType)) {
                    llEnter.setVisibility(View.VISIBLE);
                } else {
                    llEnter.setVisibility(View.GONE);
                }
                if (StringUtils.equals("H", calculateType)
                        || StringUtils.equals("I", calculateType)) {
                    gridView.setVisibility(View.GONE);
                    calculateView.setVisibility(View.VISIBLE);
                } else {
                    calculateView.setVisibility(View.GONE);
                    gridView.setVisibility(View.VISIBLE);
                }

                // isSelected "1" starts the row checked with normal colors; any other value greys
                // it.
                String isSelected = generalItemList.get(i).getIsSelected();
                if (!StringUtils.isEmpty(isSelected) && StringUtils.equals(isSelected, "1")) {
                    checkBox.setChecked(true);
                    tvVariable.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.txt_black));
                    tvOffset.setTextColor(AppContext.mResource.getColor(R.color.unaccept_accept_item_textcolor));
                } else {
                    checkBox.setChecked(false);
                    tvVariable.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.acceptance_item_unselect));
                    tvOffset.setTextColor(AppContext.mResource.getColor(R.color.acceptance_item_unselect));
                }
                etEnter.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // Touches act only on checked rows. If focus is in an offset box of the
                        // previously current row and its text is not numeric, a toast shows and
                        // the touch is consumed. Otherwise the field's distance to the screen
                        // bottom is stored, this row becomes current and the keyboard opens on it;
                        // returning false lets the field handle the touch too.
                        if (checkBox.isChecked()) {
                            EditText text = (EditText) getCurrentView().findViewById(R.id.et_enter_h);
                            View rootview = getWindow().getDecorView();
                            View focusView = rootview.findFocus();
                            MyGridView lastGV = (MyGridView) getCurrentView().findViewById(R.id.gv_offset);
                            for (int i = 0; i < lastGV.getAdapter().getCount(); i++) {
                                EditText etOffset = (EditText) lastGV.getChildAt(i).findViewById(R.id.et_offset);
                                if (focusView instanceof EditText && etOffset.equals(focusView)) {
                                    if (!StringUtils.isEmpty(etOffset.getText().toString())) {
                                        if (!AcceptanceStandards.isNumeric(etOffset.getText().toString())) {
                                            AppContext.showTextToast("输入错误");
                                            return true;
                                        }
                                    }
                                }
                            }
                            int[] location = new int[2];
                            v.getLocationOnScreen(location);
                            // Overwrites the value dispatchTouchEvent stored for this touch, using
                            // the field's on-screen top instead of the touch point.
                            touchToBottomDistance = TDevice.getHeightPixels(getApplicationContext()) - location[1];
                            setCurrentGV(finalI);
                            keyBoard.setCurrentView(getCurrentView());
                            keyBoard.showKeyBoard(etEnter);
                        }
                        return false;
                    }
                });

                if (generalItemList.get(i).getGradingStandard() != null) {
                    // The label reads index、standard, the allow_offset text, range and unit, and
                    // always ends with ")". For a range "±5" and unit "mm" it ends in "±5mm)".
                    offset.append((i + 1) + "、");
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

                checkBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Unchecking disables and clears the H field, greys the labels and clears
                        // the offsets through setHintColor; checking re-enables them. Only the
                        // general result is recomputed.
                        if (!((CheckBox) v).isChecked()) {
                            etEnter.setFocusable(false);
                            etEnter.setFocusableInTouchMode(false);
                            tvVariable.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.acceptance_item_unselect));
                            if (!StringUtils.isEmpty(etEnter.getText().toString())) {
                                etEnter.setText("");
                            }
                            tvOffset.setTextColor(AppContext.mResource.getColor(R.color.acceptance_item_unselect));
                            setHintColor(gridView, false);
                        } else {
                            etEnter.setFocusable(true);
                            etEnter.setFocusableInTouchMode(true);
                            tvVariable.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.txt_black));
                            tvOffset.setTextColor(AppContext.mResource.getColor(R.color.unaccept_accept_item_textcolor));
                            setHintColor(gridView, true);
                        }

                        checkGeneralRes();
                    }
                });

                llGeneralItem.addView(view);
                etEnters[i] = etEnter;
                llGenerelItems[i] = (LinearLayout) view;
                gridViews[i] = gridView;

            }

            // The keyboard starts on the row at currentGridView, 0 unless set earlier.
            keyBoard.setCurrentView(getCurrentView());
        } else {
            // No general items: their header and result texts are hidden.
            tvGeneralRes.setVisibility(View.GONE);
            tvGeneralText.setVisibility(View.GONE);
            llGeneralItemSel.setVisibility(View.GONE);
        }
    }

    /**
     * 设置偏差项hint色值
     *
     * @param gridView
     */
    private void setHintColor(MyGridView gridView, boolean isEnabled) {
        // Acts only on a visible offset grid, reading each child view at an adapter position.
        // Disabling empties any filled box, resets its background to gray, greys the hint and
        // removes focusability; enabling restores focusability and the gray hint, without
        // restoring text.
        if (gridView.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < gridView.getAdapter().getCount(); i++) {
                if (!isEnabled) {
                    View view = gridView.getChildAt(i);
                    EditText etOffset = (EditText) view.findViewById(R.id.et_offset);
                    RelativeLayout rlOffset = (RelativeLayout) view.findViewById(R.id.rl_offset);
                    if (!StringUtils.isEmpty(etOffset.getText().toString())) {
                        etOffset.setText("");
                        rlOffset.setBackgroundResource(R.drawable.shape_accept_offset_gray);
                    }
                    etOffset.setHintTextColor(ContextCompat.getColor(getApplicationContext(), R.color.acceptance_item_unselect));
                    etOffset.setFocusable(false);
                    etOffset.setFocusableInTouchMode(false);
                } else {
                    View view = gridView.getChildAt(i);
                    EditText etOffset = (EditText) view.findViewById(R.id.et_offset);
                    etOffset.setFocusable(true);
                    etOffset.setFocusableInTouchMode(true);
                    etOffset.setHintTextColor(ContextCompat.getColor(getApplicationContext(), R.color.txt_gray));
                }
            }
        }
    }

    /**
     * 对主控项重新分组
     *
     * @param list
     * @return
     */
    private List<DominantItemInfo> calDominantItem(List<DominantItemInfo> list) {
        // A stable split: non-general items first, then items with isGeneral "1", each in original
        // order, with nulls dropped. A(general), B, C(general), D gives B, D, A, C; null input
        // gives null.
        if (list == null) {
            return null;
        }
        List<DominantItemInfo> dominantItemInfoList = new ArrayList<>();
        List<DominantItemInfo> dominantItemInfoGeneralList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            DominantItemInfo dominantItemInfo = list.get(i);
            if (dominantItemInfo != null) {
                if (!StringUtils.equals(dominantItemInfo.getIsGeneral(), "1")) {
                    dominantItemInfoList.add(dominantItemInfo);
                } else {
                    dominantItemInfoGeneralList.add(dominantItemInfo);
                }
            }
        }
        dominantItemInfoList.addAll(dominantItemInfoGeneralList);
        return dominantItemInfoList;
    }

    /**
     * Name of the last camera file, the current milliseconds, set by takePic.
     */
    private static String PICTURE_NAME = "";
    /**
     * Request codes: PICTURE_SELECT for the album and gallery screens, TAKE_PICTURE for the
     * camera, Mars for GalleryFinalActivity, whose picked path goes to readPicture.
     */
    private static final int TAKE_PICTURE = 2;
    private static final int PICTURE_SELECT = 1;
    private static final int Mars = 291;
    private GridAdapter adapter; //自定义的适配器
    private Button btnPhoto; // 相册按钮
    private Button btnCamera;// 拍照按钮
    private Button btnCancel;// 取消按钮
    private LinearLayout llPopup;// 相机帮助界面
    private PopupWindow mPopupWindow;  // 弹出框
    private static final int SCALE = 98;
    /**
     * Index of the current general row, shared by the keyboard navigation methods and set when an
     * H field is touched.
     */
    private int currentGridView;
    private MyGridView gvPhoto, gvOffsetAccept, gvOffsetAccept2;// 主控项照片网格视图

    /**
     * Updated by onConfigurationChanged.
     */
    private boolean isProtrait = true;

    private void takePic() {
        // Runs only with mounted external storage, otherwise a warning dialog appears. The photo
        // file is PICTURE_PATH/<millis>.jpg, creating the folder first.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);  // 调用安卓系统自带的照相机

            File path = new File(AppConfig.PICTURE_PATH);
            if (!path.exists()) {
                path.mkdirs();
            }

            PICTURE_NAME = String.valueOf(System.currentTimeMillis());

            File photo = new File(path, PICTURE_NAME + ".jpg");

            // Below version 24 a file Uri goes to the camera; from 24 on, a MediaStore record
            // holding the file path is inserted and its content Uri is passed instead.
            if (TDevice.getOSVersion() < 24) {
                Uri outPutFileUri = Uri.fromFile(photo);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, outPutFileUri);
                startActivityForResult(intent, TAKE_PICTURE);
            } else {
                ContentValues contentValues = new ContentValues(1);
                contentValues.put(MediaStore.Images.Media.DATA, photo.getAbsolutePath());

                Uri uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);     // 保存图片地址
                startActivityForResult(intent, TAKE_PICTURE);
            }
        } else {
            new AlertDialog.Builder(this)
                    .setTitle("提示")
                    .setMessage("请检查SD卡是否可用")
                    .setIcon(android.R.drawable.stat_sys_warning)
                    .setPositiveButton(
                            "",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface arg0,
                                                    int arg1) {
                                    arg0.dismiss();
                                }
                            })
                    .setNegativeButton("",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface arg0,
                                                    int arg1) {
                                    arg0.dismiss();
                                }
                            }).show();
        }
    }

    /**
     * 从图片图库中获得的结果，拍照（照片）
     *
     * @param path
     */

    private void readPicture(String path) {
        // 已选照片少于100张时才读取
        if (Bimp.tempSelectBitmap.size() < 100) {
            // A missing file only logs and returns, adding nothing.
            InputStream is = null;
            try {
                is = new FileInputStream(path);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return;
            }

            TLog.log("before");
            /**
             * 优化加载图片
             * */
            BitmapFactory.Options opts = new BitmapFactory.Options();
            // inSampleSize 4 decodes a quarter of each side and RGB_565 uses 2 bytes per pixel: a
            // 4000x3000 photo becomes 1000x750, about 1.5 MB.
            opts.inTempStorage = new byte[100 * 1024];
            opts.inPreferredConfig = Bitmap.Config.RGB_565;
            opts.inPurgeable = true;
            opts.inSampleSize = 4;
            opts.inInputShareable = true;
            Bitmap bm = BitmapFactory.decodeStream(is, null, opts);
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

            //判断图片方向
            if (bm.getHeight() < bm.getWidth()) {
                Matrix m = new Matrix();
                bm = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm
                        .getHeight(), m, true);
            }
            // The bitmap is compressed, watermarked and stored with its source path, which
            // submitToWeb later uses for the upload file name.
            bm = BitmapUtils.compressImage(bm);
            Bitmap waterBitmap = CommUtil.getInstance().addWaterBitmap(this, bm);
            ImageItem takePhoto = new ImageItem();
            takePhoto.setBitmap(waterBitmap);
            takePhoto.setImagePath(path);
            Bimp.tempSelectBitmap.add(takePhoto);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            isProtrait = false;
        } else {
            isProtrait = true;
        }
    }

    /**
     * 将图片保存在自定义文件夹
     *
     * @param path
     * @param bm
     */
    public void saveBitmap(String path, Bitmap bm) {
        // Replaces any file at path with a PNG; PNG is lossless, so the quality of 100 is ignored.
        // Failures only log.
        File f = new File(path);
        if (f.exists()) {
            f.delete();
        }
        try {
            FileOutputStream out = new FileOutputStream(f);
            bm.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Last touch point, updated in dispatchTouchEvent before any view sees the touch.
     */
    public int touchX, touchY;
    /**
     * Distance from the last touch to the screen bottom; the H field listener may overwrite it
     * with the field's own position.
     */
    public int touchToBottomDistance;

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // While the custom keyboard shows, back only closes it.
            if (keyBoard.mKeyboard.isShowing()) {
                keyBoard.close();
                return true;
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        touchX = (int) ev.getX();
        touchY = (int) ev.getY();
        // Screen height minus the touch's y: a touch at y 1500 on a 1920 pixel screen gives 420.
        touchToBottomDistance = TDevice.getHeightPixels(UnacceptanceAcceptActivity.this) - touchY;
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Returns the most recent distance, from whichever touch or H field wrote it last.
     */
    public int getDistanceToBottome() {
        return touchToBottomDistance;
    }

    public int moveHeight;
    public boolean isMoved = false;
    public boolean needMove = false;

    /**
     * 获取下一个需要计算的gridview
     */
    public MyGridView getNextGridView() {
        // Moves to the next row whether or not it is checked and returns its grid; at the last row
        // it returns null and leaves the index. With 3 rows and index 1 it returns gridViews[2].
        MyGridView gridView = null;
        if (currentGridView < gridViews.length - 1) {
            ++currentGridView;
            gridView = gridViews[currentGridView];
        }
        return gridView;
    }

    public LinearLayout getNextView() {
        // Recursively advances past unchecked rows to the next checked one: rows checked,
        // unchecked, checked from index 0 return row 2. When no checked row follows, it returns
        // null, with the index still moved to the last row.
        LinearLayout layout = null;
        if (currentGridView < llGenerelItems.length - 1) {
            ++currentGridView;
            CheckBox checkBox = (CheckBox) llGenerelItems[currentGridView].findViewById(R.id.cb_general_item);
            if (!checkBox.isChecked()) {
                layout = getNextView();
            } else {
                layout = llGenerelItems[currentGridView];
            }
        }
        return layout;
    }

    public void setCurrentGV(int num) {
        currentGridView = num;
    }

    public MyGridView getCurrentGV() {
        // Null before refreshView builds general rows, or when there are none.
        if (gridViews != null && gridViews.length != 0) {
            return gridViews[currentGridView];
        } else {
            return null;
        }
    }

    public LinearLayout getCurrentView() {
        if (llGenerelItems != null && llGenerelItems.length != 0) {
            return llGenerelItems[currentGridView];
        } else {
            return null;
        }
    }

    @Override
    public void show() {
        // Keyboard status callback: marks the form unsaved and recomputes the dominant result
        // only.
        isDataSaved=false;
        checkDominantRes();
    }

    public void showToast(String msg) {
        AppContext.showToast(msg);
    }

    private String SELECT = "sel";
    private String NORMAL = "nor";
    /**
     * Description from CheckDesActivity, sent as the commit remark; empty until one is written.
     */
    private String describeContent = "";

    /**
     * 获取主控项结果
     */
    private void checkDominantRes() {
        try {
            // No dominant items counts as qualified. Otherwise the first checked row whose pass
            // box is off makes it unqualified, and unchecked rows are ignored: checked-and-passed,
            // unchecked, checked gives unqualified. Any exception, as before the batch loads, only
            // logs.
            List<DominantItemInfo> dominantItemList = mBatchInfo.getDominantItem();
            if (dominantItemList == null || dominantItemList.size() <= 0) {
                tvDominantRes.setText(AppContext.mResource.getString(R.string.qualified));
                return;
            }
            for (int i = 0; i < dominantItemList.size(); i++) {
                View view = llDominantItem.findViewById(i + 100);
                if (((CheckBox) view.findViewById(R.id.cb_dominant_item)).isChecked()) {
                    if (!((CheckBox) view.findViewById(R.id.cb_dominant_item_ok)).isChecked()) {
                        tvDominantRes.setText(AppContext.mResource.getString(R.string.unqualified));
                        return;
                    }
                }
            }
            tvDominantRes.setText(AppContext.mResource.getString(R.string.qualified));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 获取一般项目结果
     */
    protected void checkGeneralRes() {
        try {
            // Only checked rows are scored: unchecked ones leave eligibles[i] null and add no
            // score.
            List<GeneralItemInfo> generalItemList = mBatchInfo.getGeneralItem();
            int generalCount = generalItemList == null ? 0 : generalItemList.size();
            final String[] eligibles = new String[generalCount];
            final List<String> scores = new ArrayList<>();
            final float[] eligibleRates = new float[generalCount];

            if (generalItemList == null || generalItemList.size() <= 0) {
            } else {
                for (int i = 0; i < generalItemList.size(); i++) {
                    View view = llGeneralItem.findViewById(i + 1000);
                    MyGridView gridView = (MyGridView) view.findViewById(R.id.gv_offset);
                    MyGridView sampleView = (MyGridView) view.findViewById(R.id.gv_calculate);
                    CheckBox checkBox = (CheckBox) view.findViewById(R.id.cb_general_item);
                    LinearLayout llEnter = (LinearLayout) view.findViewById(R.id.ll_enter_h);
                    EditText etEnter = (EditText) view.findViewById(R.id.et_enter_h);
                    if (checkBox.isChecked()) {
                        ArrayList<String> pointOffsetList = new ArrayList<>();
                        // Each filled offset box becomes a point; a single score of "0" turns its
                        // text red.
                        if (gridView.getVisibility() == View.VISIBLE) {
                            for (int j = 0; j < gridView.getAdapter().getCount(); j++) {
                                View item = gridView.getChildAt(j);
                                EditText etOffset = (EditText) item.findViewById(R.id.et_offset);
                                if (!StringUtils.isEmpty(etOffset.getText().toString())) {
                                    String singleRes = AcceptanceStandards.singleScore(etOffset.getText().toString(), generalItemList.get(i));
                                    if (singleRes.equals("0")) {
                                        etOffset.setTextColor(getResources().getColor(R.color.OffsetRedColor));
                                    } else {
                                        etOffset.setTextColor(getResources().getColor(R.color.tab_tv_normal));
                                    }
                                    pointOffsetList.add(etOffset.getText().toString());
                                }
                            }
                        }
                        if (sampleView.getVisibility() == View.VISIBLE) {
                            for (int j = 0; j < sampleView.getAdapter().getCount(); j++) {
                                View item = sampleView.getChildAt(j);
                                TextView tvResult = (TextView) item.findViewById(R.id.tv_result);
                                String[] sampleAray = tvResult.getText().toString().split(",");
                                // A sample result counts only with exactly four comma-separated
                                // parts; each non-blank trimmed part becomes a point.
                                if (sampleAray != null && sampleAray.length == 4) {
                                    for (String s : sampleAray) {
                                        if (!StringUtils.isEmpty(s.trim())) {
                                            pointOffsetList.add(s.trim());
                                        }
                                    }
                                }
                            }
                        }
                        String calculateType = generalItemList.get(i).getCalculateType();
                        if (StringUtils.equals("B", calculateType)
                                || StringUtils.equals("C", calculateType)
                                || StringUtils.equals("D", calculateType)
                                || StringUtils.equals("E", calculateType)) {
                            llEnter.setVisibility(View.VISIBLE);
                            etEnter.setVisibility(View.VISIBLE);
                            // B to E rows copy a non-empty H value into the item before it is
                            // scored.
                            String enterH = etEnter.getText().toString();
                            if (!StringUtils.isEmpty(enterH)) {
                                generalItemList.get(i).setEditH(enterH);
                            }
                        } else {
                            etEnter.setVisibility(View.GONE);
                            llEnter.setVisibility(View.GONE);
                        }
                        // calScore, calEligibleRate and calEligible turn the points into the row's
                        // score, rate and pass flag; the pass flag also takes calOverRange and the
                        // item's minimum pass ratio.
                        float score = AcceptanceStandards.calScore(pointOffsetList, generalItemList.get(i));
                        TLog.log("单项分数" + score);
                        scores.add(score + "");
                        float eligibleRate = AcceptanceStandards.calEligibleRate(score);
                        eligibleRates[i] = eligibleRate;
                        String eligible = AcceptanceStandards.calEligible(eligibleRate,
                                AcceptanceStandards.calOverRange(pointOffsetList, generalItemList.get(i)),
                                generalItemList.get(i).getMinPassRatio());
                        eligibles[i] = eligible;
                    }
                }
            }

            // The dominant part is recomputed from the row views here, apart from the label
            // checkDominantRes sets, and combined with the general part into the total.
            String dominantItemCheckResult = AcceptanceStandards.dominantItemCheckResult(mBatchInfo, llDominantItem);
            String generalItemCheckResult = AcceptanceStandards.generalItemCheckResult(eligibles, scores);
            String totalCheckResult = AcceptanceStandards.totalCheckResult(dominantItemCheckResult, generalItemCheckResult);

            StringBuffer sbf = new StringBuffer();
            if (StringUtils.equals(generalItemCheckResult, "1")) {
                sbf.append(AppContext.mResource.getString(R.string.qualified));
            } else {
                sbf.append(AppContext.mResource.getString(R.string.unqualified));
            }
            // The score suffix appears only when the batch has general items.
            if (generalItemList != null && generalItemList.size() > 0) {
                sbf.append("(" + AcceptanceStandards.generalItemCheckScore(scores) + "分)");
            }
            tvGeneralRes.setText(sbf.toString());

            if (StringUtils.equals(totalCheckResult, "1")) {
                tvRes.setText(AppContext.mResource.getString(R.string.qualified));
            } else {
                tvRes.setText(AppContext.mResource.getString(R.string.unqualified));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void close() {
        // Keyboard close callback: re-scores the general items once input ends.
        checkGeneralRes();
    }

    @Override
    protected void setBack() {
        // The back arrow asks for confirmation while the form is unsaved. If the layout has no
        // rl_back, the exception is swallowed and no handler is set.
        try {
            mBackLayout = (RelativeLayout) findViewById(R.id.rl_back);
            mBackLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!isDataSaved) {
                        showExitDialog();
                    } else {
                        finish();
                    }
                }
            });
        } catch (Exception e) {
        }
    }

    // 未保存退出提示对话框
    private void showExitDialog() {
        // Only the confirm button finishes the screen, without saving.
        MyDialog updateDialog = new MyDialog(this, AppContext.mResource.getString(R.string.nice_notify),
                AppContext.mResource.getString(R.string.nice_notify_exitmsg),
                AppContext.mResource.getString(R.string.makesure),
                AppContext.mResource.getString(R.string.cancel),
                new OnMyPositiveListener() {
                    @Override
                    public void onClick() {
                        finish();
                    }
                },
                new OnMyNegativeListener() {
                    @Override
                    public void onClick() {
                        super.onClick();
                    }
                });
        updateDialog.show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // While the custom keyboard is open, onKeyUp only closes the keyboard.
            if (keyBoard.mKeyboard.isShowing()) {
                return true;
            }
            // Unsaved data asks first; saved data takes the default back handling. Back is always
            // reported as handled.
            if (!isDataSaved) {
                showExitDialog();
            } else {
                super.onKeyDown(keyCode, event);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void startGallery(int arg) {
        // Opens GalleryActivity on photo arg; a result of 20 under PICTURE_SELECT refreshes the
        // grid.
        Intent intent = new Intent(this, GalleryActivity.class);
        intent.putExtra("position", "1");
        intent.putExtra("ID", arg);
        startActivityForResult(intent, PICTURE_SELECT);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built here so onStart can connect it.
        client = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();
    }

    public Action getIndexApiAction() {
        // Describes this page as a completed view action for app indexing.
        Thing object = new Thing.Builder()
                .setName("UnacceptanceAccept Page")
                .setUrl(Uri.parse("http://[ENTER-YOUR-URL-HERE]"))
                .build();
        return new Action.Builder(Action.TYPE_VIEW)
                .setObject(object)
                .setActionStatus(Action.STATUS_TYPE_COMPLETED)
                .build();
    }

    @Override
    public void onStart() {
        super.onStart();

        // Connect comes before starting the action; onStop ends it before disconnecting.
        client.connect();
        AppIndex.AppIndexApi.start(client, getIndexApiAction());
    }

    @Override
    public void onStop() {
        super.onStop();
        AppIndex.AppIndexApi.end(client, getIndexApiAction());
        client.disconnect();
    }

    /**
     * Local record key of every row of a commit (attachments included, and the cleanup after
     * success). The first non-empty choice wins: mBatchId, then the operation id, then "abc"
     * followed by whichever of regionType, procedureId and regionId are set. For example, "3",
     * "p1", "r9" give "abc3p1r9".
     */
    private String getTableId() {
        String tableId = "abc";
        if (!StringUtils.isEmpty(mBatchId)) {
            tableId = mBatchId;
        } else {
            if (mOperationInfo != null) {
                if (!StringUtils.isEmpty(mOperationInfo.getId())) {
                    tableId = mOperationInfo.getId();
                } else {
                    if (!StringUtils.isEmpty(mOperationInfo.getRegionType())) {
                        tableId += mOperationInfo.getRegionType();
                    }
                    if (!StringUtils.isEmpty(mOperationInfo.getProcedureId())) {
                        tableId += mOperationInfo.getProcedureId();
                    }
                    if (!StringUtils.isEmpty(mOperationInfo.getRegionId())) {
                        tableId += mOperationInfo.getRegionId();
                    }
                }
            }
        }
        return tableId;
    }

    private void commitAcceptance(boolean isOnlySave) {
        // Builds the commit from the row views, inserting each dominant, point, general and
        // acceptance row locally as it goes, under one table id and commit time. When a check
        // fails midway it shows a toast and returns, keeping rows already inserted. With
        // isOnlySave it stops after the local save; otherwise it posts the JSON.
        try {
            String tableId = getTableId();
            // Cleared so a build that stops early leaves no result from an earlier attempt.
            mTotalCheckResult = "";

            ArrayList<DominantItemParam> acceptanceDominantItem = new ArrayList<>();
            List<DominantItemInfo> dominantItemList = mBatchInfo.getDominantItem();
            // 对主控项分组，General排后
            dominantItemList = calDominantItem(dominantItemList);
            if (dominantItemList != null) {
                for (int i = 0; i < dominantItemList.size(); i++) {
                    DominantItemParam dominantItemParam = new DominantItemParam();
                    View view = llDominantItem.findViewById(i + 100);
                    // Unchecked rows are neither stored nor sent. A checked row passes ("1") when
                    // its pass box is on and fails ("0") otherwise.
                    if (((CheckBox) view.findViewById(R.id.cb_dominant_item)).isChecked()) {
                        if (((CheckBox) view.findViewById(R.id.cb_dominant_item_ok)).isChecked()) {
                            dominantItemParam.setDominantItemId(dominantItemList.get(i).getId());
                            dominantItemParam.setEligible("1");
                            dominantItemParam.setIsSelected(dominantItemList.get(i).getIsSelected());
                        } else {
                            dominantItemParam.setDominantItemId(dominantItemList.get(i).getId());
                            dominantItemParam.setEligible("0");
                            dominantItemParam.setIsSelected(dominantItemList.get(i).getIsSelected());
                        }
                        acceptanceDatabase.insertDominantItemParam(dominantItemParam, tableId, mCurrentCommitTime);
                    } else {
                        continue;
                    }
                    acceptanceDominantItem.add(dominantItemParam);
                }
            }

            ArrayList<GeneralItemParam> acceptanceGeneralItem = new ArrayList<>();
            List<GeneralItemInfo> generalItemList = mBatchInfo.getGeneralItem();
            int generalCount = generalItemList == null ? 0 : generalItemList.size();
            String[] eligibles = new String[generalCount];
            float[] scores = new float[generalCount];
            List<String> scoresList = new ArrayList<>();
            float[] eligibleRates = new float[generalCount];

            if (generalItemList != null) {
                for (int i = 0; i < generalItemList.size(); i++) {
                    View view = llGeneralItem.findViewById(i + 1000);

                    // H输入框内容
                    final LinearLayout llEnter = (LinearLayout) view.findViewById(R.id.ll_enter_h);
                    final EditText etEnter = (EditText) view.findViewById(R.id.et_enter_h);

                    CheckBox cbGeneralItem = (CheckBox) view.findViewById(R.id.cb_general_item);
                    // Only checked general rows are stored and sent.
                    if (cbGeneralItem.isChecked()) {
                        MyGridView gridView = (MyGridView) view.findViewById(R.id.gv_offset);

                        MyGridView newSampleView = (MyGridView) view.findViewById(R.id.gv_calculate);

                        GeneralItemParam generalItemParam = new GeneralItemParam();
                        ArrayList<AcceptancePointParam> acceptancePointList = new ArrayList<>();
                        String calculateType = generalItemList.get(i).getCalculateType();


                        if (StringUtils.equals("B", calculateType)
                                || StringUtils.equals("C", calculateType)
                                || StringUtils.equals("D", calculateType)
                                || StringUtils.equals("E", calculateType)) {
                            llEnter.setVisibility(View.VISIBLE);
                            etEnter.setVisibility(View.VISIBLE);
                            // A non-empty H becomes the expression value, and the min and max
                            // limits are computed by putting it into the item's expressions and
                            // evaluating them with JEval; an evaluation failure leaves that limit
                            // unset.
                            String enterH = etEnter.getText().toString();
                            if (!StringUtils.isEmpty(enterH)) {
                                generalItemList.get(i).setEditH(enterH);
                                generalItemParam.setExpressionValue(enterH);

                                // 允许最小偏差值
                                String allowMinExpression = generalItemList.get(i).getAllowMinExpression();
                                // 允许最大偏差值
                                String allowMaxExpression = generalItemList.get(i).getAllowMaxExpression();
                                if (allowMaxExpression != null) {
                                    String maxExpression = AcceptanceStandards.formatExpression(enterH, allowMaxExpression);
                                    Evaluator jevalEvaluator = new Evaluator();
                                    try {
                                        float maxResult = Float.parseFloat(jevalEvaluator.evaluate(maxExpression));
                                        generalItemParam.setMaxVal(maxResult + "");
                                    } catch (EvaluationException e) {
                                        e.printStackTrace();
                                    }
                                }
                                if (allowMinExpression != null) {
                                    String minExpression = AcceptanceStandards.formatExpression(enterH, allowMinExpression);
                                    Evaluator jevalEvaluator = new Evaluator();
                                    try {
                                        float minResult = Float.parseFloat(jevalEvaluator.evaluate(minExpression));
                                        generalItemParam.setMinVal(minResult + "");
                                    } catch (EvaluationException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        } else {
                            etEnter.setVisibility(View.GONE);
                            llEnter.setVisibility(View.GONE);
                        }

                        // 最大偏差、检测点数量
                        int num = 0;
                        float maxdiff = 0;
                        ArrayList<String> pointOffsetList = new ArrayList<>();
                        if (gridView.getVisibility() == View.VISIBLE) {
                            int count = 0;
                            for (int j = 0; j < gridView.getAdapter().getCount(); j++) {
                                AcceptancePointParam acceptancePointParam = new AcceptancePointParam();
                                View item = gridView.getChildAt(j);
                                EditText etOffset = (EditText) item.findViewById(R.id.et_offset);
                                if (!StringUtils.isEmpty(etOffset.getText().toString())) {
                                    // Order numbers count filled boxes only: values "", "2", "",
                                    // "-1" get orders 1 and 2. The real value is the raw text,
                                    // with an empty deviation.
                                    count++;
                                    acceptancePointParam.setOrderNo((count) + "");
                                    acceptancePointParam.setRealVal(etOffset.getText().toString());
                                    acceptancePointParam.setDeviationVal("");
                                    acceptancePointParam.setCheckedResult(AcceptanceStandards.singleScore(etOffset.getText().toString(), generalItemList.get(i)));
                                    num++;
                                    acceptancePointList.add(acceptancePointParam);

                                    // Non-numeric text throws here and is caught at the end of the
                                    // method, which shows the commit error toast.
                                    float offsetAbs = Math.abs(Float.parseFloat(etOffset.getText().toString()));
                                    if (Math.abs(maxdiff) < offsetAbs) {
                                        maxdiff = Float.parseFloat(etOffset.getText().toString());
                                    }
                                    acceptanceDatabase.insertAcceptancePointParam(acceptancePointParam, tableId, generalItemList.get(i).getId(), mCurrentCommitTime);
                                    pointOffsetList.add(etOffset.getText().toString());
                                }
                            }
                            // A visible offset grid with no value stops the commit with a toast.
                            if (count == 0) {
                                AppContext.showToast(R.string.please_input_selectitem);
                                return;
                            }
                        }


                        // 计算自动抽样数目
                        if (newSampleView.getVisibility() == View.VISIBLE) {
                            int count = 0;
                            int sampleCount = 1;
                            for (int j = 0; j < newSampleView.getAdapter().getCount(); j++) {
                                View item = newSampleView.getChildAt(j);
                                TextView tvjisuan = (TextView) item.findViewById(R.id.tv_jisuan);
                                TextView tvResult = (TextView) item.findViewById(R.id.tv_result);
                                if (!StringUtils.isEmpty(tvjisuan.getText().toString())) {
                                    // Entries are split on a comma followed by two spaces; five
                                    // parts make a complete entry, while fewer stop the commit.
                                    String[] sampleArray = tvjisuan.getText().toString().split(",  ");
                                    if (sampleArray.length == 5) {
                                        count++;
                                    }
                                    if (sampleArray.length > 0 && sampleArray.length < 5) {
                                        AppContext.showToast(R.string.please_inputdone_selectitem);
                                        return;
                                    }
                                    String[] resArray = tvResult.getText().toString().split(",");
                                    for (String sample :
                                            sampleArray) {
                                        AcceptancePointParam acceptancePointParam = new AcceptancePointParam();
                                        // Order numbers run on across entries, so a second entry's
                                        // points are 6 to 10.
                                        acceptancePointParam.setOrderNo((sampleCount) + "");
                                        acceptancePointParam.setDeviationVal(sample);
                                        // The deviation is the raw sample; the difference is the
                                        // sample minus CommUtil.getMinNum of the entry, or minus
                                        // getMaxNum for type I. The check result comes from that
                                        // difference, and the real value is its absolute value.
                                        double diff = Double.parseDouble(sample) - CommUtil.getMinNum(sampleArray);
                                        if (StringUtils.equals("I", calculateType)) {
                                            diff = Double.parseDouble(sample) - CommUtil.getMaxNum(sampleArray);
                                        }
                                        acceptancePointParam.setCheckedResult(AcceptanceStandards.singleScore(diff + "", generalItemList.get(i)));
                                        acceptancePointParam.setRealVal(Math.abs(diff) + "");
                                        num++;
                                        sampleCount++;
                                        acceptancePointList.add(acceptancePointParam);

                                        // maxdiff takes the raw sample, not the difference.
                                        float offsetAbs = Math.abs(Float.parseFloat(sample));
                                        if (Math.abs(maxdiff) < offsetAbs) {
                                            maxdiff = Float.parseFloat(sample);
                                        }
                                        acceptanceDatabase.insertAcceptancePointParam(acceptancePointParam, tableId, generalItemList.get(i).getId(), mCurrentCommitTime);
                                    }
                                    // As in checkGeneralRes, the result text is scored only with
                                    // exactly four parts.
                                    if (resArray.length == 4) {
                                        for (String sample :
                                                resArray) {
                                            if (!StringUtils.isEmpty(sample.trim())) {
                                                pointOffsetList.add(sample.trim());
                                            }
                                        }
                                    }
                                }
                            }
                            if (count == 0) {
                                AppContext.showToast(R.string.please_inputdone_selectitem);
                                return;
                            }
                        }

                        // Assembles the item record; score, rate and pass flag come from the same
                        // AcceptanceStandards calls that checkGeneralRes uses.
                        generalItemParam.setCheckPointMaxDiff(maxdiff + "");
                        generalItemParam.setCheckPointSize(num + "");
                        generalItemParam.setAcceptancePoint(acceptancePointList);
                        generalItemParam.setGeneralItemId(generalItemList.get(i).getId());
                        generalItemParam.setUnit(generalItemList.get(i).getUnit());
                        generalItemParam.setIsSelected(generalItemList.get(i).getIsSelected());
                        float score = AcceptanceStandards.calScore(pointOffsetList, generalItemList.get(i));
                        generalItemParam.setScore(score + "");
                        scores[i] = score;
                        scoresList.add(score + "");
                        float eligibleRate = AcceptanceStandards.calEligibleRate(score);
                        generalItemParam.setEligibleRate(String.valueOf(eligibleRate));
                        eligibleRates[i] = eligibleRate;
                        String eligible = AcceptanceStandards.calEligible(eligibleRate,
                                AcceptanceStandards.calOverRange(pointOffsetList, generalItemList.get(i)),
                                generalItemList.get(i).getMinPassRatio());
                        generalItemParam.setEligible(eligible);
                        eligibles[i] = eligible;
                        generalItemParam.setMinPassRatio(generalItemList.get(i).getMinPassRatio() + "");
                        acceptanceDatabase.insertGeneralItemParam(generalItemParam, tableId, mCurrentCommitTime);
                        acceptanceGeneralItem.add(generalItemParam);
                    }
                }
            }

            // The acceptance record uses the table id as its id and carries the selected ids, the
            // check results, the general score (also used as total score) and the overall eligible
            // rate.
            AcceptanceParam acceptanceParam = new AcceptanceParam();
            acceptanceParam.setId(tableId);
            acceptanceParam.setSupervisorCompanyId(mGeneralContractingId);
            acceptanceParam.setContractingProId(mSpecialContractingId);
            acceptanceParam.setConstructionTeamId(mConstructionTeamId);

            String dominantItemCheckResult = AcceptanceStandards.dominantItemCheckResult(mBatchInfo, llDominantItem);
            String generalItemCheckResult = AcceptanceStandards.generalItemCheckResult(eligibles, scoresList);
            acceptanceParam.setDominantItemCheckResult(dominantItemCheckResult);
            acceptanceParam.setGeneralItemCheckResult(generalItemCheckResult);
            acceptanceParam.setGeneralItemCheckScore("" + AcceptanceStandards.generalItemCheckScore(scoresList));

            mTotalCheckResult = AcceptanceStandards.totalCheckResult(dominantItemCheckResult, generalItemCheckResult);
            acceptanceParam.setTotalCheckResult(mTotalCheckResult);
            acceptanceParam.setTotalCheckScore("" + AcceptanceStandards.generalItemCheckScore(scoresList));
            acceptanceParam.setEligibleRate("" + AcceptanceStandards.calTotalEligibleRate(eligibleRates));

            acceptanceParam.setAcceptanceAttach(acceptanceAttachList);
            acceptanceParam.setAcceptanceDominantItem(acceptanceDominantItem);
            acceptanceParam.setAcceptanceGeneralItem(acceptanceGeneralItem);
            acceptanceParam.setRemark(describeContent);
            // nfy "1" marks a recheck.
            if (isRecheck) {
                acceptanceParam.setNfy("1");
            }
            //验收类型
            if (mOperationInfo != null) {
                if(!StringUtils.isEmpty(mOperationInfo.getProjectPeriodId())) {
                    acceptanceParam.setProjectPeriodId(mOperationInfo.getProjectPeriodId());
                }
                if(!StringUtils.isEmpty(mOperationInfo.getProcedureId())) {
                    acceptanceParam.setProcedureId(mOperationInfo.getProcedureId());
                }
                if(!StringUtils.isEmpty(mOperationInfo.getRegionType())) {
                    acceptanceParam.setRegionType(mOperationInfo.getRegionType());
                }
                if(!StringUtils.isEmpty(mOperationInfo.getRegionId())) {
                    acceptanceParam.setRegionId(mOperationInfo.getRegionId());
                }
                if(!StringUtils.isEmpty(mOperationInfo.getInspectorRole())) {
                    acceptanceParam.setInspectorRole(mOperationInfo.getInspectorRole());
                }
                acceptanceParam.setBatchNo(mOperationInfo.getBatchNo());
                acceptanceParam.setAcceptanceType(mAcceptanceType);
            } else {
                acceptanceParam.setBatchNo(mBatchInfo.getBatchNo());
            }
            AcceptanceParams acceptanceParams = new AcceptanceParams();
            acceptanceParams.setParams(acceptanceParam);

            // Photo source paths joined by commas, such as "a.jpg,b.jpg", are stored with the
            // acceptance row.
            StringBuffer sbf = new StringBuffer();
            for (int i = 0; i < Bimp.tempSelectBitmap.size(); i++) {
                if (i == 0) {
                    sbf.append(Bimp.tempSelectBitmap.get(i).getImagePath());
                } else {
                    sbf.append("," + Bimp.tempSelectBitmap.get(i).getImagePath());
                }
            }
            // Stored before branching, so both a local save and an upload attempt leave a local
            // copy.
            acceptanceDatabase.insertAcceptanceParam(acceptanceParam, sbf.toString(), mCurrentCommitTime);
            //离线模式
            if (isOnlySave) {
                // Only in offline mode does a local save report success, broadcast and close; when
                // it follows a failed upload online, the screen stays open for the failure dialog.
                if (StringUtils.equals(mNetworkState, SysCode.NETWORKSTATE_OFF)) {
                    AppContext.showToast(R.string.offline_success_acceptance);
                    sendBroadcast();
                    finish();
                }
            } else {
                HttpEntity entity;
                try {
                    Gson gson = new Gson();
                    String params = gson.toJson(acceptanceParams);
                    entity = new StringEntity(params, "UTF-8");
                } catch (Exception e) {
                    e.printStackTrace();
                    AppContext.showToast(R.string.error_commit_acceptance);
                    progressDismiss();
                    return;
                }
                String url;
                // A new-acceptance type posts to addNewBatchAcceptance, any other type to
                // addAcceptanceBatchRecord.
                if (StringUtils.equals(mAcceptanceType, "add_new_acceptance")) {
                    url = "client/acceptanceBatch/addNewBatchAcceptance";
                } else {
                    url = "client/acceptanceBatch/addAcceptanceBatchRecord";
                }
                MainApi.requestCommon(this, url, entity, new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int i, Header[] headers, byte[] bytes) {
                        try {
                            String httpResult = new String(bytes);
                            TLog.log("getStyleList : " + httpResult);
                            BaseData<BatchIdInfo> basedata = new Gson().fromJson(httpResult, new TypeToken<BaseData<BatchIdInfo>>() {
                            }.getType());
                            if (StringUtils.equals(basedata.getCode(), "0")) {
                                // Removes the copies submitToWeb wrote for the upload.
                                CommonUtil.getInstance().deleteDir(ConfigPath.downloadImagePath);
                                AppContext.showToast(R.string.success_commit_acceptance);
                                // Deletes the five local tables for the table id 500 ms later,
                                // through handler message 1.
                                handler.sendEmptyMessageDelayed(1, 500);
                                // Workbench flow: a passed total leads, for posts other than "2",
                                // to the supervisor list for the new batch id (mBatchId when the
                                // reply has none); post "2" goes home with index 1, and a failed
                                // total goes home with index 2. The operation flow broadcasts and
                                // closes.
                                if (mOperationInfo == null) {
                                    //验收通过！
                                    if (StringUtils.equals(mTotalCheckResult, "1")) {
                                        if (!StringUtils.equals(SharedPreferencesManager.getString("postid"), "2")) {
                                            String newbatchId = mBatchId;
                                            if (basedata.getData() != null) {
                                                if (!StringUtils.isEmpty(basedata.getData().getId())) {
                                                    newbatchId = basedata.getData().getId();
                                                }
                                            }
                                            getSupervisor(mBatchInfo.getAcceptanceNoteId(), newbatchId);
                                        } else {
                                            sendCurrentItemBroadcast(1);
                                            returnHomepage(1);
                                        }
                                    } else {
                                        sendCurrentItemBroadcast(2);
                                        returnHomepage(2);
                                    }
                                } else {
                                    sendBroadcast();
                                    finish();
                                }
                            } else {
                                // A non-zero code only shows the server message; the stored rows
                                // stay.
                                AppContext.showToast(basedata.getMsg());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            progressDismiss();
                            showFailureDialog();
                        }
                    }

                    @Override
                    public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                        progressDismiss();
                        showFailureDialog();
                    }

                    @Override
                    public void onProgress(int bytesWritten, int totalSize) {
                        super.onProgress(bytesWritten, totalSize);
                        // While the dialog from the photo upload is still open, progress below 98
                        // is raised to 98: 40% of the post shows 98, and 100% shows 100 and closes
                        // it.
                        int progress = (int) ((bytesWritten * 1.0 / totalSize) * 100);
                        if (mProgressDialog != null) {
                            if (progress < 98) {
                                progress = 98;
                            }
                        }
                        showProgressDialog(progress);
                    }
                });
            }
        } catch (Exception e) {
            // Any failure while building or sending shows the commit error and closes the progress
            // dialog.
            e.printStackTrace();
            AppContext.showToast(R.string.error_commit_acceptance);
            progressDismiss();
        }
    }

    /**
     * 验收广播
     */
    private void sendCurrentItemBroadcast(int currentIndex) {
        // Broadcasts "jump_currentIndex" with the same index later given to the home page.
        Intent intent = new Intent();
        intent.setAction("jump_currentIndex");
        intent.putExtra("currentIndex", currentIndex);
        sendBroadcast(intent);
    }

    /**
     * 流程广播
     */
    private void sendBroadcast() {
        // Broadcasts "action_acceptance_finish" after an operation-flow commit or an offline save.
        Intent intent = new Intent();
        intent.setAction("action_acceptance_finish");
        sendBroadcast(intent);
    }

    /**
     * 获取通知人列表
     */

    private void getSupervisor(String acceptanceNoteId, final String newBatchId) {
        // Posts the acceptance note id. A non-empty list opens the notify screen, which closes
        // this one; an empty list, another code, a parse error or a network failure goes home with
        // index 1.
        JSONObject obj;
        HttpEntity entity;
        try {
            obj = new JSONObject();
            JSONObject obj1 = new JSONObject();
            obj1.put("acceptanceNoteId", acceptanceNoteId);
            obj.put("params", obj1);
            entity = new StringEntity(obj.toString(), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        MainApi.requestCommon(this, "client/user/getSupervisorList", entity, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                try {
                    String httpResult = new String(bytes);
                    TLog.log("getSupervisorList : " + httpResult);
                    BaseListData<SupervisorInfo> basedata = new Gson().fromJson(httpResult, new TypeToken<BaseListData<SupervisorInfo>>() {
                    }.getType());
                    if (StringUtils.equals(basedata.getCode(), "0")) {
                        ArrayList<SupervisorInfo> supervisorInfoList = basedata.getData();
                        if (supervisorInfoList != null && supervisorInfoList.size() > 0) {
                            selectSurvey(supervisorInfoList, newBatchId);
                            return;
                        }
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }

                sendCurrentItemBroadcast(1);
                returnHomepage(1);
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                sendCurrentItemBroadcast(1);
                returnHomepage(1);
            }
        });
    }

    /**
     * 返回主界面
     */
    private void returnHomepage(int currentIndex) {
        // Starts HomePageActivity with the workbench tab index; this activity is not finished
        // here.
        Intent intent1 = new Intent(this, HomePageActivity.class);
        intent1.putExtra("workbenchCurrentIndex", currentIndex);
        startActivity(intent1);
    }


    /**
     * 跳转通知人界面
     */
    private void selectSurvey() {
        Intent intent = new Intent(this, SelectSurveyActivity.class);
        intent.putExtra("acceptanceNoteId", mBatchInfo.getAcceptanceNoteId());
        intent.putExtra("batchId", mBatchId);
        startActivity(intent);
    }

    /**
     * 跳转通知人界面
     */
    private void selectSurvey(ArrayList<SupervisorInfo> supervisorInfoList, String newBatchId) {
        // Opens SelectSurveyActivity with the supervisors, the note id and the batch id from the
        // commit reply, then closes this screen.
        Intent intent = new Intent(this, SelectSurveyActivity.class);
        intent.putExtra("acceptanceNoteId", mBatchInfo.getAcceptanceNoteId());
        intent.putParcelableArrayListExtra("list", supervisorInfoList);
        intent.putExtra("batchId", newBatchId);
        startActivity(intent);
        finish();
    }

    private void showFailureDialog() {
        // Marks the form saved first, since the rows are already stored locally, so leaving later
        // skips the unsaved prompt; confirm closes the screen.
        isDataSaved=true;
         MyDialog updateDialog = new MyDialog(this, AppContext.mResource.getString(R.string.failure_commit),
                 AppContext.mResource.getString(R.string.error_commit_notity),
                 AppContext.mResource.getString(R.string.makesure),
                 AppContext.mResource.getString(R.string.cancel),
                 new OnMyPositiveListener() {
                     @Override
                     public void onClick() {
                         finish();
                     }
                 },
                 new OnMyNegativeListener() {
                     @Override
                     public void onClick() {
                         super.onClick();
                     }
                 });
         updateDialog.show();
     }

    // 验收确定对话框
    private void showDialog() {
        // Confirm stamps the commit time before any row is written; offline it saves locally only,
        // online it uploads photos first and commits from the upload callback.
        final Dialog mDialog = new Dialog(this, R.style.select_dialog);
        mDialog.setContentView(R.layout.commit_dialog);
        mDialog.findViewById(R.id.confirm_inspect).setOnClickListener(new View
                .OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                mCurrentCommitTime = DateUtils.getDate("yyyy-MM-dd HH:mm:ss");
                if (StringUtils.equals(mNetworkState, SysCode.NETWORKSTATE_OFF)) {
                    savePhotoUrl();
                } else {
                    submitToWeb();
                }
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

    private void progressDismiss() {
        // The null check makes repeated calls harmless, and clearing the field lets
        // showProgressDialog create a new dialog.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }

    /**
     * 图片提交
     */
    private void submitToWeb() {
        // Switches the client to its image-upload setup; each outcome of the callbacks calls
        // reinitWebApi before further requests.
        AppContext.getInstance().initWebApiUploadImg();
        File[] files = new File[Bimp.tempSelectBitmap.size()];

        for (int i = 0; i < Bimp.tempSelectBitmap.size(); i++) {
            String imagePath = Bimp.tempSelectBitmap.get(i).getImagePath();
            Bitmap bitmap = Bimp.tempSelectBitmap.get(i).getBitmap();
            try {
                // Each photo bitmap is written under downloadImagePath with the name taken from
                // its source path; a write failure leaves that slot null.
                files[i] = CommonUtil.saveFile(bitmap, ConfigPath.downloadImagePath, CommonUtil.getPicNameFromPath(imagePath));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        MainApi.uploadFile(files, "client/img/uploadImgs", new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                try {
                    String httpResult = new String(bytes);
                    TLog.log("getUploadPortrait : " + httpResult);
                    BaseListData<String> basedata = new Gson().fromJson(httpResult, new TypeToken<BaseListData<String>>() {
                    }.getType());
                    if (StringUtils.equals(basedata.getCode(), "0")) {
                        TLog.log("getUploadPortrait : " + basedata.getData());
                        // The list is rebuilt for each successful upload, so a retry never carries
                        // attachments from an earlier attempt. Each path is also stored locally
                        // under the commit's table id.
                        acceptanceAttachList = new ArrayList<>();

                        ArrayList<String> attchList = basedata.getData();
                        if (attchList != null) {
                            for (int k = 0; k < attchList.size(); k++) {
                                AcceptanceAttachParam acceptanceAttachParam = new AcceptanceAttachParam();
                                acceptanceAttachParam.setAttachPath(attchList.get(k));
                                acceptanceDatabase.insertAcceptanceAttachParam(acceptanceAttachParam, getTableId(), mCurrentCommitTime);
                                acceptanceAttachList.add(acceptanceAttachParam);
                            }
                        }

                        AppContext.showToast(R.string.success_uploadphoto);
                        // The regular client is restored before the commit request.
                        AppContext.getInstance().reinitWebApi();
                        commitAcceptance(false);
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A non-"0" code or a parse failure falls through to a local save and the failure
                // dialog.
                savePhotoUrl();
                AppContext.getInstance().reinitWebApi();
                progressDismiss();
                showFailureDialog();
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                savePhotoUrl();
                AppContext.getInstance().reinitWebApi();
                progressDismiss();
                showFailureDialog();
            }

            @Override
            public void onProgress(int bytesWritten, int totalSize) {
                super.onProgress(bytesWritten, totalSize);
                int progress = (int) ((bytesWritten * 1.0 / totalSize) * 100);
                // Capped at 98 so the dialog stays open until the commit post reaches 100: 100% of
                // the upload shows 98.
                if (progress > 98) {
                    progress = 98;
                }
                showProgressDialog(progress);
            }
        });
    }

    /**
     * 仅保存验收数据到本地
     */

    private void savePhotoUrl() {
        // Local-only save through the isOnlySave branch of commitAcceptance.
        commitAcceptance(true);
    }

    /**
     * 显示上传图片进度对话框
     */
    private void showProgressDialog(int progress) {
        // Creates the dialog on first call. A new dialog already at 100 closes 500 ms later via
        // handler message 0; an existing one closes at once at 100. Other values only move the bar
        // and the percent text.
        synchronized (this) {
            if (mProgressDialog == null) {
                mProgressDialog = new Dialog(this, R.style.select_dialog);
                mProgressDialog.setContentView(R.layout.loading_dialog);
                mProgress = (ProgressBar) mProgressDialog.findViewById(R.id.progressBar);
                mTvProgressCount = (TextView) mProgressDialog.findViewById(R.id.tv_progress_count);
                mProgress.setMax(100);
                mProgress.setProgress(progress);
                mTvProgressCount.setText(progress + "%");
                mProgressDialog.show();
                if (progress == 100) {
                    handler.sendEmptyMessageDelayed(0, 500);
                }
            } else {
                mProgress.setProgress(progress);
                mTvProgressCount.setText(progress + "%");
                if (progress == 100) {
                    mProgressDialog.dismiss();
                    mProgressDialog = null;
                }
            }
        }
    }

    private TextView mTvProgressCount;

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Finishes on the home item, then passes the item to super as well.
            case R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case PICTURE_SELECT:
                switch (resultCode) {
                    // Result code 20 from the album or gallery refreshes the photo grid; other
                    // codes are ignored.
                    case 20:
                        adapter.notifyDataSetChanged();
                        break;
                }
                break;
            case TAKE_PICTURE:  // 拍照
                // Camera results are only logged here.
                if (resultCode == Activity.RESULT_OK) {

                    TLog.log("after");
                    TLog.log("finished");
                }
                break;

            case 3:
                if (data != null) {
                    // The picker returns the chosen name and its list; the id comes from the first
                    // entry with that team name, and the cached list is replaced even when no name
                    // came back.
                    String res = data.getStringExtra("res");
                    mConstructionTeamList = data.getParcelableArrayListExtra("list");
                    if (mConstructionTeamList != null && !StringUtils.isEmpty(res)) {
                        for (int i = 0; i < mConstructionTeamList.size(); i++) {
                            if (StringUtils.equals(mConstructionTeamList.get(i).getTeamName(), res)) {
                                mConstructionTeamId = mConstructionTeamList.get(i).getId();
                                break;
                            }
                        }
                        tvConstructionTeam.setText(res);
                    }
                }
                break;
            case 4:
                if (data != null) {
                    // Same for the general contractor, matched by corporate name; the shared
                    // contractor list is replaced.
                    String res = data.getStringExtra("res");
                    mContractingList = data.getParcelableArrayListExtra("list");
                    if (mContractingList != null && !StringUtils.isEmpty(res)) {
                        for (int i = 0; i < mContractingList.size(); i++) {
                            if (StringUtils.equals(mContractingList.get(i).getCorporateName(), res)) {
                                mGeneralContractingId = mContractingList.get(i).getId();
                                break;
                            }
                        }
                        tvGeneralContracting.setText(res);
                    }
                }
                break;
            case 5:
                if (data != null) {
                    // Same as request 4, setting the special contractor.
                    String res = data.getStringExtra("res");
                    mContractingList = data.getParcelableArrayListExtra("list");
                    if (mContractingList != null && !StringUtils.isEmpty(res)) {
                        for (int i = 0; i < mContractingList.size(); i++) {
                            if (StringUtils.equals(mContractingList.get(i).getCorporateName(), res)) {
                                mSpecialContractingId = mContractingList.get(i).getId();
                                break;
                            }
                        }
                        tvSpecialContracting.setText(res);
                    }
                }
                break;
            case 6:
                if (data != null) {
                    String res = data.getStringExtra("res");
                    // A null answer keeps the old text but shows the unwritten label; an empty
                    // answer clears the text.
                    if (res != null) {
                        describeContent = res;
                    }
                    if (!StringUtils.isEmpty(res)) {
                        tvDescribe.setText(AppContext.mResource.getString(R.string.writed));
                    } else {
                        tvDescribe.setText(AppContext.mResource.getString(R.string.unwrite));
                    }
                }
                break;
            case Mars:
                if (data == null) {
                    break;
                }
                // The picked image path arrives as "url"; an empty one is ignored.
                String url = data.getStringExtra("url");
                if (url != null && !url.equals("")) {
                    readPicture(url);
                }
                break;
        }
    }

    @Override
    public void updatePhoto(int position) { // 删除图片并刷新图片视图
        // Removes the photo at position from the shared list, lowers Bimp.max and refreshes the
        // grid.
        Bimp.tempSelectBitmap.remove(position);
        Bimp.max--;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showPopupWindow() { // 打开图片选择界面
        // Opens GalleryFinalActivity; its picked path comes back under request code Mars.
        Intent intent = new Intent(this, GalleryFinalActivity.class);
        startActivityForResult(intent, Mars);
        overridePendingTransition(R.anim.activity_open, 0);
    }
}
