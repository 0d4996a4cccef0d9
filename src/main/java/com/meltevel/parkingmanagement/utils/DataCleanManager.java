/*
 * Empties the app's internal cache folder depth first, removing each subfolder's contents before
 * the subfolder itself; the cache folder itself stays.
 */
package com.meltevel.parkingmanagement.utils;

import android.content.Context;

import java.io.File;

public class DataCleanManager {

    /**
     * Deletes everything in the app's internal cache folder (/data/data/<package>/cache).
     */
    public static void cleanInternalCache(Context context) {
        deleteContents(context.getCacheDir());
    }

    private static void deleteContents(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) return;
        for (File file : files) {
            // File.delete fails on a non-empty folder, so its contents go first.
            if (file.isDirectory()) deleteContents(file);
            file.delete();
        }
    }
}
