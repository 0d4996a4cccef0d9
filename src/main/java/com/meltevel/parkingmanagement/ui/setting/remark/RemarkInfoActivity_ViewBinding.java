/*
 * Binds RemarkInfoActivity's menu image, title, two light buttons and RecyclerView into fields,
 * and sends clicks on the menu and both buttons to the activity's onClick method. Each clickable
 * view is found, cast into its field, stored here, and given a debounced listener. unbind nulls
 * the five fields, then removes the three listeners. A second unbind throws.
 */
package com.meltevel.parkingmanagement.ui.setting.remark;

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

/**
 * Finds RemarkInfoActivity's views by id, sends clicks of bar_menu, remark_green_light and
 * no_remark_green_light to onClick, and clears both again in unbind.
 */
public class RemarkInfoActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. Cleared first in unbind so a repeat call can be detected.
   */
  private RemarkInfoActivity target;

  /**
   * The bar_menu view, held to detach its listener.
   */
  private View view2131296448;

  /**
   * The remark_green_light view, held to detach its listener.
   */
  private View view2131296707;

  /**
   * The no_remark_green_light view, held to detach its listener.
   */
  private View view2131296708;

  @UiThread
  public RemarkInfoActivity_ViewBinding(RemarkInfoActivity target) {
    // Looks the views up under the window's decor view, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RemarkInfoActivity_ViewBinding(final RemarkInfoActivity target, View source) {
    this.target = target;

    View view;
    // bar_menu must be an ImageView, checked by castView after findRequiredView has confirmed it
    // exists.
    view = Utils.findRequiredView(source, R.id.bar_menu, "field 'menu' and method 'onClick'");
    target.menu = Utils.castView(view, R.id.bar_menu, "field 'menu'", ImageView.class);
    view2131296448 = view;
    // A debounced click that comes before the previous one's posted re-enable is ignored, so this
    // listener and the two below cannot fire back to back.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The title uses bar_title like the other setting screens, but is stored under the name
    // textView.
    target.textView = Utils.findRequiredViewAsType(source, R.id.bar_title, "field 'textView'", TextView.class);
    // Both light buttons go to the same onClick, which has to compare the clicked view or its id
    // to tell remark from no remark.
    view = Utils.findRequiredView(source, R.id.remark_green_light, "field 'remarkBut' and method 'onClick'");
    target.remarkBut = Utils.castView(view, R.id.remark_green_light, "field 'remarkBut'", TextView.class);
    view2131296707 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.no_remark_green_light, "field 'noRemarkBut' and method 'onClick'");
    target.noRemarkBut = Utils.castView(view, R.id.no_remark_green_light, "field 'noRemarkBut'", TextView.class);
    view2131296708 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The list is looked up last. A missing remark_info_rv therefore throws only after the three
    // listeners are already attached.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.remark_info_rv, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying to a local, then nulling the field, turns any later call into an
    // IllegalStateException.
    RemarkInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The five cleared fields match the five assigned in the constructor.
    target.menu = null;
    target.textView = null;
    target.remarkBut = null;
    target.noRemarkBut = null;
    target.recyclerView = null;

    // Removing the three listeners releases their captured reference to the activity.
    view2131296448.setOnClickListener(null);
    view2131296448 = null;
    view2131296707.setOnClickListener(null);
    view2131296707 = null;
    view2131296708.setOnClickListener(null);
    view2131296708 = null;
  }
}
