/*
 * Stand-in for the com.sd.core library (not served by any registry): objects stored on disk per key,
 * in the app's cache folder, with the time each was written.
 */
package com.sd.core.common;

import android.app.ActivityThread;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class CacheManager {

    private static File file(String key) {
        File dir = new File(ActivityThread.currentApplication().getCacheDir(), "objects");
        dir.mkdirs();
        return new File(dir, Integer.toHexString(key.hashCode()) + "_" + key.length());
    }

    public static boolean writeObject(Object object, String key) {
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file(key)))) {
            out.writeObject(object);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static Object readObject(String key) {
        File f = file(key);
        if (!f.exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(f))) {
            return in.readObject();
        } catch (Exception e) {
            return null;
        }
    }

    /** True when nothing is stored under the key, or what is stored is older than the given seconds. */
    public static boolean isInvalidCache(String key, long seconds) {
        File f = file(key);
        return !f.exists() || System.currentTimeMillis() - f.lastModified() > seconds * 1000;
    }

    public static void clearCache(String key) {
        file(key).delete();
    }
}
