/*
 * Pages photos through ImagePagerAdapter from image ids, addresses or ImageItems. For ImageItems
 * the paths go to the base adapter and the items are kept. A page whose item holds a bitmap then
 * shows that bitmap, and any other page falls back to the base loading by path.
 */
package com.ellelor.dems.ui.progress;

import android.content.Context;
import android.widget.ImageView;

import com.ellelor.dems.base.ImagePagerAdapter;
import com.ellelor.dems.common.photo.utils.ImageItem;

import java.util.ArrayList;
import java.util.List;

/**
 * ViewFlow pages of the site photos: a photo picked here shows its bitmap, an uploaded one is
 * loaded from its address.
 */
public class PreviewPhotoAdapter extends ImagePagerAdapter {

    private ArrayList<ImageItem> mItems;

    public PreviewPhotoAdapter(Context context, int[] imageIds) {
        super(context, imageIds);
    }

    public PreviewPhotoAdapter(Context context, List<String> imageUrls) {
        super(context, imageUrls);
    }

    public PreviewPhotoAdapter(Context context, ArrayList<ImageItem> items) {
        // paths builds the path list from the items before the field is set.
        super(context, paths(items));
        mItems = items;
    }

    private static List<String> paths(ArrayList<ImageItem> items) {
        List<String> paths = new ArrayList<String>();
        for (ImageItem item : items) {
            paths.add(item.getImagePath());
        }
        return paths;
    }

    @Override
    public PreviewPhotoAdapter setInfiniteLoop(boolean infiniteLoop) {
        super.setInfiniteLoop(infiniteLoop);
        return this;
    }

    @Override
    protected void bindImage(ImageView imageView, int index) {
        // mItems is null for the id and url constructors, so those always use the base binding;
        // index must lie within mItems.
        if (mItems != null && mItems.get(index).getBitmap() != null) {
            imageView.setImageBitmap(mItems.get(index).getBitmap());
        } else {
            super.bindImage(imageView, index);
        }
    }
}
