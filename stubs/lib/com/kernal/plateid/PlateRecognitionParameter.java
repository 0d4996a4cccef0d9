/*
 * Stand-in for com.kernal.plateid.PlateRecognitionParameter, the input of one recognition by the
 * plate engine (see RecogService): the frame or picture, its size, the dev code and the region.
 */
package com.kernal.plateid;

public class PlateRecognitionParameter {
    public int width;
    public int height;
    public byte[] picByte;
    public String pic;
    public String devCode;
    public PlateIDCfg plateIDCfg = new PlateIDCfg();
}
