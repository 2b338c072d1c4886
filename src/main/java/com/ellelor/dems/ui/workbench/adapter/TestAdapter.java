/*
 * Builds item_workbench_unacceptance rows for WorkBench entries held by MyBaseAdapter, showing
 * region, procedure, batch number and a slide indicator. The type string given at construction
 * changes each row. When it equals "type_unacceptance", the ViewHolder hides the batch text and
 * getRealView sets the jump icon. getRealView inflates a fresh row on every call instead of
 * reusing convertView, so no field needs clearing before it is filled.
 */
package com.ellelor.dems.ui.workbench.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellelor.dems.R;
import com.ellelor.dems.base.MyBaseAdapter;
import com.ellelor.dems.common.utils.StringUtils;
import com.ellelor.dems.entity.workbench.unacceptance.WorkBench;

import java.util.List;

public class TestAdapter extends MyBaseAdapter {
    private String mType;

    public TestAdapter(String type) {
        super();
        mType = type;
    }

    /**
     * This is an inner class rather than a static one, so its constructor can read mType.
     */
    public class ViewHolder {
        TextView tvRegionName, tvProcedureName;
        TextView tvBatchTimes;
        ImageView ivSlideIndicator;

        public ViewHolder(View view) {
            this.tvRegionName = (TextView) view.findViewById(R.id.tv_regionname);
            this.tvProcedureName = (TextView) view.findViewById(R.id.tv_procedurename);
            this.tvBatchTimes = (TextView) view.findViewById(R.id.tv_batch_times);
            if (StringUtils.equals("type_unacceptance", mType)) {
                // GONE also removes the space the batch text would take in the layout.
                this.tvBatchTimes.setVisibility(View.GONE);
            }
            this.ivSlideIndicator = (ImageView) view.findViewById(R.id.iv_slide_indicator);
        }
    }

    @Override
    protected View getRealView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored, so every call costs one inflation plus the findViewById lookups.
        View view = getLayoutInflater(parent.getContext()).inflate(R.layout.item_workbench_unacceptance, null);
        ViewHolder viewHolder = new ViewHolder(view);
        view.setTag(viewHolder);
        if (_data != null && _data.size() > 0) {
            try {
                // An entry of the wrong type, or a bad position, throws and is swallowed, and the
                // fresh row keeps its layout defaults.
                WorkBench workBench = (WorkBench) _data.get(position);
                if (workBench != null) {
                    if (!StringUtils.isEmpty(workBench.regionName)) {
                        viewHolder.tvRegionName.setText(workBench.regionName);
                    }
                    if (!StringUtils.isEmpty(workBench.procedureName)) {
                        viewHolder.tvProcedureName.setText(workBench.procedureName);
                    }
                    // Zero and above are shown in parentheses, so batchNo 3 becomes "(3)"; a
                    // negative value leaves the layout's default text.
                    if (workBench.batchNo >= 0) {
                        viewHolder.tvBatchTimes.setText("(" + workBench.batchNo + ")");
                    }
                    if (StringUtils.equals(mType, "type_unacceptance")) {
                        viewHolder.ivSlideIndicator.setImageResource(R.drawable.workbench_list_icon_jump);
                    }

                }
            } catch (Exception e) {
            }
        }
        return view;
    }

    @Override
    public int getCount() {
        // Both overrides only delegate to MyBaseAdapter.
        return super.getCount();
    }

    @Override
    public List getData() {
        return super.getData();
    }
}
