package com.meltevel.parkingmanagement.view.percent.support;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's name for the percent-support PercentLinearLayout. Being a subclass, a view declared
 * under this name also casts to com.zhy.android.percent.support.PercentLinearLayout.
 */
public class PercentLinearLayout extends com.zhy.android.percent.support.PercentLinearLayout {

    public PercentLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
