package com.meltevel.parkingmanagement.utils;

/**
 * ESC/POS commands for the Bluetooth printer.
 */
public class PrinterClass {
    /** ESC a 0: align left */
    public static final byte[] CMD_ALIGN_LEFT = {0x1b, 0x61, 0x00};
    /** ESC a 1: centre */
    public static final byte[] CMD_ALIGN_MIDDLE = {0x1b, 0x61, 0x01};
}
