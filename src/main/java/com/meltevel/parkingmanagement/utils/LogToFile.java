/*
 * Appends timestamped log lines to a single text file in a CarLog/Logs folder on external storage.
 * init() must run first to set the folder path; until then every v/d/i/w/e call only prints an
 * error to logcat and drops the message. Each call goes through the synchronized writeToFile(),
 * which creates the folder if needed, opens the file in append mode, writes one line and closes
 * it.
 */
package com.meltevel.parkingmanagement.utils;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class LogToFile {
    private static final char VERBOSE = 'v';
    private static final char DEBUG = 'd';
    private static final char INFO = 'i';
    private static final char WARN = 'w';
    private static final char ERROR = 'e';
    private static String TAG = LogToFile.class.getSimpleName();
    private static String logPath = null;
    /**
     * This one formatter is shared, and it is used only inside the synchronized writeToFile(),
     * since SimpleDateFormat is not thread-safe.
     */
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss:SSS", Locale.US);
    private static Date date = new Date();

    public static void init(Context context) {
        logPath = getFilePath(context) + "/Logs";
    }

    private static String getFilePath(Context context) {
        // Both branches return the same folder under the external storage root.
        if (Environment.MEDIA_MOUNTED.equals(Environment.MEDIA_MOUNTED) || !Environment.isExternalStorageRemovable()) {
            return Environment.getExternalStorageDirectory().toString() + "/CarLog";//获取跟目录
        } else {
            return Environment.getExternalStorageDirectory().toString() + "/CarLog";
        }
    }

    public static void v(String tag, String msg) {
        writeToFile(VERBOSE, tag, msg);
    }

    public static void d(String tag, String msg) {
        writeToFile(DEBUG, tag, msg);
    }

    public static void i(String tag, String msg) {
        writeToFile(INFO, tag, msg);
    }

    public static void w(String tag, String msg) {
        writeToFile(WARN, tag, msg);
    }

    public static void e(String tag, String msg) {
        writeToFile(ERROR, tag, msg);
    }

    private static synchronized void writeToFile(char type, String tag, String msg) {
        if (null == logPath) {
            Log.e(TAG, "logPath == null ，未初始化LogToFile");
            return;
        }
        // Messages of every level go to the same file name, so the file keeps growing.
        String fileName = logPath + "/log_" + ".txt";
        // Writes one line per call: the timestamp, level letter, tag and message separated by
        // spaces, followed by a newline.
        String log = dateFormat.format(System.currentTimeMillis()) + " " + type + " " + tag + " " + msg + "\n";
        Log.e(TAG, fileName);

        File destDir = new File(logPath);
        if(!destDir.exists()) {
            destDir.mkdirs();
        }
        BufferedWriter bw = null;
        try {
            FileOutputStream fos = new FileOutputStream(fileName, true); //第二个参数for append
            bw = new BufferedWriter(new OutputStreamWriter(fos));
            bw.write(log);
        } catch (FileNotFoundException e) {
            Log.e(TAG, "FileNotFoundException---"+e.toString());
            e.printStackTrace();
        } catch (IOException e) {
            Log.e(TAG, "IOException---"+e.toString());
            e.printStackTrace();
        } finally {
            // Closing the writer also flushes the buffered line and closes the file stream; if
            // opening the file failed, bw is still null and there is nothing to close.
            if (bw != null) {
                try {
                    bw.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
