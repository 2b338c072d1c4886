/*
 * Builds square thumbnail cells for a three-column photo grid whose images come from
 * BimpProgress.tempSelectBitmap, read at the cell's position. The status given to setStatus
 * decides what a cell does. In "edit" mode, cell 0 is an upload button that asks the
 * IGridViewUpload callback for its popup, and the other cells carry a delete badge and open
 * PreviewPhotoActivity with position minus one. In any other mode, a tap previews the same
 * position. Remote images load through Universal Image Loader, local ones show their bitmap, and
 * confirmed deletions are handed to the hosting ProjRecordsActivity.
 */
package com.ellelor.dems.ui.progress;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.ellelor.dems.AppContext;
import com.ellelor.dems.R;
import com.ellelor.dems.base.BaseGridAdapter;
import com.ellelor.dems.common.keyboard.KeyBoard;
import com.ellelor.dems.common.photo.IGridViewUpload;
import com.ellelor.dems.common.photo.utils.ImageItem;
import com.ellelor.dems.common.utils.StringUtils;
import com.ellelor.dems.common.utils.TDevice;
import com.ellelor.dems.common.view.dialog.MyDialog;
import com.ellelor.dems.common.view.dialog.OnMyNegativeListener;
import com.ellelor.dems.common.view.dialog.OnMyPositiveListener;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ProjRecordsAdapter extends BaseGridAdapter {
    /**
     * Side length in pixels of every square cell, fixed once by the constructor.
     */
    private int width;
    private Context context;
    private KeyBoard keyBoard;
    /**
     * Only the first constructor sets this; edit-mode taps on cell 0 call it, so edit mode needs
     * an adapter built with the callback.
     */
    private IGridViewUpload iGridViewUpload;
    /**
     * Null until setStatus is called; any value other than "edit", null included, gives the
     * read-only preview behaviour.
     */
    private String mStatus;

    public ProjRecordsAdapter(Context context, IGridViewUpload iGridViewUpload) {
        this.context = context;
        this.iGridViewUpload = iGridViewUpload;
        int screen_width = TDevice.getWidthPixels(context);// 屏幕宽（像素，如：480px）
        int screen_height = TDevice.getHeightPixels(context);// 屏幕高（像素，如：800px）
        // The shorter screen side is used, so the cell size does not change with orientation; e.g.
        // 1080 x 1920 at density 3 gives (1080 - 120) / 3 = 320 px.
        screen_width = screen_width > screen_height ? screen_height : screen_width;
        width = (int) ((screen_width - 40.0F * TDevice.getDensity(context)) / 3.0F);
    }

    /**
     * Same cell sizing as the other constructor, but keeps a keyboard to close on image taps and
     * leaves the upload callback null.
     */
    public ProjRecordsAdapter(Context context, KeyBoard keyBoard) {
        this.context = context;
        int screen_width = TDevice.getWidthPixels(context);// 屏幕宽（像素，如：480px）
        int screen_height = TDevice.getHeightPixels(context);// 屏幕高（像素，如：800px）
        screen_width = screen_width > screen_height ? screen_height : screen_width;
        width = (int) ((screen_width - 40.0F * TDevice.getDensity(context)) / 3.0F);
        this.keyBoard = keyBoard;
    }

    @Override
    protected View getRealView(final int position, View convertView, ViewGroup parent) {

        // convertView is never reused, so every listener and visibility set below is applied to a
        // freshly inflated cell.
        View view = getLayoutInflater(parent.getContext()).inflate(R.layout.item_published_grida, parent,
                false);
        final ViewHolder holder = new ViewHolder(view);
        view.setTag(holder);

        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The keyboard is closed before the tap opens the popup or a preview.
                if (keyBoard != null) {
                    keyBoard.close();
                }
                if (StringUtils.equals(mStatus, "edit")) {
                    // In edit mode slot 0 is the add button, so photo cells are shifted by one:
                    // the cell at position 3 opens the preview with index 2.
                    if (position == 0) {
                        iGridViewUpload.showPopupWindow();
                    } else if (StringUtils.equals(mStatus, "edit") && position > 0) {
                        Intent mIntent = new Intent(context, PreviewPhotoActivity.class);
                        mIntent.putExtra("position", position - 1);
                        mIntent.putExtra("status", "edit");
                        context.startActivity(mIntent);
                    }
                } else {
                    Intent mIntent = new Intent(context, PreviewPhotoActivity.class);
                    mIntent.putExtra("position", position);
                    mIntent.putExtra("status", "normal");
                    context.startActivity(mIntent);
                }
            }
        });
        if (StringUtils.equals(mStatus, "edit")) {
            if (position == 0) {
                holder.image.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_acceptance_upload_pictures));
                holder.ivDelete.setVisibility(View.GONE);
            } else {
                holder.ivDelete.setVisibility(View.VISIBLE);
                // The listener captures this cell's position, and the dialog looks the item up
                // again by that position when confirmed.
                holder.ivDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showWarningDialog(position);
                    }
                });
            }

        } else {
            holder.ivDelete.setVisibility(View.GONE);
        }
        // A null entry leaves the cell with only the button and badge setup done above.
        ImageItem item = BimpProgress.tempSelectBitmap.get(position);
        if (item != null) {
            // A path containing the server's static-image prefix marks a remote photo, which is
            // fetched with mOption instead of showing a local bitmap.
            if (item.getImagePath() != null && item.getImagePath().contains("http://203.0.113.10:100/static/")) {
                //从网络    拿图片服务器地址
                ImageLoader.getInstance().displayImage(item.getImagePath(), holder.image, mOption);
                holder.rlTime.setVisibility(View.VISIBLE);
                //从服务器返回的字符串中拿到时间并显示
                if (!StringUtils.isEmpty(item.getThumbnailPath())) {
                    try {
                        // Only the text before the first space is shown; a value made only of
                        // spaces splits to an empty array, and the resulting exception is caught
                        // so the label keeps its text.
                        String[] split = item.getThumbnailPath().split(" ");
                        holder.tvTime.setText(split[0]);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                // Reads as "not edit mode, or any slot but 0": local photos get a date label,
                // while the edit-mode upload slot hides it.
                if (!StringUtils.equals(mStatus, "edit") || StringUtils.equals(mStatus, "edit") && position != 0) {
                    //相机固定不显示左上角时间
                    holder.rlTime.setVisibility(View.VISIBLE);
                    //bitmap不为空显示
                    Bitmap bitmap = item.getBitmap();
                    if (bitmap != null) {
                        holder.image.setImageBitmap(bitmap);
                    }
                    //显示并拼接当前时间
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                    // The date shown is the day the cell is bound, not when the photo was taken.
                    String time = formatter.format(new Date());
                    holder.tvTime.setText(time);
                    if (holder.rlTime.getVisibility() == View.GONE) {
                        holder.rlTime.setVisibility(View.VISIBLE);
                    }
                } else {
                    holder.rlTime.setVisibility(View.GONE);
                }
            }
        }

        // Forces each cell to a width x width square whatever the layout file declares.
        view.setLayoutParams(new AbsListView.LayoutParams(width, width));

        // CENTER_CROP fills the square and crops the longer side of the image.
        holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);//设置 ImageView 的缩放类型

        return view;
    }

    //删除照片警告弹框
    private void showWarningDialog(final int position) {
        // On confirm, a remote photo with an image id goes to the activity's deletePhoto, a remote
        // one without an id is left alone, and a local one goes to updatePhoto; both calls cast
        // context to ProjRecordsActivity, so any other host throws ClassCastException.
        MyDialog myDialog = new MyDialog(context, AppContext.mResource.getString(R.string.progress_warning), AppContext.mResource.getString(R.string.doyoudeletethispic),
                AppContext.mResource.getString(R.string.makesure), AppContext.mResource.getString(R.string.cancel), new OnMyPositiveListener() {
            @Override
            public void onClick() {
                ImageItem item = BimpProgress.tempSelectBitmap.get(position);
                if (item != null) {
                    if (item.getImagePath() != null && item.getImagePath().contains("http://203.0.113.10:100/static/")) {
                        if (!StringUtils.isEmpty(item.getImageId())) {
                            ((ProjRecordsActivity) context).deletePhoto(position, item.getImageId());
                        }
                    } else {
                        ((ProjRecordsActivity) context).updatePhoto(position);
                    }
                }
            }
        }, new OnMyNegativeListener() {
            @Override
            public void onClick() {
                // Cancel keeps the listener's default behaviour.
                super.onClick();
            }
        });
        myDialog.setTitleColor(R.color.red);
        myDialog.setTvMsgGravity(Gravity.CENTER_HORIZONTAL);
        myDialog.show();
    }


    /**
     * Shared by every remote load: one placeholder covers loading, empty and failed URIs, images
     * are cached in memory but not on disk, and RGB_565 uses half the memory of ARGB_8888 and has
     * no alpha.
     */
    private DisplayImageOptions mOption = new DisplayImageOptions.Builder()
            // 设置图片下载期间显示的图片
            .showImageOnLoading(R.drawable.load_pho_default_image_big)
            // 设置图片Uri为空或是错误的时候显示的图片
            .showImageForEmptyUri(R.drawable.load_pho_default_image_big)
            // 设置图片加载或解码过程中发生错误显示的图片
            .showImageOnFail(R.drawable.load_pho_default_image_big)
            // 设置下载的图片是否缓存在内存中
            .cacheInMemory(true)
            // 设置下载的图片是否缓存在SD卡中
            .cacheOnDisc(false)
            // 设置图片以如何的编码方式显示
            .bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.EXACTLY)
            .build();

    static class ViewHolder {
        ImageView image;
        ImageView ivDelete;
        TextView tvTime;
        RelativeLayout rlTime;

        /**
         * Finds the four child views once; the date label starts visible until getRealView hides
         * it.
         */
        public ViewHolder(View view) {
            image = (ImageView) view.findViewById(R.id.item_grida_image);
            ivDelete = (ImageView) view.findViewById(R.id.iv_delete);
            tvTime = (TextView) view.findViewById(R.id.tv_time);
            rlTime = (RelativeLayout) view.findViewById(R.id.rl_time);
            rlTime.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Takes effect only for cells bound after the call, so the grid must be redrawn for a mode
     * change to show.
     */
    public void setStatus(String mStatus) {
        this.mStatus = mStatus;
    }
}
