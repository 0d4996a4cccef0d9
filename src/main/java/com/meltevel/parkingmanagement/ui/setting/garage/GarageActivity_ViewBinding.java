/*
 * Binds GarageActivity's widget fields to views found under a root view and sends clicks on the
 * search button to GarageActivity.onClick; unbind reverses both. The bindings must exist before
 * the activity touches those fields, and unbind may run only once.
 */
package com.meltevel.parkingmanagement.ui.setting.garage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltevel.parkingmanagement.R;

public class GarageActivity_ViewBinding implements Unbinder {
    private GarageActivity target;

    /**
     * Kept only so unbind can detach the click listener set on this view.
     */
    private View view7f090156;

    @UiThread
    public GarageActivity_ViewBinding(GarageActivity target) {
        // Uses the window's decor view as the root, so ids are looked up across the activity's
        // whole layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GarageActivity_ViewBinding(final GarageActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws when the id is missing from the layout or the view has
        // another type, so a layout change fails here rather than later.
        target.textView = Utils.findRequiredViewAsType(source, R.id.bar_title, "field 'textView'", TextView.class);
        target.conditionEdit = Utils.findRequiredViewAsType(source, R.id.condition_edit, "field 'conditionEdit'", EditText.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.garage_info_sl, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.garage_info_list, "field 'recyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.garage_entrance_but, "method 'onClick'");
        view7f090156 = view;
        // The debouncing listener drops rapid repeat clicks before they reach onClick.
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
        GarageActivity target = this.target;
        // A second unbind is an error, not a no-op.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.textView = null;
        target.conditionEdit = null;
        target.swipeRefreshLayout = null;
        target.recyclerView = null;

        // Removing the listener stops the button from keeping a reference to the activity.
        view7f090156.setOnClickListener(null);
        view7f090156 = null;
    }
}
