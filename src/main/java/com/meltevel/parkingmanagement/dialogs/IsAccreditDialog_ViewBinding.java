/*
 * Connects IsAccreditDialog's annotated fields to views in the inflated layout and routes clicks
 * on determine to its onClick. ButterKnife.bind runs the constructor, and unbind reverses it at
 * most once.
 */
package com.meltevel.parkingmanagement.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltevel.parkingmanagement.R;

public class IsAccreditDialog_ViewBinding implements Unbinder {
  private IsAccreditDialog target;

  /**
   * Kept so unbind can remove the listener from the same view.
   */
  private View view7f0900e8;

  @UiThread
  public IsAccreditDialog_ViewBinding(IsAccreditDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing or the view has another type, so the
    // layout must contain all four.
    target.accreditText = Utils.findRequiredViewAsType(source, R.id.accredit_text, "field 'accreditText'", TextView.class);
    target.hintText = Utils.findRequiredViewAsType(source, R.id.text_hint, "field 'hintText'", TextView.class);
    target.passwordEdit = Utils.findRequiredViewAsType(source, R.id.work_password, "field 'passwordEdit'", EditText.class);
    target.linear = Utils.findRequiredViewAsType(source, R.id.linear_accredit, "field 'linear'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.determine, "method 'onClick'");
    view7f0900e8 = view;
    // The debouncing listener ignores further clicks until it re-enables itself on the next
    // main-thread pass, which limits double submissions.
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
    IsAccreditDialog target = this.target;
    // A second unbind throws, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.accreditText = null;
    target.hintText = null;
    target.passwordEdit = null;
    target.linear = null;

    view7f0900e8.setOnClickListener(null);
    view7f0900e8 = null;
  }
}
