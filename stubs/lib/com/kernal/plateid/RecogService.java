/*
 * Stand-in for com.kernal.plateid.RecogService, the bound service of the plate recognition
 * engine (a native library with a licence, served by no registry). The engine starts only with a
 * valid licence for the app's dev code; this stand-in holds none, so its init reports the licence
 * failure, as the engine does, and every recognition call answers with that code and no result.
 * The app's own failure path (FeedbackWrongCode, no plate) then runs.
 */
package com.kernal.plateid;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

public class RecogService extends Service {
    /**
     * The code init returns when the licence check fails.
     */
    public static final int LICENSE_FAILED = 10001;
    public static boolean initializeType;
    public static boolean recogModel;

    @Override
    public IBinder onBind(Intent intent) {
        return new MyBinder();
    }

    public class MyBinder extends Binder {
        /**
         * 0 when the engine started; here always the licence failure.
         */
        public int getInitPlateIDSDK() {
            return LICENSE_FAILED;
        }

        /**
         * Settings only matter to a started engine.
         */
        public void setRecogArgu(PlateCfgParameter cfgParameter, int imageFormat, int bVertFlip, int bDwordAligned) {
        }

        /**
         * Without a started engine nothing is recognised: no fields come back, and getnRet gives
         * the init code.
         */
        public String[] doRecogDetail(PlateRecognitionParameter prp) {
            return null;
        }

        public int getnRet() {
            return LICENSE_FAILED;
        }

        /**
         * The frame the last recognition ran on; none here.
         */
        public byte[] getRecogData() {
            return null;
        }
    }
}
