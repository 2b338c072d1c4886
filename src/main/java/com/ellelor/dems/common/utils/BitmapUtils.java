package com.ellelor.dems.common.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;

/**
 * Bitmap compression for photos before they are kept and uploaded.
 */
public class BitmapUtils {

    /** Largest JPEG size, in bytes, that compressImage aims for. */
    private static final int MAX_SIZE = 100 * 1024;

    /**
     * Re-encodes the bitmap as JPEG, lowering the quality in steps of 10 (down to 10) until it
     * fits in MAX_SIZE, and returns the decoded result.
     */
    public static Bitmap compressImage(Bitmap image) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int quality = 100;
        image.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        while (baos.size() > MAX_SIZE && quality > 10) {
            baos.reset();
            quality -= 10;
            image.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        }
        byte[] bytes = baos.toByteArray();
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        return bitmap != null ? bitmap : image;
    }
}
