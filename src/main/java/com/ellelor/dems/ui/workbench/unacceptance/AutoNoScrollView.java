/*
 * A ScrollView whose computeScroll does nothing, so scroller-driven motion, such as flings and
 * smoothScrollTo animations, never advances the scroll position.
 */
package com.ellelor.dems.ui.workbench.unacceptance;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class AutoNoScrollView extends ScrollView {

    public AutoNoScrollView(Context context) {
        super(context);
    }

    public AutoNoScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoNoScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void computeScroll() {
        //不调用父类实现，禁止自动滚动
    }
}
