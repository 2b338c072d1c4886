/*
 * Checks the three inputs and posts them as JSON wrapped under "params" to "login". On code "0" it
 * stores the returned user in shared preferences, points the offline download path at a folder for
 * the user name, rebuilds the web API client and opens the home page. Any other code shows the
 * server's message, and a network failure shows a fixed toast.
 */
package com.ellelor.dems.ui.login;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.ellelor.dems.AppContext;
import com.ellelor.dems.R;
import com.ellelor.dems.base.BaseActivity;
import com.ellelor.dems.common.downloaoffline.ConfigPath;
import com.ellelor.dems.common.utils.Base64Util;
import com.ellelor.dems.common.utils.MD5;
import com.ellelor.dems.common.utils.StringUtils;
import com.ellelor.dems.common.utils.TLog;
import com.ellelor.dems.entity.BaseData;
import com.ellelor.dems.entity.login.LoginInfo;
import com.ellelor.dems.storage.SharedPreferencesManager;
import com.ellelor.dems.ui.homepage.HomePageActivity;
import com.ellelor.dems.webapi.ApiHttpClient;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;
import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

/**
 * Login by phone, password and tenant; the user's details are kept for the other screens.
 */
public class LoginActivity extends BaseActivity {

    private EditText mEtPhone;
    private EditText mEtPassword;
    private EditText mEtTenant;

    @Override
    public void setView() {
        setContentView(R.layout.activity_login);
    }

    @Override
    protected void initView() {
        mEtPhone = (EditText) findViewById(R.id.et_phone);
        mEtPassword = (EditText) findViewById(R.id.et_password);
        mEtTenant = (EditText) findViewById(R.id.et_tenant);
    }

    @Override
    public void setListener() {
        findViewById(R.id.bt_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
    }

    private void login() {
        // Phone and tenant are trimmed; the password is taken as typed, so spaces count as part of
        // it.
        final String phone = mEtPhone.getText().toString().trim();
        String password = mEtPassword.getText().toString();
        String tenant = mEtTenant.getText().toString().trim();
        // Any empty field stops here with a toast before any request is made.
        if (StringUtils.isEmpty(phone) || StringUtils.isEmpty(password) || StringUtils.isEmpty(tenant)) {
            AppContext.showToast(R.string.login_input_empty);
            return;
        }
        try {
            JSONObject params = new JSONObject();
            // The password is sent as the Base64 form of its MD5 string, not as typed.
            params.put("password", Base64Util.getBase64(new MD5().getMD5(password)));
            params.put("phone", phone);
            params.put("tenantId", tenant);
            JSONObject jsonParams = new JSONObject();
            // The body is {"params":{"password":…,"phone":…,"tenantId":…}}.
            jsonParams.put("params", params);
            // Both callbacks hide this loading view.
            initLoading("");
            ApiHttpClient.post(this, "login", new StringEntity(jsonParams.toString(), "UTF-8"),
                    "application/json", new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    hideLoading();
                    // The bytes are decoded with the platform's default charset.
                    String httpResult = new String(responseBody);
                    TLog.log("login : " + httpResult);
                    // The TypeToken keeps the generic type, so data is parsed as LoginInfo.
                    BaseData<LoginInfo> basedata = new Gson().fromJson(httpResult,
                            new TypeToken<BaseData<LoginInfo>>() {
                            }.getType());
                    if (StringUtils.equals(basedata.getCode(), "0")) {
                        // The phone saved is the one typed here, not one from the response, which
                        // is why it is final.
                        saveUser(basedata.getData(), phone);
                    } else {
                        AppContext.showToast(basedata.getMsg());
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    hideLoading();
                    AppContext.showToast(R.string.please_check_network);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void saveUser(LoginInfo user, String phone) {
        SharedPreferencesManager.putString("user_id", user.getId());
        SharedPreferencesManager.putString("realname", user.getRealName());
        SharedPreferencesManager.putString("postid", user.getPostId());
        SharedPreferencesManager.putString("postname", user.getPostName());
        SharedPreferencesManager.putString("token", user.getToken());
        SharedPreferencesManager.putString("company_code", user.getCompanyCode());
        SharedPreferencesManager.putString("phone", phone);
        SharedPreferencesManager.putString("login_username", user.getUserName());
        SharedPreferencesManager.putString("login_status", "logined");
        // For example, user name "abc" gives the root followed by "/abc/".
        ConfigPath.downLoadPath = ConfigPath.downLoadPathRoot + "/" + user.getUserName() + "/";
        // The client is rebuilt only after every preference above has been written.
        AppContext.getInstance().reinitWebApi();
        startActivity(new Intent(this, HomePageActivity.class));
        // Finishing removes login from the back stack.
        finish();
    }
}
