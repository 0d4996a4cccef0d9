/*
 * Wires FindEscapeActivity's bound fields and its onClick handler to views found under a root
 * view, and undoes that in unbind. The constructor looks up each id as a required view and casts
 * it to the field's type, so a missing id or a wrong type fails at bind time with a message naming
 * the field. check_all, clearing and carport_but each get a debouncing click listener that
 * forwards to target.onClick. Their views are kept in private fields so that unbind can detach
 * those listeners after nulling the activity's fields.
 */
package com.meltevel.parkingmanagement.ui.roadside.escape;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltevel.parkingmanagement.R;

/**
 * FindEscapeActivity_ViewBinding
 */
public class FindEscapeActivity_ViewBinding implements Unbinder {
    private FindEscapeActivity target;

    @UiThread
    public FindEscapeActivity_ViewBinding(FindEscapeActivity target) {
        // Uses the window's decor view as the root, so ids are searched across the whole activity
        // layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FindEscapeActivity_ViewBinding(FindEscapeActivity target, View source) {
        this.target = target;

        target.title = Utils.findRequiredViewAsType(source, R.id.bar_title, "field 'title'", TextView.class);
        target.plateEt = Utils.findRequiredViewAsType(source, R.id.carport_plate_et, "field 'plateEt'", TextView.class);
        target.noEt = Utils.findRequiredViewAsType(source, R.id.carport_no_et, "field 'noEt'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.find_carport_rl, "field 'recyclerView'", RecyclerView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.find_carport_sl, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.marchLin = Utils.findRequiredViewAsType(source, R.id.march_lin, "field 'marchLin'", LinearLayout.class);
        target.checkAllLinear = Utils.findRequiredViewAsType(source, R.id.check_all_linear, "field 'checkAllLinear'", LinearLayout.class);
        // check_all is both a field and a click source, so it is looked up once and reused for the
        // cast and the listener.
        View view = Utils.findRequiredView(source, R.id.check_all, "field 'checkAll' and method 'onClick'");
        target.checkAll = Utils.castView(view, R.id.check_all, "field 'checkAll'", CheckBox.class);
        checkAllView = view;
        // The debouncing listener ignores further clicks until the current one has been handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        target.allMoney = Utils.findRequiredViewAsType(source, R.id.all_money_text, "field 'allMoney'", TextView.class);
        view = Utils.findRequiredView(source, R.id.clearing, "field 'clearing' and method 'onClick'");
        target.clearing = Utils.castView(view, R.id.clearing, "field 'clearing'", TextView.class);
        clearingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        target.carRadioGroup = Utils.findRequiredViewAsType(source, R.id.car_carport_rg, "field 'carRadioGroup'", RadioGroup.class);
        // carport_but has only a click handler and no field, so only its view is kept.
        view = Utils.findRequiredView(source, R.id.carport_but, "method 'onClick'");
        carportButView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Kept only so that unbind can remove the listeners set in the constructor.
     */
    private View checkAllView;
    private View clearingView;
    private View carportButView;

    @Override
    @CallSuper
    public void unbind() {
        FindEscapeActivity target = this.target;
        // A second unbind fails immediately because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.plateEt = null;
        target.noEt = null;
        target.recyclerView = null;
        target.swipeRefreshLayout = null;
        target.marchLin = null;
        target.checkAllLinear = null;
        target.checkAll = null;
        target.allMoney = null;
        target.clearing = null;
        target.carRadioGroup = null;

        // Removing the listeners stops the views from holding the activity through the anonymous
        // listener classes.
        checkAllView.setOnClickListener(null);
        checkAllView = null;
        clearingView.setOnClickListener(null);
        clearingView = null;
        carportButView.setOnClickListener(null);
        carportButView = null;
    }
}
