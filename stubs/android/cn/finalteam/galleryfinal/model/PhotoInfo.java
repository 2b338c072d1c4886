/*
 * Stand-in for GalleryFinal's PhotoInfo (cn.finalteam.galleryfinal), not the library itself.
 * The app used a modified GalleryFinal whose PhotoInfo also holds a Bitmap and a server id; this
 * replaces it with only the members the app calls. A PhotoInfo that has a path but no bitmap
 * decodes the path when asked for its bitmap (ShowPhotoActivity and UploadHideActivity1 rely on it).
 */
package cn.finalteam.galleryfinal.model;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class PhotoInfo {

    private String mPhotoPath;
    private String mPhotoPathId;
    private Bitmap mBitmap;

    public String getPhotoPath() {
        return mPhotoPath;
    }

    public void setPhotoPath(String photoPath) {
        mPhotoPath = photoPath;
    }

    public String getPhotoPathId() {
        return mPhotoPathId;
    }

    public void setPhotoPathId(String photoPathId) {
        mPhotoPathId = photoPathId;
    }

    /**
     * The bitmap set last, or else the file at the photo path decoded (null if there is none).
     */
    public Bitmap getBitmap() {
        if (mBitmap == null && mPhotoPath != null) {
            return BitmapFactory.decodeFile(mPhotoPath);
        }
        return mBitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        mBitmap = bitmap;
    }
}
