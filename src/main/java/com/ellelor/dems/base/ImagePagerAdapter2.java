/*
 * Reuses ImagePagerAdapter's position-to-index mapping and looping for a list of GalleryFinal
 * photos, and bindImage draws each photo's own bitmap instead of a resource or a URL. The count is
 * the list size at construction.
 */
package com.ellelor.dems.base;

import android.content.Context;
import android.widget.ImageView;

import java.util.ArrayList;

import cn.finalteam.galleryfinal.model.PhotoInfo;

/**
 * ViewFlow pages of GalleryFinal photos, each shown by its bitmap.
 */
public class ImagePagerAdapter2 extends ImagePagerAdapter {

    private final ArrayList<PhotoInfo> mPhotos;

    public ImagePagerAdapter2(Context context, ArrayList<PhotoInfo> photos) {
        super(context, photos.size());
        mPhotos = photos;
    }

    @Override
    protected void bindImage(ImageView imageView, int index) {
        imageView.setImageBitmap(mPhotos.get(index).getBitmap());
    }
}
