/*
 * Binds a list of WorkBench records to RecyclerView rows, each showing the region name, the
 * procedure name and a parenthesised batch number. The two constructors differ only in the
 * isUnAcceptan flag, which decides on every bind whether the batch number view is shown or hidden.
 */
package com.ellelor.dems.ui.workbench.unacceptance;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ellelor.dems.R;
import com.ellelor.dems.entity.workbench.unacceptance.WorkBench;

import java.util.List;

public class AcceptanceAdapter extends RecyclerView.Adapter<AcceptanceAdapter.ViewHolder> {

    /**
     * Backing list, held by reference as passed in; a null list makes getItemCount return 0, so
     * nothing is bound.
     */
    private List<WorkBench> titles;

    private boolean isUnAcceptan = false;

    public AcceptanceAdapter(List<WorkBench> titles) {
        this.titles = titles;
    }

    public AcceptanceAdapter(List<WorkBench> titles, boolean isUnAcceptan) {
        this.titles = titles;
        this.isUnAcceptan = isUnAcceptan;
    }

    @Override
    public int getItemCount() {
        return titles == null ? 0 : titles.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is passed
        // only so the row's layout params resolve against it.
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_workbench_acceptance, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.setData(titles.get(position));
        // The flag is fixed at construction, so every row of one adapter gets the same
        // batch-number visibility.
        if (isUnAcceptan) {
            holder.tvBatchNo.setVisibility(View.GONE);
        } else {
            holder.tvBatchNo.setVisibility(View.VISIBLE);
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvRegionname;
        TextView tvProcedurename;
        TextView tvBatchNo;

        public ViewHolder(View itemView) {
            super(itemView);
            tvRegionname = (TextView) itemView.findViewById(R.id.tv_regionname);
            tvProcedurename = (TextView) itemView.findViewById(R.id.tv_procedurename);
            tvBatchNo = (TextView) itemView.findViewById(R.id.tv_batch_no);
        }

        public void setData(WorkBench list) {
            tvRegionname.setText(list.regionName);
            tvProcedurename.setText(list.procedureName);
            // Built by string concatenation, so batchNo "B12" shows as "(B12)" and a null batchNo
            // shows as "(null)".
            tvBatchNo.setText("(" + list.batchNo + ")");
        }
    }
}
