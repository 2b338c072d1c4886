package com.ellelor.dems.common.utils;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Object cache of the app (AppContext.getACache()): each value is Java-serialized into its own
 * file under the app's cache folder "ACache", named by the MD5 of its key. A value that can't be
 * read reads as null.
 */
public class ACache {

    private static ACache mInstance;

    private final File mCacheDir;

    private ACache(File cacheDir) {
        mCacheDir = cacheDir;
    }

    /** The one cache of the app. */
    public static synchronized ACache get(Context context) {
        if (mInstance == null) {
            File dir = new File(context.getApplicationContext().getCacheDir(), "ACache");
            dir.mkdirs();
            mInstance = new ACache(dir);
        }
        return mInstance;
    }

    private File fileOf(String key) {
        return new File(mCacheDir, new MD5().getMD5(key));
    }

    public void put(String key, Serializable value) {
        ObjectOutputStream out = null;
        try {
            out = new ObjectOutputStream(new FileOutputStream(fileOf(key)));
            out.writeObject(value);
        } catch (IOException e) {
            TLog.log("ACache put " + key + ": " + e);
            fileOf(key).delete();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    // already reported or written
                }
            }
        }
    }

    public Object getAsObject(String key) {
        File file = fileOf(key);
        if (!file.isFile()) {
            return null;
        }
        ObjectInputStream in = null;
        FileInputStream fileIn = null;
        try {
            fileIn = new FileInputStream(file);
            in = new ObjectInputStream(fileIn);
            return in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            TLog.log("ACache getAsObject " + key + ": " + e);
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    // the value is read
                }
            } else if (fileIn != null) {
                try {
                    fileIn.close();
                } catch (IOException e) {
                    // nothing was read
                }
            }
        }
    }

    public boolean remove(String key) {
        return fileOf(key).delete();
    }
}
