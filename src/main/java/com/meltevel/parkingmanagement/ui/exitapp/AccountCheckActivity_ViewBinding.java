/*
 * Binds the activity's title_radioGroup view to its tabRadioGroup field and clears that field on
 * unbind.
 */
package com.meltevel.parkingmanagement.ui.exitapp;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meltevel.parkingmanagement.R;

public class AccountCheckActivity_ViewBinding implements Unbinder {
    private AccountCheckActivity target;

    @UiThread
    public AccountCheckActivity_ViewBinding(AccountCheckActivity target) {
        // The one-argument form looks the view up under the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AccountCheckActivity_ViewBinding(AccountCheckActivity target, View source) {
        this.target = target;

        // Throws if no view with this id exists or it is not a RadioGroup. The quoted field name
        // goes into that error message.
        target.tabRadioGroup = Utils.findRequiredViewAsType(source, R.id.title_radioGroup, "field 'tabRadioGroup'", RadioGroup.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AccountCheckActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tabRadioGroup = null;
    }
}
