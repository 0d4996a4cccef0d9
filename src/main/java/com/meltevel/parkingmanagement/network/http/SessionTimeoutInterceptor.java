/*
 * Detects a login-required reply in two ways: by HTTP status code, or by an ecode field in the
 * body that equals the same constant. In either case it empties the shared client's cookie store
 * and returns the response unchanged.
 */
package com.meltevel.parkingmanagement.network.http;

import com.meltevel.parkingmanagement.network.cookie.HasCookieStore;
import com.meltevel.parkingmanagement.utils.Logger;

import java.io.IOException;
import java.util.regex.Pattern;

import okhttp3.CookieJar;
import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * session超时检测：每个请求原样放行，返回码为RESPONSE_CODE_NEED_LOGIN时清除保存的cookie
 */
public class SessionTimeoutInterceptor implements Interceptor {

    /**
     * The trailing word boundary stops a longer number that begins with the code's digits from
     * matching.
     */
    private static final Pattern NEED_LOGIN = Pattern.compile(
            "\"ecode\"\\s*:\\s*" + HttpManager.RESPONSE_CODE_NEED_LOGIN + "\\b");

    @Override
    public Response intercept(Chain chain) throws IOException {
        // Only the first 64 KiB of the body are searched, so an ecode placed beyond that point
        // goes unnoticed.
        Response response = chain.proceed(chain.request());
        // peekBody leaves the body unread for the caller.
        if (response.code() == HttpManager.RESPONSE_CODE_NEED_LOGIN
                || NEED_LOGIN.matcher(response.peekBody(64 * 1024).string()).find()) {
            Logger.e("SessionTimeoutInterceptor", "session过期，需要重新登录: " + chain.request().url());
            // The jar comes from HttpManager's client, not from this chain, and removeAll clears
            // the cookies of every host.
            CookieJar cookieJar = HttpManager.getInstance().getmOkHttpClient().cookieJar();
            if (cookieJar instanceof HasCookieStore) {
                ((HasCookieStore) cookieJar).getCookieStore().removeAll();
            }
        }
        return response;
    }
}
