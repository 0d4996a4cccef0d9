/*
 * Builds and holds one object-storage client for picture uploads and uses it for asynchronous
 * transfers. initOSS reads the saved configuration and checks that it targets this platform. It
 * then decrypts the credential string into an AliyOssBean, derives the endpoint and creates the
 * client, and getObjectName builds upload keys from that bean. Excutor copies the client and bean
 * when constructed, re-runs initOSS if the client is still missing, and reports upload results
 * through OnResultListener. The state they share is the client and bean on the single instance
 * returned by me().
 */
package com.meltevel.parkingmanagement.handler;

import android.text.TextUtils;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.GetObjectRequest;
import com.alibaba.sdk.android.oss.model.GetObjectResult;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.google.gson.reflect.TypeToken;
import com.meltevel.parkingmanagement.application.BaseApp;
import com.meltevel.parkingmanagement.beans.ConfigBean;
import com.meltevel.parkingmanagement.db.manager.CarInfoManager;
import com.meltevel.parkingmanagement.utils.DESUtil;
import com.meltevel.parkingmanagement.utils.DateUtils;
import com.meltevel.parkingmanagement.utils.GsonUtil;
import com.meltevel.parkingmanagement.utils.Logger;
import com.meltevel.parkingmanagement.utils.SPFUtil;
import com.meltevel.parkingmanagement.utils.UUIDUtil19;

import java.io.IOException;
import java.io.InputStream;

public class AliyOssHandler {

    private AliyOssBean ossBean;
    private OSSClient oss;//OSS客户端

    public static AliyOssHandler me(){
        return AliyOssHandler.Singleton.INSTANCE.getInstance();
    }

    /**
     * The enum constant is created once, when the enum class is first used, and the JVM makes that
     * creation thread-safe, so every call to me() returns the same handler.
     */
    enum Singleton{
        INSTANCE;
        AliyOssHandler singleton;
        Singleton() {
            singleton = new AliyOssHandler();
        }
        public AliyOssHandler getInstance(){
            return singleton;
        }
    }

    public boolean initOSS(){
        Logger.e("阿里云OSS初始化");
        ConfigBean configBean = SPFUtil.getInstance().getConfigBean();
        // A missing configuration, an empty key or the literal text null all mean no credentials
        // are available yet, so the client stays unset and false is returned.
        if (configBean == null||TextUtils.isEmpty(configBean.getUpicAK())||configBean.getUpicAK().equals("null")){
            Logger.e("阿里云OSS初始化失败,未获取配置秘钥");
            return false;
        }

        // Credentials for a different storage platform cannot be used by this client, so
        // initialisation stops here.
        if (configBean.getUpicPF() != ConfigBean.PLANTFORM_ALIY){
            Logger.e("OSS平台不匹配");
            return false;
        }

        try {
            // The decrypted text must be JSON matching AliyOssBean's field names. A decryption or
            // parse failure, including a null result that fails on the bucket log, returns false.
            String decryptStr = DESUtil.decrypt("<DES_KEY>",configBean.getUpicAK());
            ossBean = (AliyOssBean) GsonUtil.fromJson(decryptStr
                    ,new TypeToken<AliyOssBean>(){}.getType());
            Logger.e("ossBean bucket:"+ossBean.getAccess_bucket());
        } catch (Exception e) {
            e.printStackTrace();
            Logger.e("阿里云OSS秘钥解析失败");
            return false;
        }

        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(10000); // 连接超时
        conf.setSocketTimeout(10000); // socket超时
        conf.setMaxConcurrentRequest(5); // 最大并发请求数
        conf.setMaxErrorRetry(2); // 失败后最大重试次数

        String accessKey = ossBean.getAccess_id();
        String secretKey = ossBean.getAccess_key();
        String endPoint = ossBean.getOss_url();

        // When any of the three values is empty, or the URL has no usable dot, no client is built
        // but the method still returns true. That is why Excutor checks the client again after
        // calling it.
        if (!TextUtils.isEmpty(accessKey) && !TextUtils.isEmpty(secretKey) && !TextUtils.isEmpty(endPoint)){
            // oss_url 去掉 bucket 前缀即为 endPoint
            int urlIndex = endPoint.indexOf(".");
            if (urlIndex > 0){
               endPoint = endPoint.substring(urlIndex + 1);
               endPoint = "http://"+endPoint;
                Logger.e(" endPoint = "+endPoint);
                // The id and key are passed with an empty security token.
                OSSCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(accessKey, secretKey, "");
                oss = new OSSClient(BaseApp.getInstance(), endPoint, credentialProvider,conf);
            }else{
                Logger.e("解析endPoint 异常了..");
            }
        }

        // 开启OSS日志
        OSSLog.enableLog();

        Logger.e("阿里云OSS初始化成功");
        return true;
    }

    public OSSClient getOss(){
        return oss;
    }

    public AliyOssBean getOssBean(){
        return ossBean;
    }

    /**
     * 获取对象存储名称
     */
    public String getObjectName(){
        // Produces keys of the form prefix/date/unit id/random id.jpg, grouping uploads by the
        // date string and parking unit. It needs ossBean set by a successful initOSS, otherwise
        // reading the prefix fails.
        StringBuilder objectName = new StringBuilder();
        objectName.append(ossBean.getOss_prefix()+"/");
        objectName.append(DateUtils.getOssDate()+"/");
        objectName.append(CarInfoManager.getInstance(BaseApp.getInstance()).getPunitId()+"/");
        objectName.append(UUIDUtil19.uuid()+".jpg");
        Logger.e("对象存储名称: "+objectName.toString());
        return objectName.toString();
    }

