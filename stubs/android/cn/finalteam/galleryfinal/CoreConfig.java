/*
 * Stand-in for GalleryFinal's CoreConfig (cn.finalteam.galleryfinal), not the library itself.
 * It replaces the global configuration handed to GalleryFinal.init; only the builder members the
 * app calls exist. GalleryFinal here reads the context and the photo folder.
 */
package cn.finalteam.galleryfinal;

import android.content.Context;

import java.io.File;

public class CoreConfig {

    private final Context mContext;
    private final ImageLoader mImageLoader;
    private final ThemeConfig mThemeConfig;
    private final FunctionConfig mFunctionConfig;
    private final File mEditPhotoCacheFolder;
    private final File mTakePhotoFolder;
    private final PauseOnScrollListener mPauseOnScrollListener;

    private CoreConfig(Builder builder) {
        mContext = builder.mContext;
        mImageLoader = builder.mImageLoader;
        mThemeConfig = builder.mThemeConfig;
        mFunctionConfig = builder.mFunctionConfig;
        mEditPhotoCacheFolder = builder.mEditPhotoCacheFolder;
        mTakePhotoFolder = builder.mTakePhotoFolder;
        mPauseOnScrollListener = builder.mPauseOnScrollListener;
    }

    Context getContext() {
        return mContext;
    }

    /** The folder set by the app, or null for the default one. */
    File getTakePhotoFolder() {
        return mTakePhotoFolder;
    }

    public static class Builder {

        private final Context mContext;
        private final ImageLoader mImageLoader;
        private final ThemeConfig mThemeConfig;
        private FunctionConfig mFunctionConfig;
        private File mEditPhotoCacheFolder;
        private File mTakePhotoFolder;
        private PauseOnScrollListener mPauseOnScrollListener;

        public Builder(Context context, ImageLoader imageLoader, ThemeConfig themeConfig) {
            // The application context outlives the activity that configures GalleryFinal.
            mContext = context.getApplicationContext();
            mImageLoader = imageLoader;
            mThemeConfig = themeConfig;
        }

        public Builder setFunctionConfig(FunctionConfig functionConfig) {
            mFunctionConfig = functionConfig;
            return this;
        }

        public Builder setEditPhotoCacheFolder(File editPhotoCacheFolder) {
            mEditPhotoCacheFolder = editPhotoCacheFolder;
            return this;
        }

        public Builder setTakePhotoFolder(File takePhotoFolder) {
            mTakePhotoFolder = takePhotoFolder;
            return this;
        }

        public Builder setPauseOnScrollListener(PauseOnScrollListener pauseOnScrollListener) {
            mPauseOnScrollListener = pauseOnScrollListener;
            return this;
        }

        public CoreConfig build() {
            return new CoreConfig(this);
        }
    }
}
