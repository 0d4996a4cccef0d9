/*
 * Wires HelpActivity to its layout. The constructor finds bar_title and eight help-topic views
 * under the given root, and gives each topic view a debounced listener that calls target.onClick.
 * Each topic view is also kept in a field of this binding. unbind may run only once, after the
 * constructor: it nulls target first, then clears bar_title and removes each listener. Because
 * every topic view shares one onClick, the activity has to tell them apart by the view it is
 * passed.
 */
package com.meltevel.parkingmanagement.ui.help;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltevel.parkingmanagement.R;

/**
 * Finds HelpActivity's views by id, sends the clicks of its 8 clickable views to onClick, and
 * clears both again in unbind.
 */
public class HelpActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses it to detect a second call.
   */
  private HelpActivity target;

  /**
   * These view fields keep each clickable view only so unbind can take its listener off again;
   * nothing else here reads them.
   */
  private View view2131296612;

  private View view2131296614;

  private View view2131296610;

  private View view2131296607;

  private View view2131296608;

  private View view2131296611;

  private View view2131296609;

  private View view2131296613;

  @UiThread
  public HelpActivity_ViewBinding(HelpActivity target) {
    // Looks the views up under the window's decor view, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * findRequiredView and findRequiredViewAsType throw IllegalStateException, with the quoted text
   * in the message, when an id is not under source; findRequiredViewAsType also fails when
   * bar_title is not a TextView. target is final because each listener captures it.
   */
  @UiThread
  public HelpActivity_ViewBinding(final HelpActivity target, View source) {
    this.target = target;

    View view;
    target.bar_title = Utils.findRequiredViewAsType(source, R.id.bar_title, "field 'bar_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.about_auxiliary, "method 'onClick'");
    view2131296612 = view;
    // The listener holds target rather than this binding, so it keeps calling onClick until unbind
    // removes it; a tap that quickly follows another is dropped by the debouncing base class.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.about_charge, "method 'onClick'");
    view2131296614 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.about_check, "method 'onClick'");
    view2131296610 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.about_enter, "method 'onClick'");
    view2131296607 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.about_exit, "method 'onClick'");
    view2131296608 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.about_gallery, "method 'onClick'");
    view2131296611 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.about_inspect, "method 'onClick'");
    view2131296609 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.about_print, "method 'onClick'");
    view2131296613 = view;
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
    HelpActivity target = this.target;
    // A second unbind finds target already null and throws here, before any view is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the activity's reference so it no longer holds the TextView through this field.
    target.bar_title = null;

    // Removing each listener drops its captured target, so the views stop calling into the unbound
    // activity.
    view2131296612.setOnClickListener(null);
    view2131296612 = null;
    view2131296614.setOnClickListener(null);
    view2131296614 = null;
    view2131296610.setOnClickListener(null);
    view2131296610 = null;
    view2131296607.setOnClickListener(null);
    view2131296607 = null;
    view2131296608.setOnClickListener(null);
    view2131296608 = null;
    view2131296611.setOnClickListener(null);
    view2131296611 = null;
    view2131296609.setOnClickListener(null);
    view2131296609 = null;
    view2131296613.setOnClickListener(null);
    view2131296613 = null;
  }
}
