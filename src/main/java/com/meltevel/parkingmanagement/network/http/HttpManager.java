/*
 * Sends the app's HTTP traffic through one lazily created OkHttpClient with 10-second timeouts, a
 * session-timeout interceptor and an in-memory cookie jar. Most requests are POSTs that carry the
 * JSON text as a form field "data" and the device id in an "sn" header. Async results go through
 * the send*Callback helpers, which post to the main-thread Handler, so callbacks never run on
 * OkHttp's worker threads. A status from 400 to 599 becomes a failure whose message is the
 * response body. Every request gets a tag, the default one if none is given, so that cancel can
 * find it. The business helpers at the end read the first stored User, post to an endpoint built
 * by UrlsPost and parse the reply with fastjson, treating ecode 0 as success.
 */
package com.meltevel.parkingmanagement.network.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.meltevel.parkingmanagement.R;
import com.meltevel.parkingmanagement.application.BaseApp;
import com.meltevel.parkingmanagement.beans.BaseBean;
import com.meltevel.parkingmanagement.beans.ChannelBean;
import com.meltevel.parkingmanagement.beans.ConfigBean;
import com.meltevel.parkingmanagement.beans.ParkCarEmpty;
import com.meltevel.parkingmanagement.beans.ScreenBean;
import com.meltevel.parkingmanagement.db.bean.User;
import com.meltevel.parkingmanagement.db.manager.UserManager;
import com.meltevel.parkingmanagement.handler.AliyOssHandler;
import com.meltevel.parkingmanagement.network.Transcoding;
import com.meltevel.parkingmanagement.network.UrlsPost;
import com.meltevel.parkingmanagement.network.callback.ICallback;
import com.meltevel.parkingmanagement.network.callback.StringHttpResultCallback;
import com.meltevel.parkingmanagement.network.cookie.CookieJarImpl;
import com.meltevel.parkingmanagement.network.cookie.MemoryCookieStore;
import com.meltevel.parkingmanagement.utils.Commons;
import com.meltevel.parkingmanagement.utils.IOUtils;
import com.meltevel.parkingmanagement.utils.Logger;
import com.meltevel.parkingmanagement.utils.SPFUtil;
import com.meltevel.parkingmanagement.utils.StringUtil;
import com.meltevel.parkingmanagement.utils.ThreadUtil;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Use getInstance; the constructor is private, so all callers share one client, one cookie jar and
 * one dispatcher.
 */
public class HttpManager {

    /**
     * Tag for the Logger output of this class.
     */
    private static final String TAG = HttpManager.class.getSimpleName();

    // 这里用于取消业务多个请求使用
    private static final String DEFAULT_HTTP_TAG = "defaultHttpTag";
    /**
     * Header name for the device id from Commons.getDeviceId(); download and postCrashInfoAsync
     * differ, as only the second sends it.
     */
    private static final String SN_TAG = "sn";

    /**
     * Seconds. A byte holds 10 and is widened to long when passed to the OkHttp builder.
     */
    private static final byte DEFAULT_READ_TIMEOUT = 10;
    private static final byte DEFAULT_WRITE_TIMEOUT = 10;
    private static final byte DEFAULT_CONNECT_TIMEOUT = 10;

    /**
     * Despite the name, this is multipart/form-data. postSync sends jsonParams as the form field
     * "data".
     */
    public static final MediaType TYPE_JSON = MediaType.parse("multipart/form-data");
    public static final MediaType TYPE_STREAM = MediaType.parse("application/octet-stream");
    /**
     * Bound to the main Looper, so every Runnable posted from the send*Callback helpers runs on
     * the UI thread, whichever thread produced the result.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * The one client for all requests; cancel scans its dispatcher, and getmOkHttpClient hands it
     * out with the same cookies and timeouts.
     */
    private OkHttpClient mOkHttpClient;
    /**
     * volatile so that the unlocked first check in getInstance never sees a half-built instance.
     */
    private static volatile HttpManager mHttpManager;
    /**
     * session过期的消息，需要重新登录
     */
    public static final int RESPONSE_CODE_NEED_LOGIN = 999;

    /**
     * Callers that build their own calls on this client share its cookie jar, its timeouts and the
     * session-timeout interceptor.
     */
    public OkHttpClient getmOkHttpClient() {
        return mOkHttpClient;
    }

