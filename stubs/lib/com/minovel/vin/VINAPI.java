/*
 * Stand-in for com.minovel.vin.VINAPI, the VIN recognition engine (a native library with a
 * licence file, served by no registry). The engine starts only with a valid licence file; this
 * stand-in has none it accepts, so initVinKernal reports the licence failure, as the engine does,
 * and recognition keeps answering with that code and no result, so the app shows the failure.
 */
package com.minovel.vin;

import android.content.Context;

public class VINAPI {
    /**
     * The code init returns when the licence check fails.
     */
    public static final int LICENSE_FAILED = 20001;
    private static final VINAPI instance = new VINAPI();

    public static VINAPI getVinInstance() {
        return instance;
    }

    /**
     * 0 when the engine started; here always the licence failure.
     */
    public int initVinKernal(Context context) {
        return LICENSE_FAILED;
    }

    /**
     * The region only matters to a started engine.
     */
    public void VinSetROI(int[] borders, int width, int height) {
    }

    /**
     * 0 when a VIN was read; without a started engine it is the init code.
     */
    public int VinRecognizeNV21Android(byte[] data, int width, int height, char[] result, int resultLen,
                                       int[] lineWarp, int orientation) {
        return LICENSE_FAILED;
    }

    public String VinGetResult() {
        return "";
    }
}
