/*
 * Renders WorkBench items as rows showing the region, the procedure name and the batch number in
 * parentheses. mType is fixed at construction and is read both when binding and when building each
 * ViewHolder. With "type_unacceptance", the batch text is hidden and the indicator shows the jump
 * icon; any other type keeps the layout's defaults.
 */
package com.ellelor.dems.ui.workbench.unacceptance;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellelor.dems.R;
import com.ellelor.dems.base.BaseListAdapter;
import com.ellelor.dems.common.utils.StringUtils;
import com.ellelor.dems.entity.workbench.unacceptance.WorkBench;

public class UnacceptanceAdapter extends BaseListAdapter {

    //列表类型, type_unacceptance 时隐藏批次并显示跳转图标
    private String mType;

    public UnacceptanceAdapter(String type) {
        mType = type;
    }

    @Override
    protected View getRealView(int position, View convertView, ViewGroup parent) {

        // convertView is ignored and a new row is inflated on every call, so no state from an
        // earlier binding can leak into this one.
        convertView = getLayoutInflater(parent.getContext()).inflate(R.layout.item_workbench_unacceptance, null);
        ViewHolder holder = new ViewHolder(convertView);
        convertView.setTag(holder);

        if (_data != null && _data.size() > 0) {

            try {
                WorkBench item = (WorkBench) _data.get(position);
                if (item != null) {
                    // Empty fields are skipped, leaving whatever text the layout defines.
                    if (!StringUtils.isEmpty(item.regionName)) {
                        holder.tvRegionName.setText(item.regionName);
                    }
                    if (!StringUtils.isEmpty(item.procedureName)) {
                        holder.tvProcedureName.setText(item.procedureName);
                    }
                    // A batch number of 3 shows "(3)", and 0 shows "(0)"; negative values leave
                    // the layout text.
                    if (item.batchNo >= 0) {
                        holder.tvBatchTimes.setText("(" + item.batchNo + ")");
                    }
                    if (StringUtils.equals(mType, "type_unacceptance")) {
                        holder.ivSlideIndicator.setImageResource(R.drawable.workbench_list_icon_jump);
                    }
                }
            } catch (Exception e) {
            }
        }

        return convertView;

    }

    public class ViewHolder {

        TextView tvRegionName;
        TextView tvProcedureName;
        TextView tvBatchTimes;
        ImageView ivSlideIndicator;

        public ViewHolder(View convertview) {

            tvRegionName = (TextView) convertview.findViewById(R.id.tv_regionname);
            tvProcedureName = (TextView) convertview.findViewById(R.id.tv_procedurename);
            tvBatchTimes = (TextView) convertview.findViewById(R.id.tv_batch_times);
            // The inner ViewHolder reads the enclosing adapter's mType, so the batch text is
            // hidden as soon as the holder is built.
            if (StringUtils.equals("type_unacceptance", mType)) {
                tvBatchTimes.setVisibility(View.GONE);
            }
            ivSlideIndicator = (ImageView) convertview.findViewById(R.id.iv_slide_indicator);
        }
    }
}
