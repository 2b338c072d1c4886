/*
 * Loads one page of up to 100 task batches and shows them as collapsible sections. Consecutive
 * results with the same project name are grouped, and each group gets a section with its own
 * ModifyTaskAdapter list, appended to llTask. An empty result, a parse error or a network failure
 * replaces the scroll view with the no-data panel. getSupervisor is the public entry for the next
 * step: it fetches the supervisors for an acceptance note and opens SelectSurveyActivity with
 * them. onCreate also builds an App Indexing GoogleApiClient.
 */
package com.ellelor.dems.ui.myinfo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.ellelor.dems.AppContext;
import com.ellelor.dems.R;
import com.ellelor.dems.base.BaseActivity;
import com.ellelor.dems.common.utils.StringUtils;
import com.ellelor.dems.common.utils.TLog;
import com.ellelor.dems.common.view.MyListView;
import com.ellelor.dems.entity.BaseData;
import com.ellelor.dems.entity.BaseListData;
import com.ellelor.dems.entity.myinfo.Task;
import com.ellelor.dems.entity.myinfo.TaskInfo;
import com.ellelor.dems.entity.workbench.unacceptance.SupervisorInfo;
import com.ellelor.dems.ui.myinfo.adapter.ModifyTaskAdapter;
import com.ellelor.dems.ui.workbench.unacceptance.SelectSurveyActivity;
import com.ellelor.dems.webapi.MainApi;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改任务书
 */
public class ModifyTaskActivity extends BaseActivity {
    /**
     * 项目任务列表
     */
    private LinearLayout llTask;
    /**
     * Tag values stored on each section's arrow image to record whether its details are shown.
     */
    private String OPEN = "open";
    private String CLOSE = "close";
    private RelativeLayout rlNoData;
    private ImageView ivNoData;
    private TextView tvNoData;
    private ScrollView mSvTask;
    /**
     * Only page 1 is requested in this class, so at most pageSize batches are ever displayed.
     */
    private int currentPage = 1; // 当前页
    private int pageSize = 100; // 每页总数

    @Override
    public void setView() {
        setContentView(R.layout.activity_modify_task);
        setTitle(AppContext.mResource.getString(R.string.modify_task));
    }

    @Override
    public void setListener() {

    }

    @Override
    protected void initView() {
        super.initView();
        llTask = (LinearLayout) findViewById(R.id.ll_task);
        mSvTask = (ScrollView) findViewById(R.id.sv_task_list);
        rlNoData = (RelativeLayout) findViewById(R.id.rl_no_data);
        ivNoData = (ImageView) findViewById(R.id.iv_no_data);
        tvNoData = (TextView) findViewById(R.id.tv_no_data);

        // The default no-data image and text are set before the request; onFailure replaces them
        // with the network message.
        initNoDataView();
        getTaskList(currentPage);
    }

    private void initNoDataView() {
        ivNoData.setImageResource(R.drawable.modify_task_list_no_conten);
        tvNoData.setText(R.string.no_task_list);
    }

