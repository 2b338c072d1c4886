/*
 * Renders Bimp2.tempSelectBitmap as a grid of square thumbnails plus one trailing add cell for an
 * UploadHideActivity host. Items whose path contains a fixed server prefix are fetched by URL
 * through ImageLoader; other items show their in-memory bitmap. Taps and delete confirmations call
 * back into the host, casting the context at click time. A confirmation dialog sends a removal to
 * deletePhoto for remote items or to updatePhotoBranch for local ones.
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

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.ellelor.dems.R;
import com.ellelor.dems.base.BaseGridAdapter;
import com.ellelor.dems.common.photo.uploadhide.Bimp2;
import com.ellelor.dems.common.photo.uploadhide.ImageItem2;
import com.ellelor.dems.common.utils.TDevice;
import com.ellelor.dems.ui.acceptance.UploadHideActivity;

public class GridBranchAdapter extends BaseGridAdapter {

	private Context context;
	private int width;
	/**
	 * Remote image options: a white placeholder while loading, for an empty URI and on failure;
	 * memory cache only, with no disc cache; RGB_565 uses 2 bytes per pixel instead of 4; EXACTLY
	 * scales the decode down to the target size.
	 */
	private DisplayImageOptions mOption = new DisplayImageOptions.Builder()
			.showStubImage(R.color.white)
			.showImageForEmptyUri(R.color.white).showImageOnFail(R.color.white)
			.cacheInMemory(true).cacheOnDisc(false).bitmapConfig(Bitmap.Config.RGB_565)
			.imageScaleType(ImageScaleType.EXACTLY).build();

	public GridBranchAdapter(Context context) {
		this.context = context;
		//取屏幕宽高中较小的一个
		int widthPixels = TDevice.getWidthPixels(context);
		int hightPixels = TDevice.getHeightPixels(context);
		int screenWidth = widthPixels>hightPixels?hightPixels:widthPixels;
		float density = TDevice.getDensity(context);
		// Shorter screen side minus 40 dp, split into three square columns, e.g. (1080 - 120) / 3
		// = 320 px at density 3.
		width = (int) ((screenWidth - 40 * density) / 3);
	}

	@Override
	protected View getRealView(final int position, View convertView,
			ViewGroup parent) {
		View view = getLayoutInflater(parent.getContext()).inflate(
				R.layout.item_published_grida, parent, false);
		ViewHolder holder = new ViewHolder(view);
		view.setTag(holder);
		// Nothing here checks _data; the count and the content come only from Bimp2. The host must
		// be an UploadHideActivity, or the cast throws on tap.
		holder.image.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (position == Bimp2.tempSelectBitmap.size()) {
					((UploadHideActivity) context).showPopupWindow("branch");
				} else {
					((UploadHideActivity) context).startGalleryBranch(position);
				}
			}
		});

		if (position == Bimp2.tempSelectBitmap.size()) {
			holder.image.setImageBitmap(BitmapFactory.decodeResource(
					context.getResources(),
					R.drawable.ic_acceptance_upload_pictures));
			holder.ivDelete.setVisibility(View.GONE);
			if (position == 100) {
				holder.image.setVisibility(View.GONE);
			}
		} else {
			ImageItem2 tempBitmap = Bimp2.tempSelectBitmap.get(position);
			String imagePath = tempBitmap.getImagePath();
			// A path containing the server's static-file prefix marks an already-uploaded image.
			// It is loaded by URL and its delete is tagged request_image; any other path is
			// treated as a local bitmap.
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
		view.setLayoutParams(new AbsListView.LayoutParams(width, width));
		// CENTER_CROP fills the square cell and crops the overflow while keeping the aspect ratio.
		holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);// 充满整个ImageView
		return view;
	}

	/**
	 * Asks before removing anything. Confirm sends request_image to deletePhoto(position,
	 * "branch") and any other type to updatePhotoBranch(position), then dismisses; cancel only
	 * dismisses.
	 */
	private void showDeleteDialog(final int position, final String type) {
		final Dialog mDialog = new Dialog(context, R.style.select_dialog);
		mDialog.setContentView(R.layout.alert_dialog_delete_photo); // 自定义对话框布局
		mDialog.findViewById(R.id.confirm_inspect).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if ("request_image".equals(type)) {
							((UploadHideActivity) context).deletePhoto(position, "branch");
						} else {
							((UploadHideActivity) context).updatePhotoBranch(position);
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
		// The count is the list size plus one for the add cell, but it stays 100 once the list
		// holds exactly 100 items.
		return Bimp2.tempSelectBitmap.size() == 100 ? 100
				: (Bimp2.tempSelectBitmap.size() + 1);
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
