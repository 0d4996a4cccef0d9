/*
 * Computes a request signature as the lowercase MD5 of a fixed string built from comm key, data,
 * app key, timestamp, version and secret.
 */
package com.meltevel.parkingmanagement.network;

/**
 * 通用请求工具类
 */
public class CommRequestUtil {

    private static final String TAG = "CommRequestUtil";

    /**
     * 获取签名 生成算法：MD5(“commkey=”+commkey+”&data=”+data+”&key=”+key+”&timestamp="+timestamp+"&version="+version+"&secret=”+secret)，结果转小写
     */
    public static String getSign(String data, String commkey, long timeRequest) {
        // Field order, separators and the fixed key, version and secret must match what the
        // receiver hashes; any change yields a different signature.
        String result = MD5_32.MD5("commkey=" + commkey + "&data=" + data + "&key=YOUR_APP_KEY&timestamp=" +
                timeRequest + "&version=2016-06-01&secret=YOUR_APP_SECRET");
        // Forces lowercase whatever case MD5_32 returns.
        result = result.toLowerCase();
        return result;
    }
}
