/*
 * Binds HintActivity's title field to the bar_title TextView, looked up in the window's decor view
 * unless another root is given, and clears it again on unbind.
 */
package com.meltevel.parkingmanagement.ui.roadside.carport;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meltevel.parkingmanagement.R;

public class HintActivity_ViewBinding implements Unbinder {
  private HintActivity target;

  @UiThread
  public HintActivity_ViewBinding(HintActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HintActivity_ViewBinding(HintActivity target, View source) {
    this.target = target;

    // Throws if bar_title is missing from the source view or is not a TextView.
    target.title = Utils.findRequiredViewAsType(source, R.id.bar_title, "field 'title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HintActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
  }
}
