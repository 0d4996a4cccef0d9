/*
 * Binds InterpolationFragment's seven fields from the root view it is given. It hooks four
 * clickable views to the fragment's single onClick(View), which therefore has to tell them apart
 * by id. The clickable views are kept in fields of this class so that unbind can take their
 * listeners off. There is no one-argument constructor, so the caller supplies the root.
 */
package com.meltevel.parkingmanagement.ui.operation.interpolation;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltevel.parkingmanagement.R;

/**
 * Finds InterpolationFragment's views by id, sends clicks of bar_back, dialog_enter_time,
 * confirm_enter and cancel_enter to onClick, and clears both again in unbind.
 */
public class InterpolationFragment_ViewBinding implements Unbinder {
  private InterpolationFragment target;

  /**
   * Each view field of this class holds a clickable view only so that unbind can remove its
   * listener.
   */
  private View view2131296423;

  private View view2131296767;

  private View view2131296531;

  private View view2131296530;

  @UiThread
  public InterpolationFragment_ViewBinding(final InterpolationFragment target, View source) {
    this.target = target;

    View view;
    // bar_back is fetched as a plain View and then cast, because the same view serves as the back
    // field and as a click source.
    view = Utils.findRequiredView(source, R.id.bar_back, "field 'back' and method 'onClick'");
    target.back = Utils.castView(view, R.id.bar_back, "field 'back'", ImageView.class);
    view2131296423 = view;
    // DebouncingOnClickListener lets one click through and ignores any further click until it
    // re-enables itself on a later main-thread post, so a double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.in_url_img = Utils.findRequiredViewAsType(source, R.id.in_url_img, "field 'in_url_img'", ImageView.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.bar_title, "field 'textView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.dialog_enter_time, "field 'Tvtime' and method 'onClick'");
    target.Tvtime = Utils.castView(view, R.id.dialog_enter_time, "field 'Tvtime'", TextView.class);
    view2131296767 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.carTypeGroup = Utils.findRequiredViewAsType(source, R.id.dialog_enter_car_group, "field 'carTypeGroup'", RadioGroup.class);
    target.plate = Utils.findRequiredViewAsType(source, R.id.dialog_enter_plate, "field 'plate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.confirm_enter, "field 'confirmEnter' and method 'onClick'");
    target.confirmEnter = Utils.castView(view, R.id.confirm_enter, "field 'confirmEnter'", TextView.class);
    view2131296531 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // cancel_enter has no field in the fragment and is bound for its click only.
    view = Utils.findRequiredView(source, R.id.cancel_enter, "method 'onClick'");
    view2131296530 = view;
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
    InterpolationFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // cancel_enter is not in this list because it was never stored on the fragment.
    target.back = null;
    target.in_url_img = null;
    target.textView = null;
    target.Tvtime = null;
    target.carTypeGroup = null;
    target.plate = null;
    target.confirmEnter = null;

    // Removing the listeners keeps these views from calling onClick on a fragment whose fields are
    // already null.
    view2131296423.setOnClickListener(null);
    view2131296423 = null;
    view2131296767.setOnClickListener(null);
    view2131296767 = null;
    view2131296531.setOnClickListener(null);
    view2131296531 = null;
    view2131296530.setOnClickListener(null);
    view2131296530 = null;
  }
}
