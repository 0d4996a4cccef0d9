/*
 * Binds InventoryCarActivity's eight widget fields to views found under a root view. It sends
 * clicks on the outer layout, the confirm button and the cancel button to
 * InventoryCarActivity.onClick. Each of those three clickable views is also held in its own field
 * so that unbind can remove its listener. The bindings must exist before the activity uses its
 * fields, and unbind may run only once.
 */
package com.meltevel.parkingmanagement.ui.setting.inventory;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.parkingwang.keyboard.view.InputView;
import com.meltevel.parkingmanagement.R;
import com.zhy.android.percent.support.PercentLinearLayout;

public class InventoryCarActivity_ViewBinding implements Unbinder {
    private InventoryCarActivity target;

    /**
     * References to the three clickable views, held only so unbind can detach their listeners.
     */
    private View view7f090113;

    private View view7f0900cc;

    private View view7f090075;

    @UiThread
    public InventoryCarActivity_ViewBinding(InventoryCarActivity target) {
        // Uses the window's decor view as the root, so ids are looked up across the activity's
        // whole layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public InventoryCarActivity_ViewBinding(final InventoryCarActivity target, View source) {
        this.target = target;

        View view;
        target.textView = Utils.findRequiredViewAsType(source, R.id.bar_title, "field 'textView'", TextView.class);
        // A view that is both a field and a click target is looked up once and then cast, so the
        // field and the listener share one instance; a wrong type throws here.
        view = Utils.findRequiredView(source, R.id.enter_lin_match, "field 'percentLinearLayout' and method 'onClick'");
        target.percentLinearLayout = Utils.castView(view, R.id.enter_lin_match, "field 'percentLinearLayout'", PercentLinearLayout.class);
        view7f090113 = view;
        // Each debouncing listener drops rapid repeat clicks before they reach onClick, on top of
        // the activity's own double-click check.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Required lookups throw when the id is absent from the layout or the view has another
        // type.
        target.mInputView = Utils.findRequiredViewAsType(source, R.id.inputView, "field 'mInputView'", InputView.class);
        target.mCarTypeText = Utils.findRequiredViewAsType(source, R.id.carType, "field 'mCarTypeText'", TextView.class);
        target.img = Utils.findRequiredViewAsType(source, R.id.in_url_img, "field 'img'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.confirm_enter, "field 'confirm' and method 'onClick'");
        target.confirm = Utils.castView(view, R.id.confirm_enter, "field 'confirm'", TextView.class);
        view7f0900cc = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.cancel_enter, "field 'cancel' and method 'onClick'");
        target.cancel = Utils.castView(view, R.id.cancel_enter, "field 'cancel'", TextView.class);
        view7f090075 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.chargeTypeName = Utils.findRequiredViewAsType(source, R.id.enter_charge_type, "field 'chargeTypeName'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        InventoryCarActivity target = this.target;
        // A second unbind is an error, not a no-op.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields lets the views be released with the activity.
        target.textView = null;
        target.percentLinearLayout = null;
        target.mInputView = null;
        target.mCarTypeText = null;
        target.img = null;
        target.confirm = null;
        target.cancel = null;
        target.chargeTypeName = null;

        // Detaching each listener stops the three views from keeping a reference to the activity.
        view7f090113.setOnClickListener(null);
        view7f090113 = null;
        view7f0900cc.setOnClickListener(null);
        view7f0900cc = null;
        view7f090075.setOnClickListener(null);
        view7f090075 = null;
    }
}
