package com.meltevel.parkingmanagement.network.callback;

import okhttp3.Request;

/**
 * Http请求回调返回字符串
 */
public abstract class StringHttpResultCallback {

    /**
     * 请求失败
     */
    public abstract void onFailure(Request request, Exception e);

    /**
     * 请求成功
     */
    public abstract void onResponse(String response);
}
