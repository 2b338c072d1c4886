/*
 * Renders an editable grid of PhotoInfo items held in the adapter's own _data list, always
 * followed by one add cell. Tapping the add cell asks the host UploadHideActivity1 to show its
 * picker popup with the "whole" tag, and tapping a photo opens the gallery at that position.
 * Photos whose path carries the server prefix load through ImageLoader, and the others come from
 * their in-memory bitmap. A delete button on each photo opens a confirmation dialog that routes to
 * deletePhoto or updatePhoto according to that origin. The context is cast to UploadHideActivity1
 * on each callback, so it must be one.
 */
package com.ellelor.dems.common.photo.adapter;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.ellelor.dems.R;
import com.ellelor.dems.base.BaseGridAdapter;
import com.ellelor.dems.common.utils.TDevice;
import com.ellelor.dems.ui.acceptance.UploadHideActivity1;

public class GridWholeAdapter1 extends BaseGridAdapter {
    private Context context;
    /**
     * 自定义图片显示屏幕的宽
     */
    private int width;
    /**
     * One placeholder drawable covers loading, empty paths and failures, with memory-only caching,
     * RGB_565 decoding and exact scaling.
     */
    private DisplayImageOptions mOption = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.load_pho_default_image_big)
            .showImageForEmptyUri(R.drawable.load_pho_default_image_big)
            .showImageOnFail(R.drawable.load_pho_default_image_big)
            .cacheInMemory(true).cacheOnDisc(false)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .imageScaleType(ImageScaleType.EXACTLY).build();

    public GridWholeAdapter1(Context context) {
        this.context = context;
        // 根据屏幕宽度定义自定义图片显示大小
        int sWidth = TDevice.getWidthPixels(context);
        int sHeight = TDevice.getHeightPixels(context);
        if (sWidth > sHeight) {
            sWidth = sHeight;
        }
        // Cell side is a third of the shorter screen edge after 40 dp of margin, e.g. 720 px at
        // density 2 gives (720 - 80) / 3 ≈ 213 px.
        width = (int) ((sWidth - 40 * TDevice.getDensity(context)) / 3);
    }

    @Override
    protected int getDataSize() {
        // One cell per photo plus the add tile, with no upper bound here: 5 photos give 6 cells.
        // _data must be non-null whenever the grid asks for its size.
        return _data.size() + 1;
    }

    @Override
    protected View getRealView(final int position, View convertView,
                               ViewGroup parent) {
        LayoutInflater inflater = getLayoutInflater(parent.getContext());

        View view = inflater.inflate(R.layout.item_uploadhide_grid, parent,
                false);
        ViewHolder holder = new ViewHolder(view);
        view.setTag(holder);

        // When _data is null, only the cell size and scale type are applied, with no image and no
        // click handler.
        if (null != _data) {
            holder.image.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position equal to the current list size is the add tile, because
                    // getDataSize adds one cell after the photos.
                    if (position == _data.size()) {
                        ((UploadHideActivity1) context).showPopupWindow("whole");
                    } else {
                        ((UploadHideActivity1) context).startGallery(position);
                    }
                }
            });

            if (position == _data.size()) {
                holder.image.setImageBitmap(BitmapFactory.decodeResource(
                        context.getResources(),
                        R.drawable.ic_acceptance_upload_pictures));
                holder.ivDelete.setVisibility(View.GONE);
                if (position == 100) {
                    holder.image.setVisibility(View.GONE);
                }
            } else {
                // Items in _data must be PhotoInfo, or this cast throws.
                PhotoInfo photoInfo = (PhotoInfo) _data.get(position);
                // The server prefix marks images already uploaded. Those are deleted as
                // "request_image", while local photos use "local_image" and are shown from their
                // bitmap.
                if (photoInfo.getPhotoPath().contains("http://203.0.113.10:100/static/")) {
                    ImageLoader.getInstance().displayImage(photoInfo.getPhotoPath(), holder.image, mOption);
                    holder.ivDelete.setVisibility(View.VISIBLE);
                    holder.ivDelete.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showDeleteDialog(position, "request_image");
                        }
                    });
                } else {
                    // Local photos are displayed from their in-memory bitmap.
                    holder.image.setImageBitmap(photoInfo.getBitmap());
                    holder.ivDelete.setVisibility(View.VISIBLE);
                    holder.ivDelete.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showDeleteDialog(position, "local_image");
                        }
                    });
                }
            }
        }
        view.setLayoutParams(new AbsListView.LayoutParams(width, width));
        holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return view;
    }

    /**
     * Creates a new dialog per tap. Confirm sends "request_image" to deletePhoto(position,
     * "whole") and any other type to updatePhoto(position), then dismisses. Cancel only dismisses.
     */
    private void showDeleteDialog(final int position, final String type) {
        final Dialog mDialog = new Dialog(context, R.style.select_dialog);
        mDialog.setContentView(R.layout.alert_dialog_delete_photo);

        mDialog.findViewById(R.id.confirm_inspect).setOnClickListener(
                new OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        if ("request_image".equals(type)) {
                            ((UploadHideActivity1) context).deletePhoto(position, "whole");
                        } else {
                            ((UploadHideActivity1) context).updatePhoto(position);
                        }
                        mDialog.dismiss();
                    }
                });

        mDialog.findViewById(R.id.cancel_inspect).setOnClickListener(
                new OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        mDialog.dismiss();
                    }
                });

        mDialog.show();
    }

    /**
     * Holds the cell's image and delete button, found once by id after inflation.
     */
    static class ViewHolder {

        public ImageView image;
        public ImageView ivDelete;

        public ViewHolder(View view) {
            image = (ImageView) view.findViewById(R.id.item_grida_image);
            ivDelete = (ImageView) view.findViewById(R.id.iv_delete);
        }
    }
}
