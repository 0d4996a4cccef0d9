/*
 * Connects ViolationsActivity's annotated fields and its onClick handler to views found by id
 * under a root view. Any required id that is absent or has the wrong type makes the lookup fail.
 * Three views send clicks through debouncing listeners to target.onClick, and they are kept in
 * fields so unbind can detach them. The title, list, city and marquee views are bound as fields
 * only.
 */
package com.meltevel.parkingmanagement.ui.info.owner;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltevel.parkingmanagement.R;
import com.meltevel.parkingmanagement.utils.MarqueeTextView;

public class ViolationsActivity_ViewBinding implements Unbinder {
  private ViolationsActivity target;

  private View view7f090168;

  private View view7f09027d;

  private View view7f090280;

  @UiThread
  public ViolationsActivity_ViewBinding(ViolationsActivity target) {
    // The decor view as root makes the lookups cover the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ViolationsActivity_ViewBinding(final ViolationsActivity target, View source) {
    this.target = target;

    View view;
    target.textView = Utils.findRequiredViewAsType(source, R.id.bar_title, "field 'textView'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.violations_info_list, "field 'recyclerView'", RecyclerView.class);
    target.etPlateCity = Utils.findRequiredViewAsType(source, R.id.choice_plate, "field 'etPlateCity'", TextView.class);
    // home_plate_num is both the editPlatenum field and a click source, so it is fetched once as a
    // View and then cast.
    view = Utils.findRequiredView(source, R.id.home_plate_num, "field 'editPlatenum' and method 'onClick'");
    target.editPlatenum = Utils.castView(view, R.id.home_plate_num, "field 'editPlatenum'", TextView.class);
    view7f090168 = view;
    // The debouncing listener ignores further clicks until the main thread re-enables it, so a
    // quick double tap runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.marqueeTextView = Utils.findRequiredViewAsType(source, R.id.violations_marquee_text, "field 'marqueeTextView'", MarqueeTextView.class);
    // plate_city and plate_entrance_but have click handlers but no fields; their views are kept
    // only so the listeners can be removed later.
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
    ViolationsActivity target = this.target;
    // Unbinding twice throws, since the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView = null;
    target.recyclerView = null;
    target.etPlateCity = null;
    target.editPlatenum = null;
    target.marqueeTextView = null;

    // Removing the listeners drops their captured reference to the activity.
    view7f090168.setOnClickListener(null);
    view7f090168 = null;
    view7f09027d.setOnClickListener(null);
    view7f09027d = null;
    view7f090280.setOnClickListener(null);
    view7f090280 = null;
  }
}
