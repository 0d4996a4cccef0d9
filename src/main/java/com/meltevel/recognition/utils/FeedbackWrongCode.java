package com.meltevel.recognition.utils;

import android.content.Context;
import android.os.SystemClock;
import android.widget.Toast;

/**
 * Tells the user the error code the plate engine reported. It is called for every failing frame,
 * so the same code is shown again only after a pause.
 */
public class FeedbackWrongCode {
    private static final long REPEAT_MS = 3000;
    private static String lastCode;
    private static long lastTime;

    public static void feedbackWrongCode(String code, Context context) {
        long now = SystemClock.elapsedRealtime();
        if (code.equals(lastCode) && now - lastTime < REPEAT_MS) {
            return;
        }
        lastCode = code;
        lastTime = now;
        Toast.makeText(context, "车牌识别核心错误，错误码：" + code, Toast.LENGTH_SHORT).show();
    }
}
