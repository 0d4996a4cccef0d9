/*
 * Binds the views of EnterOperationActivity's layout onto its fields and routes clicks on seven
 * views to the activity's single onClick method. The constructor looks each view up by id under a
 * source view and casts it to the field's type. For each clickable view it also keeps the view in
 * a private field, so that unbind can later detach the listener. unbind clears every bound field
 * and listener and may run only once per binding. Every listener passes the clicked view to
 * target.onClick, so onClick has to tell the views apart itself.
 */
package com.meltevel.parkingmanagement.ui.operation.enter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.parkingwang.keyboard.view.InputView;
import com.meltevel.parkingmanagement.R;
import com.meltevel.parkingmanagement.utils.MarqueeTextView;
import com.zhy.android.percent.support.PercentLinearLayout;

public class EnterOperationActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private EnterOperationActivity target;

  /**
   * Each view that gets a click listener is kept in one of these fields so unbind can remove the
   * listener. bar_back and cancel_enter have no activity field, so these fields are the only
   * references kept to them.
   */
  private View enterLinMatchView;

  private View confirmEnterView;

  private View paidEditView;

  private View entryTimeBtView;

  private View cleanTimeIvView;

  private View barBackView;

  private View cancelEnterView;

  @UiThread
  public EnterOperationActivity_ViewBinding(EnterOperationActivity target) {
    // Uses the window's decor view as the search root. The activity's content must already be set,
    // or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EnterOperationActivity_ViewBinding(final EnterOperationActivity target, View source) {
    this.target = target;

    View view;
    // A findRequired lookup throws when the id is missing from the layout, and the exception names
    // the field given in the string. A layout change that drops an id therefore fails here, not at
    // a later null access.
    target.textView = Utils.findRequiredViewAsType(source, R.id.bar_title, "field 'textView'", TextView.class);
    // The view is looked up once as a plain View and then cast, because it is needed both as the
    // typed field and as the click source.
    view = Utils.findRequiredView(source, R.id.enter_lin_match, "field 'percentLinearLayout' and method 'onClick'");
    target.percentLinearLayout = Utils.castView(view, R.id.enter_lin_match, "field 'percentLinearLayout'", PercentLinearLayout.class);
    enterLinMatchView = view;
    // The debouncing listener filters rapid repeated clicks, so a double tap does not reach
    // onClick twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.plate_enter_et = Utils.findRequiredViewAsType(source, R.id.plate_enter_et, "field 'plate_enter_et'", EditText.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.in_url_img, "field 'img'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.confirm_enter, "field 'confirm' and method 'onClick'");
    target.confirm = Utils.castView(view, R.id.confirm_enter, "field 'confirm'", TextView.class);
    confirmEnterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.chargeTypeName = Utils.findRequiredViewAsType(source, R.id.enter_charge_type, "field 'chargeTypeName'", MarqueeTextView.class);
    target.carTypeGroup = Utils.findRequiredViewAsType(source, R.id.dialog_exit_car_type, "field 'carTypeGroup'", RadioGroup.class);
    // view_d is bound without a cast, so the field keeps the plain View type.
    target.view = Utils.findRequiredView(source, R.id.view_d, "field 'view'");
    target.paidLin = Utils.findRequiredViewAsType(source, R.id.paid_lin, "field 'paidLin'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.paid_edit, "field 'paidEdit' and method 'onClick'");
    target.paidEdit = Utils.castView(view, R.id.paid_edit, "field 'paidEdit'", EditText.class);
    paidEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.car_plate_l = Utils.findRequiredViewAsType(source, R.id.car_plate_l, "field 'car_plate_l'", RelativeLayout.class);
    target.qrcode_l = Utils.findRequiredViewAsType(source, R.id.qrcode_l, "field 'qrcode_l'", LinearLayout.class);
    target.qrcode_tv = Utils.findRequiredViewAsType(source, R.id.qrcode_tv, "field 'qrcode_tv'", EditText.class);
    target.num_title = Utils.findRequiredViewAsType(source, R.id.num_title, "field 'num_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.entry_time_bt, "field 'entry_time_bt' and method 'onClick'");
    target.entry_time_bt = Utils.castView(view, R.id.entry_time_bt, "field 'entry_time_bt'", TextView.class);
    entryTimeBtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.entry_time_tv = Utils.findRequiredViewAsType(source, R.id.entry_time_tv, "field 'entry_time_tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.clean_time_iv, "field 'clean_time_iv' and method 'onClick'");
    target.clean_time_iv = Utils.castView(view, R.id.clean_time_iv, "field 'clean_time_iv'", ImageView.class);
    cleanTimeIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mInputView = Utils.findRequiredViewAsType(source, R.id.inputView, "field 'mInputView'", InputView.class);
    target.mCarTypeText = Utils.findRequiredViewAsType(source, R.id.carType, "field 'mCarTypeText'", TextView.class);
    // bar_back and cancel_enter are bound only for their clicks; no activity field receives them.
    view = Utils.findRequiredView(source, R.id.bar_back, "method 'onClick'");
    barBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel_enter, "method 'onClick'");
    cancelEnterView = view;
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
    // The reference is copied to a local before the field is cleared, so the null check and the
    // field reset use the same reference. A second call finds null and throws.
    EnterOperationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point the activity's view fields are null, so any code in the activity that runs
    // after unbind must not rely on them.
    target.textView = null;
    target.percentLinearLayout = null;
    target.plate_enter_et = null;
    target.img = null;
    target.confirm = null;
    target.chargeTypeName = null;
    target.carTypeGroup = null;
    target.view = null;
    target.paidLin = null;
    target.paidEdit = null;
    target.car_plate_l = null;
    target.qrcode_l = null;
    target.qrcode_tv = null;
    target.num_title = null;
    target.entry_time_bt = null;
    target.entry_time_tv = null;
    target.clean_time_iv = null;
    target.mInputView = null;
    target.mCarTypeText = null;

    // Each listener is removed before its reference is dropped. The anonymous listeners capture
    // target, so without this the views would keep the activity reachable.
    enterLinMatchView.setOnClickListener(null);
    enterLinMatchView = null;
    confirmEnterView.setOnClickListener(null);
    confirmEnterView = null;
    paidEditView.setOnClickListener(null);
    paidEditView = null;
    entryTimeBtView.setOnClickListener(null);
    entryTimeBtView = null;
    cleanTimeIvView.setOnClickListener(null);
    cleanTimeIvView = null;
    barBackView.setOnClickListener(null);
    barBackView = null;
    cancelEnterView.setOnClickListener(null);
    cancelEnterView = null;
  }
}
