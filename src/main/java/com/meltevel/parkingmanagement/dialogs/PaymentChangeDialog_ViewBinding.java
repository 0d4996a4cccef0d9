/*
 * Connects the change dialog's determine and cancel buttons to PaymentChangeDialog.onClick through
 * debounced listeners, which drop a repeat tap that arrives before the previous one has been
 * handled. unbind removes both listeners and drops the stored references.
 */
package com.meltevel.parkingmanagement.dialogs;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltevel.parkingmanagement.R;

public class PaymentChangeDialog_ViewBinding implements Unbinder {
    private PaymentChangeDialog target;

    private View viewDetermine;
    private View viewCancel;

    public PaymentChangeDialog_ViewBinding(final PaymentChangeDialog target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the layout lacks this id, and its message names the onClick
        // method it was bound for.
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
        // unbind may run only once; a second call throws instead of touching views that are
        // already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        // Removing the listeners drops the links from the views back to the dialog object, so the
        // views no longer keep it reachable.
        viewDetermine.setOnClickListener(null);
        viewDetermine = null;
        viewCancel.setOnClickListener(null);
        viewCancel = null;
    }
}
