/*
 * Binds UploadInfoActivity's radio group field to the title_radioGroup view, found from the
 * window's decor view or a given root, and clears that field again on unbind.
 */
package com.meltevel.parkingmanagement.ui.info.sync;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meltevel.parkingmanagement.R;

public class UploadInfoActivity_ViewBinding implements Unbinder {
    private UploadInfoActivity target;

    @UiThread
    public UploadInfoActivity_ViewBinding(UploadInfoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UploadInfoActivity_ViewBinding(UploadInfoActivity target, View source) {
        this.target = target;
        target.tabRadioGroup = Utils.findRequiredViewAsType(source, R.id.title_radioGroup, "field 'tabRadioGroup'", RadioGroup.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UploadInfoActivity target = this.target;
        // The target is cleared on the first call, so calling unbind a second time throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.tabRadioGroup = null;
    }
}
