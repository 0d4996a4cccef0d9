/*
 * Connects PreLoadingActivity's welcome field to the ImageView with id pre_loading_welcome and
 * clears it again. The one-argument constructor searches the activity's decor view, and the
 * two-argument one searches the given root view.
 */
package com.meltevel.parkingmanagement.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meltevel.parkingmanagement.R;

public class PreLoadingActivity_ViewBinding implements Unbinder {
    private PreLoadingActivity target;

    @UiThread
    public PreLoadingActivity_ViewBinding(PreLoadingActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PreLoadingActivity_ViewBinding(PreLoadingActivity target, View source) {
        this.target = target;

        target.welcome = Utils.findRequiredViewAsType(source, R.id.pre_loading_welcome, "field 'welcome'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PreLoadingActivity target = this.target;
        // Because target is nulled on the first unbind, a second call throws instead of silently
        // passing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.welcome = null;
    }
}
