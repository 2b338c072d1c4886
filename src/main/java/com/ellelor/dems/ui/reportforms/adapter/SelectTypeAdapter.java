/*
 * Adapts a list of SelectEntity to rows of checked text. Each row is the item_report_select layout
 * cast to a CheckedTextView, showing the entity's name and ticked when its select flag is set;
 * setData swaps the backing list and redraws.
 */
package com.ellelor.dems.ui.reportforms.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.ellelor.dems.R;
import com.ellelor.dems.entity.reportform.SelectEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the report filters: the name with a tick when the entity is selected.
 */
public class SelectTypeAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Starts empty, so getCount is 0 before any setData call.
     */
    private List<SelectEntity> mData = new ArrayList<>();

    public SelectTypeAdapter(Context context) {
        mContext = context;
    }

    /** Keeps the list itself: changes to it show after notifyDataSetChanged. */
    public void setData(List<SelectEntity> data) {
        mData = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // setData may store null, and that counts as zero rows, so the list never asks getItem or
        // getView for a row.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public SelectEntity getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated against the parent without attaching, so the row takes the parent's layout
            // params and the list view attaches it itself.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_report_select, parent, false);
        }
        // The cast holds only while the layout's root is a CheckedTextView; a recycled convertView
        // is always one of these same rows.
        CheckedTextView tv = (CheckedTextView) convertView;
        tv.setText(getItem(position).getName());
        // Set on every bind, so a recycled row never keeps the tick of the item it showed before.
        tv.setChecked(getItem(position).isSelect());
        return convertView;
    }
}
