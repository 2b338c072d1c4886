/*
 * Builds a grid of ItemView cells, five per row, inside the studio layout when the view is set,
 * and also holds a login request routine. request MD5-hashes and Base64-encodes a fixed password,
 * wraps it with a phone number and tenant id as {"params": {...}}, and hands the JSON entity to
 * login. login posts it to the "login" endpoint and shows the message from the parsed BaseData
 * reply in a toast.
 */
package com.ellelor.dems.ui.progress;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.ellelor.dems.R;
import com.ellelor.dems.base.BaseActivity;
import com.ellelor.dems.common.utils.Base64Util;
import com.ellelor.dems.common.utils.MD5;
import com.ellelor.dems.common.utils.TLog;
import com.ellelor.dems.entity.BaseData;
import com.ellelor.dems.entity.login.LoginInfo;
import com.ellelor.dems.webapi.ApiHttpClient;
import com.ellelor.dems.widget.ItemView;

import java.io.UnsupportedEncodingException;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends BaseActivity {
    public HomeAdapter mAdapter;
    public RecyclerView recyclerView;

    /**
     * Starts this activity from the given activity.
     */
    public static void actionStart(Activity context) {
        Intent intent = new Intent(context, MainActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
    }

    public void request() {

        String str = "YOUR_PASSWORD";
        // The password is hashed with MD5 and the result is then Base64-encoded before it goes
        // into the request.
        String passmd5 = new MD5().getMD5(str);
        //密码加密
        String password = Base64Util.getBase64(passmd5);
        initLoading("");
        JSONObject params = new JSONObject();
        try {
            JSONObject jsonParams = new JSONObject();
            params.put("password",password);
            params.put("phone","13900000001");
            params.put("tenantId","1");
            // The request body nests the three fields under a "params" key.
            jsonParams.put("params",params);
            // The entity is encoded as UTF-8; the charset exception is caught below along with
            // JSON errors.
            HttpEntity entity = new StringEntity(jsonParams.toString(), "UTF-8");
            login(entity);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    private void login(HttpEntity entity) {
        // The entity is sent with an application/json content type.
        ApiHttpClient.post(this, "login", entity, "application/json", new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] binaryData) {
                // The response bytes are decoded with the platform's default charset.
                String httpResult = new String(binaryData);
                TLog.log("getStyleList : " + httpResult);
                // The anonymous TypeToken keeps the generic LoginInfo type so Gson can build
                // BaseData<LoginInfo>.
                BaseData<LoginInfo> basedata = new Gson().fromJson(httpResult,
                        new TypeToken<BaseData<LoginInfo>>() {
                        }.getType());
                Toast.makeText(MainActivity.this,basedata.getMsg(),Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {

            }


        });
    }

    @Override
    public void setView() {
        setContentView(R.layout.item_four_eight_textview_horizontal);
        // Eleven cells give three rows: two full rows and a last row with one visible cell.
        initView1(11);
    }

    @Override
    public void setListener() {

    }

    protected ViewGroup initView1(int len) {
        //每行放五个，计算行数
        String lines = Math.floor(len/5) + "";
        int remainder = len %5;
        int line=Integer.parseInt( lines.substring(0, lines.indexOf("."))    );
        if (remainder != 0) {
            line = line + 1;
        }

        /**动态建立常线形布局
         * 下面写法需要注意：动态设置LinearLayout的子view的时候，要new出来，否则会出现后边覆盖前边的view
         */
        LinearLayout studio = (LinearLayout) this.findViewById(R.id.studio);
        LinearLayout.LayoutParams studioParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT);
        studio.setLayoutParams(studioParams);
        studio.setOrientation(LinearLayout.VERTICAL);

        LinearLayout[] mLinearLayout = new LinearLayout[line];
        ItemView[][] mItemView;
        // The cell array is fixed at 10 by 10, so more than ten rows (len above 50) throws
        // ArrayIndexOutOfBoundsException.
        mItemView = new ItemView[10][10];

        for (int i = 0; i < line; i++) {
            mLinearLayout[i] = new LinearLayout(this);
            LinearLayout.LayoutParams itemLayout = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.FILL_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            mLinearLayout[i].setLayoutParams(itemLayout);
            mLinearLayout[i].setOrientation(LinearLayout.HORIZONTAL);

            // One params object with weight 1 is shared by all five cells of a row, so each cell
            // takes an equal fifth of the width.
            LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.FILL_PARENT);
            mLayoutParams.weight=1;
            for (int j = 0; j < 5; j++) {
                mItemView[i][j] = new ItemView(this);
                mLinearLayout[i].addView(mItemView[i][j], mLayoutParams);
            }
            // Only a last partial row gets here; e.g. row i=2 with len 11 gives rest 15-11=4,
            // hiding cells 1 to 4.
            if ((i+1)*5 > len){
                //未填满项处显示为空白
                int rest = (i+1)*5 -len;
                for(int x=5-rest; x<5; x++){
                    // INVISIBLE rather than GONE keeps the empty cells' space, so the visible
                    // cells stay one fifth wide.
                    mItemView[i][x].setVisibility(View.INVISIBLE);
                }
            }
            studio.addView(mLinearLayout[i]);
        }
        return studio;
    }
}
