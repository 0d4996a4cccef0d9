/*
 * Stand-in for android.zyapi.CommonApi, the JNI GPIO and serial API of the A380LTE handheld
 * (served by no registry). GPIO outputs are kept in gpio, where a run reads them back; openCom
 * opens the serial device and gives its descriptor. Nothing is ever received on that port here.
 */
package android.zyapi;

import java.util.HashMap;
import java.util.Map;

public class CommonApi {
    public static final Map<Integer, Integer> gpio = new HashMap<>();
    private static int nextFd = 200;

    public void setGpioOut(int pin, int value) {
        gpio.put(pin, value);
    }

    public int openCom(String path, int baudrate, int dataBits, char parity, int stopBits) {
        return nextFd++;
    }
}
