/*
 * Connects ChargeInfoActivity's annotated fields to views found under a root view and sends clicks
 * on four views to the activity's onClick. The single-argument constructor uses the window's decor
 * view as that root. Each view that gets a click listener is kept in a field so unbind can remove
 * the listener again. unbind nulls the activity's view fields and may run once per binding: a
 * second call throws IllegalStateException.
 */
package com.meltevel.parkingmanagement.ui.info.charge;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltevel.parkingmanagement.R;
import com.zhy.android.percent.support.PercentLinearLayout;

public class ChargeInfoActivity_ViewBinding implements Unbinder {
  private ChargeInfoActivity target;

  /**
   * The four view fields keep the click targets so unbind can detach their listeners.
   */
  private View view2131296616;

  private View view2131296896;

  private View view2131296576;

  private View view2131296893;

  @UiThread
  public ChargeInfoActivity_ViewBinding(ChargeInfoActivity target) {
    // Uses the whole window as the search root, so any view in the activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChargeInfoActivity_ViewBinding(final ChargeInfoActivity target, View source) {
    this.target = target;

    View view;
    // The required lookups fail with an error naming the field when the id is missing or the view
    // has another type.
    target.title = Utils.findRequiredViewAsType(source, R.id.bar_title, "field 'title'", TextView.class);
    target.etPlateCity = Utils.findRequiredViewAsType(source, R.id.choice_plate, "field 'etPlateCity'", TextView.class);
    // home_plate_num is both a field and a click target, so it is looked up once, cast for the
    // field and kept for unbind.
    view = Utils.findRequiredView(source, R.id.home_plate_num, "field 'editplatenum' and method 'onClick'");
    target.editplatenum = Utils.castView(view, R.id.home_plate_num, "field 'editplatenum'", TextView.class);
    view2131296616 = view;
    // A debouncing listener filters rapid repeated clicks before calling the activity's onClick
    // with the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.percentLinearLayout = Utils.findRequiredViewAsType(source, R.id.march_lin, "field 'percentLinearLayout'", PercentLinearLayout.class);
    // The search button is bound the same way as the plate number field: field plus click
    // listener.
    view = Utils.findRequiredView(source, R.id.plate_entrance_but, "field 'plateBut' and method 'onClick'");
    target.plateBut = Utils.castView(view, R.id.plate_entrance_but, "field 'plateBut'", TextView.class);
    view2131296896 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.car_info_sl, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.car_info_list, "field 'recyclerView'", RecyclerView.class);
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.march_out_linear, "field 'linearLayout'", LinearLayout.class);
    target.tMoney = Utils.findRequiredViewAsType(source, R.id.tMoney_text, "field 'tMoney'", TextView.class);
    target.tChargeMoney = Utils.findRequiredViewAsType(source, R.id.tChargeMoney_text, "field 'tChargeMoney'", TextView.class);
    target.tSaleMoney = Utils.findRequiredViewAsType(source, R.id.tSaleMoney_text, "field 'tSaleMoney'", TextView.class);
    target.tPayoffMoney = Utils.findRequiredViewAsType(source, R.id.tPayoffMoney_text, "field 'tPayoffMoney'", TextView.class);
    // plate_city and filtrate_but have no field in the activity; only these saved references let
    // unbind clear their listeners.
    view = Utils.findRequiredView(source, R.id.plate_city, "method 'onClick'");
    view2131296576 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.filtrate_but, "method 'onClick'");
    view2131296893 = view;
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
    ChargeInfoActivity target = this.target;
    // Clearing target first makes a second call fail here instead of touching nulled fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.etPlateCity = null;
    target.editplatenum = null;
    target.percentLinearLayout = null;
    target.plateBut = null;
    target.swipeRefreshLayout = null;
    target.recyclerView = null;
    target.linearLayout = null;
    target.tMoney = null;
    target.tChargeMoney = null;
    target.tSaleMoney = null;
    target.tPayoffMoney = null;

    // Removing the listeners stops the views from keeping a reference to the activity after
    // unbind.
    view2131296616.setOnClickListener(null);
    view2131296616 = null;
    view2131296896.setOnClickListener(null);
    view2131296896 = null;
    view2131296576.setOnClickListener(null);
    view2131296576 = null;
    view2131296893.setOnClickListener(null);
    view2131296893 = null;
  }
}
