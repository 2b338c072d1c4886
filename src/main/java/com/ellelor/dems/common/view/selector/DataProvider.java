/*
 * Supplies selector items for a given id, name and level by passing a SelectBean list to a
 * DataReceiver callback.
 */
package com.ellelor.dems.common.view.selector;

import com.ellelor.dems.entity.workbench.goingcheck.SelectBean;

import java.util.List;

public interface DataProvider {
	void provideData(int id,String name, int level, DataReceiver dataReceiver);
	public static interface DataReceiver {
		void send(List<SelectBean> datas);
	}
}
