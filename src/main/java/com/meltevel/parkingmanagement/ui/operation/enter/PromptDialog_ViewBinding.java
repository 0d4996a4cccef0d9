/*
 * Attaches a debounced listener that calls target.onClick to the cancel and determine views found
 * under the given view. The two views are kept so unbind can remove the listeners. Unlike the
 * other dialogs' bindings, it sets no field on the dialog. The caller must pass the view
 * containing both ids.
 */
package com.meltevel.parkingmanagement.ui.operation.enter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltevel.parkingmanagement.R;

/**
 * Finds PromptDialog's views by id, sends clicks of cancel and determine to onClick, and clears the
 * listeners again in unbind.
 */
public class PromptDialog_ViewBinding implements Unbinder {
  /**
   * Null after unbind; used as the guard against a second call.
   */
  private PromptDialog target;

  private View view2131296912;

  private View view2131296909;

  @UiThread
  public PromptDialog_ViewBinding(final PromptDialog target, View source) {
    this.target = target;

    View view;
    // Both ids must exist under source, or findRequiredView throws IllegalStateException.
    view = Utils.findRequiredView(source, R.id.cancel, "method 'onClick'");
    view2131296912 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // cancel and determine share this onClick, so the dialog must branch on the view passed
        // in.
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
    // With no dialog fields to clear, unbind only guards against a second call and then removes
    // the two listeners.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;


    view2131296912.setOnClickListener(null);
    view2131296912 = null;
    view2131296909.setOnClickListener(null);
    view2131296909 = null;
  }
}
