/*
 * Renders each RegionAcceptanceRecordInfoModel as one row of the item_procedurerecords layout.
 * getRealView inflates a new row or reuses a recycled one, and the ViewHolder built for a new row
 * finds its 23 TextViews once and stores itself as the row's tag. Each text field falls back to a
 * placeholder when its value is null or empty, and check times go through DateFormat.getTimeFormat
 * only when present. The activity feeds the list in through setData and keeps the row order it
 * relies on for clicks.
 */
package com.ellelor.dems.ui.archivesofhousehold;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ellelor.dems.R;
import com.ellelor.dems.base.BaseListAdapter;
import com.ellelor.dems.common.utils.DateFormat;
import com.ellelor.dems.entity.will.RegionAcceptanceRecordInfoModel;

public class ProcedureRecordsAdapter extends BaseListAdapter {
    @Override
    protected View getRealView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        View view = null;
        // A recycled view without a tag is inflated again, because only the ViewHolder constructor
        // sets the tag and casting an untagged view would give a null holder.
        if (convertView == null || (convertView != null && convertView.getTag() == null)) {
            // With a null root the item's root layout attributes are not resolved against the
            // list, and the ListView supplies default layout params.
            view = getLayoutInflater(parent.getContext()).inflate(R.layout.item_procedurerecords, null);
            holder = new ViewHolder(view);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }
        // With null or empty _data the row is returned unfilled; otherwise position must be below
        // the list size.
        if (_data != null && _data.size() > 0) {
            // Entries are cast to the model type, so the list given to setData must hold only
            // RegionAcceptanceRecordInfoModel objects.
            RegionAcceptanceRecordInfoModel model = (RegionAcceptanceRecordInfoModel) _data.get(position);
                // Each text field uses the same rule: null or "" shows 无, anything else is shown
                // as is; an empty procedure name therefore shows 无.
                holder.tvProcedureName.setText(model.getProcedureName()!=null&&!model.getProcedureName().equals("")?model.getProcedureName():"无");
                // The batch number is turned into text by concatenation with "", so whatever
                // getBatchNo returns is shown and no placeholder applies.
                holder.tvBatchNo.setText(model.getBatchNo()+"");
                holder.tvConstructionTeam.setText(model.getConstructionTeam()!=null&&!model.getConstructionTeam().equals("")?model.getConstructionTeam():"无");
                holder.tvTotalCheckSocreZJ1.setText(model.getTotalCheckSocreZJ1()!=null&&!model.getTotalCheckSocreZJ1().equals("")?model.getTotalCheckSocreZJ1():"无");
                holder.tvTotalCheckSocreZJ2.setText(model.getTotalCheckSocreZJ2()!=null&&!model.getTotalCheckSocreZJ2().equals("")?model.getTotalCheckSocreZJ2():"无");
                // The inspector name is set as is with no placeholder; TextView shows null as
                // empty text.
                holder.tvConstructionInspector.setText(model.getConstructionInspector());
                // The time is formatted only after the null and empty checks, so
                // DateFormat.getTimeFormat never receives null or "".
                holder.tvConstructionCheckTime.setText(model.getConstructionCheckTime()!= null&&!model.getConstructionCheckTime().equals("")? DateFormat.getTimeFormat(model.getConstructionCheckTime()):"无");
                holder.tvTotalCheckSocreJL1.setText(model.getTotalCheckSocreJL1()!= null&&!model.getTotalCheckSocreJL1().equals("")?model.getTotalCheckSocreJL1():"无");
                holder.tvTotalCheckSocreJL2.setText(model.getTotalCheckSocreJL2()!= null&&!model.getTotalCheckSocreJL2().equals("")?model.getTotalCheckSocreJL2():"无");
                holder.tvSupervisorInspector.setText(model.getSupervisorInspector()!= null&&!model.getSupervisorInspector().equals("")?model.getSupervisorInspector():"无");
                holder.tvSupervisorCheckTime.setText(model.getSupervisorCheckTime() !=null&&!model.getSupervisorCheckTime().equals("") ? DateFormat.getTimeFormat(model.getSupervisorCheckTime()): "无");
                holder.tvTotalCheckSocreJF1.setText(model.getTotalCheckSocreJF1()!= null&&!model.getTotalCheckSocreJF1().equals("")?model.getTotalCheckSocreJF1():"无");
                holder.tvTotalCheckSocreJF2.setText(model.getTotalCheckSocreJF2()!= null&&!model.getTotalCheckSocreJF2().equals("")?model.getTotalCheckSocreJF2():"无");
                holder.tvProjectOwnerName.setText(model.getProjectOwnerName()!= null&&!model.getProjectOwnerName().equals("")?model.getProjectOwnerName():"无");
                holder.tvTotalCheckSocreYF1.setText(model.getTotalCheckSocreYF1()!= null&&!model.getTotalCheckSocreYF1().equals("")?model.getTotalCheckSocreYF1():"无");
                holder.tvTotalCheckSocreYF2.setText(model.getTotalCheckSocreYF2()!= null&&!model.getTotalCheckSocreYF2().equals("")?model.getTotalCheckSocreYF2():"无");
                holder.tvProjectConstructionName.setText(model.getProjectConstructionName()!= null&&!model.getProjectConstructionName().equals("")?model.getProjectConstructionName():"无");
                // This placeholder carries a leading space, " 无", unlike the other fields.
                holder.tvProjectConstructionCheckTime.setText(model.getProjectConstructionCheckTime()!= null&&!model.getProjectConstructionCheckTime().equals("")? DateFormat.getTimeFormat(model.getProjectConstructionCheckTime()):" 无");
                holder.tvTotalCheckSocreQT1.setText(model.getTotalCheckSocreQT1()!= null&&!model.getTotalCheckSocreQT1().equals("")?model.getTotalCheckSocreQT1():"无");
                holder.tvTotalCheckSocreQT2.setText(model.getTotalCheckSocreQT2()!= null&&!model.getTotalCheckSocreQT2().equals("")?model.getTotalCheckSocreQT2():"无");
                holder.tvOtherInspectorName.setText(model.getOtherInspectorName()!= null&&!model.getOtherInspectorName().equals("")?model.getOtherInspectorName():"无");
                holder.tvOtherInspectorCheckTime.setText(model.getOtherInspectorCheckTime() != null&&!model.getOtherInspectorCheckTime().equals("")? DateFormat.getTimeFormat(model.getOtherInspectorCheckTime()):"无");
                // This field is filled last although its view is found earlier; each call targets
                // its own view, so the order of the setText calls does not matter.
                holder.tvProjectOwnerCheckTime.setText(model.getProjectOwnerCheckTime()!=null&&!model.getProjectOwnerCheckTime().equals("") ? DateFormat.getTimeFormat(model.getProjectOwnerCheckTime()):"无");
        }
        return view;
    }

    /**
     * Holds the row's TextViews so findViewById runs once per inflated row; the fields are final
     * and stay bound to that one row view.
     */
    public class ViewHolder {
        public final TextView tvProcedureName;
        public final TextView tvBatchNo;
        public final TextView tvConstructionTeam;
        public final TextView tvTotalCheckSocreZJ1;
        public final TextView tvTotalCheckSocreZJ2;
        public final TextView tvConstructionInspector;
        public final TextView tvConstructionCheckTime;
        public final TextView tvTotalCheckSocreJL1;
        public final TextView tvTotalCheckSocreJL2;
        public final TextView tvSupervisorInspector;
        public final TextView tvSupervisorCheckTime;
        public final TextView tvTotalCheckSocreJF1;
        public final TextView tvTotalCheckSocreJF2;
        public final TextView tvProjectOwnerName;
        public final TextView tvProjectOwnerCheckTime;
        public final TextView tvTotalCheckSocreYF1;
        public final TextView tvTotalCheckSocreYF2;
        public final TextView tvProjectConstructionName;
        public final TextView tvProjectConstructionCheckTime;
        public final TextView tvTotalCheckSocreQT1;
        public final TextView tvTotalCheckSocreQT2;
        public final TextView tvOtherInspectorName;
        public final TextView tvOtherInspectorCheckTime;

        /**
         * Each id must exist in item_procedurerecords, or the matching field is null and the
         * setText call in getRealView fails.
         */
        public ViewHolder(View view) {
            tvProcedureName = (TextView) view.findViewById(R.id.tv_procedureName);
            tvBatchNo =  (TextView) view.findViewById(R.id.tv_batchNo);
            tvConstructionTeam = (TextView) view.findViewById(R.id.tv_constructionTeam);
            tvTotalCheckSocreZJ1 = (TextView) view.findViewById(R.id.tv_totalCheckSocreZJ1);
            tvTotalCheckSocreZJ2 = (TextView) view.findViewById(R.id.tv_totalCheckSocreZJ2);
            tvConstructionInspector = (TextView) view.findViewById(R.id.tv_constructionInspector);
            tvConstructionCheckTime = (TextView) view.findViewById(R.id.tv_constructionCheckTime);
            tvTotalCheckSocreJL1 = (TextView)view.findViewById(R.id.tv_totalCheckSocreJL1);
            tvTotalCheckSocreJL2 = (TextView) view.findViewById(R.id.tv_totalCheckSocreJL2);
            tvSupervisorInspector = (TextView) view.findViewById(R.id.tv_supervisorInspector);
            tvSupervisorCheckTime = (TextView) view.findViewById(R.id.tv_supervisorCheckTime);
            tvTotalCheckSocreJF1 = (TextView) view.findViewById(R.id.tv_totalCheckSocreJF1);
            tvTotalCheckSocreJF2 =  (TextView) view.findViewById(R.id.tv_totalCheckSocreJF2);
            tvProjectOwnerName = (TextView) view.findViewById(R.id.tv_projectOwnerName);
            tvProjectOwnerCheckTime = (TextView) view.findViewById(R.id.tv_projectOwnerCheckTime);
            tvTotalCheckSocreYF1 = (TextView) view.findViewById(R.id.tv_totalCheckSocreYF1);
            tvTotalCheckSocreYF2 = (TextView) view.findViewById(R.id.tv_totalCheckSocreYF2);
            tvProjectConstructionName = (TextView) view.findViewById(R.id.tv_projectConstructionName);
            tvProjectConstructionCheckTime =  (TextView) view.findViewById(R.id.tv_projectConstructionCheckTime);
            tvTotalCheckSocreQT1 = (TextView) view.findViewById(R.id.tv_totalCheckSocreQT1);
            tvTotalCheckSocreQT2 = (TextView) view.findViewById(R.id.tv_totalCheckSocreQT2);
            tvOtherInspectorName = (TextView) view.findViewById(R.id.tv_otherInspectorName);
            tvOtherInspectorCheckTime = (TextView) view.findViewById(R.id.tv_otherInspectorCheckTime);
            // The tag is set only after every lookup, and it is what getRealView reads to decide
            // whether a recycled view can be reused.
            view.setTag(this);
        }
    }
}
