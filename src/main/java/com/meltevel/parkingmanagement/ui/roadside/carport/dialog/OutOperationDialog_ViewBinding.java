/*
 * Binds nine fields of OutOperationDialog from the given root and hooks cancel, determine1 and
 * determine to the dialog's single onClick(View). Of the three, determine has no field and is
 * bound for its click only, while cancel and determine1 are fields as well. The listened views are
 * kept in this class so that unbind can detach them after nulling the fields. A second unbind
 * throws IllegalStateException.
 */
package com.meltevel.parkingmanagement.ui.roadside.carport.dialog;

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
 * Finds OutOperationDialog's views by id, sends clicks of cancel, determine1 and determine to
 * onClick, and clears both again in unbind.
 */
public class OutOperationDialog_ViewBinding implements Unbinder {
  private OutOperationDialog target;

  private View view2131296912;

  private View view2131296940;

  private View view2131296909;

  @UiThread
  public OutOperationDialog_ViewBinding(final OutOperationDialog target, View source) {
    this.target = target;

    View view;
    target.noText = Utils.findRequiredViewAsType(source, R.id.out_No_text, "field 'noText'", TextView.class);
    target.plateText = Utils.findRequiredViewAsType(source, R.id.out_plate_text, "field 'plateText'", TextView.class);
    // in_time_text and in_time_text1 are two separate views, and the layout must contain both or
    // binding fails.
    target.inTimeText = Utils.findRequiredViewAsType(source, R.id.in_time_text, "field 'inTimeText'", TextView.class);
    target.inTimeText1 = Utils.findRequiredViewAsType(source, R.id.in_time_text1, "field 'inTimeText1'", TextView.class);
    target.outTimeText = Utils.findRequiredViewAsType(source, R.id.out_time_text, "field 'outTimeText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cancel, "field 'cancel' and method 'onClick'");
    target.cancel = Utils.castView(view, R.id.cancel, "field 'cancel'", TextView.class);
    view2131296912 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // determine1 is cast to TextView after the lookup so that it can be both the field and the
    // click source.
    view = Utils.findRequiredView(source, R.id.determine1, "field 'determine1' and method 'onClick'");
    target.determine1 = Utils.castView(view, R.id.determine1, "field 'determine1'", TextView.class);
    view2131296940 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.typeText = Utils.findRequiredViewAsType(source, R.id.in_type_text, "field 'typeText'", TextView.class);
    // linear_but1 must be a LinearLayout; any other view type under that id makes the lookup
    // throw.
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.linear_but1, "field 'linearLayout'", LinearLayout.class);
    // determine has no field, so the dialog only sees it as the View passed to onClick.
    view = Utils.findRequiredView(source, R.id.determine, "method 'onClick'");
    view2131296909 = view;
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
    OutOperationDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nine fields are cleared; determine is not among them because it was never stored on the
    // dialog.
    target.noText = null;
    target.plateText = null;
    target.inTimeText = null;
    target.inTimeText1 = null;
    target.outTimeText = null;
    target.cancel = null;
    target.determine1 = null;
    target.typeText = null;
    target.linearLayout = null;

    view2131296912.setOnClickListener(null);
    view2131296912 = null;
    view2131296940.setOnClickListener(null);
    view2131296940 = null;
    view2131296909.setOnClickListener(null);
    view2131296909 = null;
  }
}
