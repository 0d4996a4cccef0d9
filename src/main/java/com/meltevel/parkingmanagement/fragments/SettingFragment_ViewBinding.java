/*
 * Binds a SettingFragment to its layout. Three text views are assigned as fields. Two views are
 * both fields and click targets. Eleven further views only send clicks. Every click passes through
 * a debouncing listener to the fragment's one onClick, which receives the tapped view. The binding
 * keeps its own field for each of the thirteen clickable views, so unbind can remove all the
 * listeners whether or not the fragment stores that view. Create the binding after the layout is
 * inflated and unbind it once when the views are released.
 */
package com.meltevel.parkingmanagement.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltevel.parkingmanagement.R;

/**
 * Finds SettingFragment's views by id, sends the clicks of its 13 clickable views to onClick, and
 * clears both again in unbind.
 */
public class SettingFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled first thing in unbind, so the binding can tell whether it is
   * still live.
   */
  private SettingFragment target;

  /**
   * Reference kept solely for unbind, which must reach this view to clear its listener.
   */
  private View view2131296802;

  private View view2131296798;

  private View view2131296793;

  private View view2131296794;

  private View view2131296795;

  private View view2131296796;

  private View view2131296797;

  private View view2131296799;

  private View view2131296800;

  private View view2131296801;

  private View view2131296805;

  private View view2131296806;

  private View view2131296807;

  /**
   * UI-thread only. A missing id or a type mismatch stops the constructor with an exception naming
   * the field or method it was looking for.
   */
  @UiThread
  public SettingFragment_ViewBinding(final SettingFragment target, View source) {
    this.target = target;

    View view;
    // Field-only lookups do not touch listeners; the view is found and cast in one step.
    target.title = Utils.findRequiredViewAsType(source, R.id.bar_title, "field 'title'", TextView.class);
    target.newText = Utils.findRequiredViewAsType(source, R.id.new_text, "field 'newText'", TextView.class);
    // online_upgrade is looked up as a View for the listener and cast to LinearLayout for the
    // field. upgradeText, bound a few lines below, is a separate TextView with its own id.
    view = Utils.findRequiredView(source, R.id.online_upgrade, "field 'online_upgrade' and method 'onClick'");
    target.online_upgrade = Utils.castView(view, R.id.online_upgrade, "field 'online_upgrade'", LinearLayout.class);
    view2131296802 = view;
    // The anonymous listener holds target, so the fragment stays reachable from this view until
    // unbind clears the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.upgradeText = Utils.findRequiredViewAsType(source, R.id.online_upgrade_text, "field 'upgradeText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.equipment, "field 'equipment' and method 'onClick'");
    target.equipment = Utils.castView(view, R.id.equipment, "field 'equipment'", TextView.class);
    view2131296798 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The remaining eleven views forward clicks but get no fragment field. onClick can only
    // distinguish them through the view it is given.
    view = Utils.findRequiredView(source, R.id.use_help, "method 'onClick'");
    view2131296793 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.suggest_complain, "method 'onClick'");
    view2131296794 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.channel_text, "method 'onClick'");
    view2131296795 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.channel_controller, "method 'onClick'");
    view2131296796 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.channel_setting, "method 'onClick'");
    view2131296797 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.remarks, "method 'onClick'");
    view2131296799 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shard_friends, "method 'onClick'");
    view2131296800 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.change_shifts, "method 'onClick'");
    view2131296801 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.car_authorization, "method 'onClick'");
    view2131296805 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.amend_carport, "method 'onClick'");
    view2131296806 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.auxiliaryFunction, "method 'onClick'");
    view2131296807 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Releases the bindings; a subclass override must call this.
   */
  @Override
  @CallSuper
  public void unbind() {
    SettingFragment target = this.target;
    // Guards against a double unbind: the first call clears target, so any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls exactly the five fields the constructor assigned, so the fragment holds no views after
    // unbind.
    target.title = null;
    target.newText = null;
    target.online_upgrade = null;
    target.upgradeText = null;
    target.equipment = null;

    // Each listener is removed before its reference is dropped. If the listeners stayed, the views
    // would keep the fragment alive through the captured target.
    view2131296802.setOnClickListener(null);
    view2131296802 = null;
    view2131296798.setOnClickListener(null);
    view2131296798 = null;
    view2131296793.setOnClickListener(null);
    view2131296793 = null;
    view2131296794.setOnClickListener(null);
    view2131296794 = null;
    view2131296795.setOnClickListener(null);
    view2131296795 = null;
    view2131296796.setOnClickListener(null);
    view2131296796 = null;
    view2131296797.setOnClickListener(null);
    view2131296797 = null;
    view2131296799.setOnClickListener(null);
    view2131296799 = null;
    view2131296800.setOnClickListener(null);
    view2131296800 = null;
    view2131296801.setOnClickListener(null);
    view2131296801 = null;
    view2131296805.setOnClickListener(null);
    view2131296805 = null;
    view2131296806.setOnClickListener(null);
    view2131296806 = null;
    view2131296807.setOnClickListener(null);
    view2131296807 = null;
  }
}