    /**
     * Runs once, inside the lock in getInstance.
     */
    private HttpManager() {
        // 日志显示级别
        HttpLoggingInterceptor.Level level = HttpLoggingInterceptor.Level.BODY;
        HttpLoggingInterceptor logInterceptor = new HttpLoggingInterceptor();
        logInterceptor.setLevel(level);

        // All three timeouts apply per phase: connecting, each read and each write may each take
        // up to 10 seconds.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(DEFAULT_CONNECT_TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(DEFAULT_READ_TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(DEFAULT_WRITE_TIMEOUT, TimeUnit.SECONDS)
                // session超时检测
                .addInterceptor(new SessionTimeoutInterceptor());
        // 使用okhttp自动管理cookies
        builder.cookieJar(new CookieJarImpl(new MemoryCookieStore()));
        // The client is built once here and reused, so connection pooling and cookies carry over
        // between requests.
        mOkHttpClient = builder.build();
    }

    /**
     * Double-checked locking: the outer check skips the lock once the instance exists; the inner
     * one stops two threads that both saw null from each building a client.
     */
    public static HttpManager getInstance() {
        if (null == mHttpManager) {
            synchronized (HttpManager.class) {
                if (null == mHttpManager) {
                    mHttpManager = new HttpManager();
                }
            }
        }
        return mHttpManager;
    }

