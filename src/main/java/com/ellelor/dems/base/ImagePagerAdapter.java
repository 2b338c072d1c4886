/*
 * Adapter for a ViewFlow that maps every position onto an image index with position % mSize, so
 * the same images repeat when getCount returns Integer.MAX_VALUE. The size is fixed at
 * construction from the array or the list, and later changes to the list's length are not seen.
 * bindImage picks the source: drawable ids when they were given, otherwise URLs loaded by
 * Universal Image Loader with a placeholder while loading, for an empty URI and on failure.
 * Subclasses can override bindImage to draw from other sources.
 */
package com.ellelor.dems.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.ellelor.dems.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * ViewFlow pages of images: drawable ids or image URLs. With setInfiniteLoop(true) the pages
 * repeat without end (position modulo the image count).
 */
public class ImagePagerAdapter extends BaseAdapter {

    protected final Context mContext;
    /**
     * Fixed at construction and the only count used for the modulo.
     */
    private final int mSize;
    private int[] mImageIds;
    private List<String> mImageUrls;
    private boolean mInfiniteLoop;
    /**
     * Images are cached in memory and on disk, so looping back to a page does not download it
     * again.
     */
    private final DisplayImageOptions mOption = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.load_pho_default_image_big)
            .showImageForEmptyUri(R.drawable.load_pho_default_image_big)
            .showImageOnFail(R.drawable.load_pho_default_image_big)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .build();

    public ImagePagerAdapter(Context context, int[] imageIds) {
        this(context, imageIds.length);
        mImageIds = imageIds;
    }

    public ImagePagerAdapter(Context context, List<String> imageUrls) {
        this(context, imageUrls.size());
        mImageUrls = imageUrls;
    }

    /**
     * Sets neither ids nor URLs, so a subclass using it must override bindImage.
     */
    protected ImagePagerAdapter(Context context, int size) {
        mContext = context;
        mSize = size;
    }

    public ImagePagerAdapter setInfiniteLoop(boolean infiniteLoop) {
        mInfiniteLoop = infiniteLoop;
        return this;
    }

    @Override
    public int getCount() {
        // Loops only when there is at least one image, so with no images the count stays 0 and
        // getView never divides by zero.
        return mInfiniteLoop && mSize > 0 ? Integer.MAX_VALUE : mSize;
    }

    @Override
    public Object getItem(int position) {
        // Returns the image index rather than the image itself.
        return position % mSize;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(mContext);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // For example, with 3 images position 7 gives index 7 % 3 = 1, the second image.
        bindImage(imageView, position % mSize);
        return imageView;
    }

    protected void bindImage(ImageView imageView, int index) {
        // Drawable ids take priority whenever the int[] constructor was used.
        if (mImageIds != null) {
            imageView.setImageResource(mImageIds[index]);
        } else {
            ImageLoader.getInstance().displayImage(mImageUrls.get(index), imageView, mOption);
        }
    }
}
