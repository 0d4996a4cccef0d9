/*
 * Holds one public static int array with the six values zero through five.
 */
package com.meltevel.recognition;

/**
 * 车牌识别库<br>
 */
public class LPRBase {
    public static int[] LPRType = {0, 1, 2, 3, 4, 5};
}
