/*
 * Shows the static Bimp.tempSelectBitmap list as a grid of square thumbnails followed by one
 * add-photo cell. The host Context must implement IGridViewUpload. Tapping the add cell calls
 * showPopupWindow, tapping a photo calls startGallery, and a photo's delete icon calls
 * updatePhoto, each with the cell position.
 */
package com.ellelor.dems.common.photo.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ellelor.dems.R;
import com.ellelor.dems.base.BaseGridAdapter;
import com.ellelor.dems.common.keyboard.KeyBoard;
import com.ellelor.dems.common.photo.IGridViewUpload;
import com.ellelor.dems.common.photo.utils.Bimp;
import com.ellelor.dems.common.photo.utils.ImageItem;
import com.ellelor.dems.common.utils.TDevice;

public class GridAdapter extends BaseGridAdapter {

	private Context context;
	private IGridViewUpload iGridViewUpload;
	private int width;
	private KeyBoard keyBoard;

	/**
	 * The cast throws ClassCastException here if the context does not implement IGridViewUpload.
	 */
	public GridAdapter(Context context) {
		this.context = context;
		this.iGridViewUpload = (IGridViewUpload) context;
		//取屏幕宽高中较小的一个
		int widthPixels = TDevice.getWidthPixels(context);
		int hightPixels = TDevice.getHeightPixels(context);
		int screenWidth = widthPixels>hightPixels?hightPixels:widthPixels;
		float density = TDevice.getDensity(context);
		// Cell side is (shorter screen side - 40 dp) / 3, giving three columns; e.g. 1080 px at
		// density 3 gives (1080 - 120) / 3 = 320 px.
		width = (int) ((screenWidth - 40 * density) / 3);
	}

	@Override
	protected View getRealView(final int position, View convertView,
			ViewGroup parent) {
		// Inflates a fresh view for every position and ignores convertView.
		View view = getLayoutInflater(parent.getContext()).inflate(
				R.layout.item_uploadhide_grid, parent, false);
		ViewHolder holder = new ViewHolder(view);
		view.setTag(holder);
		// Without _data the cell stays unbound, with no image and no click handling.
		if (_data != null) {
			holder.image.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					//判断是否有键盘，如果有，隐藏
					if(keyBoard != null){
						keyBoard.close();
					}

					if (position == Bimp.tempSelectBitmap.size()) {
						iGridViewUpload.showPopupWindow();
					} else {
						iGridViewUpload.startGallery(position);
					}
				}
			});

			// The position equal to the list size is the trailing add cell, drawn with the upload
			// icon and no delete icon.
			if (position == Bimp.tempSelectBitmap.size()) {
				holder.image.setImageBitmap(BitmapFactory.decodeResource(
						context.getResources(),
						R.drawable.ic_acceptance_upload_pictures));
				holder.ivDelete.setVisibility(View.GONE);
				if (position == 100) {
					holder.image.setVisibility(View.GONE);
				}
			} else {
				ImageItem tempBitmap = Bimp.tempSelectBitmap.get(position);
				Bitmap bm = tempBitmap.getBitmap();
				holder.image.setImageBitmap(bm);
				holder.ivDelete.setVisibility(View.VISIBLE);
				holder.ivDelete.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						iGridViewUpload.updatePhoto(position);
					}
				});
			}
		}
		view.setLayoutParams(new AbsListView.LayoutParams(width, width));
		holder.image.setScaleType(ImageView.ScaleType.FIT_XY);// 充满整个ImageView
		return view;
	}

	@Override
	protected int getDataSize() {
		// The count is the list size plus one for the add cell. When the list holds exactly 100
		// photos it stays 100, so the add cell is dropped.
		return Bimp.tempSelectBitmap.size() == 100 ? 100
				: (Bimp.tempSelectBitmap.size() + 1);
	}

	static class ViewHolder {

		public ImageView image;
		public ImageView ivDelete;
		RelativeLayout rlTime;

		public ViewHolder(View view) {
			image = (ImageView) view.findViewById(R.id.item_grida_image);
			ivDelete = (ImageView) view.findViewById(R.id.iv_delete);
		}
	}
}
