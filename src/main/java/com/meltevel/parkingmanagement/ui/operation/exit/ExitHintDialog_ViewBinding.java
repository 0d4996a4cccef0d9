/*
 * Wires ExitHintDialog to the view it is given. escape_text becomes the hint field, and determine
 * and cancel become TextView fields that also get a debounced listener calling target.onClick. The
 * two clickable views are kept here so unbind, which may run once, can remove their listeners
 * after clearing the three fields.
 */
package com.meltevel.parkingmanagement.ui.operation.exit;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltevel.parkingmanagement.R;

/**
 * Finds ExitHintDialog's views by id, sends clicks of determine and cancel to onClick, and clears
 * both again in unbind.
 */
public class ExitHintDialog_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind; null means the bindings are already cleared.
   */
  private ExitHintDialog target;

  private View view2131296909;

  private View view2131296912;

  @UiThread
  public ExitHintDialog_ViewBinding(final ExitHintDialog target, View source) {
    this.target = target;

    View view;
    // Each of the three ids must be a TextView under source, or construction throws
    // IllegalStateException.
    target.hint = Utils.findRequiredViewAsType(source, R.id.escape_text, "field 'hint'", TextView.class);
    // One lookup feeds both the determine field, after castView checks its type, and the listener;
    // cancel below works the same way.
    view = Utils.findRequiredView(source, R.id.determine, "field 'determine' and method 'onClick'");
    target.determine = Utils.castView(view, R.id.determine, "field 'determine'", TextView.class);
    view2131296909 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both buttons call the same onClick, which must tell them apart by the view passed in.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel, "field 'cancel' and method 'onClick'");
    target.cancel = Utils.castView(view, R.id.cancel, "field 'cancel'", TextView.class);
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
    ExitHintDialog target = this.target;
    // A second unbind throws here, before the fields are touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.hint = null;
    target.determine = null;
    target.cancel = null;

    // Removing each listener drops its reference to the dialog.
    view2131296909.setOnClickListener(null);
    view2131296909 = null;
    view2131296912.setOnClickListener(null);
    view2131296912 = null;
  }
}
