/*
 * Binds RemarkInfoDialog's hint text, edit box and determine view into fields, and sends clicks on
 * determine and cancel to the dialog's onClick method. Only a root-view constructor exists, so the
 * caller passes the inflated dialog view. unbind clears the three fields and both listeners, and
 * throws if the binding was already cleared.
 */
package com.meltevel.parkingmanagement.ui.setting.remark;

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
 * Finds RemarkInfoDialog's views by id, sends clicks of determine and cancel to onClick, and clears
 * both again in unbind.
 */
public class RemarkInfoDialog_ViewBinding implements Unbinder {
  /**
   * The bound dialog, nulled by unbind.
   */
  private RemarkInfoDialog target;

  /**
   * The determine view, kept for unbind.
   */
  private View view2131296909;

  /**
   * The cancel view, kept for unbind.
   */
  private View view2131296912;

  @UiThread
  public RemarkInfoDialog_ViewBinding(final RemarkInfoDialog target, View source) {
    this.target = target;

    View view;
    target.text = Utils.findRequiredViewAsType(source, R.id.text_hint, "field 'text'", TextView.class);
    // edit_info must be an EditText. The dialog reads the entered remark from this field.
    target.editText = Utils.findRequiredViewAsType(source, R.id.edit_info, "field 'editText'", EditText.class);
    // Unlike cancel, determine is also stored on the dialog, so the dialog can change it directly,
    // for example by enabling it or setting its text.
    view = Utils.findRequiredView(source, R.id.determine, "field 'determine' and method 'onClick'");
    target.determine = Utils.castView(view, R.id.determine, "field 'determine'", TextView.class);
    view2131296909 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Cancel is only hooked for clicks, and no dialog field receives it.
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
    // A null target means unbind has already run, and this check rejects the repeat.
    RemarkInfoDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only three fields are cleared, because cancel was never assigned to a field.
    target.text = null;
    target.editText = null;
    target.determine = null;

    // Removing both listeners drops their reference to the dialog.
    view2131296909.setOnClickListener(null);
    view2131296909 = null;
    view2131296912.setOnClickListener(null);
    view2131296912 = null;
  }
}
