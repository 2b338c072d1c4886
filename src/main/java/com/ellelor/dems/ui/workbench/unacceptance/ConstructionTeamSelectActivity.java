/*
 * Lets the user pick a construction team by name and returns the choice to the caller. The team
 * list comes from the "list" Parcelable extra or, when that extra is absent, from a POST to
 * client/team/getProjectTeamList built from the "projectPeriodId" and "id" extras. Either way the
 * team names are copied, in order, into a string list for a SelectAdapter created with the
 * "current" extra. A row click returns the chosen name as "res" and the whole team list as "list"
 * under result code 10. A later launch that is given that list back can therefore skip the
 * request.
 */
package com.ellelor.dems.ui.workbench.unacceptance;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.ellelor.dems.AppContext;
import com.ellelor.dems.R;
import com.ellelor.dems.base.BaseActivity;
import com.ellelor.dems.common.utils.StringUtils;
import com.ellelor.dems.common.utils.TLog;
import com.ellelor.dems.entity.BaseListData;
import com.ellelor.dems.entity.acceptance.ProjectTeamInfo;
import com.ellelor.dems.webapi.MainApi;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

public class ConstructionTeamSelectActivity extends BaseActivity {

    private ListView lvContent;
    private SelectAdapter adapter;
    private String mCurrent;
    /**
     * Full team records. This starts as the passed-in list, is replaced by server data on a
     * successful response, and is returned on selection.
     */
    private ArrayList<ProjectTeamInfo> mConstructionTeamList;

    private String mProjectPeriodId;
    /**
     * Read from the intent only when no list was passed, and used as the request's id.
     */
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
                // The adapter holds only names, so this yields the team name at the clicked row,
                // not the team record.
                String select = (String) adapter.getData().get(position);
                Intent intent = new Intent();
                intent.putExtra("res", select);
                intent.putParcelableArrayListExtra("list", mConstructionTeamList);
                setResult(10, intent);
                finish();
            }
        });
    }

    @Override
    protected void initView() {
        setTitle(AppContext.mResource.getString(R.string.select_constructionteam));
        lvContent = (ListView) findViewById(R.id.lv_content);
        mCurrent = getIntent().getStringExtra("current");
        mProjectPeriodId = getIntent().getStringExtra("projectPeriodId");
        mConstructionTeamList = getIntent().getParcelableArrayListExtra("list");
        // A passed list, even an empty one, is shown directly and no request is made; only a
        // missing extra triggers the fetch.
        if (mConstructionTeamList != null) {
            ArrayList<String> list = new ArrayList<String>();
            for (int i = 0; i < mConstructionTeamList.size(); i++) {
                list.add(mConstructionTeamList.get(i).getTeamName());
            }
            adapter = new SelectAdapter(mCurrent);
            adapter.setData(list);
            lvContent.setAdapter(adapter);
        } else {
            // mId is read only on this path because only the request uses it.
            mId = getIntent().getStringExtra("id");
            getProjectTeamList();
        }
    }

    /**
     * 获取施工班组下转列表
     */
    private void getProjectTeamList() {
        HttpEntity entity = null;
        try {
            // The body has the shape {"params":{"projectPeriodId":...,"id":...}}.
            JSONObject obj = new JSONObject();
            JSONObject obj1 = new JSONObject();
            obj1.put("projectPeriodId", mProjectPeriodId);
            obj1.put("id", mId);
            obj.put("params", obj1);
            // If building the JSON or the entity throws, the stack trace is printed and no request
            // is sent, so the list stays empty.
            entity = new StringEntity(obj.toString(), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        MainApi.requestCommon(this, "client/team/getProjectTeamList", entity, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                try {
                    // Decoded with the platform default charset.
                    String httpResult = new String(bytes);
                    TLog.log("getStyleList : " + httpResult);

                    // The anonymous TypeToken subclass keeps the generic element type, so Gson
                    // builds ProjectTeamInfo objects rather than maps.
                    BaseListData<ProjectTeamInfo> basedata =
                            new Gson().fromJson(httpResult, new
                                    TypeToken<BaseListData<ProjectTeamInfo>>() {
                                    }.getType());
                    // Only code "0" with non-null data fills the list. Any other code leaves it
                    // empty without a toast; a transport failure or an unparsable body shows one.
                    if (StringUtils.equals(basedata.getCode(), "0") && basedata.getData() != null) {
                        // The server list replaces the field, so it is the list returned on
                        // selection.
                        mConstructionTeamList = basedata.getData();
                        refreshView(mConstructionTeamList);
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    AppContext.showToast(R.string.error_get_constructionteam);
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                AppContext.showToast(R.string.error_get_constructionteam);
            }
        });
    }

    /**
     * Copies team names in list order into a fresh SelectAdapter built with mCurrent on each call
     * rather than updating an existing adapter; a null list leaves the view unchanged.
     */
    private void refreshView(List<ProjectTeamInfo> constructionTeamList) {
        if (constructionTeamList != null) {
            ArrayList<String> list = new ArrayList<String>();
            for (int i = 0; i < constructionTeamList.size(); i++) {
                list.add(constructionTeamList.get(i).getTeamName());
            }
            adapter = new SelectAdapter(mCurrent);
            adapter.setData(list);
            lvContent.setAdapter(adapter);
        }
    }
}
