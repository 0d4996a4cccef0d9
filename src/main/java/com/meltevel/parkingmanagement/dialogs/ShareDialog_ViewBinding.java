/*
 * Binds a ShareDialog to its layout. It fills phoneText and hintText and sends clicks on cancel
 * and determine to the dialog's onClick. unbind reverses every step. The constructor needs the
 * inflated root view, and unbind may be called only once.
 */
package com.meltevel.parkingmanagement.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltevel.parkingmanagement.R;

/**
 * Finds ShareDialog's views by id, sends clicks of cancel and determine to onClick, and clears both
 * again in unbind.
 */
public class ShareDialog_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind, which uses it to reject a second call.
   */
  private ShareDialog target;

  /**
   * Cancel view kept for removing its listener in unbind.
   */
  private View view2131296912;

  /**
   * Determine view kept for the same purpose.
   */
  private View view2131296909;

  @UiThread
  public ShareDialog_ViewBinding(final ShareDialog target, View source) {
    this.target = target;

    View view;
    // phoneText must be an EditText; a missing id or a different type throws with the field name.
    target.phoneText = Utils.findRequiredViewAsType(source, R.id.shard_phone, "field 'phoneText'", EditText.class);
    target.hintText = Utils.findRequiredViewAsType(source, R.id.text_hint, "field 'hintText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cancel, "method 'onClick'");
    view2131296912 = view;
    // Debouncing keeps a fast double tap from reaching onClick twice.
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
    // Kept in a local so the fields can be cleared after this.target is nulled.
    ShareDialog target = this.target;
    // A second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phoneText = null;
    target.hintText = null;

    // Listeners are removed so the views no longer reach the released dialog.
    view2131296912.setOnClickListener(null);
    view2131296912 = null;
    view2131296909.setOnClickListener(null);
    view2131296909 = null;
  }
}
