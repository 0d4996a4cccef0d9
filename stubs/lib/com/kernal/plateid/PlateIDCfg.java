/*
 * Stand-in for com.kernal.plateid.PlateIDCfg, the recognition region of the plate engine (see
 * RecogService): left, top, right, bottom in the frame, and whether the frame is rotated.
 */
package com.kernal.plateid;

public class PlateIDCfg {
    public int bRotate;
    public int left;
    public int top;
    public int right;
    public int bottom;
}
