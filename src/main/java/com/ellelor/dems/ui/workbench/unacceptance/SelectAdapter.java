/*
 * Renders each string in the base list as a row and marks the one equal to selectedName with a
 * visible check icon and the highlight colour. Every other row hides the icon and gets back the
 * text colours captured when its holder was created.
 */
package com.ellelor.dems.ui.workbench.unacceptance;

import android.content.res.ColorStateList;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellelor.dems.AppContext;
import com.ellelor.dems.R;
import com.ellelor.dems.base.MyBaseAdapter;
import com.ellelor.dems.common.utils.StringUtils;

/**
 * 选择Adapter
 */

public class SelectAdapter extends MyBaseAdapter{
    /**
     * Defaults to "", so the plain constructor begins with no row highlighted unless a list entry
     * is itself empty.
     */
    private String selectedName="";

    public SelectAdapter(){}

    public SelectAdapter(String selectedName){
        this.selectedName = selectedName;
    }

    @Override
    protected View getRealView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null || convertView.getTag() == null) {
            convertView = getLayoutInflater(parent.getContext()).inflate(R.layout.item_list_select, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (_data != null && _data.size() > 0) {
            String teamName = (String) _data.get(position);
            if(StringUtils.equals(selectedName,teamName)){
                holder.ivSelected.setVisibility(View.VISIBLE);
                holder.tvSelectedName.setTextColor(AppContext.mResource.getColor(R.color.workbench_proj_color_sel));
            }else{
                holder.ivSelected.setVisibility(View.GONE);
                // Restoring the captured colours undoes the highlight a recycled view may still
                // carry.
                holder.tvSelectedName.setTextColor(holder.defaultTextColors);
            }
            holder.tvSelectedName.setText(teamName);
        }
        return convertView;
    }

    public class ViewHolder{
        ImageView ivSelected;
        TextView tvSelectedName;
        ColorStateList defaultTextColors;
        public ViewHolder(View view){
            ivSelected = (ImageView)view.findViewById(R.id.iv_selected);
            tvSelectedName = (TextView)view.findViewById(R.id.tv_selected_name);
            // Read before any highlight is applied, so it keeps the layout's original colours for
            // this view.
            defaultTextColors = tvSelectedName.getTextColors();
        }
    }


}
