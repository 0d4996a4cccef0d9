package com.minovel.view;

/**
 * The last frame handed to VIN recognition, with its preview size, the recognition region
 * (x1, y1, x2, y2 in frame pixels) and the region's orientation (0 wide, otherwise upright with
 * x and y swapped).
 */
public class VinBean {
    private byte[] frameData;
    private int preWidth;
    private int preHeight;
    private int[] borders;
    private int orientation;

    public byte[] getFrameData() {
        return frameData;
    }

    public void setFrameData(byte[] frameData) {
        this.frameData = frameData;
    }

    public int getPreWidth() {
        return preWidth;
    }

    public void setPreWidth(int preWidth) {
        this.preWidth = preWidth;
    }

    public int getPreHeight() {
        return preHeight;
    }

    public void setPreHeight(int preHeight) {
        this.preHeight = preHeight;
    }

    public int[] getBorders() {
        return borders;
    }

    public void setBorders(int[] borders) {
        this.borders = borders;
    }

    public int getOrientation() {
        return orientation;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }
}
