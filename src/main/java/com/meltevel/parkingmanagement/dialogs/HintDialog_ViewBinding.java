/*
 * Looks up four TextViews in a HintDialog's layout and assigns them to the dialog's fields. unbind
 * sets those fields back to null. No click listeners are attached here.
 */
package com.meltevel.parkingmanagement.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meltevel.parkingmanagement.R;

/**
 * Finds HintDialog's views by id and clears them again in unbind.
 */
public class HintDialog_ViewBinding implements Unbinder {
  private HintDialog target;

  @UiThread
  public HintDialog_ViewBinding(HintDialog target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing or the view is not a
    // TextView, so a layout change surfaces when binding.
    target.authorization = Utils.findRequiredViewAsType(source, R.id.text_authorization, "field 'authorization'", TextView.class);
    target.determine = Utils.findRequiredViewAsType(source, R.id.determine, "field 'determine'", TextView.class);
    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
    target.cancel = Utils.findRequiredViewAsType(source, R.id.cancel, "field 'cancel'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the dialog's fields can still be cleared after this.target is nulled.
    HintDialog target = this.target;
    // A second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The dialog no longer holds views from this layout after these assignments.
    target.authorization = null;
    target.determine = null;
    target.text = null;
    target.cancel = null;
  }
}
