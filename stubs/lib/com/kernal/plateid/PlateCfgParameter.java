/*
 * Stand-in for com.kernal.plateid.PlateCfgParameter, the plate engine's settings (see
 * RecogService): which plate kinds to read, thresholds, night mode and the default province.
 */
package com.kernal.plateid;

public class PlateCfgParameter {
    public int armpolice;
    public int armpolice2;
    public int embassy;
    public int individual;
    public int nOCR_Th;
    public int nPlateLocate_Th;
    public int onlylocation;
    public int tworowyellow;
    public int tworowarmy;
    public int onlytworowyellow;
    public int tractor;
    public int bIsNight;
    public int newEnergy;
    public int consulate;
    public String szProvince;
}
