/*
 * Wires the four views of the work-mode dialog's layout into its fields by id and clears them
 * again on unbind. Each lookup is required, so a layout lacking one of these ids fails at bind
 * time instead of leaving a null field for createDialog to dereference.
 */
package com.meltevel.parkingmanagement.ui.setting.assist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meltevel.parkingmanagement.R;

public class WorkModeDialog_ViewBinding implements Unbinder {
  private WorkModeDialog target;

  @UiThread
  public WorkModeDialog_ViewBinding(WorkModeDialog target, View source) {
    this.target = target;

    target.hibt = Utils.findRequiredViewAsType(source, R.id.text_hint, "field 'hibt'", TextView.class);
    target.radioCharge = Utils.findRequiredViewAsType(source, R.id.radio_charge, "field 'radioCharge'", RadioGroup.class);
    target.rbutton1 = Utils.findRequiredViewAsType(source, R.id.rbutton1, "field 'rbutton1'", RadioButton.class);
    target.rbutton2 = Utils.findRequiredViewAsType(source, R.id.rbutton2, "field 'rbutton2'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WorkModeDialog target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.hibt = null;
    target.radioCharge = null;
    target.rbutton1 = null;
    target.rbutton2 = null;
  }
}
