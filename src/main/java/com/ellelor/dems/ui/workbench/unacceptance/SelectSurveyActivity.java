/*
 * Lets the user pick one supervisor from a list passed in the launching intent, then notifies that
 * supervisor about an acceptance batch. initView reads the batch id and the parcelable "list"
 * extra. It binds the list to a SelectSurveyAdapter, or shows the no-data panel when the list is
 * null or empty. Tapping a row stores the chosen supervisor id both here and in the adapter, and
 * the notice button posts the batch id and that id to the server. A "0" result code, or the skip
 * link, broadcasts that the flow ended, finishes, asks the workbench to switch to page 1 and
 * reopens the home page; any other response shows an error toast and still sends the end
 * broadcast.
 */
package com.ellelor.dems.ui.workbench.unacceptance;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.ellelor.dems.AppContext;
import com.ellelor.dems.R;
import com.ellelor.dems.base.BaseActivity;
import com.ellelor.dems.common.utils.StringUtils;
import com.ellelor.dems.common.utils.TLog;
import com.ellelor.dems.entity.workbench.SelectSurveyInfo;
import com.ellelor.dems.entity.workbench.unacceptance.SupervisorInfo;
import com.ellelor.dems.ui.homepage.HomePageActivity;
import com.ellelor.dems.webapi.MainApi;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

