/*
 * Template for fragments: onCreateView inflates getLayoutRes, runs initView and then setListener
 * on that view before returning it, and initWebData runs only after the host activity has been
 * created. A lazily built, non-cancelable ProgressDialog backs initLoading and hideLoading.
 */
package com.ellelor.dems.base;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base of the pages: the layout of getLayoutRes, then initView and setListener; initWebData once
 * the activity is there.
 */
public abstract class BaseFragment extends Fragment {

    private ProgressDialog mLoading;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getLayoutRes must return a real layout id, because inflating the default 0 fails.
        View view = inflater.inflate(getLayoutRes(), container, false);
        initView(view);
        setListener();
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initWebData();
    }

    protected int getLayoutRes() {
        return 0;
    }

    protected void initView(View view) {
    }

    protected void setListener() {
    }

    public void initWebData() {
    }

    protected boolean hasLoading() {
        return false;
    }

    public void initLoading(String message, View view) {
        if (mLoading == null) {
            // The dialog takes its context from the first view passed in, and later calls reuse
            // that dialog.
            mLoading = new ProgressDialog(view.getContext());
            mLoading.setCancelable(false);
        }
        mLoading.setMessage(message);
        mLoading.show();
    }

    public void hideLoading() {
        if (mLoading != null && mLoading.isShowing()) {
            mLoading.dismiss();
        }
    }
}