    /**
     * 获取任务书列表信息
     */
    public void getTaskList(int currentPage) {
        HttpEntity entity;
        try {
            JSONObject obj = new JSONObject();
            // Unlike getSupervisor, this body is flat: {"pageNo":1,"pageSize":100} with no
            // "params" wrapper.
            obj.put("pageNo", currentPage);
            obj.put("pageSize", pageSize);
            String postData = obj.toString();
            entity = new StringEntity(postData, "UTF-8");
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return;
        }
        MainApi.requestCommon(this, "client/acceptanceBatch/getAllAcceptanceBatchByNotice", entity, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int i, org.apache.http.Header[] headers, byte[] bytes) {
                try {
                    String httpResult = new String(bytes);
                    TLog.log("getTaskLists : " + httpResult);
                    Gson gson = new Gson();
                    Type type = new TypeToken<BaseData<TaskInfo>>() {}.getType();
                    BaseData<TaskInfo> datas = gson.fromJson(httpResult, type);
                    // A non-zero code only shows a toast and leaves the scroll view visible; only
                    // an empty result switches to the no-data panel.
                    if (StringUtils.equals(datas.getCode(), "0")) {
                        ArrayList<Task> results = datas.getData().getResults();
                        if (results != null && results.size() != 0) {
                            refreshDatas(results);
                        } else {
                            mSvTask.setVisibility(View.GONE);
                            rlNoData.setVisibility(View.VISIBLE);
                        }
                    } else {
                        AppContext.showToast(datas.getMsg());
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    AppContext.showToast(R.string.request_modify_task_failed);
                    mSvTask.setVisibility(View.GONE);
                    rlNoData.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(int i, org.apache.http.Header[] headers, byte[] bytes, Throwable throwable) {
                mSvTask.setVisibility(View.GONE);
                rlNoData.setVisibility(View.VISIBLE);
                ivNoData.setImageResource(R.drawable.no_internet_icon);
                tvNoData.setText(AppContext.mResource.getString(R.string.please_check_network));
                // The failure toast appears only when a throwable is supplied, but the no-data
                // panel is shown in either case.
                if (null != throwable) {
                    AppContext.showToast(R.string.request_modify_task_failed);
                }
            }

        });
    }

    /**
     * 根据数据刷新页面
     */
    private void refreshDatas(ArrayList<Task> results) {
        // Takes the first run of consecutive equal project names into temTasks, copies everything
        // after the run into tasks, adds a section for the run and recurses on the rest. Groups
        // are runs, not full groups: names A,A,B,A give sections A(2), B(1), A(1). The list must
        // be non-empty and every name non-null, which getTaskList's non-empty check partly
        // ensures.
        ArrayList<Task> temTasks = new ArrayList<>();
        ArrayList<Task> tasks = new ArrayList<>();
        for (int i = 0; i < results.size(); i++) {
            String projectNameCurrent = results.get(i).getProjectName();

            // The last element always closes the current run, so the loop never reads past the
            // end.
            if (((i + 1) == results.size())) {
                temTasks.add(results.get(i));
                break;
            } else {
                String projectNameNext = results.get(i + 1).getProjectName();
                if (projectNameCurrent.equals(projectNameNext)) {
                    temTasks.add(results.get(i));
                } else {
                    temTasks.add(results.get(i));
                    // tasks holds the unprocessed tail; the recursion depth equals the number of
                    // runs.
                    tasks.clear();
                    for (int k = i + 1; k < results.size(); k++) {
                        tasks.add(results.get(k));
                    }
                    break;
                }
            }
        }
        // Every element of temTasks has the same project name, so the first one labels the
        // section.
        creatTaskItem(temTasks.get(0).getProjectName(), temTasks); // 拿第0个就行了
        if (tasks.size() != 0) {
            refreshDatas(tasks);
        }
    }

    /**
     * @param projectName 项目名
     */
    private void creatTaskItem(String projectName, ArrayList<Task> results) {
        View view = getLayoutInflater().inflate(R.layout.layout_modify_task, null);
        final LinearLayout llTaskItem = (LinearLayout) view.findViewById(R.id.ll_task_item);
        final LinearLayout llTaskDetail = (LinearLayout) view.findViewById(R.id.ll_task_detail);
        final ImageView ivTaskOpenORClose = (ImageView) view.findViewById(R.id.iv_task_item_openorclose);
        final TextView tvProjectName = (TextView) view.findViewById(R.id.tv_project_title);
        tvProjectName.setText(String.format(getResources().getString(R.string.task_no_notify_supervision), projectName));
        // Each section starts tagged OPEN, so the first click takes the else branch and hides its
        // details.
        ivTaskOpenORClose.setTag(OPEN);
        llTaskItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tag, not the view's visibility, decides the toggle, and the arrow image and
                // tag change together with it.
                if (ivTaskOpenORClose.getTag().equals(CLOSE)) {
                    llTaskDetail.setVisibility(View.VISIBLE);
                    ivTaskOpenORClose.setImageResource(R.drawable.ic_acceptance_item_opened);
                    ivTaskOpenORClose.setTag(OPEN);
                } else {
                    llTaskDetail.setVisibility(View.GONE);
                    ivTaskOpenORClose.setImageResource(R.drawable.ic_acceptance_item_closed);
                    ivTaskOpenORClose.setTag(CLOSE);
                }
            }
        });
        MyListView lvContent = (MyListView) view.findViewById(R.id.lv_content);
        ModifyTaskAdapter adapter = new ModifyTaskAdapter(this);
        adapter.setData(results);
        lvContent.setAdapter(adapter);
        // Sections are appended in the order the runs appear in the server list.
        llTask.addView(view);
    }

    /**
     * Public entry: requests the supervisors for an acceptance note with the body
     * {"params":{"acceptanceNoteId":…}}; newBatchId is only passed through to the selection
     * screen.
     */
    public void getSupervisor(String acceptanceNoteId, String newBatchId) {
        HttpEntity entity;
        try {
            JSONObject obj = new JSONObject();
            JSONObject obj1 = new JSONObject();
            obj1.put("acceptanceNoteId", acceptanceNoteId);
            obj.put("params", obj1);
            String postData = obj.toString();
            entity = new StringEntity(postData, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        MainApi.requestCommon(this, "client/user/getSupervisorList", entity, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, org.apache.http.Header[] headers, byte[] bytes) {
                try {
                    String httpResult = new String(bytes);
                    TLog.log("getSupervisorList : " + httpResult);
                    Gson gson = new Gson();
                    BaseListData<SupervisorInfo> basedata = gson.fromJson(httpResult, new TypeToken<BaseListData<SupervisorInfo>>() {}.getType());
                    // Only code "0" with a non-empty list opens the selection screen and returns;
                    // every other outcome, including a parse error, reaches the error toast below.
                    if (StringUtils.equals(basedata.getCode(), "0")) {
                        ArrayList<SupervisorInfo> supervisorInfoList = basedata.getData();
                        if (supervisorInfoList != null && supervisorInfoList.size() > 0) {
                            selectSurvey(supervisorInfoList, acceptanceNoteId, newBatchId);
                            return;
                        }
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
                AppContext.showToast(R.string.error_get_supervison);
            }

            @Override
            public void onFailure(int statusCode, org.apache.http.Header[] headers, byte[] bytes, Throwable throwable) {
                AppContext.showToast(R.string.error_get_supervison);
            }

        });
    }

    private void selectSurvey(ArrayList<SupervisorInfo> supervisorInfoList, String acceptanceNoteId, String newBatchId) {
        Intent intent = new Intent(ModifyTaskActivity.this, SelectSurveyActivity.class);
        intent.putExtra("acceptanceNoteId", acceptanceNoteId);
        // The list travels as a Parcelable array list under "list", with the note id and batch id
        // as separate extras.
        intent.putParcelableArrayListExtra("list", supervisorInfoList);
        intent.putExtra("batchId", newBatchId);
        startActivity(intent);
    }
    /**
     * App Indexing API client
     */
    private GoogleApiClient client;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The client is built after super.onCreate, which in turn calls the BaseActivity hooks.
        client = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();
    }

}