public class SelectSurveyActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Static, so its value is shared by every instance; only transmitName writes it.
     */
    private static String surveyName;
    List<SelectSurveyInfo> mDatas = new ArrayList<>();
    private ListView mLvSelect;
    private Button btNotice;
    private TextView tvJump;
    private LinearLayout mIvBack;

    private SelectSurveyAdapter mAdapter;

    private RelativeLayout rlNoData;
    private TextView tvNoData;

    private List<SupervisorInfo> mSupervisorInfoList;
    private String mAcceptanceNoteId;
    /**
     * An empty string means no supervisor is chosen yet; noticeSupervisor refuses to send while it
     * stays empty.
     */
    private String mSupervisorSelectedId = "";
    private String mProcedureId;
    private String mBatchId;
    
    @Override
    public void setView() {
        setContentView(R.layout.activity_select_survey);
        setTitle("选择监理");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        mAcceptanceNoteId = getIntent().getStringExtra("acceptanceNoteId");
        mBatchId = getIntent().getStringExtra("batchId");
        // setListener uses mLvSelect, tvJump and btNotice, so these lookups must run before it.
        mLvSelect=(ListView)findViewById(R.id.lv_select_survey);
        btNotice=(Button)findViewById(R.id.bt_notice);
        tvJump=(TextView)findViewById(R.id.tv_jump);

        rlNoData=(RelativeLayout)findViewById(R.id.rl_no_data);
        tvNoData=(TextView)findViewById(R.id.tv_no_data);
        // The panel is hidden and its text set first, so only the empty-list branch below makes it
        // visible.
        initNoDataView();
        // This same list backs the adapter, and the click handler indexes it by row position to
        // read the chosen id.
        mSupervisorInfoList = getIntent().getParcelableArrayListExtra("list");
        if (mSupervisorInfoList != null && mSupervisorInfoList.size() > 0) {
            refreshView(mSupervisorInfoList);
        } else {
            showNoDataView();
        }
    }

    //initialize the view when there are not have data .
    private void initNoDataView() {
        rlNoData.setVisibility(View.GONE);
        tvNoData.setText(AppContext.mResource.getString(R.string.no_data_aboutsurvey));
    }

    //show no data view.
    private void showNoDataView() {
        rlNoData.setVisibility(View.VISIBLE);
    }

    private void initData(){
        for (int i = 0; i <6 ; i++) {
            SelectSurveyInfo selectSurveyInfo = new SelectSurveyInfo();
            selectSurveyInfo.name="张三"+i;
            if (i==3){
                selectSurveyInfo.isSelect=true;
            }else {
                selectSurveyInfo.isSelect=false;
            }
            mDatas.add(selectSurveyInfo);
        }
    }

    @Override
    public void setListener() {
        mLvSelect.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // only the visible rows exist as child views
                int firstVisible = mLvSelect.getFirstVisiblePosition();
                for (int i = 0; i <mLvSelect.getChildCount() ; i++) {
                    ImageView imageView = (ImageView) mLvSelect.getChildAt(i).findViewById(R.id.iv_select_survey);
                    // Child views are indexed from the first visible row; for example with
                    // firstVisible 5 and a tap on position 7, child 2 gets the tick.
                    if (i==position - firstVisible){
                        imageView.setVisibility(View.VISIBLE);
                        imageView.setTag("visible");
                    }else {
                        // The tag mirrors the tick's visibility, so only the row currently ticked
                        // is hidden and retagged.
                        if (StringUtils.equals((String) imageView.getTag(), "visible")) {
                            imageView.setVisibility(View.GONE);
                            imageView.setTag("gone");
                        }
                    }
                }
                mSupervisorSelectedId = mSupervisorInfoList.get(position).getId();
                // Recycled rows scrolled into view later redraw their tick from this id, so a tick
                // drawn on a reused view does not carry over to the wrong supervisor.
                mAdapter.mSelectedId = mSupervisorSelectedId;
            }
        });
        tvJump.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skipping sends no request; it takes the same exit path as a successful notice.
                sendBroadcast();
                finish();
                sendCurrentItemBroadcast(1);
                returnHomepage(1);
            }
        });
        btNotice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                noticeSupervisor();
            }
        });
    }

    @Override
    protected void initWebData() {

    }

    @Override
    public void onClick(View v) {

    }
    private void noticeSupervisor() {

        if (StringUtils.isEmpty(mSupervisorSelectedId)) {
            AppContext.showToast(R.string.please_select_supervison);
        } else {

            HttpEntity stringEntity;
            try {
                // Builds the body {"params":{"id":batchId,"acceptancePersonId":selectedId}}.
                JSONObject entityObj = new JSONObject();
                JSONObject subObj = new JSONObject();
                subObj.put("id", mBatchId);
                subObj.put("acceptancePersonId", mSupervisorSelectedId);
                entityObj.put("params", subObj);
                stringEntity = new StringEntity(entityObj.toString(), "UTF-8");
            } catch (Exception e) {
                e.printStackTrace();
                // If the body cannot be built, nothing is sent and no toast is shown.
                return;
            }
            MainApi.requestCommon(this, "client/acceptanceBatch/sendBatchNotice", stringEntity, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    try {
                        // The bytes are decoded with the platform's default charset.
                        String result = new String(responseBody);
                        TLog.log("sendbatchnotice : " + result);
                        JSONObject json = new JSONObject(result);
                        // A missing "code" field makes getString throw, which lands in the catch
                        // and then the error toast below.
                        String sResultCode = json.getString("code");

                        // Only the code "0" counts as success; the return skips the error toast
                        // and the second broadcast below.
                        if (StringUtils.equals(sResultCode, "0")) {
                           AppContext.showToast(R.string.success_notice_supervison);
                            sendBroadcast();
                            finish();
                            sendCurrentItemBroadcast(1);
                            returnHomepage(1);
                            return;
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                   // Reached for a non-zero code or an unparseable response; the end broadcast is
                   // still sent, but the screen stays open.
                   AppContext.showToast(R.string.error_notice_supervison);
                    sendBroadcast();
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                   AppContext.showToast(R.string.error_notice_supervison);
                    sendBroadcast();
                }
            });
        }
    }

    //send the broadcast that the acceptance flow is finished.
    private void sendBroadcast(){
        // Sends the "action_acceptance_finish" action with no extras.
        Intent intent=new Intent();
        intent.setAction("action_acceptance_finish");
        sendBroadcast(intent);
    }

    //return to the workbench page.
    private void returnHomepage(int currentIndex){
        // Starts HomePageActivity with "workbenchCurrentIndex" set to the given index.
        Intent intent=new Intent(SelectSurveyActivity.this,HomePageActivity.class);
        intent.putExtra("workbenchCurrentIndex",currentIndex);
        startActivity(intent);
    }

    //send the broadcast for workbench activity to jump to the given viewpage.
    private void sendCurrentItemBroadcast(int currentIndex){
        // Sends the "jump_currentIndex" action carrying the page index as "currentIndex".
        Intent selectedIntent = new Intent();
        selectedIntent.setAction("jump_currentIndex");
        selectedIntent.putExtra("currentIndex", currentIndex);
        sendBroadcast(selectedIntent);
    }
    public static void transmitName(SelectSurveyInfo selectSurveyInfo) {
        surveyName = selectSurveyInfo.name;
    }

    private void refreshView(List<SupervisorInfo> supervisorInfoList) {
        // mAdapter is created only here, so it stays null when the list was empty; with no rows,
        // no item click can reach it.
        if (supervisorInfoList != null) {
            mAdapter = new SelectSurveyAdapter();
            mAdapter.setData(supervisorInfoList);
            mLvSelect.setAdapter(mAdapter);
        }
    }
}
