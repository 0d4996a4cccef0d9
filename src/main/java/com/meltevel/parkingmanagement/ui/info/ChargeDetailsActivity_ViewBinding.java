/*
 * Connects ChargeDetailsActivity's @BindView fields to their views and releases them again. The
 * constructors look up each id under a root view and cast it to the field's type. unbind clears
 * every field so the activity no longer holds the views. The binding keeps the target only between
 * binding and unbinding, and unbind may run only once.
 */
package com.meltevel.parkingmanagement.ui.info;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meltevel.parkingmanagement.R;

public class ChargeDetailsActivity_ViewBinding implements Unbinder {
  private ChargeDetailsActivity target;

  @UiThread
  public ChargeDetailsActivity_ViewBinding(ChargeDetailsActivity target) {
    // Without an explicit root, the views are searched under the activity window's decor view, so
    // the layout has to be set before this runs or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChargeDetailsActivity_ViewBinding(ChargeDetailsActivity target, View source) {
    this.target = target;

    // Each required lookup throws with a message naming the field when the id is missing or the
    // view has another type, instead of leaving the field null.
    target.title = Utils.findRequiredViewAsType(source, R.id.bar_title, "field 'title'", TextView.class);
    target.photo = Utils.findRequiredViewAsType(source, R.id.item_car_info_photo, "field 'photo'", ImageView.class);
    target.plateNumber = Utils.findRequiredViewAsType(source, R.id.car_plate_number, "field 'plateNumber'", TextView.class);
    target.billingType = Utils.findRequiredViewAsType(source, R.id.car_billing_type, "field 'billingType'", TextView.class);
    target.entranceTime = Utils.findRequiredViewAsType(source, R.id.car_entrance_time, "field 'entranceTime'", TextView.class);
    target.outTime = Utils.findRequiredViewAsType(source, R.id.car_out_time, "field 'outTime'", TextView.class);
    target.stopTime = Utils.findRequiredViewAsType(source, R.id.car_stop_time, "field 'stopTime'", TextView.class);
    target.receivableMoney = Utils.findRequiredViewAsType(source, R.id.car_receivable_money, "field 'receivableMoney'", TextView.class);
    target.payoffMoney = Utils.findRequiredViewAsType(source, R.id.car_payoff_money, "field 'payoffMoney'", TextView.class);
    target.discountMoney = Utils.findRequiredViewAsType(source, R.id.car_discount_money, "field 'discountMoney'", TextView.class);
    target.realitypMoney = Utils.findRequiredViewAsType(source, R.id.car_realityp_money, "field 'realitypMoney'", TextView.class);
    target.chargePerson = Utils.findRequiredViewAsType(source, R.id.car_charge_person, "field 'chargePerson'", TextView.class);
    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.car_receivable_money_rel, "field 'relativeLayout'", RelativeLayout.class);
    target.relativeLayout1 = Utils.findRequiredViewAsType(source, R.id.car_discount_money_rel, "field 'relativeLayout1'", RelativeLayout.class);
    // view1 and view2 are plain View fields, so no cast type is given.
    target.view1 = Utils.findRequiredView(source, R.id.view1, "field 'view1'");
    target.view2 = Utils.findRequiredView(source, R.id.view2, "field 'view2'");
    target.text = Utils.findRequiredViewAsType(source, R.id.text_, "field 'text'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChargeDetailsActivity target = this.target;
    // A second unbind throws, because the target reference is cleared on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the same 17 fields the constructor set.
    target.title = null;
    target.photo = null;
    target.plateNumber = null;
    target.billingType = null;
    target.entranceTime = null;
    target.outTime = null;
    target.stopTime = null;
    target.receivableMoney = null;
    target.payoffMoney = null;
    target.discountMoney = null;
    target.realitypMoney = null;
    target.chargePerson = null;
    target.relativeLayout = null;
    target.relativeLayout1 = null;
    target.view1 = null;
    target.view2 = null;
    target.text = null;
  }
}
