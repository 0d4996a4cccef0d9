package com.meltevel.parkingmanagement.utils;

import android.graphics.Bitmap;

import com.meltevel.parkingmanagement.application.BaseApp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtils {

    /**
     * An empty file in the cache folder, sent as the file part of uploads whose picture went to OSS.
     */
    public static File createBlankFile() {
        File file = new File(BaseApp.getInstance().getCacheDir(), "blank.jpg");
        try {
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }

    /**
     * Writes the bitmap as a JPEG (quality 80) named name + ".jpg" in the cache folder; null if
     * writing fails.
     */
    public static File compressImage(Bitmap bitmap, String name) {
        File file = new File(BaseApp.getInstance().getCacheDir(), name + ".jpg");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            out.flush();
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                if (out != null) out.close();
            } catch (IOException ignored) {
            }
        }
    }
}
