package com.ellelor.dems.common.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.view.View;
import android.widget.ListView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Photo file helpers: load, turn upright by the EXIF angle, save, and clear a folder; and the row
 * view of a list position. Bitmap writing lives here once; CommUtil.saveBitmap hands on to it.
 */
public class CommonUtil {

    private static final CommonUtil mInstance = new CommonUtil();

    public static CommonUtil getInstance() {
        return mInstance;
    }

    /** The picture at path, or null when it can't be read. */
    public Bitmap getBitmap(String path) {
        return BitmapFactory.decodeFile(path);
    }

    /** Deletes the folder at path with everything in it. */
    public void deleteDir(String path) {
        deleteRecursively(new File(path));
    }

    private static void deleteRecursively(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        file.delete();
    }

    /** The row view of position: the one shown, or one built by the adapter when off screen. */
    public View getViewByPosition(int position, ListView listView) {
        int first = listView.getFirstVisiblePosition();
        int last = first + listView.getChildCount() - 1;
        if (position < first || position > last) {
            return listView.getAdapter().getView(position, null, listView);
        }
        return listView.getChildAt(position - first);
    }

    /** The file name of a path: "/sdcard/DEMS/picture/123.jpg" gives "123.jpg". */
    public static String getPicNameFromPath(String path) {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /** Writes the bitmap as JPEG to dir/name (creating dir) and returns the file. */
    public static File saveFile(Bitmap bitmap, String dir, String name) throws IOException {
        return writeBitmap(bitmap, dir, name, Bitmap.CompressFormat.JPEG);
    }

    static File writeBitmap(Bitmap bitmap, String dir, String name, Bitmap.CompressFormat format)
            throws IOException {
        File folder = new File(dir);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        File file = new File(folder, name);
        FileOutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(format, 100, out);
            out.flush();
        } finally {
            out.close();
        }
        return file;
    }

    /** Clockwise angle (0, 90, 180 or 270) that the EXIF orientation of the picture asks for. */
    public static int getBitmapDegree(String path) {
        try {
            ExifInterface exif = new ExifInterface(path);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }

    /** The bitmap turned clockwise by degree; the same bitmap when degree is 0. */
    public static Bitmap rotateBitmapByDegree(Bitmap bm, int degree) {
        if (degree == 0) {
            return bm;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        return Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, true);
    }
}
