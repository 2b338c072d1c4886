/*
 * Application singleton that holds the process-wide Resources and instance, and at start sets up
 * Universal Image Loader, GalleryFinal and the shared HTTP client. reinitWebApi builds a new
 * AsyncHttpClient whose headers are read from SharedPreferencesManager when it runs, so it has to
 * run again after those stored values change. initWebApiUploadImg rebuilds that client and then
 * lengthens its timeout. The static toast helpers reuse one Toast, so messages update a single
 * toast instead of creating new ones.
 */
package com.ellelor.dems;

import android.app.Application;
import android.content.res.Resources;
import android.widget.Toast;

import com.ellelor.dems.common.utils.ACache;
import com.ellelor.dems.storage.SharedPreferencesManager;
import com.ellelor.dems.webapi.ApiClientHelper;
import com.ellelor.dems.webapi.ApiHttpClient;
import com.ellelor.dems.widget.galleryFinal.GlideImageLoader;
import com.loopj.android.http.AsyncHttpClient;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import cn.finalteam.galleryfinal.CoreConfig;
import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.ThemeConfig;

/**
 * The application: global resources, toasts, the object cache and the web API client.
 */
public class AppContext extends Application {

    /**
     * Set in onCreate; showToast(int) resolves ids through it, so it is null until the application
     * has been created.
     */
    public static Resources mResource;

    private static AppContext mInstance;
    private static Toast mToast;

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before the rest of start-up so that getInstance, getACache and the toast
        // helpers work for anything called from here on.
        mInstance = this;
        mResource = getResources();
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        // The photo picker for every screen that takes photos (GalleryFinalActivity configures
        // it again for itself).
        GalleryFinal.init(new CoreConfig.Builder(this, new GlideImageLoader(), ThemeConfig.DEFAULT).build());
        // Runs at process start, so the headers carry whatever token and ids were stored by an
        // earlier session, or nothing before the first login.
        reinitWebApi();
    }

    public static AppContext getInstance() {
        return mInstance;
    }

    public static ACache getACache() {
        return ACache.get(mInstance);
    }

    /** The client for ordinary requests: the user's headers on every call. */
    public void reinitWebApi() {
        AsyncHttpClient client = new AsyncHttpClient();
        // Each header value is read once here, so a later change to the stored token, company
        // code, phone or user id reaches requests only after this method runs again.
        client.addHeader("application1", SharedPreferencesManager.getString("token"));
        client.addHeader("application2", SharedPreferencesManager.getString("company_code"));
        client.addHeader("application3", "android-v1.0");
        client.addHeader("application4", SharedPreferencesManager.getString("phone"));
        client.addHeader("application5", SharedPreferencesManager.getString("user_id"));
        ApiHttpClient.setHttpClient(client, ApiClientHelper.getUserAgent(this));
    }

    /** The client for image uploads: the same headers, a longer timeout for the files. */
    public void initWebApiUploadImg() {
        reinitWebApi();
        // AsyncHttpClient timeouts are in milliseconds, so 60 * 1000 = 60,000 ms, one minute, on
        // the client just rebuilt by reinitWebApi.
        ApiHttpClient.getHttpClient().setTimeout(60 * 1000);
    }

    public static void showToast(int resId) {
        showToast(mResource.getString(resId));
    }

    public static void showToast(String message) {
        // The first call creates the Toast and later calls only swap its text, so a new message
        // replaces the one already showing rather than waiting behind it.
        if (mToast == null) {
            mToast = Toast.makeText(mInstance, message, Toast.LENGTH_SHORT);
        } else {
            mToast.setText(message);
        }
        mToast.show();
    }

    public static void showTextToast(String message) {
        showToast(message);
    }
}