    // 缺省的请求
    public void postCrashInfoAsync(String url, String crashInfo, final ICallback callback) {
        // 创建一个请求实体对象 RequestBody
        RequestBody body = new FormBody.Builder().add("message", crashInfo).build();
        //创建一个请求对象
        Request request = new Request.Builder()
                .url(url)
                .addHeader(SN_TAG, Commons.getDeviceId())
                .post(body)
                .tag(DEFAULT_HTTP_TAG)
                .build();
        // The result arrives on an OkHttp thread and is handed on through the main-thread Handler;
        // the crash text travels as form field "message", not "data".
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                sendFailResultCallback(e, callback);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Only 400 to 599 count as failure; any other code, such as 200 or 204, is passed
                // to onSuccess with the body text.
                if (response.code() >= 400 && response.code() <= 599) {
                    try {
                        sendFailResultCallback(new RuntimeException(response.body().string()), callback);
                    } catch (IOException e) {
                        // Reading the error body failed, so a fixed message replaces it.
                        sendFailResultCallback(new RuntimeException("服务器返回结果码在（400-599）之间,但读取具体信息出错"), callback);
                    }
                    return;
                }
                try {
                    // string() reads the whole body into memory and closes it; it can be read only
                    // once.
                    String string = response.body().string();
                    sendSuccessResultCallback(string, callback);
                } catch (IOException e) {
                    sendFailResultCallback(new RuntimeException("读取具体信息出错"), callback);
                }
            }
        });
    }

    /**
     * 异步的post请求
     */
    public void postAsync(String url, String jsonParams, final StringHttpResultCallback responseCallback) {
        // Uses the default tag, so cancel(null) or cancel("defaultHttpTag") stops these requests.
        postAsync(url, jsonParams, DEFAULT_HTTP_TAG, responseCallback);
    }

    // 如果使用sync，注意使用规范，如果在主线程中请求，需要开线程请求。如果在子线程中请求，不需要开线程
    public Response postSync(String url, String jsonParams) {
        // Same body shape as postAsync: jsonParams goes into the single form field "data".
        RequestBody body = new FormBody.Builder().add("data", jsonParams).build();
        Request request = new Request.Builder().url(url).addHeader(SN_TAG, Commons.getDeviceId()).post(body)
                .tag(DEFAULT_HTTP_TAG)
                .build();
        // Blocks the calling thread until the server answers or a timeout fires.
        return postSync(request);
    }

    /**
     * Blocking. On Android it must run off the main thread, where network calls throw. It returns
     * null on any IOException, so callers must check for null. The status code is not checked, so
     * a 4xx or 5xx reply is returned as is, and the caller owns the Response and must close it.
     */
    public Response postSync(Request request) {
        Response response;

        try {
            response = mOkHttpClient.newCall(request).execute();
        } catch (IOException e) {
            // 通过异常来捕获request请求失败相关的信息
            e.printStackTrace();
            // The cause is only printed; the caller sees null and nothing else.
            return null;
        }
        return response;
    }

    /**
     * A null or empty tag falls back to the default tag. Both url and jsonParams are logged at
     * error level before sending.
     */
    public void postAsync(final String url, final String jsonParams, final String tag,
                          final StringHttpResultCallback responseCallback) {
        Logger.e(TAG, "url="+url);
        Logger.e(TAG, "jsonParams="+jsonParams);
        //创建一个请求实体对象 RequestBody
        RequestBody body = new FormBody.Builder().add("data", jsonParams).build();
        //创建一个请求
        Request request = new Request.Builder().url(url).post(body).addHeader("sn", Commons.getDeviceId())
                .tag(StringUtil.isEmpty(tag) ? DEFAULT_HTTP_TAG : tag)
                .build();
        //创建一个Call,发送请求
        executeForJsonAsync(request, responseCallback);
    }

    public void postAsyncUrl(String url, final String jsonParams, final String tag,
                             final StringHttpResultCallback responseCallback) {

        // data is joined with '&', so url must already have a query. Example: "a?k=1" becomes
        // "a?k=1&data=" followed by the URL-encoded jsonParams. The form body stays empty.
        String urlStr = url + "&data=" + Transcoding.getURLEncoder(jsonParams);
        // Logs the full URL with the encoded data appended.
        Logger.e(TAG, "url="+urlStr);
        Logger.e(TAG, "jsonParams="+jsonParams);
        //创建一个请求实体对象 RequestBody
        RequestBody body = new FormBody.Builder().build();
        //创建一个请求
        Request request = new Request.Builder().url(urlStr).addHeader(SN_TAG, Commons.getDeviceId()).post(body)
                .tag(StringUtil.isEmpty(tag) ? DEFAULT_HTTP_TAG : tag)
                .build();
        //创建一个Call,发送请求
        executeForJsonAsync(request, responseCallback);
    }

    /**
     * 接收json字符串的请求,异步的请求
     */
    private void executeForJsonAsync(final Request request, final StringHttpResultCallback responseCallback) {
        //创建一个Call,发送请求
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            // Called for network errors, timeouts and for calls stopped by cancel, which OkHttp
            // reports as an IOException.
            @Override
            public void onFailure(Call call, IOException e) {
                // Logs the message and stack trace before passing the original request and the
                // exception to the callback.
                Log.e("jin",e.getMessage(),e);
                Logger.i("jin", "---> request failure");
                //请求失败
                sendFailResultCallback(request, e, responseCallback);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The status is logged for every reply, whether it succeeds or fails.
                Logger.i("jin", "---> request response.code="+response.code());
                // response.request() is the request that was finally sent, which can differ from
                // the one passed in after redirects or interceptor changes.
                if (response.code() >= 400 && response.code() <= 599) {
                    //请求不成功
                    try {
                        // The body text becomes the exception message, so the callback sees what
                        // the server sent with the error.
                        sendFailResultCallback(response.request(), new RuntimeException(response.body().string()), responseCallback);
                    } catch (IOException e) {
                        sendFailResultCallback(response.request(), new RuntimeException("服务器返回结果码在（400-599）之间," +
                                "但读取具体信息出错"), responseCallback);
                    }
                    return;
                }
                // Every other status reaches onResponse with the raw body, whatever its JSON says;
                // checking ecode is up to the caller.
                try {
                    String string = response.body().string();
                    sendSuccessResultCallback(string, responseCallback);
                } catch (IOException e) {
                    // IOException是流操作异常，请求成功,但结果读取出错了
                    sendFailResultCallback(response.request(), new RuntimeException("读取具体信息出错"), responseCallback);
                }
            }
        });
    }

    //下载文件
    public void download(String url, String savePath, final ICallback callback
            , StringHttpResultCallback stringHttpResultCallback) {
        // Delegates with the default tag; only callback receives the result.
        download(url, DEFAULT_HTTP_TAG, savePath, callback);
    }

    /**
     * 下载需要注意url的链接要能在浏览器直接下载文件。不适用某些只返回下载信息的json的请求
     *
     * @param url      下载的地址
     * @param savePath 保存的路径
     * @param callback 请求的回调
     */
    public void download(final String url, final String tag, final String savePath, final ICallback callback) {
        // Runs on ThreadUtil's executor because execute() below blocks. The request is a plain GET
        // with no "sn" header.
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {

                Request request = new Request.Builder().url(url)
                        .get()
                        .tag(StringUtil.isEmpty(tag) ? DEFAULT_HTTP_TAG : tag).build();
                Response response;
                try {
                    response = mOkHttpClient.newCall(request).execute();
                    // A 4xx or 5xx reply fails with the body text. string() sits inside the try,
                    // so an IOException while reading it also lands in the catch.
                    if (response.code() >= 400 && response.code() <= 599) {
                        //请求不成功
                        sendFailResultCallback(new RuntimeException(response.body().string()), callback);
                        return;
                    }
                    // IOUtils.writeFile streams the body to savePath and returns whether it
                    // worked. On success the callback gets the url, not the saved path.
                    if (IOUtils.writeFile(savePath, response.body().byteStream())) {
                        sendSuccessResultCallback(url, callback);
                    } else {
                        sendFailResultCallback(new RuntimeException("下载的文件保存时出错"), callback);
                    }
                } catch (IOException e) {
                    // request请求失败
                    Logger.d(TAG, "------download出错" + e);
                    // Network and read errors are passed on as the raw IOException.
                    sendFailResultCallback(e, callback);
                }

            }
        });

    }

    /**
     * 异步上传文件和request data 字段。异步的请求
     *
     * @param file             要上传的文件
     * @param url              上传地址，不包含data字段
     * @param jsonParams       data字段，json字符串
     * @param responseCallback 请求的回调
     */
    public void upload(File file, String url, String jsonParams, final StringHttpResultCallback responseCallback) {
        upload(file, url, jsonParams, DEFAULT_HTTP_TAG, responseCallback);
    }

    /**
     * 异步上传文件和request data 字段。异步的请求
     *
     * @param file             要上传的文件
     * @param url              上传地址，不包含data字段
     * @param jsonParams       data字段，json字符串
     * @param tag              标记
     * @param responseCallback 请求的回调
     */
    public void upload(final File file, final String url, final String jsonParams, final String tag,
                       final StringHttpResultCallback responseCallback) {
        // Built on ThreadUtil's executor and then enqueued, so the callback fires later on the
        // main thread, not when this method returns.
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                //创建一个请求实体对象 RequestBody
                String urlStr = url + "&data=" + Transcoding.getURLEncoder(jsonParams);
                // This form body is added below as an unnamed part. jsonParams is then sent three
                // times: in the query string, inside this part and as the named "data" part.
                RequestBody body = new FormBody.Builder().add("data", jsonParams).build();
                Logger.e(TAG, "url="+url);
                Logger.e(TAG, "jsonParams="+jsonParams);
                RequestBody requestBody;
                // The file field name depends on Commons.isPreservation for this url and
                // "uploadParkMisdeedsLog": "file" when it returns true, "oneFile" otherwise. On
                // this branch file must be non-null, since file.getName() is called.
                if (Commons.isPreservation(url, "uploadParkMisdeedsLog")) {
                    Logger.e("data", "file");
                    // Parts go in this order: the form body, the file as image/png, then data with
                    // jsonParams as its filename value.
                    requestBody = new MultipartBody.Builder()
                            .setType(MultipartBody.FORM)
                            .addPart(body)
                            .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("image/png"), file))
                            .addFormDataPart("data", jsonParams,
                                    RequestBody.create(MultipartBody.FORM, jsonParams))
                            .build();
                } else {
                    Logger.e("data", "oneFile");
                    // With no file, only the data parts are sent.
                    if (file != null) {
                        requestBody = new MultipartBody.Builder()
                                .setType(MultipartBody.FORM)
                                .addPart(body)
                                .addFormDataPart("oneFile", file.getName(), RequestBody.create(MediaType.parse("image/png"), file))
                                .addFormDataPart("data", jsonParams,
                                        RequestBody.create(MultipartBody.FORM, jsonParams))
                                .build();
                    } else {
                        requestBody = new MultipartBody.Builder()
                                .setType(MultipartBody.FORM)
                                .addPart(body)
                                .addFormDataPart("data", jsonParams,
                                        RequestBody.create(MultipartBody.FORM, jsonParams))
                                .build();
                    }
                }

                // Posted to urlStr, the URL with the data query, not to the bare url.
                Request request = new Request.Builder().url(urlStr).addHeader(SN_TAG, Commons.getDeviceId()).
                        post(requestBody).tag(StringUtil.isEmpty(tag) ? DEFAULT_HTTP_TAG : tag).build();
                // Failure and success go to responseCallback through executeForJsonAsync's status
                // rules.
                executeForJsonAsync(request, responseCallback);
            }
        });
    }

    /**
     * A null callback drops the result silently; otherwise it is posted to the main thread, where
     * onFailure receives the request and the exception.
     */
    private void sendFailResultCallback(final Request request, final Exception e, final StringHttpResultCallback callback) {
        if (callback == null) {
            return;
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onFailure(request, e);
            }
        });
    }

    /**
     * Same as above for ICallback, without the request.
     */
    private void sendFailResultCallback(final Exception e, final ICallback callback) {
        if (callback == null) {
            return;
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onFailure(e);
            }
        });
    }

    /**
     * The body text reaches onResponse on the main thread; a null callback means nothing is
     * delivered.
     */
    private void sendSuccessResultCallback(final String response, final StringHttpResultCallback callback) {
        if (callback == null) {
            return;
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onResponse(response);
            }
        });
    }

    /**
     * For download this gets the url, for postCrashInfoAsync the response body.
     */
    private void sendSuccessResultCallback(final String data, final ICallback callback) {
        if (callback == null) {
            return;
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(data);
            }
        });
    }

    /**
     * 根据tag取消请求. 在放进引起内存泄漏的地方中调用（onDestroy中）
     */
    public void cancel(String tag) {
        // cancel(null) cancels every request sent with the default tag, which is the tag of all
        // calls made without their own tag.
        if (tag == null) {
            tag = DEFAULT_HTTP_TAG;
        }
        // Locks on the dispatcher's Class object, so concurrent cancel calls run one at a time.
        synchronized (mOkHttpClient.dispatcher().getClass()) {
            // Queued calls are scanned first, then running ones. Tags match by equals, so a call
            // whose tag is not an equal string is never cancelled.
            for (Call call : mOkHttpClient.dispatcher().queuedCalls()) {
                if (tag.equals(call.request().tag())) {
                    // A cancelled enqueued call ends in its Callback's onFailure, so the caller's
                    // failure callback still fires.
                    call.cancel();
                }
            }
            for (Call call : mOkHttpClient.dispatcher().runningCalls()) {
                if (tag.equals(call.request().tag())) {
                    call.cancel();
                }
            }
        }
    }

    //获取停车场费用
    public void updataConfirmFee(final boolean isOffWork, final OnRequestListener onRequestListener) {
        // With no stored user it returns at once and the listener is never called.
        List<User> list = UserManager.getInstance(BaseApp.getInstance()).queryUserList();
        if (null == list || list.size() == 0) {
            return;
        }
        // Only the first user in the list is used, here and in the other helpers below.
        final User user = list.get(0);
        long workStartTime = user.getWorkStartTime();
        ScreenBean bean = new ScreenBean();
        bean.setStartedTime(workStartTime);
        // The range runs from the user's work start time; end time 0 is passed as is to UrlsPost.
        bean.setEndTime(0L);
        final String data = UrlsPost.findParkCardChargeLogTotle(bean, user.getAuid());
        // A null tag gives the default tag, so cancel(null) also stops this request.
        HttpManager.getInstance().postAsync(UrlsPost.getURL("findParkCardChargeLogTotle", data,
                user.getCommKey()), data, null, new StringHttpResultCallback() {
            @Override
            public void onFailure(Request request, Exception e) {
                if (onRequestListener != null) {
                    // isOffWork only changes the failure text, adding "下班失败".
                    if (isOffWork) {
                        onRequestListener.onFailure("网络异常,下班失败");
                    } else {
                        onRequestListener.onFailure("网络异常");
                    }
                }
            }

            @Override
            public void onResponse(String response) {
                Logger.e(TAG, response);
                try {
                    BaseBean<ParkCarEmpty> baseBean = JSON.parseObject(response, new TypeReference<BaseBean<ParkCarEmpty>>() {
                    });
                    // On ecode 0 tChargeMoney is saved into the user and persisted before the
                    // listener hears of it, so the stored fee is current when onSuccess runs.
                    if (baseBean.getEcode() == 0) {
                        user.setConfirmFee(baseBean.getData().gettChargeMoney());
                        UserManager.getInstance(BaseApp.getInstance()).updateUser(user);
                        if (onRequestListener != null) {
                            onRequestListener.onSuccess(baseBean.getData().gettChargeMoney());
                        }
                    } else {
                        if (onRequestListener != null) {
                            // A nonzero ecode passes the server's msg straight to the listener.
                            onRequestListener.onFailure(baseBean.getMsg());
                        }
                    }
                } catch (Exception e) {
                    Logger.e(TAG, "数据异常");
                    if (onRequestListener != null) {
                        if (isOffWork) {
                            onRequestListener.onFailure("数据解析异常,下班失败");
                        } else {
                            onRequestListener.onFailure("数据解析异常");
                        }
                    }
                }
            }
        });

    }


    /**
     * Result of updataConfirmFee: the charge total or a message to show.
     */
    public interface OnRequestListener {
        void onFailure(String msg);

        void onSuccess(double money);
    }

    /***
     * 获取通道信息
     * */
    public void getChannelList(final Context context, final OnChannelListener onChannelListener) {
        // With no stored user it returns at once and the listener is never called.
        List<User> list = UserManager.getInstance(context).queryUserList();
        if (list == null || list.size() == 0) {
            return;
        }
        long punitId = list.get(0).getPunitId();
        final String data = UrlsPost.findParkChannels(punitId);
        // The endpoint name is "getParkCarChannels", while the data comes from
        // UrlsPost.findParkChannels for the user's punitId.
        getInstance().postAsync(UrlsPost.getURL("getParkCarChannels", data,
                list.get(0).getCommKey()), data, null, new StringHttpResultCallback() {
            @Override
            public void onFailure(Request request, Exception e) {
                if (onChannelListener != null) {
                    onChannelListener.onFailure(e.getMessage());
                }
            }

            @Override
            public void onResponse(String response) {
                Logger.e("response:" + response);
                try {
                    // data is itself a JSON string, so the reply is parsed twice: first the
                    // wrapper, then the list.
                    BaseBean<String> baseBean = JSON.parseObject(response,
                            new TypeReference<BaseBean<String>>() {
                            });
                    if (baseBean.getEcode() == 0) {
                        List<ChannelBean> channelBeen = JSON.parseObject(baseBean.getData(), new TypeReference<List<ChannelBean>>() {
                        });
                        // The list is cached in SPFUtil under "CHANNEL_LIST" before the listener
                        // runs, so it can be read back later without a request.
                        SPFUtil.getInstance().savaObj("CHANNEL_LIST", channelBeen);
                        if (onChannelListener != null) {
                            onChannelListener.getChannelsSuccess(channelBeen);
                        }

                    } else {
                        if (onChannelListener != null) {
                            onChannelListener.onFailure(baseBean.getMsg());
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    if (onChannelListener != null) {
                        // Parse errors show the localized network_errors string, not the exception
                        // text.
                        onChannelListener.onFailure(context.getResources().getString(R.string.network_errors));
                    }
                }

            }
        });
    }

    /**
     * Result of getChannelList: the parsed channels or a message.
     */
    public interface OnChannelListener {
        void getChannelsSuccess(List<ChannelBean> channelBeen);

        void onFailure(String msg);
    }

    /**
     * 获取系统配置
     */
    public void getConfigurationHttp() {

        // No listener; the results only change stored config, OSS setup and toasts.
        List<User> list = UserManager.getInstance(BaseApp.getInstance()).queryUserList();
        if (list == null || list.size() == 0) {
            return;
        }

        Logger.e("请求系统配置信息");
        final String data = UrlsPost.findParkBaseInfo(Commons.getDeviceId());
        // The overload without a tag, so the default tag applies.
        getInstance().postAsync(UrlsPost.getURL("findParkBaseInfo", data,
                list.get(0).getCommKey()), data, new StringHttpResultCallback() {
            @Override
            public void onFailure(Request request, Exception e) {
                Logger.e("请求系统配置信息异常:"+e.getMessage());
                // initOSS runs even when the request fails, so OSS setup goes ahead with whatever
                // config is already stored.
                AliyOssHandler.me().initOSS();
            }

            @Override
            public void onResponse(String response) {
                Logger.e(TAG, response);
                try {
                    BaseBean<ConfigBean> baseBean = JSON.parseObject(response,
                            new TypeReference<BaseBean<ConfigBean>>() {
                            });
                    if (baseBean.getEcode() == 0) {
                        Logger.e("请求系统配置信息成功:" + baseBean.getData().toString());
                        // On ecode 0 the config is saved first, then initOSS runs. On a nonzero
                        // ecode or a parse error neither happens and only a toast is shown.
                        SPFUtil.getInstance().setConfigBean(baseBean.getData());
                        AliyOssHandler.me().initOSS();
                    } else {
                        BaseApp.toast(baseBean.getMsg());
                        Logger.e("请求系统配置信息异常:" + baseBean.getMsg());
                    }
                } catch (Exception e) {
                    Logger.e(TAG, e.toString());
                    // The toast tells the user to restart the app to fetch the settings again.
                    BaseApp.toast("获取基本信息错误，请重新启动app获取");
                }
            }
        });

    }
}
