/*
 * Downloads the new APK with OkHttp on a background thread into the Download directory on external
 * storage, reports progress to the view, and launches the system installer for the saved file.
 * upgradeAPK and closeHttp share the volatile call and isCancel fields. closeHttp sets the flag
 * and cancels the current call, and the worker cancels its new call if the flag is already set, so
 * a cancel that arrives before the call exists still takes effect. View callbacks run on the
 * worker thread, so the view must switch threads itself. installAPK expects the file in the same
 * directory under the fixed name that the dialog passes.
 */
package com.meltevel.parkingmanagement.ui.setting.upgrade;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StrictMode;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.meltevel.parkingmanagement.R;
import com.meltevel.parkingmanagement.application.BaseApp;
import com.meltevel.parkingmanagement.utils.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 描述：APP升级
 */
public class UpgradePresenter implements UpgradeContact.Presenter {
    private static final String TAG = "UpgradePresenter";

    private UpgradeContact.View mView;
    private Context context;
    /**
     * Assigned on the worker thread and read by closeHttp on the UI thread, hence volatile.
     */
    private volatile Call call;
    /**
     * Set by closeHttp; while true, the IOException that cancellation causes is not reported as a
     * failure.
     */
    private volatile boolean isCancel = false;

    public UpgradePresenter(Context context, UpgradeContact.View mView) {
        this.context = context;
        this.mView = mView;
    }

    @Override
    public void destroy() {

    }

    @Override
    public void upgradeAPK(final String apkName, final String upgradeUrl) {
        // Resolved on the caller's thread; empty when no external storage is mounted, in which
        // case getSdDir also shows a toast.
        final String apkPath = getDownFile();
        // Reset so that a cancel from an earlier download does not silence this download's errors.
        isCancel = false;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    OkHttpClient client = new OkHttpClient.Builder().connectTimeout(1000, TimeUnit.MINUTES)
                            .readTimeout(1000, TimeUnit.MINUTES).writeTimeout(1000, TimeUnit.MINUTES).build();
                    Request request = new Request.Builder().url(upgradeUrl).get().tag("").build();
                    call = client.newCall(request);
                    // Covers a closeHttp that ran before call was assigned; executing a cancelled
                    // OkHttp call throws IOException, which the isCancel check keeps silent.
                    if (isCancel) call.cancel();

                    try {
                        Response response = call.execute();
                        // Any 4xx or 5xx status is reported as a network error without creating
                        // the file; any other code starts the progress UI.
                        if (response.code() >= 400 && response.code() <= 599) {
                            response.close();
                            mView.upgradeAPKFailure(context.getResources()
                                    .getString(R.string.network_errors));
                            return;
                        } else {
                            mView.startUpgradeAPK();
                        }
                        FileOutputStream fos = null;
                        try {
                        InputStream is = response.body().byteStream();
                        // OkHttp returns -1 here when the server sends no length.
                        long fileLength = response.body().contentLength();
                        fos = new FileOutputStream(apkPath + "/" + apkName);
                        byte[] buffer = new byte[8192];
                        long length = 0;
                        int count = 0;
                        while ((count = is.read(buffer)) != -1) {
                            fos.write(buffer, 0, count);
                            Logger.i(TAG, "fileLength=" + fileLength + "11---> length:" + length + ",count=" + count);
                            length += count;
                            Logger.i(TAG, "fileLength=" + fileLength + "22---> length:" + length + ",count=" + count);
                            // Percent in integer arithmetic, e.g. 5,000,000 of 20,000,000 bytes
                            // gives 5e9/2e7 = 250, then 25, so the view gets whole numbers. A zero
                            // length throws ArithmeticException, which the outer catch reports as
                            // a failure.
                            final float distanceString = length * 1000 / fileLength / 10;
                            // Success is declared as soon as the byte count equals the advertised
                            // length, without waiting for read to return -1.
                            if (fileLength == length) {// 标记下载成功
                                Logger.i(TAG, "下载结束---> download percent:" + distanceString + "%");
                                fos.close();
                                is.close();
                                mView.upgradeAPKing(distanceString);
                                mView.upgradeAPKSuccess();
                                return;
                            } else {
                                Logger.i(TAG, "下载中---> download percent:" + distanceString + "%");
                                mView.upgradeAPKing(distanceString);
                            }
                        }
                        fos.close();
                        is.close();
                        // Reached only when the count never matched the length; an unknown length
                        // (-1) is treated as a finished download.
                        if (fileLength < 0) mView.upgradeAPKSuccess();
                        } finally {
                            // Runs on every exit, including the return after success; closing an
                            // already closed FileOutputStream has no effect.
                            response.close();
                            if (fos != null) fos.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        Logger.e(TAG, "IOException" + e.toString());
                        // A cancelled download ends here as an IOException and is not reported.
                        if (!isCancel)
                            mView.upgradeAPKFailure(context.getResources()
                                    .getString(R.string.network_errors));
                    }
                } catch (Exception e) {
                    // Catches everything else, such as an invalid URL rejected by Request.Builder
                    // or the zero-length division, and reports the same network error.
                    mView.upgradeAPKFailure(context.getResources()
                            .getString(R.string.network_errors));
                    e.printStackTrace();
                }
            }
        }).start();
    }

    @Override
    public void installAPK() {
        String apkPath = getDownFile();
        // This fixed name must match the one UpgradeDialog passes to upgradeAPK.
        File file = new File(apkPath + "/" + "停车管理.apk");
        Intent intents = new Intent(Intent.ACTION_VIEW);
        intents.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
            builder.detectFileUriExposure();
            Logger.e(TAG, "7.0以上，url:" + file.getPath());
            Uri apkUri = FileProvider.getUriForFile(context, "com.meltevel.parkingmanagement", file);
            //Granting Temporary Permissions to a URI
            intents.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            intents.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intents.setDataAndType(apkUri, "application/vnd.android.package-archive");
        } else {
            Logger.e(TAG, "7.0以下....url:" + file.getPath());
            intents.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        }
        context.startActivity(intents);
    }

    @Override
    public void closeHttp() {
        // The flag is set first, so that a worker which has not yet created its call cancels it as
        // soon as it does.
        isCancel = true;
        if (call != null) {
            call.cancel();
        }
    }

    /**
     * 获取下载储存位置
     */
    private String getDownFile() {
        String downFilePath = "", sdCard = getSdDir();

        // Without mounted storage an empty string is returned and no directory is created.
        if (!TextUtils.isEmpty(sdCard)) {
            downFilePath = sdCard + "/Download";
            File dir = new File(downFilePath);
            if (!dir.exists())
                dir.mkdir();
            downFilePath = dir.getAbsolutePath();
        }
        return downFilePath;
    }

    /**
     * 获取根目录
     */
    private String getSdDir() {
        String sdDirStr = "";
        // Only the mounted state counts as present; any other state yields an empty path and a
        // toast.
        boolean sdCardExist = Environment.getExternalStorageState().equals(
                android.os.Environment.MEDIA_MOUNTED); // 判断sd卡是否存在
        if (sdCardExist) {
            sdDirStr = Environment.getExternalStorageDirectory().toString();
        } else {
            BaseApp.toast("下载失败，请检查是否安装SD卡");
        }

        return sdDirStr;
    }
}
