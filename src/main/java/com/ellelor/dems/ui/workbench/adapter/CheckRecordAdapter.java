/*
 * Fills item_record_check list rows with a check record's region, procedure and month/day check
 * time, using the data list and inflater that come from BaseListAdapter. getRealView reuses
 * convertView when it carries a ViewHolder tag. Otherwise it inflates a new row, whose ViewHolder
 * tags itself. In both cases it then clears the three TextViews and refills them from the record
 * at that position.
 */
package com.ellelor.dems.ui.workbench.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ellelor.dems.R;
import com.ellelor.dems.base.BaseListAdapter;
import com.ellelor.dems.common.utils.StringUtils;
import com.ellelor.dems.entity.workbench.checkrecord.CheckRecord;

public class CheckRecordAdapter extends BaseListAdapter {

    public class ViewHolder {
        private final TextView tvLocation,tvProcess,tvTime;

        public ViewHolder(View view) {
            this.tvLocation = (TextView) view.findViewById(R.id.tv_record_location);
            this.tvProcess = (TextView) view.findViewById(R.id.tv_record_process);
            this.tvTime = (TextView) view.findViewById(R.id.tv_record_time);
            // Tagging the view here is what lets getRealView recognise the view and reuse it
            // later.
            view.setTag(this);
        }
    }

    @Override
    protected View getRealView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView != null && convertView.getTag() != null) {
            viewHolder = (ViewHolder) convertView.getTag();
        } else {
            // Inflating with a null root means the row gets no layout params from the parent.
            convertView = getLayoutInflater(parent.getContext()).inflate(R.layout.item_record_check, null);
            viewHolder = new ViewHolder(convertView);
        }
        // With no data the row comes back untouched, so a reused view keeps its old text.
        if (_data != null && _data.size() > 0) {
            viewHolder.tvLocation.setText("");
            viewHolder.tvProcess.setText("");
            viewHolder.tvTime.setText("");
            try {
                // An entry that is not a CheckRecord, or a bad position, throws and is swallowed,
                // which leaves the fields blank.
                CheckRecord checkRecord = (CheckRecord) _data.get(position);
                if (checkRecord != null) {
                    // An empty field leaves the text cleared above, which matters for reused
                    // views.
                    if (!StringUtils.isEmpty(checkRecord.getRegionName())) {
                        viewHolder.tvLocation.setText(checkRecord.regionName);
                    }
                    if (!StringUtils.isEmpty(checkRecord.getProcedureName())) {
                        viewHolder.tvProcess.setText(checkRecord.getProcedureName());
                    }
                    if (!StringUtils.isEmpty(checkRecord.getTeamInspectorCheckTime())) {
                        // Uses the same fixed cut as for a yyyy-MM-dd time: month from indices
                        // 5-6, day from 8-9, shown as MM/dd.
                        String monthStr = checkRecord.getTeamInspectorCheckTime().substring(5, 7);
                        String dateStr = checkRecord.getTeamInspectorCheckTime().substring(8, 10);
                        viewHolder.tvTime.setText(monthStr+"/"+dateStr);
                    }
                }
            } catch (Exception e) {
            }
        }
        return convertView;
    }
}
