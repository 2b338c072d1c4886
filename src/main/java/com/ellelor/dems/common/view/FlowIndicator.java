/*
 * Indicator contract: receives its ViewFlow, view switches and scroll offsets.
 */
package com.ellelor.dems.common.view;

public interface FlowIndicator extends ViewFlow.ViewSwitchListener{

		public void setViewFlow(ViewFlow view);

		public void onScrolled(int h, int v, int oldh, int oldv);
	}
