/*
 * One static photo list shared between screens, living as long as the process.
 */
package com.ellelor.dems.ui.progress;

import com.ellelor.dems.common.photo.utils.ImageItem;

import java.util.ArrayList;

/**
 * 项目实景的照片（ProjRecordsActivity 填写，ProjRecordsAdapter 与 PreviewPhotoActivity 读取）
 */
public class BimpProgress {
    public static ArrayList<ImageItem> tempSelectBitmap = new ArrayList<ImageItem>();
}
