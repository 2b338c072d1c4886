/*
 * Inflates a region row layout and exposes its offset and project name TextViews. The views are
 * looked up in the inflated tree, and then that tree is added to this LinearLayout so it fills it.
 */
package com.ellelor.dems.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ellelor.dems.R;

public class ItemView extends LinearLayout {
    public LinearLayout llMain;
    public TextView etOffset;
    public TextView projectName;
    public RelativeLayout rlOffset;
    public Context mContext;
    /**
     * @param context
     *            上下文
     */
    public ItemView(Context context) {
        // mContext is already set by the three-argument constructor this call reaches.
        this(context, null);
        mContext = context;
    }

    public ItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ItemView(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
        mContext = context;
        View view = View.inflate(context, R.layout.item_provstat_region, null);
        // llMain is kept only as a public field, with no getter, so callers reach it directly.
        llMain = (LinearLayout) view.findViewById(R.id.ll_main);
        etOffset = (TextView)view.findViewById(R.id.et_offset);
        projectName = (TextView) view.findViewById(R.id.project_name);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(view, layoutParams);
    }

    public TextView getEtOffSet() {
        return etOffset;
    }

    public TextView getProjectName() {
        return projectName;
    }

}
