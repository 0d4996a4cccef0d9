package com.meltevel.recognition.cameras;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Handler;
import android.os.Looper;

import com.minovel.utils.ConstantConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Saves captured pictures as JPEG files in the CarPictures folder, which is also
 * ConstantConfig.saveImgPath, and clears them. The upload paths recognise a local capture by
 * "CarPictures" in its path.
 */
public class PictureTool {
    public static String savePath = ConstantConfig.saveImgPath;
    /**
     * Period of the camera's focus requests, in ms.
     */
    public static long LPRCycleTime = 2500;

    private static final ExecutorService saver = Executors.newSingleThreadExecutor();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public interface SaveListener {
        void onResult(String url);

        void onError();
    }

    /**
     * Writes the picture on a worker thread and reports the path, or the failure, on the main
     * thread.
     *
     * @param recognized  true for a frame the recognition engine read, false for a photo
     * @param fullQuality true keeps full JPEG quality (inspection and VIN pictures)
     */
    public static void savePicture(final Bitmap bitmap, final boolean recognized, final boolean fullQuality,
                                   final SaveListener listener) {
        saver.execute(new Runnable() {
            @Override
            public void run() {
                final String path = savePicture(bitmap, recognized, fullQuality);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (path == null) {
                            listener.onError();
                        } else {
                            listener.onResult(path);
                        }
                    }
                });
            }
        });
    }

    /**
     * Writes the picture now and returns its path, or null when it could not be written.
     */
    public static String savePicture(Bitmap bitmap, boolean recognized, boolean fullQuality) {
        File dir = new File(savePath);
        if (bitmap == null || !dir.isDirectory() && !dir.mkdirs()) {
            return null;
        }
        String name = (recognized ? "LPR_" : "IMG_")
                + new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.CHINA).format(new Date()) + ".jpg";
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, fullQuality ? 100 : 80, out)) {
                return null;
            }
        } catch (IOException e) {
            e.printStackTrace();
            file.delete();
            return null;
        }
        return file.getAbsolutePath();
    }

    /**
     * Same as savePicture, for a crop taken from the landscape frame while the screen is upright:
     * the picture is turned by 90 degrees first.
     */
    public static String saveRotatedPicture(Bitmap bitmap, boolean recognized, boolean fullQuality) {
        Matrix matrix = new Matrix();
        matrix.postRotate(90);
        Bitmap upright = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        return savePicture(upright, recognized, fullQuality);
    }

    /**
     * Deletes every saved picture.
     */
    public static void deleteImg() {
        File[] files = new File(savePath).listFiles();
        if (files == null) return;
        for (File file : files) {
            if (file.isFile()) {
                file.delete();
            }
        }
    }
}
