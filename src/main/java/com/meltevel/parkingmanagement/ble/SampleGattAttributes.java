/*
 * Holds the UUID strings of the geomagnetic sensor's GATT service, its notify characteristic
 * ("READ") and its write characteristic.
 */
package com.meltevel.parkingmanagement.ble;

public class SampleGattAttributes {

    public static String TAG = SampleGattAttributes.class.getName();
    /**
     * 地磁服务
     */
    public static String DOOR_Service = "6e400001-b5a3-f393-e0a9-e50e24dcca9e";

    /**监听**/
    public  static  String READ = "6e400003-b5a3-f393-e0a9-e50e24dcca9e";

    /**写**/
    public static String WRITE = "6e400002-b5a3-f393-e0a9-e50e24dcca9e";
}
