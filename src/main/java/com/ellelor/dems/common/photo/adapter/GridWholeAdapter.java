/*
 * Drives an editable photo grid whose items come from the static Bimp.tempSelectBitmap list rather
 * than the adapter's own data. It shows one cell per selected image plus a trailing add cell, up
 * to 100 cells. Tapping the add cell asks the host UploadHideActivity to show its picker popup
 * with the "whole" tag, and tapping a photo opens the gallery at that position. Each photo's
 * delete button opens a confirmation dialog that calls deletePhoto for server images or
 * updatePhoto for local ones. Because every callback casts the context, it must be an
 * UploadHideActivity.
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

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.ellelor.dems.R;
import com.ellelor.dems.base.BaseGridAdapter;
import com.ellelor.dems.common.photo.utils.Bimp;
import com.ellelor.dems.common.photo.utils.ImageItem;
import com.ellelor.dems.common.utils.TDevice;
import com.ellelor.dems.ui.acceptance.UploadHideActivity;

public class GridWholeAdapter extends BaseGridAdapter {
    private Context context;
    /** 自定义图片显示屏幕的宽 */
    private int width;

    /**
     * White placeholders cover loading, empty paths and failed loads, with a memory-only cache and
     * RGB_565 decoding.
     */
    private DisplayImageOptions mOption = new DisplayImageOptions.Builder()
            .showStubImage(R.color.white).showImageForEmptyUri(R.color.white)
            .showImageOnFail(R.color.white).cacheInMemory(true)
            .cacheOnDisc(false).bitmapConfig(Bitmap.Config.RGB_565)
            .imageScaleType(ImageScaleType.EXACTLY).build();

    public GridWholeAdapter(Context context) {
        this.context = context;
        // 根据屏幕宽度定义自定义图片显示大小
        int sWidth = TDevice.getWidthPixels(context);
        int sHeight = TDevice.getHeightPixels(context);
        if (sWidth > sHeight) {
            sWidth = sHeight;
        }
        // Same sizing as elsewhere: a third of the shorter screen edge after 40 dp of margin, used
        // for both width and height.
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

        holder.image.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // getDataSize reports one more cell than the list holds, so the position equal to
                // the list size is the add cell; the size is read again at click time.
                if (position == Bimp.tempSelectBitmap.size()) {
                    ((UploadHideActivity) context).showPopupWindow("whole");//报验（整体观感）
                } else {
                    ((UploadHideActivity) context).startGallery(position);//报验（整体观感）
                }
            }
        });

        // The add cell shows the upload icon and hides the delete button, since there is nothing
        // to remove.
        if (position == Bimp.tempSelectBitmap.size()) {
            holder.image.setImageBitmap(BitmapFactory.decodeResource(context.getResources(),
                    R.drawable.ic_acceptance_upload_pictures));
            holder.ivDelete.setVisibility(View.GONE);
            if (position == 100) {
                holder.image.setVisibility(View.GONE);
            }
        } else {
            ImageItem imageItem = Bimp.tempSelectBitmap.get(position);
            // A path containing the server prefix means the image came from the server and loads
            // through ImageLoader. Otherwise it is local and shown from the item's in-memory
            // bitmap. The type tag passed to the dialog records which kind it is.
            if (imageItem.getImagePath().contains("http://203.0.113.10:100/static/")) {
                ImageLoader.getInstance().displayImage(imageItem.getImagePath(), holder.image, mOption);
                holder.ivDelete.setVisibility(View.VISIBLE);
                holder.ivDelete.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showDeleteDialog(position,"request_image");
                    }
                });
            } else {
                Bitmap bm = imageItem.getBitmap();
                holder.image.setImageBitmap(bm);
                holder.ivDelete.setVisibility(View.VISIBLE);
                holder.ivDelete.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showDeleteDialog(position,"local_image");
                    }
                });
            }
        }
        view.setLayoutParams(new AbsListView.LayoutParams(width, width));
        holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return view;
    }

    /**
     * Builds a new dialog on each tap. Confirm calls deletePhoto(position, "whole") for
     * "request_image" and updatePhoto(position) for any other type, then dismisses. Cancel only
     * dismisses. The position is the one captured when the cell was bound.
     */
    private void showDeleteDialog(final int position,final String type) {
        final Dialog mDialog = new Dialog(context, R.style.select_dialog);
        mDialog.setContentView(R.layout.alert_dialog_delete_photo);

        mDialog.findViewById(R.id.confirm_inspect).setOnClickListener(
                new OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        if ("request_image".equals(type)) {
                            ((UploadHideActivity) context).deletePhoto(position, "whole");//报验（整体观感）
                        } else {
                            ((UploadHideActivity) context).updatePhoto(position);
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
     * Replaces the context used for click callbacks and dialogs; the new context must also be an
     * UploadHideActivity.
     */
    public void setUplopadListener(Context context) {
        this.context = context;
    }

    static class ViewHolder {

        public ImageView image;
        public ImageView ivDelete;

        public ViewHolder(View view) {
            image = (ImageView) view.findViewById(R.id.item_grida_image);
            ivDelete = (ImageView) view.findViewById(R.id.iv_delete);
        }
    }

    @Override
    protected int getDataSize() {
        // Reserves one extra cell for the add tile until the list reaches 100. For example, 3
        // images give 4 cells, while 100 images give exactly 100 photo cells and no add cell.
        if (Bimp.tempSelectBitmap.size() != 100) {
            return Bimp.tempSelectBitmap.size() + 1;
        } else {
            return 100;
        }
    }
}
