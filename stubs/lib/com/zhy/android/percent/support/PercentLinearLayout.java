// Stand-in for com.zhy:percent-support-extends' PercentLinearLayout, which no registry serves: the
// app's layouts use it as a plain LinearLayout and set no percentages.
package com.zhy.android.percent.support;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class PercentLinearLayout extends LinearLayout {

    public PercentLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
