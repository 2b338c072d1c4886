/*
 * Base adapter that keeps its rows in the raw list _data; getCount, getItem and getItemId all
 * derive from it, and getView passes every row to getRealView. setData keeps the caller's list
 * itself and turns null into an empty list, so setData never leaves _data null.
 */
package com.ellelor.dems.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter over a plain list: subclasses draw each row in getRealView.
 */
public abstract class MyBaseAdapter extends BaseAdapter {

    protected List _data = new ArrayList();

    public void setData(List data) {
        _data = data == null ? new ArrayList() : data;
        notifyDataSetChanged();
    }

    public List getData() {
        return _data;
    }

    public LayoutInflater getLayoutInflater(Context context) {
        return LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return _data.size();
    }

    @Override
    public Object getItem(int position) {
        // A position past the end, such as an extra grid cell, gives null instead of throwing.
        return position < _data.size() ? _data.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getRealView(position, convertView, parent);
    }

    protected abstract View getRealView(int position, View convertView, ViewGroup parent);
}
