/*
 * Holds one picked photo's id, file path, thumbnail path and bitmap; each field is set and read
 * only through its pair of accessors, and setters accept null without checks.
 */
package com.ellelor.dems.common.photo.utils;

import android.graphics.Bitmap;

/**
 * A picked photo: its file path, its id on the server once uploaded, and the bitmap shown.
 */
public class ImageItem {

    private String mImageId;
    private String mImagePath;
    private String mThumbnailPath;
    /**
     * Only kept in memory; nothing here loads it from the path fields, so a caller sets it before
     * a screen such as GalleryActivity draws it.
     */
    private Bitmap mBitmap;

    public String getImageId() {
        return mImageId;
    }

    public void setImageId(String imageId) {
        mImageId = imageId;
    }

    public String getImagePath() {
        return mImagePath;
    }

    public void setImagePath(String imagePath) {
        mImagePath = imagePath;
    }

    public String getThumbnailPath() {
        return mThumbnailPath;
    }

    public void setThumbnailPath(String thumbnailPath) {
        mThumbnailPath = thumbnailPath;
    }

    public Bitmap getBitmap() {
        return mBitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        mBitmap = bitmap;
    }
}
