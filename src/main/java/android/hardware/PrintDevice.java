/*
 * Holds a Context-taking constructor that ignores its argument, and two print-control methods that
 * each throw a RuntimeException.
 */
package android.hardware;

import android.content.Context;

public class PrintDevice {
    public PrintDevice(Context context) {
    }

    public void ClosePrint() {
        throw new RuntimeException("Stub!");
    }

    public void OpenPrint() {
        throw new RuntimeException("Stub!");
    }
}
