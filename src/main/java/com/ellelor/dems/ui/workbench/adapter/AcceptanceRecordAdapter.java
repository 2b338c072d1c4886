/*
 * Shows check records in a RecyclerView, one item_record_check row per record with its region,
 * procedure and check time. getItemCount sizes the list from the held list, and onCreateViewHolder
 * inflates a row and caches its three TextViews in a ViewHolder. onBindViewHolder then fills those
 * TextViews from the record at the bound position. The time shows only month and day, cut from
 * fixed positions in the time string.
 */
package com.ellelor.dems.ui.workbench.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ellelor.dems.R;
import com.ellelor.dems.common.utils.StringUtils;
import com.ellelor.dems.entity.workbench.checkrecord.CheckRecord;

import java.util.List;

public class AcceptanceRecordAdapter extends RecyclerView.Adapter<AcceptanceRecordAdapter.ViewHolder> {
    /**
     * Held by reference, not copied, so the item count and each bind read the caller's list as it
     * is at that moment.
     */
    private List<CheckRecord> titles;
    private boolean isUnAcceptan = false;

    public AcceptanceRecordAdapter(List<CheckRecord> titles) {
        this.titles = titles;
    }

    public AcceptanceRecordAdapter(List<CheckRecord> titles, boolean isUnAcceptan) {
        this.titles = titles;
        this.isUnAcceptan = isUnAcceptan;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are shown.
        return titles == null ? 0 : titles.size();
    }

    @Override
    public AcceptanceRecordAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup,
                                                                 int i) {
        // Passing the parent with attachToRoot false gives the row the RecyclerView's layout
        // params, while the RecyclerView does the attaching itself.
        View vh = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_record_check,
                        viewGroup, false);
        ViewHolder vholder = new ViewHolder(vh);
        return vholder;
    }


    @Override
    public void onBindViewHolder(AcceptanceRecordAdapter.ViewHolder Vholder,
                                 int i) {
        // Any exception, such as a short time string, is swallowed and the fields not yet filled
        // stay blank.
        try {
            // Clearing first keeps a recycled holder from showing the previous record's text.
            Vholder.tvLocation.setText("");
            Vholder.tvProcess.setText("");
            Vholder.tvTime.setText("");
            // A null entry leaves the row blank, and an index past the end throws into the catch.
            CheckRecord checkRecord = titles.get(i);
            if (checkRecord != null) {

                // Empty values leave the TextView blank, as cleared above.
                if (!StringUtils.isEmpty(checkRecord.getRegionName())) {
                    Vholder.tvLocation.setText(checkRecord.regionName);
                }

                if (!StringUtils.isEmpty(checkRecord.getProcedureName())) {
                    Vholder.tvProcess.setText(checkRecord.getProcedureName());
                }

                if (!StringUtils.isEmpty(checkRecord.getTeamInspectorCheckTime())) {
                    // This assumes a yyyy-MM-dd prefix: indices 5-6 hold the month and 8-9 the
                    // day, so the row shows MM/dd.
                    String monthStr = checkRecord.getTeamInspectorCheckTime().substring(5, 7);
                    String dateStr = checkRecord.getTeamInspectorCheckTime().substring(8, 10);

                    Vholder.tvTime.setText(monthStr+"/"+dateStr);
                }

            }
        } catch (Exception e) {
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvLocation,tvProcess,tvTime;

        public ViewHolder(View itemView) {
            super(itemView);
            // If the layout lacks one of these ids, the field is null and setText throws inside
            // the bind's catch.
            tvLocation = (TextView) itemView.findViewById(R.id.tv_record_location);
            tvProcess = (TextView) itemView.findViewById(R.id.tv_record_process);
            tvTime = (TextView) itemView.findViewById(R.id.tv_record_time);
        }
    }
}
