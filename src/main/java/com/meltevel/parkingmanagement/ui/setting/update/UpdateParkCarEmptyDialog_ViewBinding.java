/*
 * Binds UpdateParkCarEmptyDialog's edit_tempNum and text_temp_Num views into fields, and routes
 * clicks on determine and cancel to the dialog's onClick method. The caller must pass the inflated
 * root view, because no window-based constructor exists. unbind clears both fields and both
 * listeners, and rejects a second call.
 */
package com.meltevel.parkingmanagement.ui.setting.update;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltevel.parkingmanagement.R;

/**
 * Finds UpdateParkCarEmptyDialog's views by id, sends clicks of determine and cancel to onClick,
 * and clears both again in unbind.
 */
public class UpdateParkCarEmptyDialog_ViewBinding implements Unbinder {
  /**
   * The bound dialog. It is set to null by unbind.
   */
  private UpdateParkCarEmptyDialog target;

  /**
   * The determine view, kept to remove its listener.
   */
  private View view2131296909;

  /**
   * The cancel view, kept to remove its listener.
   */
  private View view2131296912;

  @UiThread
  public UpdateParkCarEmptyDialog_ViewBinding(final UpdateParkCarEmptyDialog target, View source) {
    this.target = target;

    View view;
    // edit_tempNum is typed only as TextView here, so an EditText in the layout also satisfies the
    // check.
    target.tempNum = Utils.findRequiredViewAsType(source, R.id.edit_tempNum, "field 'tempNum'", TextView.class);
    // text_temp_Num is looked up with its mixed-case id exactly as declared in the resources.
    target.textTempNum = Utils.findRequiredViewAsType(source, R.id.text_temp_Num, "field 'textTempNum'", TextView.class);
    // Determine and cancel are hooked without dialog fields, so onClick tells them apart by the
    // clicked view.
    view = Utils.findRequiredView(source, R.id.determine, "method 'onClick'");
    view2131296909 = view;
    // Debounced: repeat taps before the posted re-enable runs are dropped, so the confirm action
    // is not sent twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel, "method 'onClick'");
    view2131296912 = view;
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
    // Nulling the field right after reading it makes a second unbind throw at the check.
    UpdateParkCarEmptyDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tempNum = null;
    target.textTempNum = null;

    // Detaching both listeners releases their captured dialog reference.
    view2131296909.setOnClickListener(null);
    view2131296909 = null;
    view2131296912.setOnClickListener(null);
    view2131296912 = null;
  }
}
