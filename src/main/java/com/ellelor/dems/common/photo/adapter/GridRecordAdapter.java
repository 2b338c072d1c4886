/*
 * Fills a grid with acceptance-record images fetched from a server. Each cell is a freshly
 * inflated square view, a third of the screen's shorter edge less margins, whose image loads
 * asynchronously through the shared ImageLoader with a placeholder drawable. Tapping an image
 * passes its position to the hosting context through IShowPhoto, so the context must implement the
 * interfaces the chosen constructor casts it to.
 */
package com.ellelor.dems.common.photo.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.ellelor.dems.R;
import com.ellelor.dems.base.BaseGridAdapter;
import com.ellelor.dems.common.keyboard.KeyBoard;
import com.ellelor.dems.common.photo.IGridViewUpload;
import com.ellelor.dems.common.utils.TDevice;
import com.ellelor.dems.common.view.IShowPhoto;
import com.ellelor.dems.entity.workbench.acceptrecord.AcceptanceImage;

public class GridRecordAdapter extends BaseGridAdapter {
    private Context context;
    private IShowPhoto iShowPhoto;
    /** 自定义图片显示屏幕的宽 */
    private int width;
    private IGridViewUpload iGridViewUpload;
    /**
     * Shared by every cell: one placeholder covers loading, empty paths and failures, and images
     * are cached in memory only, decoded as RGB_565 and scaled exactly to the view.
     */
    private DisplayImageOptions mOption = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.load_pho_default_image_big)
            .showImageForEmptyUri(R.drawable.load_pho_default_image_big)
            .showImageOnFail(R.drawable.load_pho_default_image_big)
            .cacheInMemory(true).cacheOnDisc(false)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .imageScaleType(ImageScaleType.EXACTLY).build();

    public GridRecordAdapter(Context context) {
        this.context = context;
        // The context must implement IShowPhoto, or this cast throws ClassCastException during
        // construction.
        iShowPhoto = (IShowPhoto) context;
        // 根据屏幕宽度定义自定义图片显示大小
        int sWidth = TDevice.getWidthPixels(context);
        int sHeight = TDevice.getHeightPixels(context);
        // Using the shorter edge gives the same cell size in portrait and landscape.
        if (sWidth > sHeight) {
            sWidth = sHeight;
        }
        // Three cells share the edge after 40 dp of total margin, e.g. 1080 px at density 3 gives
        // (1080 - 120) / 3 = 320 px.
        width = (int) ((sWidth - 40 * TDevice.getDensity(context)) / 3);
    }

    public GridRecordAdapter(Context context, KeyBoard keyBoard) {
        this.context = context;
        // Here IGridViewUpload is required, since the cast throws otherwise, while IShowPhoto is
        // optional; the keyBoard argument is not kept.
        iGridViewUpload = (IGridViewUpload) context;
        if (context instanceof IShowPhoto) {
            iShowPhoto = (IShowPhoto) context;
        }
        // 根据屏幕宽度定义自定义图片显示大小
        int sWidth = TDevice.getWidthPixels(context);
        int sHeight = TDevice.getHeightPixels(context);
        if (sWidth > sHeight) {
            sWidth = sHeight;
        }
        width = (int) ((sWidth - 40 * TDevice.getDensity(context)) / 3);
    }

    @Override
    protected View getRealView(final int position, View convertView,
                               ViewGroup parent) {
        LayoutInflater inflater = getLayoutInflater(parent.getContext());

        View view = inflater.inflate(R.layout.item_published_grida, parent,
                false);

        ViewHolder holder = new ViewHolder(view);
        view.setTag(holder);

        // With null or empty data the cell still gets its size but no image and no click handler.
        if (null != _data && _data.size() != 0) {
            final AcceptanceImage acceptanceImage = (AcceptanceImage) _data.get(position);
            holder.image.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (iShowPhoto != null) {
                        iShowPhoto.showPhoto(position);
                    }
                }
            });
            // The record's attachment path is appended to a fixed server prefix to build the image
            // URL.
            ImageLoader.getInstance().displayImage("http://203.0.113.10:100/static/" + acceptanceImage.getAttachPath(), holder.image, mOption);
        }

        // Width is used for both sides, so cells are square; grid children need
        // AbsListView.LayoutParams.
        view.setLayoutParams(new AbsListView.LayoutParams(width, width));
        holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return view;
    }

    static class ViewHolder {

        public ImageView image;

        public ViewHolder(View view) {
            image = (ImageView) view.findViewById(R.id.item_grida_image);
        }
    }
}
