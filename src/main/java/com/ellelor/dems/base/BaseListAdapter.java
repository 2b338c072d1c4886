package com.ellelor.dems.base;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * Adapter of a paged list: the rows, the loading state of the next page and the retry callback.
 */
public abstract class BaseListAdapter extends MyBaseAdapter {

    private int mState;
    private OnNetErrorListener mOnNetErrorListener;

    public interface OnNetErrorListener {
        void onNetError();
    }

    public void addData(ArrayList data) {
        _data.addAll(data);
        notifyDataSetChanged();
    }

    public int getState() {
        return mState;
    }

    public void setState(int state) {
        mState = state;
    }

    public void setOnNetErrorListener(OnNetErrorListener listener) {
        mOnNetErrorListener = listener;
    }

    /** After a failed page (state 5), showing the last row again asks for that page again. */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (mState == 5 && position == getCount() - 1 && mOnNetErrorListener != null) {
            mState = 1;
            mOnNetErrorListener.onNetError();
        }
        return super.getView(position, convertView, parent);
    }
}
