/*
 * Stand-in for GalleryFinal (cn.finalteam.galleryfinal), the camera/gallery picker library; not
 * the library itself. Only the members the app calls exist. No device camera or gallery is
 * rebuilt: each open* call makes one real small JPEG (a solid-colour bitmap) in the configured
 * photo folder, or else the app's external (or internal) Pictures files folder, and hands it back
 * as a one-item PhotoInfo list through onHanlderSuccess, posted to the main looper as a real
 * picker result arrives after its screen returns. Without GalleryFinal.init, or when the file
 * can't be written, onHanlderFailure is posted instead.
 */
package cn.finalteam.galleryfinal;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import cn.finalteam.galleryfinal.model.PhotoInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class GalleryFinal {

    private static final int PHOTO_WIDTH = 640;
    private static final int PHOTO_HEIGHT = 480;
    private static final int PHOTO_COLOR = Color.rgb(0x4A, 0x90, 0xD9);

    private static CoreConfig mCoreConfig;
    private static int mPhotoCount = 0;

    public static void init(CoreConfig coreConfig) {
        mCoreConfig = coreConfig;
    }

    public static void openCamera(int requestCode, OnHanlderResultCallback callback) {
        deliverNewPhoto(requestCode, callback);
    }

    public static void openCamera(int requestCode, FunctionConfig config, OnHanlderResultCallback callback) {
        deliverNewPhoto(requestCode, callback);
    }

    public static void openGallerySingle(int requestCode, OnHanlderResultCallback callback) {
        deliverNewPhoto(requestCode, callback);
    }

    /** Stands for the user picking one photo, which is within any multi-select limit. */
    public static void openGalleryMuti(int requestCode, FunctionConfig config, OnHanlderResultCallback callback) {
        deliverNewPhoto(requestCode, callback);
    }

    private static void deliverNewPhoto(final int requestCode, final OnHanlderResultCallback callback) {
        Handler handler = new Handler(Looper.getMainLooper());
        if (mCoreConfig == null) {
            postFailure(handler, requestCode, "GalleryFinal.init(CoreConfig) was not called", callback);
            return;
        }
        final List<PhotoInfo> resultList = new ArrayList<>();
        try {
            resultList.add(makePhoto());
        } catch (IOException e) {
            postFailure(handler, requestCode, e.getMessage(), callback);
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onHanlderSuccess(requestCode, resultList);
            }
        });
    }

    private static void postFailure(Handler handler, final int requestCode, final String errorMsg,
            final OnHanlderResultCallback callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onHanlderFailure(requestCode, errorMsg);
            }
        });
    }

    private static PhotoInfo makePhoto() throws IOException {
        File folder = mCoreConfig.getTakePhotoFolder();
        if (folder == null) {
            Context context = mCoreConfig.getContext();
            folder = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            if (folder == null) {
                folder = new File(context.getFilesDir(), Environment.DIRECTORY_PICTURES);
            }
        }
        if (!folder.isDirectory() && !folder.mkdirs()) {
            throw new IOException("cannot create " + folder);
        }
        mPhotoCount++;
        File file = new File(folder, "IMG_" + System.currentTimeMillis() + "_" + mPhotoCount + ".jpg");

        Bitmap bitmap = Bitmap.createBitmap(PHOTO_WIDTH, PHOTO_HEIGHT, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(PHOTO_COLOR);
        FileOutputStream out = new FileOutputStream(file);
        try {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
                throw new IOException("cannot write " + file);
            }
        } finally {
            out.close();
            bitmap.recycle();
        }

        PhotoInfo photoInfo = new PhotoInfo();
        photoInfo.setPhotoPath(file.getAbsolutePath());
        return photoInfo;
    }

    public interface OnHanlderResultCallback {

        void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList);

        void onHanlderFailure(int requestCode, String errorMsg);
    }
}
