/*
 * Connects the prepayment dialog's determine and cancel buttons to PaymentFeeDialog.onClick
 * through debounced listeners, so a repeat tap is dropped while one is still being handled. unbind
 * removes both listeners and drops the stored references.
 */
package com.meltevel.parkingmanagement.dialogs;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltevel.parkingmanagement.R;

public class PaymentFeeDialog_ViewBinding implements Unbinder {
    private PaymentFeeDialog target;

    private View viewDetermine;
    private View viewCancel;

    public PaymentFeeDialog_ViewBinding(final PaymentFeeDialog target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the layout has no view with this id, and its message names
        // the onClick method being bound.
        view = Utils.findRequiredView(source, R.id.determine, "method 'onClick'");
        viewDetermine = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.cancel, "method 'onClick'");
        viewCancel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        // unbind may run only once; a second call throws instead of touching views that were
        // already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        // Removing the listeners drops the links from the buttons back to the dialog object.
        viewDetermine.setOnClickListener(null);
        viewDetermine = null;
        viewCancel.setOnClickListener(null);
        viewCancel = null;
    }
}
