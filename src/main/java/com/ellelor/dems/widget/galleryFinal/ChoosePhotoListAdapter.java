/*
 * Shows each PhotoInfo's bitmap in an ImageView row that fills the width and takes its height from
 * the image's aspect ratio. The list passed in is kept as it is, so later changes to it show only
 * after notifyDataSetChanged.
 */
package com.ellelor.dems.widget.galleryFinal;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.List;

import cn.finalteam.galleryfinal.model.PhotoInfo;

/**
 * The photos chosen through GalleryFinal, one image each.
 */
public class ChoosePhotoListAdapter extends BaseAdapter {

    private final Context mContext;
    private final List<PhotoInfo> mList;

    public ChoosePhotoListAdapter(Context context, List<PhotoInfo> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused only when it is an ImageView; anything else is replaced by a
        // new one.
        ImageView image = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(mContext);
        // AbsListView params because the parent is a list or grid; a WRAP_CONTENT height with
        // adjustViewBounds keeps the bitmap's ratio.
        image.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        image.setAdjustViewBounds(true);
        // Set on every bind, so a recycled row never shows the previous photo.
        image.setImageBitmap(mList.get(position).getBitmap());
        return image;
    }
}
