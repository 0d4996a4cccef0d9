/*
 * Binds six fields of InOperationDialog from the root view it is given: four display texts plus
 * the cancel and determine views. Cancel and determine are also hooked to the dialog's single
 * onClick(View). There is no one-argument constructor, so the caller must pass the view that holds
 * the dialog's layout. unbind nulls the fields, detaches both listeners and throws if it is called
 * a second time.
 */
package com.meltevel.parkingmanagement.ui.roadside.carport.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltevel.parkingmanagement.R;

/**
 * Finds InOperationDialog's views by id, sends clicks of cancel and determine to onClick, and
 * clears both again in unbind.
 */
public class InOperationDialog_ViewBinding implements Unbinder {
  private InOperationDialog target;

  private View view2131296912;

  private View view2131296909;

  @UiThread
  public InOperationDialog_ViewBinding(final InOperationDialog target, View source) {
    this.target = target;

    View view;
    target.noText = Utils.findRequiredViewAsType(source, R.id.in_No_text, "field 'noText'", TextView.class);
    target.plateText = Utils.findRequiredViewAsType(source, R.id.in_plate_text, "field 'plateText'", TextView.class);
    target.inTimeText = Utils.findRequiredViewAsType(source, R.id.in_time_text, "field 'inTimeText'", TextView.class);
    // cancel and determine are taken as plain Views and then cast, so each serves as both a field
    // and a click source. Both clicks arrive at the same onClick, which has to check the id.
    view = Utils.findRequiredView(source, R.id.cancel, "field 'cancel' and method 'onClick'");
    target.cancel = Utils.castView(view, R.id.cancel, "field 'cancel'", TextView.class);
    view2131296912 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.determine, "field 'determine' and method 'onClick'");
    target.determine = Utils.castView(view, R.id.determine, "field 'determine'", TextView.class);
    view2131296909 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // typeText is bound after the buttons and, like every lookup here, throws if its id is absent
    // from the root.
    target.typeText = Utils.findRequiredViewAsType(source, R.id.in_type_text, "field 'typeText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InOperationDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.noText = null;
    target.plateText = null;
    target.inTimeText = null;
    target.cancel = null;
    target.determine = null;
    target.typeText = null;

    // Listeners come off after the fields are nulled, so no click reaches the dialog once unbind
    // has returned.
    view2131296912.setOnClickListener(null);
    view2131296912 = null;
    view2131296909.setOnClickListener(null);
    view2131296909 = null;
  }
}
