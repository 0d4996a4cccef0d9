/*
 * Binds an IsPrintsDialog to its layout. It fills accreditText and routes clicks on cancel and
 * determine to the dialog's onClick. unbind undoes this: it clears the field, removes both
 * listeners and drops the view references. It may run only once.
 */
package com.meltevel.parkingmanagement.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltevel.parkingmanagement.R;

/**
 * Finds IsPrintsDialog's views by id, sends clicks of cancel and determine to onClick, and clears
 * both again in unbind.
 */
public class IsPrintsDialog_ViewBinding implements Unbinder {
  /**
   * Set until unbind and checked there to detect a repeated unbind.
   */
  private IsPrintsDialog target;

  /**
   * Cancel view kept so unbind can remove its listener.
   */
  private View view2131296912;

  /**
   * Determine view kept for the same reason.
   */
  private View view2131296909;

  @UiThread
  public IsPrintsDialog_ViewBinding(final IsPrintsDialog target, View source) {
    this.target = target;

    View view;
    // Fails with an exception naming accreditText if the id is absent or the view is not a
    // TextView.
    target.accreditText = Utils.findRequiredViewAsType(source, R.id.accredit_text, "field 'accreditText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cancel, "method 'onClick'");
    view2131296912 = view;
    // Debouncing drops a second click arriving right after the first, so one tap leads to one
    // onClick call.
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
    // Local copy lets accreditText be cleared after this.target is set to null.
    IsPrintsDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.accreditText = null;

    // Detaching the listeners keeps the views from calling the dialog after unbinding.
    view2131296912.setOnClickListener(null);
    view2131296912 = null;
    view2131296909.setOnClickListener(null);
    view2131296909 = null;
  }
}
