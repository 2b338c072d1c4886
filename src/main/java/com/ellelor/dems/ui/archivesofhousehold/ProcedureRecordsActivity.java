/*
 * Shows the acceptance records for one region of a household and lets the user open the proofs of
 * a record. actionStart packs the region name, id, type and home name into intent extras; initView
 * reads them back, builds a region label and starts the fetch at once. request wraps region id and
 * type in a JSON body, and responOfRegionAcceptance posts it through MainApi.requestCommon and
 * parses the reply with Gson. The parsed list goes to a ProcedureRecordsAdapter, and the record
 * ids are kept in a parallel array so a tapped row opens ProofListActivity for that record. Bad
 * JSON, missing data and network failure each end in a toast.
 */
package com.ellelor.dems.ui.archivesofhousehold;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.ellelor.dems.AppContext;
import com.ellelor.dems.R;
import com.ellelor.dems.base.BaseActivity;
import com.ellelor.dems.common.utils.TLog;
import com.ellelor.dems.common.view.form.FormAdapter;
import com.ellelor.dems.common.view.form.FormTitleAdapter;
import com.ellelor.dems.entity.BaseData;
import com.ellelor.dems.entity.will.RegionAcceptanceRecordInfoModel;
import com.ellelor.dems.ui.progress.willtext.ProofListActivity;
import com.ellelor.dems.webapi.MainApi;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class ProcedureRecordsActivity extends BaseActivity {
    private ListView lvContent;
    private ListView lvFormData;
    private ListView lvFormTitle;
    private TextView tvRegion;
    private FormAdapter adapter;
    private FormTitleAdapter adapterTitle;
    private ProcedureRecordsAdapter mAdapter;
    String homeName;
    String regionName;
    String regionId;
    String regionType;
    /**
     * Record ids in the same order as the adapter's list, filled in onSuccess; a row position
     * indexes straight into this array.
     */
    String ids[];

    /**
     * Each value travels as a string extra under the same key that initView reads back, so the
     * keys must match on both sides.
     */
    public static void actionStart(Context context, String regionName, String regionId,String regionType,String homeName) {
        Intent intent = new Intent(context, ProcedureRecordsActivity.class);
        intent.putExtra("regionName", regionName);
        intent.putExtra("regionId", regionId);
        intent.putExtra("regionType", regionType);
        intent.putExtra("homeName", homeName);
        context.startActivity(intent);
    }



    @Override
    public void setView() {
        this.setContentView(R.layout.activity_procedure_records);
    }

    @Override
    protected void initView() {
        super.initView();
        this.setTitle(AppContext.mResource.getString(R.string.provstatforms_procedure_records));
        findViewById(R.id.iv_wifi_onff).setVisibility(View.GONE);
        regionName = getIntent().getStringExtra("regionName");
        regionId = getIntent().getStringExtra("regionId");
        regionType = getIntent().getStringExtra("regionType");
        homeName = getIntent().getStringExtra("homeName");
        lvContent = (ListView) findViewById(R.id.lv_content);
        tvRegion = (TextView) findViewById(R.id.tv_regionName);
        String  subRegion = "";
        // indexOf gives -1 when there is no '>', so substring(separatorIndex+1) then starts at 0
        // and keeps the whole name; for "A>B" it keeps "B".
        int separatorIndex = regionName.indexOf(">");
        if(regionName.contains("本项目")){
            subRegion = regionName;
        }else{
            subRegion =  regionName.substring(separatorIndex+1,regionName.length());
        }
        // Project level shows only the home name and phase level appends it. Building level first
        // drops the last three characters, so a six-character subRegion keeps its first three. Any
        // other region uses the full regionName, not subRegion.
        if(subRegion.contains("本项目")){
            tvRegion.setText(homeName);
        }else if(subRegion.contains("本期")){
            tvRegion.setText(subRegion+">"+homeName);
        }else if(subRegion.contains("本栋")){
            tvRegion.setText(subRegion.substring(0,subRegion.length()-3)+">"+homeName);
        }else {
            tvRegion.setText(regionName+">"+homeName);
        }


        // The fetch runs from initView, so every time the screen is built a new request goes out.
        request();
    }


    @Override
    public void setListener() {

    }

    /**
     * The body is {"params":{"regionId":…,"regionType":…}} sent as UTF-8; org.json drops a key
     * whose value is null, so a missing extra leaves that key out.
     */
    private void request() {
        JSONObject jsonObject = new JSONObject();
        try {
            JSONObject object = new JSONObject();

            jsonObject.put("regionId", regionId);
            jsonObject.put("regionType",regionType);

            object.put("params", jsonObject);
            HttpEntity entity = new StringEntity(object.toString(), "UTF-8");
            responOfRegionAcceptance(entity);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }


    private void responOfRegionAcceptance(HttpEntity entity) {
        MainApi.requestCommon(ProcedureRecordsActivity.this, "client/acceptanceBatch/getRegionAcceptanceRecordInfo", entity, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                String httpResult = new String(bytes);
                TLog.log("getStyleList : " + httpResult);
                Gson gson = new Gson();
                BaseData<ArrayList<RegionAcceptanceRecordInfoModel>> basedata;
                // A malformed reply is folded into null so that the single check below handles it
                // together with missing data.
                try {
                    basedata = gson.fromJson(httpResult,
                            new TypeToken<BaseData<ArrayList<RegionAcceptanceRecordInfoModel>>>() {
                            }.getType());
                } catch (JsonSyntaxException e) {
                    basedata = null;
                }
                // An empty list still takes the else branch and shows an empty list rather than
                // the toast.
                if (basedata == null || basedata.getData() == null) {
                    Toast.makeText(ProcedureRecordsActivity.this, "服务器没数据", Toast.LENGTH_LONG).show();
                } else {
                    mAdapter = new ProcedureRecordsAdapter();
                    // ids is rebuilt from the same list the adapter gets, keeping both in the same
                    // order.
                    ids = new String[basedata.getData().size()];
                    for (int j = 0; j < basedata.getData().size(); j++) {
                        ids[j] = basedata.getData().get(j).getId();
                    }
                    List<RegionAcceptanceRecordInfoModel> list = basedata.getData();
                    mAdapter.setData(list);
                    lvContent.setAdapter(mAdapter);
                    lvContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                            // The clicked position picks the matching id from ids.
                            ProofListActivity.actionStart(ProcedureRecordsActivity.this,ids[position]);
                        }
                    });
                }

            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                // The list keeps whatever it showed before; only the toast reports the failure.
                Toast.makeText(ProcedureRecordsActivity.this, "网络请求失败", Toast.LENGTH_LONG).show();
            }


        });
    }
    }
