/*
 * Response body for post requests, adding session fields and a return value held as any object to
 * the base status and description.
 */
package com.meltevel.parkingmanagement.network.result;

/**
 * 请求成功后的返回基本信息
 */

public class HttpBasePostResponse extends HttpBaseResponse {
    public String sid;
    public String huidrKey;
    public int seq;
    public String token;
    private Object retValue;

    public void setRetValue(Object retValue) {
        this.retValue = retValue;
    }

    public String getRetValue() {
        // An unset value returns null instead of calling toString on it.
        if(retValue==null){
            return null;
        }
        return retValue.toString();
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
