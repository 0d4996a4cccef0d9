/*
 * Connects OwnerInfoActivity's annotated fields and its onClick handler to views found by id under
 * a root view. A required lookup fails with the quoted field or method description when the id is
 * absent or has the wrong type. Four views send clicks to target.onClick through debouncing
 * listeners. Each of them is kept in its own field so unbind can detach it. unbind clears every
 * bound field and listener, and it may run only once.
 */
package com.meltevel.parkingmanagement.ui.info.owner;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltevel.parkingmanagement.R;

public class OwnerInfoActivity_ViewBinding implements Unbinder {
  private OwnerInfoActivity target;

  /**
   * Holds the plate_city view, which has a click handler but no field in the activity, so unbind
   * can still reach it.
   */
  private View view7f09027d;

  private View view7f090168;

  private View view7f0901d6;

  private View view7f090280;

  @UiThread
  public OwnerInfoActivity_ViewBinding(OwnerInfoActivity target) {
    // The window's decor view is the root, so ids are looked up across the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OwnerInfoActivity_ViewBinding(final OwnerInfoActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.bar_title, "field 'title'", TextView.class);
    target.etPlateCity = Utils.findRequiredViewAsType(source, R.id.choice_plate, "field 'etPlateCity'", TextView.class);
    // home_plate_num is both a field and a click source, so it is found once as a plain View and
    // then cast for the field.
    view = Utils.findRequiredView(source, R.id.home_plate_num, "field 'editPlateNum' and method 'onClick'");
    target.editPlateNum = Utils.castView(view, R.id.home_plate_num, "field 'editPlateNum'", TextView.class);
    view7f090168 = view;
    // The debouncing listener ignores further clicks until the main thread has run the re-enable
    // posted after the first one, so a rapid double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.plateText = Utils.findRequiredViewAsType(source, R.id.item_owner_plate, "field 'plateText'", TextView.class);
    target.nameText = Utils.findRequiredViewAsType(source, R.id.item_owner_name, "field 'nameText'", TextView.class);
    target.cardTypeText = Utils.findRequiredViewAsType(source, R.id.item_owner_cardType, "field 'cardTypeText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.item_owner_tel, "field 'telText' and method 'onClick'");
    target.telText = Utils.castView(view, R.id.item_owner_tel, "field 'telText'", TextView.class);
    view7f0901d6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.addrText = Utils.findRequiredViewAsType(source, R.id.item_owner_address, "field 'addrText'", TextView.class);
    target.remarkText = Utils.findRequiredViewAsType(source, R.id.item_owner_remark, "field 'remarkText'", TextView.class);
    target.ownerLinear = Utils.findRequiredViewAsType(source, R.id.owner_data_linear, "field 'ownerLinear'", LinearLayout.class);
    // plate_city and plate_entrance_but carry only the click handler; the activity has no field
    // for either.
    view = Utils.findRequiredView(source, R.id.plate_city, "method 'onClick'");
    view7f09027d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.plate_entrance_but, "method 'onClick'");
    view7f090280 = view;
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
    OwnerInfoActivity target = this.target;
    // A second unbind throws, since the first call clears the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.etPlateCity = null;
    target.editPlateNum = null;
    target.plateText = null;
    target.nameText = null;
    target.cardTypeText = null;
    target.telText = null;
    target.addrText = null;
    target.remarkText = null;
    target.ownerLinear = null;

    // Detaching the listeners drops their captured reference to target, so these views no longer
    // keep the activity reachable.
    view7f090168.setOnClickListener(null);
    view7f090168 = null;
    view7f0901d6.setOnClickListener(null);
    view7f0901d6 = null;
    view7f09027d.setOnClickListener(null);
    view7f09027d = null;
    view7f090280.setOnClickListener(null);
    view7f090280 = null;
  }
}
