package com.meltevel.recognition.cameras;

import android.content.Context;

/**
 * The plate scan overlay of the inventory camera, sized from the screen size it is given.
 */
public class ViewfinderView1 extends ViewfinderView {

    public ViewfinderView1(Context context, boolean horizontal, int width, int height) {
        super(context);
        length = halfSide(horizontal, width, height);
    }
}
