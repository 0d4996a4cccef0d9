/*
 * Wires the ExitAffirmFragment's fields to views in a given root view and routes clicks on eight
 * of those views to the fragment's single onClick method. The constructor looks up each view by id
 * and casts it to its field type. It keeps each clickable view in a field so that unbind can later
 * detach its listener. unbind nulls the fragment's fields and the listeners and may run only once;
 * the fragment must not use those fields afterwards.
 */
package com.meltevel.parkingmanagement.ui.operation.exit;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltevel.parkingmanagement.R;
import com.meltevel.parkingmanagement.utils.MarqueeTextView;

public class ExitAffirmFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind call is detected.
     */
    private ExitAffirmFragment target;
    /**
     * These fields keep each clickable view until unbind so that its listener can be removed;
     * their names are used as they stand.
     */
    private View view2131296317;
    private View view2131296318;
    private View view2131296558;
    private View view2131296462;
    private View view2131296461;
    private View view2131296374;
    private View view2131296544;
    private View view2131296913;

    /**
     * Must run on the UI thread. Utils.findRequiredView and castView throw if an id is missing
     * from source or the view has a different type, so the layout must contain every id referenced
     * below.
     */
    @UiThread
    public ExitAffirmFragment_ViewBinding(final ExitAffirmFragment target, View source) {
        this.target = target;

        // Reused for each view that needs both a field and a click listener.
        View view;
        view = Utils.findRequiredView(source, R.id.bar_back, "field 'back' and method 'onClick'");
        target.back = Utils.castView(view, R.id.bar_back, "field 'back'", ImageView.class);
        view2131296317 = view;
        // DebouncingOnClickListener ignores further clicks, on this or any other debounced view,
        // until a re-enable posted to the main thread runs, so a quick double tap does not call
        // onClick twice. Every listener here forwards to target.onClick, which tells the views
        // apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The title gets a field only; it has no click handler and so no saved view.
        target.textView = Utils.findRequiredViewAsType(source, R.id.bar_title, "field 'textView'", TextView.class);
        view = Utils.findRequiredView(source, R.id.bar_menu, "field 'menu' and method 'onClick'");
        target.menu = Utils.castView(view, R.id.bar_menu, "field 'menu'", ImageView.class);
        view2131296318 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Like back and menu, the exit image is both a field and a click target.
        view = Utils.findRequiredView(source, R.id.exit_url_img, "field 'img' and method 'onClick'");
        target.img = Utils.castView(view, R.id.exit_url_img, "field 'img'", ImageView.class);
        view2131296558 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The time, fee, worker and car-type views are display or input fields only, each found
        // and cast in one step.
        target.plate = Utils.findRequiredViewAsType(source, R.id.dialog_exit_plate, "field 'plate'", TextView.class);
        target.inTime = Utils.findRequiredViewAsType(source, R.id.dialog_exit_in_time, "field 'inTime'", TextView.class);
        target.outTime = Utils.findRequiredViewAsType(source, R.id.dialog_exit_out_time, "field 'outTime'", TextView.class);
        target.parkTime = Utils.findRequiredViewAsType(source, R.id.dialog_exit_park_time, "field 'parkTime'", TextView.class);
        target.money = Utils.findRequiredViewAsType(source, R.id.dialog_exit_money, "field 'money'", TextView.class);
        target.saleMoney = Utils.findRequiredViewAsType(source, R.id.dialog_exit_sale_money, "field 'saleMoney'", TextView.class);
        target.chargeMoney = Utils.findRequiredViewAsType(source, R.id.dialog_exit_charge_money, "field 'chargeMoney'", TextView.class);
        target.worker = Utils.findRequiredViewAsType(source, R.id.dialog_exit_worker, "field 'worker'", TextView.class);
        target.radioGroup = Utils.findRequiredViewAsType(source, R.id.dialog_exit_car_type, "field 'radioGroup'", RadioGroup.class);
        // chargeType is cast to the app's MarqueeTextView, so the layout must use that class for
        // bank_charge_type.
        target.chargeType = Utils.findRequiredViewAsType(source, R.id.bank_charge_type, "field 'chargeType'", MarqueeTextView.class);
        view = Utils.findRequiredView(source, R.id.confirm_free_exit, "field 'freeExitText' and method 'onClick'");
        target.freeExitText = Utils.castView(view, R.id.confirm_free_exit, "field 'freeExitText'", TextView.class);
        view2131296462 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.confirm_exit, "field 'confirmExit' and method 'onClick'");
        target.confirmExit = Utils.castView(view, R.id.confirm_exit, "field 'confirmExit'", TextView.class);
        view2131296461 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.cancel_exit, "field 'cancelExit' and method 'onClick'");
        target.cancelExit = Utils.castView(view, R.id.cancel_exit, "field 'cancelExit'", TextView.class);
        view2131296374 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.linearPay = Utils.findRequiredViewAsType(source, R.id.linear_exit_pay_money, "field 'linearPay'", LinearLayout.class);
        target.payMoney = Utils.findRequiredViewAsType(source, R.id.dialog_exit_pay_money, "field 'payMoney'", TextView.class);
        target.chargeText = Utils.findRequiredViewAsType(source, R.id.dialog_exit_charge_text, "field 'chargeText'", TextView.class);
        // Bound as a plain View, with no type cast.
        target.view = Utils.findRequiredView(source, R.id.view_exit_no, "field 'view'");
        target.noText = Utils.findRequiredViewAsType(source, R.id.dialog_exit_no, "field 'noText'", TextView.class);
        target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.relative_exit_no, "field 'relativeLayout'", RelativeLayout.class);
        target.payMoneyHint = Utils.findRequiredViewAsType(source, R.id.dialog_exit_pay_money_text, "field 'payMoneyHint'", TextView.class);
        view = Utils.findRequiredView(source, R.id.escape_fee_exit, "field 'escapeFeeExitText' and method 'onClick'");
        target.escapeFeeExitText = Utils.castView(view, R.id.escape_fee_exit, "field 'escapeFeeExitText'", TextView.class);
        view2131296544 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // qr_code_img has a click handler but no fragment field, so unbind only detaches its
        // listener.
        view = Utils.findRequiredView(source, R.id.qr_code_img, "method 'onClick'");
        view2131296913 = view;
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
        ExitAffirmFragment target = this.target;
        // A second call throws IllegalStateException, so unbind must be called exactly once for
        // each binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the fragment's references to the bound views.
        target.back = null;
        target.textView = null;
        target.menu = null;
        target.img = null;
        target.plate = null;
        target.inTime = null;
        target.outTime = null;
        target.parkTime = null;
        target.money = null;
        target.saleMoney = null;
        target.chargeMoney = null;
        target.worker = null;
        target.radioGroup = null;
        target.chargeType = null;
        target.freeExitText = null;
        target.confirmExit = null;
        target.cancelExit = null;
        target.linearPay = null;
        target.payMoney = null;
        target.chargeText = null;
        target.view = null;
        target.noText = null;
        target.relativeLayout = null;
        target.payMoneyHint = null;
        target.escapeFeeExitText = null;

        // Each listener holds the fragment through target, so the listeners are removed before the
        // saved views are released.
        view2131296317.setOnClickListener(null);
        view2131296317 = null;
        view2131296318.setOnClickListener(null);
        view2131296318 = null;
        view2131296558.setOnClickListener(null);
        view2131296558 = null;
        view2131296462.setOnClickListener(null);
        view2131296462 = null;
        view2131296461.setOnClickListener(null);
        view2131296461 = null;
        view2131296374.setOnClickListener(null);
        view2131296374 = null;
        view2131296544.setOnClickListener(null);
        view2131296544 = null;
        view2131296913.setOnClickListener(null);
        view2131296913 = null;
    }
}
