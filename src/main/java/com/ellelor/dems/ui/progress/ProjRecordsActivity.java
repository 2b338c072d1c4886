package com.ellelor.dems.ui.progress;

import com.ellelor.dems.base.BaseActivity;

/** TEMPORARY placeholder (not to be committed) until ImageItem lands. */
public class ProjRecordsActivity extends BaseActivity {
    @Override
    public void setView() {
    }

    @Override
    public void setListener() {
    }
}
