/*
 * Grid adapter over its own _data list of PhotoInfo items, drawing square thumbnails with one
 * trailing add cell for an UploadHideActivity1 host. Paths containing a fixed server prefix are
 * loaded by URL through ImageLoader; other items use the item's bitmap. Cell taps and confirmed
 * deletions go to the host by position, and the delete type chooses between deletePhoto and
 * updatePhotoBranch.
 */
package com.ellelor.dems.common.photo.adapter;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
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

public class GridBranchAdapter1 extends BaseGridAdapter {

	private Context context;
	private int width;
	/**
	 * Shows a default image drawable while loading, for an empty URI and on failure. Caching is in
	 * memory only, with 2-byte RGB_565 pixels and decoding scaled down to the exact target size.
	 */
	private DisplayImageOptions mOption = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.load_pho_default_image_big)
			.showImageForEmptyUri(R.drawable.load_pho_default_image_big)
			.showImageOnFail(R.drawable.load_pho_default_image_big)
			.cacheInMemory(true)
			.cacheOnDisc(false)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.imageScaleType(ImageScaleType.EXACTLY).build();

	public GridBranchAdapter1(Context context) {
		this.context = context;
		//取屏幕宽高中较小的一个
		int widthPixels = TDevice.getWidthPixels(context);
		int hightPixels = TDevice.getHeightPixels(context);
		int screenWidth = widthPixels>hightPixels?hightPixels:widthPixels;
		float density = TDevice.getDensity(context);
		// Three square columns from the shorter screen side minus 40 dp; e.g. 720 px at density 2
		// gives (720 - 80) / 3 = 213 px after truncation.
		width = (int) ((screenWidth - 40 * density) / 3);
	}

	@Override
	protected View getRealView(final int position, View convertView,
			ViewGroup parent) {
		View view = getLayoutInflater(parent.getContext()).inflate(
				R.layout.item_uploadhide_grid, parent, false);
		ViewHolder holder = new ViewHolder(view);
		view.setTag(holder);
		// Cells are bound only when _data is set. Both the content and the add-cell test use
		// _data.size(), not a static list.
		if (_data != null) {
			holder.image.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The size is read at tap time, so if the list changed after binding, this
					// position may be routed differently.
					if (position == GridBranchAdapter1.this._data.size()) {
						((UploadHideActivity1) context).showPopupWindow("branch");
					} else {
						((UploadHideActivity1) context).startGalleryBranch(position);
					}
				}
			});

			if (position == _data.size()) {
				holder.image.setImageBitmap(BitmapFactory.decodeResource(
						context.getResources(),
						R.drawable.ic_acceptance_upload_pictures));
				holder.ivDelete.setVisibility(View.GONE);
				// With 100 items the add cell is still laid out, but its image is hidden, so the
				// grid stops offering new photos.
				if (position == 100) {
					holder.image.setVisibility(View.GONE);
				}
			} else {
				// Items must be PhotoInfo, or this cast throws.
				PhotoInfo tempBitmap = (PhotoInfo) _data.get(position);
				String imagePath = tempBitmap.getPhotoPath();
				// A path containing the server's static-file prefix marks an uploaded image: it is
				// loaded by URL and its delete is tagged request_image; otherwise the local bitmap
				// is shown.
				if(imagePath.contains("http://203.0.113.10:100/static/")){
					ImageLoader.getInstance().displayImage(imagePath, holder.image, mOption);
					holder.ivDelete.setVisibility(View.VISIBLE);
					holder.ivDelete.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							showDeleteDialog(position,"request_image");
						}
					});
				}else{
					Bitmap bm = tempBitmap.getBitmap();
					holder.image.setImageBitmap(bm);
					holder.ivDelete.setVisibility(View.VISIBLE);
					holder.ivDelete.setOnClickListener(new View.OnClickListener(){
						@Override
						public void onClick(View v) {
							showDeleteDialog(position,"local_image");
						}
					});
				}
			}
		}
		view.setLayoutParams(new AbsListView.LayoutParams(width, width));
		// CENTER_CROP fills the square cell, keeping the aspect ratio and cropping the overflow.
		holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);// 充满整个ImageView
		return view;
	}

	/**
	 * Confirm sends request_image to deletePhoto(position, "branch") and any other type to
	 * updatePhotoBranch(position), then dismisses; cancel only dismisses.
	 */
	private void showDeleteDialog(final int position, final String type) {
		final Dialog mDialog = new Dialog(context, R.style.select_dialog);
		mDialog.setContentView(R.layout.alert_dialog_delete_photo); // 自定义对话框布局
		mDialog.findViewById(R.id.confirm_inspect).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if ("request_image".equals(type)) {
							((UploadHideActivity1) context).deletePhoto(position, "branch");
						} else {
							((UploadHideActivity1) context).updatePhotoBranch(position);
						}
						mDialog.dismiss();
					}
				});
		mDialog.findViewById(R.id.cancel_inspect).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						mDialog.dismiss();
					}
				});
		mDialog.show();
	}

	/**
	 * Replaces the context used for the host casts, the dialog and resource loading.
	 */
	public void setUplopadListener(Context context) {
		this.context = context;
	}

	@Override
	protected int getDataSize() {
		// No upper bound: 100 items give 101 cells, the last one being the hidden add cell.
		return _data.size()+1;
	}

	static class ViewHolder {

		public ImageView image;
		public ImageView ivDelete;

		public ViewHolder(View view) {
			image = (ImageView) view.findViewById(R.id.item_grida_image);
			ivDelete = (ImageView) view.findViewById(R.id.iv_delete);
		}
	}
}
