package com.lannovio.core.utils;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

/**
 * 数据转换工具：hex文本与字节、字节列表、整数和GBK文本之间的转换
 */
public class GvConvertUtils {
    private static final char[] HEX_CHARS = "0123456789ABCDEF".toCharArray();
    private static final Charset GBK = Charset.forName("GBK");

    /**
     * Two hex characters per byte, either case; an odd last character is ignored.
     */
    public static byte[] hexStringToBytes(String hex) {
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        return bytes;
    }

    public static String bytesToHexString(byte[] src, int len) {
        return bytesToHexString(src, 0, len);
    }

    /**
     * Upper-case hex of src[off, off + len).
     */
    public static String bytesToHexString(byte[] src, int off, int len) {
        StringBuilder sb = new StringBuilder(len * 2);
        for (int i = off; i < off + len; i++) {
            sb.append(HEX_CHARS[(src[i] >> 4) & 0x0F]).append(HEX_CHARS[src[i] & 0x0F]);
        }
        return sb.toString();
    }

    public static List<Byte> convertByteArray(byte[] src) {
        List<Byte> dst = new ArrayList<>(src.length);
        for (byte b : src) {
            dst.add(b);
        }
        return dst;
    }

    public static byte[] convertListByte(List<Byte> src) {
        byte[] dst = new byte[src.size()];
        for (int i = 0; i < dst.length; i++) {
            dst[i] = src.get(i);
        }
        return dst;
    }

    /**
     * Big-endian: 00 00 01 F4 gives 500.
     */
    public static int bytesToBigInt(byte[] src) {
        int value = 0;
        for (byte b : src) {
            value = (value << 8) | (b & 0xFF);
        }
        return value;
    }

    /**
     * 4 bytes, high byte first.
     */
    public static byte[] bigIntToBytes(int value) {
        return new byte[]{(byte) (value >> 24), (byte) (value >> 16), (byte) (value >> 8), (byte) value};
    }

    /**
     * 4 bytes, low byte first.
     */
    public static byte[] littleIntToBytes(int value) {
        return new byte[]{(byte) value, (byte) (value >> 8), (byte) (value >> 16), (byte) (value >> 24)};
    }

    public static long getUnsignedInt(int value) {
        return value & 0xFFFFFFFFL;
    }

    /**
     * Frame lengths travel low byte first.
     */
    public static short convertLen(byte low, byte high) {
        return (short) ((low & 0xFF) | ((high & 0xFF) << 8));
    }

    public static byte[] stringToByte(String src) {
        return src.getBytes(GBK);
    }

    /**
     * GBK text of src[off, off + len) without the 0x00 or 0xFF padding at its end, so that plates
     * read from the card, the OBU and the app compare equal.
     */
    public static String byteToString(byte[] src, int off, int len) {
        int end = off + len;
        while (end > off && (src[end - 1] == 0x00 || src[end - 1] == (byte) 0xFF)) {
            end--;
        }
        return new String(src, off, end - off, GBK);
    }
}
