/*
 * Shows, for one region passed in by intent extras, a grid of its child records with how many
 * times each was checked, and lets the user drill down one level. initView reads regionId,
 * regionType and regionName, shows the name and calls request, which wraps the id and type in a
 * JSON body and posts it. The success callback flattens the returned list into parallel arrays and
 * hands them to initView1, which lays them out five per row. Tapping a cell opens
 * ProcedureRecordsActivity with that record's id and the next region type.
 */
package com.ellelor.dems.ui.archivesofhousehold;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.ellelor.dems.AppContext;
import com.ellelor.dems.R;
import com.ellelor.dems.base.BaseActivity;
import com.ellelor.dems.common.utils.TLog;
import com.ellelor.dems.entity.BaseData;
import com.ellelor.dems.entity.will.AcceptanceRecordModel;
import com.ellelor.dems.webapi.MainApi;
import com.ellelor.dems.widget.ItemView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.entity.StringEntity;
import org.apache.http.protocol.HTTP;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 实测合格记录
 */
public class MeasureRecordsActivity extends BaseActivity {

    /**
     * Clickable container around the region label; its listener in setListener does nothing.
     */
    LinearLayout llRegion;
    TextView tvRegion;

    /**
     * Copied from the intent extras in initView. regionType is a string "0" to "3" that picks
     * which name field to show and which level to open next. regionName is passed unchanged to
     * every drill-down.
     */
    String regionName, regionType, regionId;
    @Override
    public void setView() {
        setContentView(R.layout.activity_measure_records);
    }


    @Override
    protected void initView() {
        super.initView();
        setTitle(AppContext.mResource.getString(R.string.measure_records));
        ((ImageView) findViewById(R.id.iv_wifi_onff)).setVisibility(View.GONE);
        llRegion = (LinearLayout) findViewById(R.id.ll_region);
        tvRegion = (TextView) findViewById(R.id.tv_region);
        // These extras are put by MeasureRecordsFragment; a missing extra leaves the field null.
        regionName = getIntent().getStringExtra("regionName");
        regionId = getIntent().getStringExtra("regionId");
        regionType = getIntent().getStringExtra("regionType");
        tvRegion.setText(regionName);
        // The grid is filled only when the response arrives, so the screen first shows just the
        // region name.
        request();
    }

    private void request() {
        // The body sent is {"params":{"regionId":…,"regionType":…}}, encoded as UTF-8.
        final JSONObject obj = new JSONObject();
        try {
            JSONObject paramsObj = new JSONObject();
            obj.put("regionId", regionId);
            obj.put("regionType", regionType);
            paramsObj.put("params", obj);
            final HttpEntity params = new StringEntity(paramsObj.toString(), HTTP.UTF_8);
            responOfRegionAcceptance(params);
        } catch (JSONException e) {
            // On a JSON or encoding error the stack trace is printed and no request is made, so
            // the grid stays empty.
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    private void responOfRegionAcceptance(HttpEntity entity) {
        MainApi.requestCommon(this, "client/acceptanceBatch/getRegionAcceptanceRecordList", entity, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
                // Decodes the body with the platform default charset.
                String httpResult = new String(bytes);
                TLog.log("getStyleList : " + httpResult);
                final BaseData<ArrayList<AcceptanceRecordModel>> basedata = new Gson().fromJson(httpResult, new TypeToken<BaseData<ArrayList<AcceptanceRecordModel>>>() {
                }.getType());
                // Gson returns null for an empty body, which shows the toast. An empty
                // data list shows the same toast at the count check below.
                if (basedata == null) {
                    Toast.makeText(MeasureRecordsActivity.this, "该单位下没有", Toast.LENGTH_LONG).show();
                    return;
                }
                // A response that parses but carries no data list ends here without any message.
                if (basedata.getData() == null) {
                    return;
                }
                final int count = basedata.getData().size();
                if (count == 0) {
                    Toast.makeText(MeasureRecordsActivity.this, "该单位下没有", Toast.LENGTH_LONG).show();
                    return;
                }
                // Parallel arrays indexed like the response list, so position j in each belongs to
                // the same record.
                final int[] checkedTimes = new int[count];
                final int[] checkedFailTimes = new int[count];
                final String[] names = new String[count];
                final String[] ids = new String[count];
                for (int j = 0; j < count; j++) {
                    checkedTimes[j] = basedata.getData().get(j).getCheckedTimes();
                    checkedFailTimes[j] = basedata.getData().get(j).getCheckedFailTimes();
                    ids[j] = basedata.getData().get(j).getId();
                    // Only the label differs by level: period names for type "0", building names
                    // for "1", and room names for "2" and "3". Any other type leaves names[j]
                    // null.
                    switch (regionType) {
                        case "0":
                            names[j] = basedata.getData().get(j).getPeriodName();
                            break;
                        case "1":
                            names[j] = basedata.getData().get(j).getBuildingName();
                            break;
                        case "2":
                            names[j] = basedata.getData().get(j).getRoomName();
                            break;
                        case "3":
                            names[j] = basedata.getData().get(j).getRoomName();
                            break;
                    }
                }
                // The drill-down level is one deeper than the current one, e.g. "1" becomes "2";
                // an unknown type leaves it empty.
                String nextRegionType = "";
                switch (regionType) {
                    case "0":
                        nextRegionType = "1";
                        break;
                    case "1":
                        nextRegionType = "2";
                        break;
                    case "2":
                        nextRegionType = "3";
                        break;
                    case "3":
                        nextRegionType = "4";
                        break;
                }
                initView1(basedata.getData().size(), checkedTimes, checkedFailTimes, names, ids, nextRegionType);
            }

            // Failures are ignored, so the grid stays empty.
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {

            }
        });
    }

