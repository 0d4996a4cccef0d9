/*
 * Binds InventoryInfoActivity's four Butter Knife fields to views found under a root view and
 * routes bar_back clicks to the activity's onClick. unbind reverses both and may be called only
 * once.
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

public class InventoryInfoActivity_ViewBinding implements Unbinder {
  private InventoryInfoActivity target;

  private View backView;

  @UiThread
  public InventoryInfoActivity_ViewBinding(InventoryInfoActivity target) {
    // Uses the window's decor view as the root. The content view must already be in place, or the
    // required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InventoryInfoActivity_ViewBinding(final InventoryInfoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with this description if bar_back is missing. The same view serves as
    // both the back field and the click source.
    view = Utils.findRequiredView(source, R.id.bar_back, "field 'back' and method 'onClick'");
    target.back = Utils.castView(view, R.id.bar_back, "field 'back'", ImageView.class);
    backView = view;
    // Debounced listener, so a rapid second tap is dropped instead of calling onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.bar_title, "field 'title'", TextView.class);
    target.text = Utils.findRequiredViewAsType(source, R.id.inventory_text, "field 'text'", TextView.class);
    target.inventoryEv = Utils.findRequiredViewAsType(source, R.id.inventory_rv, "field 'inventoryEv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InventoryInfoActivity target = this.target;
    // A second call to unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.title = null;
    target.text = null;
    target.inventoryEv = null;

    // Removing the listener drops the view's reference to the activity.
    backView.setOnClickListener(null);
    backView = null;
  }
}
