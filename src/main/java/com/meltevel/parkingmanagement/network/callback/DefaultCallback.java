/*
 * Fallback ICallback for messages that nothing else handles: both outcomes are only logged at
 * debug level under the tag DefaultCallback, and the data argument is ignored.
 */
package com.meltevel.parkingmanagement.network.callback;

import android.util.Log;

/**
 * 默认的回调实现,当未去匹配的消息都走默认的逻辑。
 */
public class DefaultCallback implements ICallback {
    @Override
    public void onSuccess(Object data) {
        Log.d("DefaultCallback", "onSuccess.未处理的消息，使用默认回调");
    }

    @Override
    public void onFailure(Object data) {
        Log.d("DefaultCallback", "onFailure.未处理的消息，使用默认回调");
    }
}
