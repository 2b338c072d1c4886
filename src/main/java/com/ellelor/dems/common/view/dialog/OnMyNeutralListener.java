/*
 * Implements all three MyDialogListener callbacks as empty no-ops, ready for subclasses to
 * override selectively.
 */
package com.ellelor.dems.common.view.dialog;

public class OnMyNeutralListener implements MyDialogListener {
	@Override
	public void onClick() {

	}

	@Override
	public void onClick(String callBackContent) {

	}

	@Override
	public void onClick(String[] callBackContent) {

	}
}
