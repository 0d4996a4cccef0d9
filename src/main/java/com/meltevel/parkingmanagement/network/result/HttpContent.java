/*
 * Generic holder pairing a status byte with a typed payload.
 */
package com.meltevel.parkingmanagement.network.result;

/**
 * 请求成功后的返回基本信息
 */

public class HttpContent<T> {
    public byte status;
    public T obj;
}
