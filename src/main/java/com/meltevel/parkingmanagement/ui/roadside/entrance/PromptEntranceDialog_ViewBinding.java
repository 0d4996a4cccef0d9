/*
 * Attaches PromptEntranceDialog's determine and cancel views to its onClick without storing either
 * in a field, so the dialog sees them only as the clicked view passed in. Both ids must be present
 * in the given root, or binding throws. unbind drops the target and both listeners, and throws on
 * a second call.
 */
package com.meltevel.parkingmanagement.ui.roadside.entrance;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltevel.parkingmanagement.R;

/**
 * Finds PromptEntranceDialog's views by id, sends clicks of determine and cancel to onClick, and
 * clears the listeners again in unbind.
 */
public class PromptEntranceDialog_ViewBinding implements Unbinder {
  private PromptEntranceDialog target;

  private View view2131296909;

  private View view2131296912;

  @UiThread
  public PromptEntranceDialog_ViewBinding(final PromptEntranceDialog target, View source) {
    this.target = target;

    View view;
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
    // There are no view fields to clear, so only target is reset.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;


    view2131296909.setOnClickListener(null);
    view2131296909 = null;
    view2131296912.setOnClickListener(null);
    view2131296912 = null;
  }
}
