/*
 * Typed variant of the post response, with the same session fields plus a client type. The return
 * value is kept as T, so callers get it back without a string conversion.
 */
package com.meltevel.parkingmanagement.network.result;

/**
 * 请求成功后的返回基本信息
 */

public class HttpResult<T> extends HttpBaseResponse {
    public String sid;
    public String huidrKey;
    public String clientType;
    public int seq;
    public String token;
    private T retValue;

    public T getRetValue() {
        return retValue;
    }

    public void setRetValue(T retValue) {
        this.retValue = retValue;
    }

    @Override
    public String toString() {
        return "HttpBasePostResponse{" +
                super.toString() +
                ", huidrKey='" + huidrKey + '\'' +
                ", seq=" + seq +
                ", retValue=" + getRetValue() +
                "} ";
    }
}
