/*
 * Connects PrinterAddActivity's @BindView fields and @OnClick handler to views in its layout, and
 * later releases them. The constructor looks up each view by id and throws if one is missing or
 * has the wrong type. It then routes delete_text and findPrinter clicks to target.onClick through
 * debouncing listeners. unbind clears the fields and listeners and may run only once.
 */
package com.meltevel.parkingmanagement.ui.setting.printer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltevel.parkingmanagement.R;

public class PrinterAddActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which also serves as the already-unbound flag.
     */
    private PrinterAddActivity target;

    /**
     * Kept only so unbind can remove the click listener from the delete_text view.
     */
    private View view2131296479;
    /**
     * Kept only so unbind can remove the click listener from the findPrinter view.
     */
    private View view2131296578;

    @UiThread
    public PrinterAddActivity_ViewBinding(PrinterAddActivity target) {
        // With no view given, lookups start from the window's decor view, so the layout must
        // already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PrinterAddActivity_ViewBinding(final PrinterAddActivity target, View source) {
        this.target = target;

        View view;
        // The quoted text names the field in the exception thrown when the id is absent or the
        // view has another type.
        target.textView = Utils.findRequiredViewAsType(source, R.id.bar_title, "field 'textView'", TextView.class);
        target.printerLinear = Utils.findRequiredViewAsType(source, R.id.printer_linear, "field 'printerLinear'", LinearLayout.class);
        target.printerText = Utils.findRequiredViewAsType(source, R.id.printer_text, "field 'printerText'", TextView.class);
        target.printerName = Utils.findRequiredViewAsType(source, R.id.printer_name, "field 'printerName'", TextView.class);
        target.printerMac = Utils.findRequiredViewAsType(source, R.id.printer_MAC, "field 'printerMac'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.printer_list_rv, "field 'recyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.delete_text, "method 'onClick'");
        view2131296479 = view;
        // The debouncing listener drops a click that arrives while an earlier one is still
        // pending, so a double tap calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.findPrinter, "method 'onClick'");
        view2131296578 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PrinterAddActivity target = this.target;
        // A second unbind fails here instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.textView = null;
        target.printerLinear = null;
        target.printerText = null;
        target.printerName = null;
        target.printerMac = null;
        target.recyclerView = null;

        // Removes the listeners so these views no longer reach the activity through them.
        view2131296479.setOnClickListener(null);
        view2131296479 = null;
        view2131296578.setOnClickListener(null);
        view2131296578 = null;
    }
}
