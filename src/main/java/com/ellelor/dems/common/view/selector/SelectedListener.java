/*
 * Callback that receives the chosen SelectBean list when a selection is made.
 */
package com.ellelor.dems.common.view.selector;

import com.ellelor.dems.entity.workbench.goingcheck.SelectBean;

import java.util.ArrayList;

public interface SelectedListener {

    public void onAddressSelected(ArrayList<SelectBean> list);
}
