/*
 * Process-wide singleton stack of activities: BaseActivity pushes each screen in onCreate and, in
 * onDestroy, passes it to finishActivity, which removes it and calls finish on it.
 */
package com.ellelor.dems;

import android.app.Activity;

import java.util.Stack;

/**
 * The stack of open activities.
 */
public class AppManager {

    private static final AppManager mInstance = new AppManager();
    private final Stack<Activity> mActivityStack = new Stack<>();

    public static AppManager getAppManager() {
        return mInstance;
    }

    public void addActivity(Activity activity) {
        mActivityStack.add(activity);
    }

    public void finishActivity(Activity activity) {
        if (activity != null) {
            mActivityStack.remove(activity);
            activity.finish();
        }
    }
}
