/*
 * Renders the first size bytes as uppercase two-digit hex, so {0x0A, 0xFF} becomes "0AFF".
 */
package com.jz.printerlibrary.common;

public class ByteUtils {
    public static String Bytes2HexString(byte[] b, int size) {
        String ret = "";
        for (int i = 0; i < size; i++) {
            String hex = Integer.toHexString(b[i] & 0xFF);
            if (hex.length() == 1) {
                hex = '0' + hex;
            }
            ret += hex.toUpperCase();
        }
        return ret;
    }
}
