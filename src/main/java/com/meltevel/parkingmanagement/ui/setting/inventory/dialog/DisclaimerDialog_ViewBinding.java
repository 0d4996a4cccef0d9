/*
 * Binds DisclaimerDialog's edit_disclaimer text view into its tv field and sends clicks on the
 * cancel and determine views to the dialog's onClick method. There is only the two-argument
 * constructor, so the caller must pass the dialog's inflated root view as the source. unbind
 * clears tv, detaches both listeners, and throws on a second call.
 */
package com.meltevel.parkingmanagement.ui.setting.inventory.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltevel.parkingmanagement.R;

/**
 * Finds DisclaimerDialog's views by id, sends clicks of cancel and determine to onClick, and clears
 * both again in unbind.
 */
public class DisclaimerDialog_ViewBinding implements Unbinder {
  /**
   * The bound dialog, nulled by unbind.
   */
  private DisclaimerDialog target;

  /**
   * The cancel view, held so its listener can be removed.
   */
  private View view2131296912;

  /**
   * The determine view, held so its listener can be removed.
   */
  private View view2131296909;

  @UiThread
  public DisclaimerDialog_ViewBinding(final DisclaimerDialog target, View source) {
    this.target = target;

    View view;
    // Although the id names an edit box, the field only requires a TextView, so any TextView
    // subclass in the layout passes the check.
    target.tv = Utils.findRequiredViewAsType(source, R.id.edit_disclaimer, "field 'tv'", TextView.class);
    // Cancel and determine are hooked without being stored on the dialog, so the dialog can only
    // reach them through the view passed to onClick.
    view = Utils.findRequiredView(source, R.id.cancel, "method 'onClick'");
    view2131296912 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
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
    // Once target is null, any further unbind throws instead of clearing twice.
    DisclaimerDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv = null;

    view2131296912.setOnClickListener(null);
    view2131296912 = null;
    view2131296909.setOnClickListener(null);
    view2131296909 = null;
  }
}
