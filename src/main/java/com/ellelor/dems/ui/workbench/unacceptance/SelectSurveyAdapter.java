/*
 * Binds SupervisorInfo entries to list rows that show the real name and a tick image. Row views
 * are reused through a ViewHolder kept in the view's tag. Each bind sets the tick's visibility and
 * its "visible"/"gone" tag from a comparison with mSelectedId. The activity's click handler reads
 * and writes those same tag values on the visible rows.
 */
package com.ellelor.dems.ui.workbench.unacceptance;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellelor.dems.R;
import com.ellelor.dems.base.MyBaseAdapter;
import com.ellelor.dems.entity.workbench.unacceptance.SupervisorInfo;

public class SelectSurveyAdapter extends MyBaseAdapter {
    /** The id of the ticked supervisor, set by the activity's click handler. */
    String mSelectedId;

    @Override
    protected View getRealView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        // A recycled view with no holder tag is treated like a new one and inflated afresh.
        if (convertView == null || convertView.getTag() == null) {
            convertView = getLayoutInflater(parent.getContext()).inflate(
                    R.layout.item_select_survey, null);

            holder = new ViewHolder(convertView);

            convertView.setTag(holder);

        } else {

            holder = (ViewHolder) convertView.getTag();

        }

        // The tick's visibility and tag follow the ticked id, so a reused row shows its own state.
        if (_data != null && _data.size() > 0) {
            SupervisorInfo supervisorInfo = (SupervisorInfo) _data.get(position);
            if (supervisorInfo != null) {
                holder.tvSelectSurvey.setText(supervisorInfo.getRealName());
                // A null mSelectedId leaves every row unticked.
                boolean selected = mSelectedId != null && mSelectedId.equals(supervisorInfo.getId());
                holder.ivSelectSurvey.setVisibility(selected ? View.VISIBLE : View.GONE);
                holder.ivSelectSurvey.setTag(selected ? "visible" : "gone");
            }
        }

        return convertView;
    }

    public class ViewHolder {
        TextView tvSelectSurvey;
        ImageView ivSelectSurvey;

        public ViewHolder(View convertview) {
            tvSelectSurvey=(TextView)convertview.findViewById(R.id.tv_select_survey);
            ivSelectSurvey=(ImageView)convertview.findViewById(R.id.iv_select_survey);
            // New holders start tagged "gone", one of the two values the activity's click handler
            // compares.
            ivSelectSurvey.setTag("gone");
        }
    }
}
