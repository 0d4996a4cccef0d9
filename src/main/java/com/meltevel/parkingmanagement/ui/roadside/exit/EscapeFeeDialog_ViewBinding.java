/*
 * Connects EscapeFeeDialog's inflated layout to its onClick. The constructor finds the determine
 * and cancel views, which must exist, and gives each one a debouncing listener that forwards the
 * clicked view. unbind removes both listeners and may run only once.
 */
package com.meltevel.parkingmanagement.ui.roadside.exit;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltevel.parkingmanagement.R;

public class EscapeFeeDialog_ViewBinding implements Unbinder {
  private EscapeFeeDialog target;

  private View view2131296434;

  private View view2131296336;

  @UiThread
  public EscapeFeeDialog_ViewBinding(final EscapeFeeDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.determine, "method 'onClick'");
    view2131296434 = view;
    // ButterKnife's debouncing listener drops further clicks until it re-enables itself on the
    // main thread, so a quick double tap on determine reaches onClick once and sends one request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel, "method 'onClick'");
    view2131296336 = view;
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
    // A second unbind throws, because target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131296434.setOnClickListener(null);
    view2131296434 = null;
    view2131296336.setOnClickListener(null);
    view2131296336 = null;
  }
}
