/*
 * Wires NavigationActivity's views in the constructor and undoes the wiring in unbind, which may
 * run only once. The two clickable views are kept in fields here as well as on the activity, so
 * unbind can remove their listeners after the activity's fields are cleared.
 */
package com.meltevel.parkingmanagement.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltevel.banner.Banner;
import com.meltevel.parkingmanagement.R;

/**
 * Finds NavigationActivity's views by id, sends clicks of user_register and demonstration_register
 * to onClick, and clears both again in unbind.
 */
public class NavigationActivity_ViewBinding implements Unbinder {
  private NavigationActivity target;

  private View view2131296652;

  private View view2131296653;

  @UiThread
  public NavigationActivity_ViewBinding(NavigationActivity target) {
    // Looks the views up under the window's decor view, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NavigationActivity_ViewBinding(final NavigationActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws an IllegalStateException naming the field when the id is missing
    // from the layout or the view has another type.
    target.banner = Utils.findRequiredViewAsType(source, R.id.navigation_banner, "field 'banner'", Banner.class);
    view = Utils.findRequiredView(source, R.id.user_register, "field 'userText' and method 'onClick'");
    target.userText = Utils.castView(view, R.id.user_register, "field 'userText'", TextView.class);
    view2131296652 = view;
    // DebouncingOnClickListener ignores any click, on this or another debounced view, that arrives
    // before the main thread runs the re-enable posted after the previous click. A quick double
    // tap therefore reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both views share onClick, which must tell them apart by the view passed in.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.demonstration_register, "field 'demonstrationText' and method 'onClick'");
    target.demonstrationText = Utils.castView(view, R.id.demonstration_register, "field 'demonstrationText'", TextView.class);
    view2131296653 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.navigationLinear = Utils.findRequiredViewAsType(source, R.id.navigation_linear, "field 'navigationLinear'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NavigationActivity target = this.target;
    // target is cleared before the fields, so a second unbind throws here instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.banner = null;
    target.userText = null;
    target.demonstrationText = null;
    target.navigationLinear = null;

    // Removing the listeners drops each view's reference to the activity through its listener.
    view2131296652.setOnClickListener(null);
    view2131296652 = null;
    view2131296653.setOnClickListener(null);
    view2131296653 = null;
  }
}
