/*
 * Binds ChannelAddActivity's title, road name and RecyclerView into its fields. It also routes
 * clicks on three views to the activity's onClick method and keeps those views so unbind can
 * detach them. If any id is missing, the constructor throws partway through: fields and listeners
 * set before that point stay set, and no binding object is returned to unbind them.
 */
package com.meltevel.parkingmanagement.ui.setting.channel;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltevel.parkingmanagement.R;

/**
 * Finds ChannelAddActivity's views by id, sends clicks of lane_bluetooth, binding_ble_text and
 * search_ble_text to onClick, and clears both again in unbind.
 */
public class ChannelAddActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. It is non-null from construction until unbind, and the null check in
   * unbind depends on that.
   */
  private ChannelAddActivity target;

  /**
   * The lane_bluetooth view, stored only for detaching its listener.
   */
  private View view2131296499;

  /**
   * The binding_ble_text view, stored only for detaching its listener.
   */
  private View view2131296502;

  /**
   * The search_ble_text view, stored only for detaching its listener.
   */
  private View view2131296501;

  @UiThread
  public ChannelAddActivity_ViewBinding(ChannelAddActivity target) {
    // Looks the views up under the window's decor view, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChannelAddActivity_ViewBinding(final ChannelAddActivity target, View source) {
    this.target = target;

    View view;
    // The bar_title view goes into a field named textView, not title, so the name to look for
    // differs from the other setting screens.
    target.textView = Utils.findRequiredViewAsType(source, R.id.bar_title, "field 'textView'", TextView.class);
    target.roadName = Utils.findRequiredViewAsType(source, R.id.roadName, "field 'roadName'", TextView.class);
    // The field gets the RecyclerView as found and is not configured here; adapter and layout
    // manager setup is left to the activity.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.channel_add_rv, "field 'recyclerView'", RecyclerView.class);
    // findRequiredView alone is enough for views that are only clicked and never stored on the
    // activity; it still throws when the id is absent.
    view = Utils.findRequiredView(source, R.id.lane_bluetooth, "method 'onClick'");
    view2131296499 = view;
    // The same debounced listener type is used for all three views, so a click on one view right
    // after a click on another is dropped as well.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.binding_ble_text, "method 'onClick'");
    view2131296502 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.search_ble_text, "method 'onClick'");
    view2131296501 = view;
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
    // A second unbind throws IllegalStateException here, because the first call set the field to
    // null.
    ChannelAddActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // These three fields are exactly the ones assigned in the constructor; a field added there is
    // only released if it is also nulled here.
    target.textView = null;
    target.roadName = null;
    target.recyclerView = null;

    // The click views are released in the order they were bound.
    view2131296499.setOnClickListener(null);
    view2131296499 = null;
    view2131296502.setOnClickListener(null);
    view2131296502 = null;
    view2131296501.setOnClickListener(null);
    view2131296501 = null;
  }
}
