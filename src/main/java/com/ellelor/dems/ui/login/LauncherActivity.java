/*
 * Splash screen that waits one second on a background thread and then routes the user. A stored
 * login_status of "logined" re-initialises the web API and opens HomePageActivity. Otherwise
 * GuideActivity opens if the "guide_showed" preference is false, and LoginActivity opens if it is
 * true. Every path finishes the launcher.
 */
package com.ellelor.dems.ui.login;

import android.content.Intent;
import android.os.SystemClock;

import com.ellelor.dems.AppContext;
import com.ellelor.dems.R;
import com.ellelor.dems.base.BaseActivity;
import com.ellelor.dems.common.utils.PrefUtils;
import com.ellelor.dems.common.utils.StringUtils;
import com.ellelor.dems.storage.SharedPreferencesManager;
import com.ellelor.dems.ui.homepage.HomePageActivity;

public class LauncherActivity extends BaseActivity {

    @Override
    public void setView() {
        setContentView(R.layout.activity_launcher);
    }

    @Override
    public void setListener() {

    }

    @Override
    protected void setStatusBar() {

    }

    @Override
    protected void initView() {
        super.initView();
        // The one-second sleep runs off the UI thread, so the splash layout can draw while it
        // waits.
        new Thread(new Runnable() {
            @Override
            public void run() {
                SystemClock.sleep(1000);
                boolean showed = PrefUtils.getBoolean(LauncherActivity.this, "guide_showed", false);
                String loginStatus = SharedPreferencesManager.getString("login_status");
                // The guide flag only matters when logged out; both "logined" branches do the same
                // thing.
                if (!showed) {
                    if (StringUtils.equals(loginStatus, "logined")) {
                        AppContext.getInstance().reinitWebApi();
                        startActivity(new Intent(LauncherActivity.this, HomePageActivity.class));
                        finish();
                    } else {
                        startActivity(new Intent(LauncherActivity.this, GuideActivity.class));
                        finish();
                    }
                } else {
                    if (StringUtils.equals(loginStatus, "logined")) {
                        AppContext.getInstance().reinitWebApi();
                        startActivity(new Intent(LauncherActivity.this, HomePageActivity.class));
                        finish();
                    } else {
                        startActivity(new Intent(LauncherActivity.this, LoginActivity.class));
                        finish();
                    }
                }
            }
        }).start();


    }
}
