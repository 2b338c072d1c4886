/*
 * Turns on title styling for the form adapter and supplies the red colour resource for row text.
 */
package com.ellelor.dems.common.view.form;

import com.ellelor.dems.R;

public class FormTitleAdapter extends FormAdapter {

	public FormTitleAdapter(float[] weights) {
		super(weights);
		isFormTitle = true;//表单标题展示
	}
	
	@Override
	protected int getTitleTextColor() {
		return R.color.red;
	}

	
}
