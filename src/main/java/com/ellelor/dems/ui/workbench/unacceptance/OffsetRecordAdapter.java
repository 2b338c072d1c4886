/*
 * A read-only grid showing the real values of recorded Points. Each cell is disabled and drawn in
 * a red colour when its checked result is "0", otherwise in the normal tab colour. The cell count
 * comes from the base adapter, while the text at each position is read from pointList, so
 * pointList must hold at least as many entries as there are cells.
 */
package com.ellelor.dems.ui.workbench.unacceptance;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.ellelor.dems.R;
import com.ellelor.dems.base.BaseGridAdapter;
import com.ellelor.dems.common.utils.StringUtils;
import com.ellelor.dems.entity.workbench.acceptrecord.Point;

import java.util.ArrayList;
import java.util.List;

public class OffsetRecordAdapter extends BaseGridAdapter {
    private Activity activity;
    private List<Point> pointList = new ArrayList<>();

    public OffsetRecordAdapter(Activity activity){
        this.activity = activity;
    }

    /**
     * Replaces the list reference and redraws the grid at once.
     */
    public void setDatas(List<Point> pointList){
        this.pointList = pointList;
        notifyDataSetChanged();
    }

    @Override
    protected View getRealView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null || convertView.getTag() == null) {
            convertView = getLayoutInflater(parent.getContext()).inflate(R.layout.item_acceptance_offset, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (pointList != null && pointList.size() > 0) {
            // Appending "" turns the numeric real value into text.
            holder.etOffset.setText(pointList.get(position).getRealVal()+"");

            // A checked result of "0" marks a failed point. An empty or any other result keeps the
            // normal colour.
            if(!StringUtils.isEmpty(pointList.get(position).getCheckedResult()) && pointList.get(position).getCheckedResult().equals("0")){
                holder.etOffset.setTextColor(activity.getResources().getColor(R.color.OffsetRedColor));
            }else{
                holder.etOffset.setTextColor(activity.getResources().getColor(R.color.tab_tv_normal));
            }

        }
        return convertView;
    }


    class ViewHolder {
        EditText etOffset;

        /**
         * Cursor, click and enabled state are all switched off so recorded values can only be
         * viewed.
         */
        public ViewHolder(View view) {
            etOffset = (EditText) view.findViewById(R.id.et_offset);
            etOffset.setCursorVisible(false);
            etOffset.setClickable(false);
            etOffset.setEnabled(false);
        }
    }
}
