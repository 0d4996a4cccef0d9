/*
 * Wires a ChargeFragment to the views of its inflated layout. The constructor looks up each view
 * under source and stores the ones the fragment keeps as fields into those fields. It gives each
 * clickable view a debouncing listener that forwards to target.onClick. The binding keeps its own
 * reference to every clickable view, because three of them have no fragment field and unbind still
 * has to reach them. The constructor must run once the layout exists, and unbind once when those
 * views go away; a second unbind throws.
 */
package com.meltevel.parkingmanagement.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltevel.parkingmanagement.R;
import com.meltevel.parkingmanagement.utils.MarqueeTextView;

/**
 * Finds ChargeFragment's views by id, sends the clicks of its 8 clickable views to onClick, and
 * clears both again in unbind.
 */
public class ChargeFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; unbind sets it to null, which is how a repeated unbind is detected.
   */
  private ChargeFragment target;

  /**
   * Clickable views are held here only so unbind can remove their listeners; each one is paired
   * with one setOnClickListener call in the constructor.
   */
  private View view2131296448;

  private View view2131296760;

  private View view2131296761;

  private View view2131296758;

  private View view2131296759;

  private View view2131296751;

  private View view2131296754;

  private View view2131296545;

  /**
   * Runs on the UI thread. An id missing from source, or a view of a different type than its
   * field, ends the constructor with an exception whose message carries the quoted field or method
   * text. So a layout that loses one of these ids fails here, not later through a null field.
   */
  @UiThread
  public ChargeFragment_ViewBinding(final ChargeFragment target, View source) {
    this.target = target;

    View view;
    target.back = Utils.findRequiredViewAsType(source, R.id.bar_back, "field 'back'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.bar_title, "field 'title'", TextView.class);
    target.inplate = Utils.findRequiredViewAsType(source, R.id.in_plate, "field 'inplate'", MarqueeTextView.class);
    // A view that is both a field and a click target is looked up once as a plain View. It is then
    // cast for the field and kept untyped for the listener.
    view = Utils.findRequiredView(source, R.id.bar_menu, "field 'menu' and method 'onClick'");
    target.menu = Utils.castView(view, R.id.bar_menu, "field 'menu'", TextView.class);
    view2131296448 = view;
    // Every listener calls the same onClick with the clicked view, so onClick has to tell the
    // eight views apart by that argument. The debouncing base class filters rapid repeated clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.textCarport = Utils.findRequiredViewAsType(source, R.id.home_carport, "field 'textCarport'", TextView.class);
    target.textSum = Utils.findRequiredViewAsType(source, R.id.home_sum, "field 'textSum'", TextView.class);
    target.worker = Utils.findRequiredViewAsType(source, R.id.home_worker, "field 'worker'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fragment_inspect, "field 'inspectText' and method 'onClick'");
    target.inspectText = Utils.castView(view, R.id.fragment_inspect, "field 'inspectText'", TextView.class);
    view2131296760 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_space, "field 'spaceText' and method 'onClick'");
    target.spaceText = Utils.castView(view, R.id.fragment_space, "field 'spaceText'", TextView.class);
    view2131296761 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_enter, "field 'enter' and method 'onClick'");
    target.enter = Utils.castView(view, R.id.home_enter, "field 'enter'", TextView.class);
    view2131296758 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_exit, "field 'exit' and method 'onClick'");
    target.exit = Utils.castView(view, R.id.home_exit, "field 'exit'", TextView.class);
    view2131296759 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.carportHint = Utils.findRequiredViewAsType(source, R.id.home_carport_text, "field 'carportHint'", TextView.class);
    target.homeSum1 = Utils.findRequiredViewAsType(source, R.id.home_sum1, "field 'homeSum1'", TextView.class);
    // Click-only view: no fragment field is set, so this stored reference is the only handle
    // unbind has on it.
    view = Utils.findRequiredView(source, R.id.home_carport_lin, "method 'onClick'");
    view2131296751 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_sum_lin, "method 'onClick'");
    view2131296754 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.qr_code_img, "method 'onClick'");
    view2131296545 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Called when the fragment's views are torn down; a subclass that overrides it must call this
   * version.
   */
  @Override
  @CallSuper
  public void unbind() {
    ChargeFragment target = this.target;
    // A second call throws here instead of failing later on the view fields, which are already
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's view fields stops the fragment from holding on to the destroyed view
    // tree.
    target.back = null;
    target.title = null;
    target.inplate = null;
    target.menu = null;
    target.textCarport = null;
    target.textSum = null;
    target.worker = null;
    target.inspectText = null;
    target.spaceText = null;
    target.enter = null;
    target.exit = null;
    target.carportHint = null;
    target.homeSum1 = null;

    // Removing each listener detaches the anonymous listener, which holds the fragment, from its
    // view. Clearing the reference afterwards leaves the binding holding no view.
    view2131296448.setOnClickListener(null);
    view2131296448 = null;
    view2131296760.setOnClickListener(null);
    view2131296760 = null;
    view2131296761.setOnClickListener(null);
    view2131296761 = null;
    view2131296758.setOnClickListener(null);
    view2131296758 = null;
    view2131296759.setOnClickListener(null);
    view2131296759 = null;
    view2131296751.setOnClickListener(null);
    view2131296751 = null;
    view2131296754.setOnClickListener(null);
    view2131296754 = null;
    view2131296545.setOnClickListener(null);
    view2131296545 = null;
  }
}
