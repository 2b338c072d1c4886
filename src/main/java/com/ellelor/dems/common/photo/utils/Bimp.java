package com.ellelor.dems.common.photo.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * The photos picked on the acceptance screen (and the upload of hidden works) and their count.
 */
public class Bimp {

    public static int max = 0;

    public static List<ImageItem> tempSelectBitmap = new ArrayList<ImageItem>();
}
