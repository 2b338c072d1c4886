/*
 * Stand-in for GalleryFinal's CoreConfig (cn.finalteam.galleryfinal), not the library itself.
 * It replaces the global configuration handed to GalleryFinal.init; only the builder members the
 * app calls exist. GalleryFinal here reads only the context and the photo folder, so the other
 * settings are taken and dropped.
 */
package cn.finalteam.galleryfinal;

import android.content.Context;

import java.io.File;

public class CoreConfig {

    private final Context mContext;
    private final File mTakePhotoFolder;

    private CoreConfig(Builder builder) {
        mContext = builder.mContext;
        mTakePhotoFolder = builder.mTakePhotoFolder;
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
        private File mTakePhotoFolder;

        public Builder(Context context, ImageLoader imageLoader, ThemeConfig themeConfig) {
            // The application context outlives the activity that configures GalleryFinal.
            mContext = context.getApplicationContext();
        }

        public Builder setFunctionConfig(FunctionConfig functionConfig) {
            return this;
        }

        public Builder setEditPhotoCacheFolder(File editPhotoCacheFolder) {
            return this;
        }

        public Builder setTakePhotoFolder(File takePhotoFolder) {
            mTakePhotoFolder = takePhotoFolder;
            return this;
        }

        public Builder setPauseOnScrollListener(PauseOnScrollListener pauseOnScrollListener) {
            return this;
        }

        public CoreConfig build() {
            return new CoreConfig(this);
        }
    }
}
