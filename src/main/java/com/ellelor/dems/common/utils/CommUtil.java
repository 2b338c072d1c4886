package com.ellelor.dems.common.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.io.IOException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Photo watermark, dp to px, number display and the min/max of measured values. Saving a bitmap
 * hands on to CommonUtil.
 */
public class CommUtil {

    private static final CommUtil mInstance = new CommUtil();

    public static CommUtil getInstance() {
        return mInstance;
    }

    /** A copy of the bitmap with the current date and time written in its bottom right corner. */
    public Bitmap addWaterBitmap(Context context, Bitmap src) {
        Bitmap.Config config = src.getConfig() != null ? src.getConfig() : Bitmap.Config.ARGB_8888;
        Bitmap bitmap = src.copy(config, true);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setTextSize(Math.max(12, Math.min(bitmap.getWidth(), bitmap.getHeight()) / 20f));
        paint.setShadowLayer(2f, 1f, 1f, Color.BLACK);
        paint.setTextAlign(Paint.Align.RIGHT);
        String text = DateUtils.getDate(DateUtils.DATE_TIME_PATTERN);
        float margin = paint.getTextSize() / 2;
        canvas.drawText(text, bitmap.getWidth() - margin, bitmap.getHeight() - margin, paint);
        return bitmap;
    }

    /** Writes the bitmap as PNG to dir/name.png (readers strip the 4-character ".png"). */
    public void saveBitmap(Bitmap bitmap, String dir, String name) {
        try {
            CommonUtil.writeBitmap(bitmap, dir, name + ".png", Bitmap.CompressFormat.PNG);
        } catch (IOException e) {
            TLog.log("saveBitmap " + dir + name + ": " + e);
        }
    }

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** The number with at most two decimals and no trailing zeros: 2.0 gives "2", 0.30000000000000004 "0.3". */
    public static String getDoubleString(double value) {
        return new DecimalFormat("0.##", DecimalFormatSymbols.getInstance(Locale.US)).format(value);
    }

    public static Double getMinNum(String[] nums) {
        Double min = null;
        for (String num : nums) {
            double value = Double.parseDouble(num);
            if (min == null || value < min) {
                min = value;
            }
        }
        return min;
    }

    public static Double getMaxNum(String[] nums) {
        Double max = null;
        for (String num : nums) {
            double value = Double.parseDouble(num);
            if (max == null || value > max) {
                max = value;
            }
        }
        return max;
    }
}
