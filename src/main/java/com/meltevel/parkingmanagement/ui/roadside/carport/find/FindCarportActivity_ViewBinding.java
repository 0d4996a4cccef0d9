/*
 * Connects FindCarportActivity to its layout. The constructor looks up each bound view by id in
 * the given root, stores it in the activity's fields and wires the search button to the activity's
 * onClick. unbind reverses this and may run only once.
 */
package com.meltevel.parkingmanagement.ui.roadside.carport.find;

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

/**
 * 描述  查找车位
 * <p>
 */

public class FindCarportActivity_ViewBinding implements Unbinder {
    private FindCarportActivity target;

    private View carportButView;

    @UiThread
    public FindCarportActivity_ViewBinding(FindCarportActivity target) {
        // Without an explicit root, the views are looked up in the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FindCarportActivity_ViewBinding(final FindCarportActivity target, View source) {
        this.target = target;

        target.title = Utils.findRequiredViewAsType(source, R.id.bar_title, "field 'title'", TextView.class);
        target.numEditText = Utils.findRequiredViewAsType(source, R.id.find_carport_num_et, "field 'numEditText'", EditText.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.find_carport_rl, "field 'recyclerView'", RecyclerView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.find_carport_sl, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        View view;
        view = Utils.findRequiredView(source, R.id.carport_but, "method 'onClick'");
        carportButView = view;
        // DebouncingOnClickListener ignores a second click in quick succession, so a double tap
        // starts one search rather than two.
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
        FindCarportActivity target = this.target;
        // A second unbind finds target already null and throws, so callers must unbind exactly
        // once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.numEditText = null;
        target.recyclerView = null;
        target.swipeRefreshLayout = null;

        // The listener is removed so the button no longer holds a reference to the activity.
        carportButView.setOnClickListener(null);
        carportButView = null;
    }
}
