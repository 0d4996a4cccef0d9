/*
 * Wires BlackCarDialog to the view it is given. black_text and black_text_info become TextView
 * fields on the dialog, and determine and cancel get a debounced listener that calls
 * target.onClick. Those two views are kept here for unbind, which may run once and clears both
 * fields and both listeners.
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
 * Finds BlackCarDialog's views by id, sends clicks of determine and cancel to onClick, and clears
 * both again in unbind.
 */
public class BlackCarDialog_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a second call is caught.
   */
  private BlackCarDialog target;

  private View view2131296909;

  private View view2131296912;

  @UiThread
  public BlackCarDialog_ViewBinding(final BlackCarDialog target, View source) {
    this.target = target;

    View view;
    // black_text and black_text_info must be TextViews under source; they are display fields only,
    // with no listener attached.
    target.black_text = Utils.findRequiredViewAsType(source, R.id.black_text, "field 'black_text'", TextView.class);
    target.black_text_info = Utils.findRequiredViewAsType(source, R.id.black_text_info, "field 'black_text_info'", TextView.class);
    // determine and cancel share onClick, which must branch on the view it is given.
    view = Utils.findRequiredView(source, R.id.determine, "method 'onClick'");
    view2131296909 = view;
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
    BlackCarDialog target = this.target;
    // A repeated unbind throws here before anything is cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.black_text = null;
    target.black_text_info = null;

    // Removing the listeners drops their captured dialog, so late clicks do nothing.
    view2131296909.setOnClickListener(null);
    view2131296909 = null;
    view2131296912.setOnClickListener(null);
    view2131296912 = null;
  }
}
