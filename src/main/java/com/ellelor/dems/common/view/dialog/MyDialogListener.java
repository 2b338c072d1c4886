/*
 * Dialog click callback with three forms: no data, one string, or several strings.
 */
package com.ellelor.dems.common.view.dialog;

public interface MyDialogListener {
	void onClick();
	void onClick(String callBackContent);
	void onClick(String[] callBackContent);
}
