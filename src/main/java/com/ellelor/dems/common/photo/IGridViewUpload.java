/*
 * Callbacks a grid adapter's host uses to add, browse and remove photos by position.
 */
package com.ellelor.dems.common.photo;

public interface IGridViewUpload {

	void showPopupWindow();

	void startGallery(int position);

	void updatePhoto(int position);
}
