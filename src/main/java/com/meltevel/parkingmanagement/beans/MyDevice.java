/*
 * Holds one scanned Bluetooth device's name, address, signal strength, car flag and time seen.
 */
package com.meltevel.parkingmanagement.beans;

/**
 * A Bluetooth device seen in a scan; time is in seconds.
 */
public class MyDevice {
    /**
     * Write-only here: rssi, isCar and time have setters but no getters.
     */
    private int rssi;
    private int isCar;
    private String deviceName;
    private String deviceAdress;
    /**
     * Seconds, not milliseconds.
     */
    private long time;

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    public void setIsCar(int isCar) {
        this.isCar = isCar;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDeviceAdress() {
        return deviceAdress;
    }

    public void setDeviceAdress(String deviceAdress) {
        this.deviceAdress = deviceAdress;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
