/*
 * Wires VerifyExitFragment to the view it is given. The constructor fills fifteen view fields on
 * the fragment and gives four views a debounced listener calling target.onClick: cancel_enter,
 * confirm_enter, bar_back and enter_lin_match. Those four are kept in fields of this binding, and
 * each of them is also one of the fragment's fields. unbind runs once; it nulls the fifteen fields
 * and removes the four listeners.
 */
package com.meltevel.parkingmanagement.ui.operation.exit;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltevel.parkingmanagement.R;
import com.parkingwang.keyboard.view.InputView;
import com.zhy.android.percent.support.PercentLinearLayout;

/**
 * Finds VerifyExitFragment's views by id, sends clicks of cancel_enter, confirm_enter, bar_back and
 * enter_lin_match to onClick, and clears both again in unbind.
 */
public class VerifyExitFragment_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind; unbind's null check depends on it.
   */
  private VerifyExitFragment target;

  /**
   * These fields keep the four clickable views only so unbind can take their listeners off.
   */
  private View view2131296530;

  private View view2131296531;

  private View view2131296423;

  private View view2131296529;

  /**
   * Every id must be found under source with the type given; the first that fails throws
   * IllegalStateException naming the quoted field, so the view passed in must contain all fifteen.
   */
  @UiThread
  public VerifyExitFragment_ViewBinding(final VerifyExitFragment target, View source) {
    this.target = target;

    View view;
    // One lookup serves both roles: castView checks the type for the field, and the same View then
    // gets the listener.
    view = Utils.findRequiredView(source, R.id.cancel_enter, "field 'cancel' and method 'onClick'");
    target.cancel = Utils.castView(view, R.id.cancel_enter, "field 'cancel'", TextView.class);
    view2131296530 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm_enter, "field 'confirm' and method 'onClick'");
    target.confirm = Utils.castView(view, R.id.confirm_enter, "field 'confirm'", TextView.class);
    view2131296531 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bar_back, "field 'back' and method 'onClick'");
    // bar_back must be an ImageView in this layout, or castView throws.
    target.back = Utils.castView(view, R.id.bar_back, "field 'back'", ImageView.class);
    view2131296423 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The lookups from here to enter_lin_match are fields only, typed to the classes named;
    // mInputView must be the keyboard library's InputView.
    target.textView = Utils.findRequiredViewAsType(source, R.id.bar_title, "field 'textView'", TextView.class);
    target.num_title = Utils.findRequiredViewAsType(source, R.id.num_title, "field 'num_title'", TextView.class);
    target.mCarTypeText = Utils.findRequiredViewAsType(source, R.id.carType, "field 'mCarTypeText'", TextView.class);
    target.plate_enter_et = Utils.findRequiredViewAsType(source, R.id.plate_enter_et, "field 'plate_enter_et'", EditText.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.in_url_img, "field 'img'", ImageView.class);
    target.mInputView = Utils.findRequiredViewAsType(source, R.id.inputView, "field 'mInputView'", InputView.class);
    target.car_plate_l = Utils.findRequiredViewAsType(source, R.id.car_plate_l, "field 'car_plate_l'", RelativeLayout.class);
    target.qrcode_l = Utils.findRequiredViewAsType(source, R.id.qrcode_l, "field 'qrcode_l'", LinearLayout.class);
    target.qrcode_tv = Utils.findRequiredViewAsType(source, R.id.qrcode_tv, "field 'qrcode_tv'", TextView.class);
    target.paid_lin = Utils.findRequiredViewAsType(source, R.id.paid_lin, "field 'paid_lin'", LinearLayout.class);
    target.chargeTypeName = Utils.findRequiredViewAsType(source, R.id.enter_charge_type, "field 'chargeTypeName'", TextView.class);
    // enter_lin_match is both a PercentLinearLayout field and a click target, so taps anywhere on
    // it reach onClick.
    view = Utils.findRequiredView(source, R.id.enter_lin_match, "field 'percentLinearLayout' and method 'onClick'");
    target.percentLinearLayout = Utils.castView(view, R.id.enter_lin_match, "field 'percentLinearLayout'", PercentLinearLayout.class);
    view2131296529 = view;
    // All four listeners share onClick, which must branch on the view passed in.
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
    VerifyExitFragment target = this.target;
    // A second unbind throws here, before any field is cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls all fifteen view fields so the fragment no longer holds its views through them.
    target.cancel = null;
    target.confirm = null;
    target.back = null;
    target.textView = null;
    target.num_title = null;
    target.mCarTypeText = null;
    target.plate_enter_et = null;
    target.img = null;
    target.mInputView = null;
    target.car_plate_l = null;
    target.qrcode_l = null;
    target.qrcode_tv = null;
    target.paid_lin = null;
    target.chargeTypeName = null;
    target.percentLinearLayout = null;

    // Removing each listener releases its captured fragment, so later clicks do not call into it.
    view2131296530.setOnClickListener(null);
    view2131296530 = null;
    view2131296531.setOnClickListener(null);
    view2131296531 = null;
    view2131296423.setOnClickListener(null);
    view2131296423 = null;
    view2131296529.setOnClickListener(null);
    view2131296529 = null;
  }
}
