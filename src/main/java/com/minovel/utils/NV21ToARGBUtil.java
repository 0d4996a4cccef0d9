/*
 * Converts each pixel in integer arithmetic: luma and chroma are combined with coefficients scaled
 * by 1024, clamped to 18 bits, and shifted into one opaque ARGB word, so the loop uses no floating
 * point.
 */
package com.minovel.utils;

/**
 * Turns an NV21 camera frame (a Y plane, then interleaved V and U at quarter resolution) into
 * ARGB pixels.
 */
public class NV21ToARGBUtil {

    public int[] convertYUV420_NV21toARGB8888(byte[] data, int width, int height) {
        int frameSize = width * height;
        int[] pixels = new int[frameSize];
        for (int j = 0; j < height; j++) {
            // Each pair of frame rows shares one interleaved chroma row; frame rows 4 and 5 both
            // read the row starting at frameSize + 2 * width.
            int uvRow = frameSize + (j >> 1) * width;
            for (int i = 0; i < width; i++) {
                int y = (data[j * width + i] & 0xff) - 16;
                int uv = uvRow + (i & ~1);
                int v = (data[uv] & 0xff) - 128;
                int u = (data[uv + 1] & 0xff) - 128;
                if (y < 0) y = 0;
                int y1192 = 1192 * y;
                int r = clamp(y1192 + 1634 * v);
                int g = clamp(y1192 - 833 * v - 400 * u);
                int b = clamp(y1192 + 2066 * u);
                // After clamping, each channel is 18 bits, and dropping the low 10 keeps its top
                // 8: r moves up 6 to bits 16 to 23, g down 2 to bits 8 to 15, and b down 10 to
                // bits 0 to 7.
                pixels[j * width + i] = 0xff000000 | ((r << 6) & 0xff0000) | ((g >> 2) & 0xff00) | ((b >> 10) & 0xff);
            }
        }
        return pixels;
    }

    private static int clamp(int value) {
        return value < 0 ? 0 : (value > 262143 ? 262143 : value);
    }
}
