/*
 * Exposes a class-name tag and three static GATT attribute strings as globals.
 */
package com.meltevel.parkingmanagement.service;

public class SampleGattAttributes {
    public static String TAG = SampleGattAttributes.class.getName();

    public static String DOOR_Service = "";
    public static String READ = "";
    public static String WRITE = "";
}
