// Stand-in for the Umeng push SDK (com.umeng.umsdk:push 6.0.1), a cloud push service: the served
// classes do not load on the JVM (their bytecode lacks the stack map frames its verifier needs), so
// the members the app calls stand here, plain, with no push server behind them.
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

/** Reports what the user did with a message; with no push server there is no one to tell. */
public class UTrack {

    private static UTrack instance;

    public static synchronized UTrack getInstance(Context context) {
        if (instance == null) {
            instance = new UTrack();
        }
        return instance;
    }

    public void trackMsgClick(UMessage message) {
    }

    public void trackMsgDismissed(UMessage message) {
    }

    public interface ICallBack {
        void onMessage(boolean isSuccess, String message);
    }
}
