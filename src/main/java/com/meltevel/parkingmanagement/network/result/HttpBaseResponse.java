/*
 * Base response shape shared by the result classes: a status byte, compared against the two
 * constants, and a description text.
 */
package com.meltevel.parkingmanagement.network.result;

/**
 * 请求成功后的返回基本状态
 */

public class HttpBaseResponse {
    public static final byte STATUS_SUCCESS = 1;
    public static final byte STATUS_FAIL = 0;

    public byte status;
    public String desc;


    @Override
    public String toString() {
        return "HttpBaseResponse{" +
                "status=" + status +
                ", desc='" + desc + '\'' +
                '}';
    }
}
