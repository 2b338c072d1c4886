package com.ellelor.dems.base;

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
}