    @Override
    public void setListener() {
        llRegion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }

    /**
     * Builds ceil(iterm / 5) horizontal rows of five equal-weight ItemViews inside the studio
     * layout and returns that layout. Every array argument must hold at least iterm entries.
     */
    protected ViewGroup initView1(int iterm, int[] checkedTimes, int[] checkedFailTimes, final String[] roomNames, final String[] ids, final String nextRegionType) {
        //row表示行数
        String rowText = "" + Math.floor(iterm / 5);
        // rowText holds the floored quotient as a double string: 12 items gives "2.0", and the
        // part before the dot is parsed back to 2. The remainder of 2 then adds a row, giving 3.
        int mod = iterm % 5;
        int row = Integer.parseInt(rowText.substring(0, rowText.indexOf(".")));
        if (mod != 0) {
            row += 1;
        }

        LinearLayout studio = (LinearLayout) findViewById(R.id.studio);//动态放置View
        LayoutParams mLayoutParams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        studio.setLayoutParams(mLayoutParams);
        studio.setOrientation(LinearLayout.VERTICAL);
        // Rows and cells are created afresh and appended, so studio keeps any views already in it.
        LinearLayout[] mLinearLayout = new LinearLayout[row];//放置Item的容器
        ItemView[][] mItemView = new ItemView[row][5];
        for (int i = 0; i < row; i++) {
            mLinearLayout[i] = new LinearLayout(this);
            mLinearLayout[i].setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
            mLinearLayout[i].setOrientation(LinearLayout.HORIZONTAL);
            // Width WRAP_CONTENT with weight 1 shares each row's width equally among the five
            // cells.
            LinearLayout.LayoutParams itemLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.FILL_PARENT);
            itemLayoutParams.weight = 1;
            for (int j = 0; j < 5; j++) {

                mItemView[i][j] = new ItemView(this);
                mLinearLayout[i].addView(mItemView[i][j], itemLayoutParams);
                // Row-major index into the data arrays, e.g. row 2, column 1 maps to item 11.
                final int subscript = i * 5 + j;
                if (subscript < iterm) {

                    // The cell shows the check count and the record name; failed checks turn the
                    // count red.
                    mItemView[i][j].getEtOffSet().setText("" + checkedTimes[subscript]);
                    mItemView[i][j].getProjectName().setText(roomNames[subscript]);
                    mItemView[i][j].setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Captured finals let each listener open the drill-down for its own
                            // item; regionName stays the parent's name.
                            ProcedureRecordsActivity.actionStart(MeasureRecordsActivity.this, regionName, ids[subscript], nextRegionType, roomNames[subscript]);
                        }
                    });

                    if (checkedFailTimes[subscript] > 0) {
                        mItemView[i][j].getEtOffSet().setTextColor(Color.RED);
                    }
                }
            }
            // Cells past the last item are hidden with INVISIBLE, not GONE, so they still take
            // their share of width and the last row lines up with the rows above. For 12 items,
            // row 2 has lack 3 and hides columns 2 to 4.
            if (5 * (i + 1) > iterm) {
                int lack = 5 * (i + 1) - iterm;
                for (int k = 5 - lack; k < 5; k++) {
                    mItemView[i][k].setVisibility(View.INVISIBLE);//设置Item不可见

                }

            }
            studio.addView(mLinearLayout[i]);
        }
        return studio;
    }



}