    /*<OSS异步上传/下载请求>*/
    public static class Excutor {

        /**
         * These copies are taken when the Excutor is built. If initOSS had not produced a client
         * yet, they start as null and are refreshed on the first request.
         */
        OSSClient mOss;
        AliyOssBean mOssBean;
        OSSAsyncTask mTask;

        public Excutor() {
            mOss = AliyOssHandler.me().getOss();
            mOssBean = AliyOssHandler.me().getOssBean();
        }

        /**
         * @param uploadFilePath 图片路径
         * @param objectKey 对象存储名称
         * @param listener 结果异步回调
         */
        public void objectUploadRequest(String uploadFilePath,final String objectKey,final OnResultListener listener) {
            // If the retry fails, the listener's onFail is called and the method returns.
            if (mOss == null){
                //重试初始化
                if (!AliyOssHandler.me().initOSS()){
                    if (listener!=null)listener.onFail();
                    return;
                }
                // Refreshed from the handler because the retry may have built a new client and
                // bean.
                mOss = AliyOssHandler.me().getOss();
                mOssBean = AliyOssHandler.me().getOssBean();
                if (mOss == null){
                    if (listener!=null)listener.onFail();
                    return;
                }
            }
            // 构造上传请求
            PutObjectRequest put = new PutObjectRequest(mOssBean.getAccess_bucket(), objectKey,  uploadFilePath);
            // 异步上传时可以设置进度回调
            put.setProgressCallback((request, currentSize, totalSize) ->
                    Logger.e("currentSize: " + currentSize +" totalSize: " + totalSize));
            // The task is kept so cancelObjectRequest can stop it. Only the latest request is
            // held, so starting another replaces the reference.
            mTask = mOss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                @Override
                public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                    Logger.e("PutObject", "UploadSuccess");
                    // Success hands back the same objectKey the caller passed in.
                    if (listener!=null)listener.onSuccess(objectKey);
                }

                @Override
                public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                    // 请求异常
                    if (clientExcepion != null) {
                        // 本地异常如网络异常等
                        clientExcepion.printStackTrace();
                    }
                    if (serviceException != null) {
                        // 服务异常
                        Logger.e("ErrorCode", serviceException.toString());
                    }
                    // Every failure, local or from the service, ends in a single onFail call that
                    // carries no error detail.
                    if (listener!=null)listener.onFail();
                }
            });
        }

        /**
         * 异步下载对象
         */
        public void objectDownloadRequest() {
            // Uses the same lazy retry as the upload, but failures here are silent because this
            // request has no listener.
            if (mOss == null){
                //重试初始化
                if (!AliyOssHandler.me().initOSS()){
                    return;
                }
                mOss = AliyOssHandler.me().getOss();
                mOssBean = AliyOssHandler.me().getOssBean();
                if (mOss == null){
                    return;
                }
            }
            // 构造下载文件请求
            GetObjectRequest get = new GetObjectRequest("<bucketName>", "<objectName>");
            mTask = mOss.asyncGetObject(get, new OSSCompletedCallback<GetObjectRequest, GetObjectResult>() {
                @Override
                public void onSuccess(GetObjectRequest request, GetObjectResult result) {
                    // 请求成功
                    Logger.e("asyncGetObject", "DownloadSuccess");
                    Logger.e("Content-Length", "" + result.getContentLength());
                    InputStream inputStream = result.getObjectContent();
                    byte[] buffer = new byte[2048];
                    try {
                        // 读取下载的数据，不做处理
                        while (inputStream.read(buffer) != -1) {
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    } finally {
                        try {
                            inputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
                @Override
                public void onFailure(GetObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                    // 请求异常
                    if (clientExcepion != null) {
                        // 本地异常如网络异常等
                        clientExcepion.printStackTrace();
                    }
                    if (serviceException != null) {
                        // 服务异常
                        Logger.e("ErrorCode", serviceException.getErrorCode());
                        Logger.e("RequestId", serviceException.getRequestId());
                        Logger.e("HostId", serviceException.getHostId());
                        Logger.e("RawMessage", serviceException.getRawMessage());
                    }
                }
            });
        }

        public void cancelObjectRequest(){
            // A request must have been started first, since mTask stays null until then.
            mTask.cancel();
        }

    }

    /**
     * Each upload call ends in one of these, including the early failures when no client can be
     * built.
     */
    public interface OnResultListener{
        void onSuccess(String objectKey);
        void onFail();
    }

    public static final String encryptStr = "{\"access_id\":\"<ACCESS_KEY_ID>\",\"access_key\":\"<ACCESS_KEY_SECRET>\",\"access_bucket\":\"example-bucket\",\"oss_url\":\"example-bucket.oss.example\",\"oss_prefix\":\"ospark\"}";
    public static final String DECRYPT_STR = "yJm+dJI5KQ6VWEBbdGKjirqJBFkL2+2sC6eMwzWkNSnjtTAmqcmbcelCM4GkZ/kL391ofx7rQBB0W+nPsEwKY6sZH6+6hEqi0y+VPX7GpC83lDwt46oEeL7DMZHn45UsjX5FxEVman5siqNB5oWeh5QP8iN5ueDN2lcOWck14q94t4YZTtdn6zryhRLHGc1d+2413DqYLIHvmTUINyxWowYYwaL+VvyZXPkqokMpnepdWsUWa451q3uiDAfqYuye";

}
