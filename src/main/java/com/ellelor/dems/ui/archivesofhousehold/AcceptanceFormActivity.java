/*
 * Shows the acceptance form screen: setView inflates its layout, initView runs the base setup and
 * then sets the title from a string resource, and setListener registers nothing.
 */
package com.ellelor.dems.ui.archivesofhousehold;

import com.ellelor.dems.AppContext;
import com.ellelor.dems.R;
import com.ellelor.dems.base.BaseActivity;

public class AcceptanceFormActivity extends BaseActivity {
    /**
     * 设置布局
     */
    @Override
    public void setView() {
        setContentView(R.layout.activity_acceptance_form);
    }

    /**
     * 初始化控件
     */
    @Override
    protected void initView() {
        super.initView();
        setTitle(AppContext.mResource.getString(R.string.provstatforms_acceptance_form));
    }

    /**
     * 设置监听
     */
    @Override
    public void setListener() {

    }
}
