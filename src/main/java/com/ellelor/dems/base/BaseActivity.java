/*
 * Template for screens: onCreate runs fixed hooks in order (status bar, content view, view lookup,
 * back button, listeners, first data load) and then registers the activity with AppManager.
 * Subclasses must set their content in setView, because setBack and setTitle look up title-bar
 * views in that layout. A single lazily created, non-cancelable ProgressDialog backs initLoading
 * and hideLoading, and it is dismissed on load errors, on request completion and on destroy.
 */
package com.ellelor.dems.base;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ellelor.dems.AppContext;
import com.ellelor.dems.AppManager;
import com.ellelor.dems.R;

/**
 * Base of the screens: setView, then initView, setBack, setListener and initWebData.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Stays null when the layout has no RelativeLayout with id rl_back.
     */
    public RelativeLayout mBackLayout;
    private ProgressDialog mLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBar();
        setView();
        initView();
        setBack();
        setListener();
        // The first data load comes after the views and listeners are in place, so its response
        // handlers can fill them.
        initWebData();
        AppManager.getAppManager().addActivity(this);
    }

    public abstract void setView();

    public abstract void setListener();

    protected void initView() {
    }

    protected void initWebData() {
    }

    /** Pull to refresh asks for the data again. */
    protected void refreshWebData() {
        // By default a refresh repeats the first load exactly; override it to load differently.
        initWebData();
    }

    protected boolean hasLoading() {
        return false;
    }

    protected boolean isCanPtr() {
        return false;
    }

    protected void setStatusBar() {
    }

    /** The title bar's back button, where the layout has one, closes the screen. */
    protected void setBack() {
        View back = findViewById(R.id.rl_back);
        // The instanceof check also covers a layout without rl_back, where findViewById returns
        // null.
        if (back instanceof RelativeLayout) {
            mBackLayout = (RelativeLayout) back;
            mBackLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

    /** The title bar's tv_title, where the layout has one, shows the title too. */
    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        View tv = findViewById(R.id.tv_title);
        if (tv instanceof TextView) {
            ((TextView) tv).setText(title);
        }
    }

    public void initLoading(String message) {
        if (mLoading == null) {
            mLoading = new ProgressDialog(this);
            mLoading.setCancelable(false);
        }
        mLoading.setMessage(message);
        // Showing a dialog on a finishing activity can fail because its window is going away, so
        // in that case only the message is updated.
        if (!isFinishing()) {
            mLoading.show();
        }
    }

    public void hideLoading() {
        if (mLoading != null && mLoading.isShowing()) {
            mLoading.dismiss();
        }
    }

    public void loadError(String message, boolean canRetry) {
        hideLoading();
        AppContext.showToast(message);
    }

    public void requestFinish() {
        hideLoading();
    }

    @Override
    protected void onDestroy() {
        // Dismissed before super.onDestroy so the dialog's window does not outlive the activity's
        // window.
        hideLoading();
        super.onDestroy();
        // Takes this screen off AppManager's stack.
        AppManager.getAppManager().finishActivity(this);
    }
}
