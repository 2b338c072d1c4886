/*
 * Records "guide_showed" as true in preferences when the start button is pressed, then opens login
 * and finishes itself.
 */
package com.ellelor.dems.ui.login;

import android.content.Intent;
import android.view.View;

import com.ellelor.dems.R;
import com.ellelor.dems.base.BaseActivity;
import com.ellelor.dems.common.utils.PrefUtils;

/**
 * The guide of the first run: once read, the launcher goes to the login screen.
 */
public class GuideActivity extends BaseActivity {

    @Override
    public void setView() {
        setContentView(R.layout.activity_guide);
    }

    @Override
    public void setListener() {
        findViewById(R.id.bt_guide_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PrefUtils.putBoolean(GuideActivity.this, "guide_showed", true);
                startActivity(new Intent(GuideActivity.this, LoginActivity.class));
                // Finishing keeps back from returning to the guide.
                finish();
            }
        });
    }
}
