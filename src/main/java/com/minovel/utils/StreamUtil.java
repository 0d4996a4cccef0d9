package com.minovel.utils;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class StreamUtil {

    /**
     * Puts the VIN engine's licence file, ConstantConfig.licenseId, where the engine reads it: the
     * app's files folder. It is copied from the app's assets when they carry it and it is not
     * there yet; without it in the assets nothing is copied, and the engine's init fails.
     */
    public static void initLicenseFile(Context context) {
        File target = new File(context.getFilesDir(), ConstantConfig.licenseId);
        if (target.exists()) return;
        try (InputStream in = context.getAssets().open(ConstantConfig.licenseId);
             OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            target.delete();
        }
    }

    /**
     * Saves the bitmap as a JPEG named prefix + time in dir and returns its path, or "" when it
     * could not be written.
     */
    public String saveBitmapFile(Bitmap bitmap, String dir, String prefix) {
        File file = new File(dir, prefix + "_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }
}
