/*
 * Binds a list of WorkBench records into RecyclerView rows, one row per entry, each showing a
 * region name, a procedure name and a bracketed batch number. The list is kept by reference, so
 * the caller must use the adapter's notify methods after changing it.
 */
package com.ellelor.dems.ui.workbench.reacceptance;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellelor.dems.R;
import com.ellelor.dems.common.utils.StringUtils;
import com.ellelor.dems.entity.workbench.unacceptance.WorkBench;

import java.util.List;

public class ReacceptanceAdapter extends RecyclerView.Adapter<ReacceptanceAdapter.ViewHolder> {
    /**
     * Kept exactly as passed in. A null list is allowed and counts as zero rows.
     */
    private final List<WorkBench> titles;

    public ReacceptanceAdapter(List<WorkBench> titles) {
        this.titles = titles;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is passed
        // only so the row's layout params resolve.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_workbench_unacceptance, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        holder.setData(titles.get(position));
    }

    @Override
    public int getItemCount() {
        return titles == null ? 0 : titles.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvRegionName;
        TextView tvProcedureName;
        TextView tvBatchTimes;
        ImageView ivSlideIndicator;

        public ViewHolder(View view) {
            super(view);
            tvRegionName = (TextView) view.findViewById(R.id.tv_regionname);
            tvProcedureName = (TextView) view.findViewById(R.id.tv_procedurename);
            tvBatchTimes = (TextView) view.findViewById(R.id.tv_batch_times);
            ivSlideIndicator = (ImageView) view.findViewById(R.id.iv_slide_indicator);
        }

        /**
         * Null or empty names are set to empty text so a recycled row does not keep the previous
         * item's value. A null item sets nothing, so the row stays as it was.
         */
        public void setData(WorkBench workBench) {
            if (workBench != null) {
                if (!StringUtils.isEmpty(workBench.regionName)) {
                    tvRegionName.setText(workBench.regionName);
                } else {
                    tvRegionName.setText("");
                }
                if (!StringUtils.isEmpty(workBench.procedureName)) {
                    tvProcedureName.setText(workBench.procedureName);
                } else {
                    tvProcedureName.setText("");
                }
                // Zero counts as a real batch: batchNo 3 shows "(3)", 0 shows "(0)", and only a
                // negative value leaves the field blank.
                if (workBench.batchNo >= 0) {
                    tvBatchTimes.setText("(" + workBench.batchNo + ")");
                } else {
                    tvBatchTimes.setText("");
                }
            }
        }
    }
}
