/*
 * Lets the user pick a contracting company by corporate name and returns it to the caller.
 * Companies come from the "list" Parcelable extra or, when it is absent, from a POST to
 * client/company/getPartnerCompanyList with the "projectPeriodId" and "id" extras wrapped under
 * "params". The names feed a SelectAdapter built with the "current" extra. A row click marks the
 * tapped row's check icon, then at once returns the name as "res" and the company list as "list"
 * with result code 10, and closes. The title comes from an optional "title" extra.
 */
package com.ellelor.dems.ui.workbench.unacceptance;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.ellelor.dems.AppContext;
import com.ellelor.dems.R;
import com.ellelor.dems.base.BaseActivity;
import com.ellelor.dems.common.utils.StringUtils;
import com.ellelor.dems.common.utils.TLog;
import com.ellelor.dems.entity.BaseListData;
import com.ellelor.dems.entity.acceptance.ContractingInfo;
import com.ellelor.dems.webapi.MainApi;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

public class ContractingSelectActivity extends BaseActivity {

    private ListView lvContent;
    private SelectAdapter adapter;
    private String mCurrent;
    /**
     * Starts as the passed-in list, is replaced by server data on success, and is returned whole
     * on selection.
     */
    private ArrayList<ContractingInfo> mContractingList;

    private String mProjectPeriodId;
    private String mId;

    @Override
    public void setView() {
        setContentView(R.layout.activity_list_select);
    }

    @Override
    public void setListener() {
        lvContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Walks the child views, which exist only for on-screen rows. A child index plus
                // getFirstVisiblePosition gives the adapter position, so with first visible row 5,
                // child 2 is position 7.
                for (int i = 0; i < adapter.getData().size(); i++) {
                    view = lvContent.getChildAt(i);
                    // 超出屏幕的行没有子视图
                    if (view == null) {
                        continue;
                    }
                    ImageView ivSelected = (ImageView) view.findViewById(R.id.iv_selected);
                    TextView view1 = (TextView) view.findViewById(R.id.tv_selected_name);
                    if (i + lvContent.getFirstVisiblePosition() == position) {
                        ivSelected.setVisibility(View.VISIBLE);
                    } else {
                        // Only a currently visible icon is hidden, so rows that already lack the
                        // mark are left alone.
                        if (ivSelected.getVisibility() == View.VISIBLE) {
                            ivSelected.setVisibility(View.GONE);
                        }
                    }
                }
                // The adapter holds names, so this is the corporate name shown at the clicked row.
                String select = (String) adapter.getData().get(position);
                Intent intent = new Intent();
                intent.putExtra("res", select);
                intent.putParcelableArrayListExtra("list", mContractingList);
                setResult(10, intent);
                finish();
            }
        });
    }

    @Override
    protected void initView() {
        // Without a non-empty "title" extra the activity keeps its existing title.
        String title = getIntent().getStringExtra("title");
        if (!StringUtils.isEmpty(title)) {
            setTitle(title);
        }
        lvContent = (ListView) findViewById(R.id.lv_content);
        mCurrent = getIntent().getStringExtra("current");
        mProjectPeriodId = getIntent().getStringExtra("projectPeriodId");
        mContractingList = getIntent().getParcelableArrayListExtra("list");
        // A passed list, even an empty one, is shown directly with no request; only a missing
        // extra starts the fetch.
        if (mContractingList != null) {
            ArrayList<String> list = new ArrayList<String>();
            for (int i = 0; i < mContractingList.size(); i++) {
                list.add(mContractingList.get(i).getCorporateName());
            }
            adapter = new SelectAdapter(mCurrent);
            adapter.setData(list);
            lvContent.setAdapter(adapter);
        } else {
            // id is only needed for the request, so it is read only on this path.
            mId = getIntent().getStringExtra("id");
            getContracting();
        }
    }

    /**
     * 获取承包商
     */
    private void getContracting() {
        HttpEntity entity = null;
        try {
            JSONObject obj = new JSONObject();
            JSONObject obj1 = new JSONObject();
            obj1.put("projectPeriodId", mProjectPeriodId);
            obj1.put("id", mId);
            obj.put("params", obj1);
            // If building the body throws, the trace is printed and nothing is sent, leaving the
            // list empty with no toast.
            entity = new StringEntity(obj.toString(), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        MainApi.requestCommon(this, "client/company/getPartnerCompanyList", entity, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                try {
                    // Decoded with the platform default charset.
                    String httpResult = new String(bytes);
                    TLog.log("getContractingList : " + httpResult);

                    BaseListData<ContractingInfo> basedata =
                            new Gson().fromJson(httpResult, new
                                    TypeToken<BaseListData<ContractingInfo>>() {
                                    }.getType());
                    // Only code "0" with non-null data fills the list; any other code leaves it
                    // empty without a toast.
                    if (StringUtils.equals(basedata.getCode(), "0") && basedata.getData() != null) {
                        mContractingList = basedata.getData();
                        if (mContractingList != null) {
                            refreshView(mContractingList);
                        }
                    }
                } catch (Exception e) {
                    // Parse errors and other exceptions end here and are only printed, so a bad
                    // body shows no toast; only a transport failure in onFailure shows one.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                AppContext.showToast(R.string.error_get_contracting);
            }
        });
    }

    /**
     * Builds a new SelectAdapter with mCurrent from the corporate names in list order; a null list
     * leaves the view unchanged.
     */
    private void refreshView(List<ContractingInfo> contractingList) {
        if (contractingList != null) {
            ArrayList<String> list = new ArrayList<String>();
            for (int i = 0; i < contractingList.size(); i++) {
                list.add(contractingList.get(i).getCorporateName());
            }
            adapter = new SelectAdapter(mCurrent);
            adapter.setData(list);
            lvContent.setAdapter(adapter);
        }
    }
}
