package com.meltevel.parkingmanagement.picture;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * Grid for PictureActivity's picked pictures. The grid layout manager measures all its rows when
 * the list wraps its content, so the list takes the grid's full height inside a scrolling parent.
 */
public class FullyGridLayoutManager extends GridLayoutManager {

    public FullyGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }
}
