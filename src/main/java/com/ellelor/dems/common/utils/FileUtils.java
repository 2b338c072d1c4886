package com.ellelor.dems.common.utils;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * UTF-8 text files of the offline data: a file is named by its folder and its name. A missing
 * file reads as "", which Gson parses to null. Failures are logged, not thrown.
 */
public class FileUtils {

    public static String readTxtFile(String dir, String fileName) {
        File file = new File(dir, fileName);
        if (!file.isFile()) {
            return "";
        }
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            copy(in, out);
            return out.toString("UTF-8");
        } catch (IOException e) {
            TLog.log("readTxtFile " + file + ": " + e);
            return "";
        } finally {
            close(in);
        }
    }

    /** Writes content over the file, creating its folder when needed. */
    public static void writeFile(String dir, String fileName, String content) {
        File folder = new File(dir);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        OutputStream out = null;
        try {
            out = new FileOutputStream(new File(folder, fileName));
            out.write(content.getBytes("UTF-8"));
        } catch (IOException e) {
            TLog.log("writeFile " + dir + fileName + ": " + e);
        } finally {
            close(out);
        }
    }

    /** Copies the file at the path oldPath to the path newPath. */
    public static void copyFile(String oldPath, String newPath) {
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(oldPath);
            out = new FileOutputStream(newPath);
            copy(in, out);
        } catch (IOException e) {
            TLog.log("copyFile " + oldPath + ": " + e);
        } finally {
            close(in);
            close(out);
        }
    }

    public static void deleteFile(String dir, String fileName) {
        File file = new File(dir, fileName);
        if (file.exists() && !file.delete()) {
            TLog.log("deleteFile failed: " + file);
        }
    }

    public static void renameFile(String dir, String oldName, String newName) {
        File oldFile = new File(dir, oldName);
        if (!oldFile.renameTo(new File(dir, newName))) {
            TLog.log("renameFile failed: " + oldFile);
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int len;
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
    }

    private static void close(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
                // nothing left to do
            }
        }
    }
}
