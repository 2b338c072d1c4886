package com.ellelor.dems.common.photo.uploadhide;

import com.ellelor.dems.common.photo.utils.ImageItem;

/**
 * A photo shown by ShowPhotoActivity; the same as ImageItem.
 */
public class ImageItem3 extends ImageItem {
}
