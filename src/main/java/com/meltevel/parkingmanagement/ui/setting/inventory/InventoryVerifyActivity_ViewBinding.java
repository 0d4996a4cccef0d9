/*
 * Binds InventoryVerifyActivity's views. It looks up required views by id, stores them in the
 * activity's fields, and attaches debouncing click listeners on the image and both buttons, all
 * forwarding to onClick. Each clickable view is also kept in a field of this class so unbind can
 * detach its listener, then clear every reference.
 */
package com.meltevel.parkingmanagement.ui.setting.inventory;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltevel.parkingmanagement.R;

public class InventoryVerifyActivity_ViewBinding implements Unbinder {
  private InventoryVerifyActivity target;

  /**
   * Clickable views are kept here only so unbind can remove their listeners.
   */
  private View view7f090362;

  private View view7f090360;

  private View view7f090361;

  @UiThread
  public InventoryVerifyActivity_ViewBinding(InventoryVerifyActivity target) {
    // Uses the window's decor view as the root, so every id is searched across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InventoryVerifyActivity_ViewBinding(final InventoryVerifyActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.bar_title, "field 'title'", TextView.class);
    // The image view is both a bound field and a click source, so one lookup serves both purposes.
    view = Utils.findRequiredView(source, R.id.verify_img, "field 'img' and method 'onClick'");
    target.img = Utils.castView(view, R.id.verify_img, "field 'img'", ImageView.class);
    view7f090362 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvPlate = Utils.findRequiredViewAsType(source, R.id.verify_plate_number, "field 'tvPlate'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.verify_time, "field 'tvTime'", TextView.class);
    target.verifyRv = Utils.findRequiredViewAsType(source, R.id.verify_rv, "field 'verifyRv'", RecyclerView.class);
    // The two buttons are click sources only, so no activity field receives them.
    view = Utils.findRequiredView(source, R.id.verify_but, "method 'onClick'");
    view7f090360 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.verify_but1, "method 'onClick'");
    view7f090361 = view;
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
    InventoryVerifyActivity target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.img = null;
    target.tvPlate = null;
    target.tvTime = null;
    target.verifyRv = null;

    // Listeners are removed before the references are dropped, so the views no longer hold
    // closures that point to the activity.
    view7f090362.setOnClickListener(null);
    view7f090362 = null;
    view7f090360.setOnClickListener(null);
    view7f090360 = null;
    view7f090361.setOnClickListener(null);
    view7f090361 = null;
  }
}
