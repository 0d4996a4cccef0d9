/*
 * Stand-in for android.hardware.ControlDevice, a class of the JZ V800's system framework (not in
 * the Android SDK, served by no registry) that keeps the device's persistent user keys. Here they
 * are kept in memory for the process.
 */
package android.hardware;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class ControlDevice {
    private static final Map<String, String> userKeys = new HashMap<>();

    public ControlDevice(Context context) {
    }

    public void setUserkey(String key, String value) {
        userKeys.put(key, value);
    }

    public String getUserkey(String key) {
        return userKeys.get(key);
    }
}
