/*
 * Routes clicks on three views of ExitVerifyDialog (text_hint_img, determine and cancel) to one
 * onClick, keeping no view fields on the dialog. Every view is required, so a layout without one
 * of these ids fails when binding. unbind removes the three listeners and, since target is nulled,
 * refuses a second call.
 */
package com.meltevel.parkingmanagement.ui.roadside.exit;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltevel.parkingmanagement.R;

/**
 * Finds ExitVerifyDialog's views by id, sends clicks of text_hint_img, determine and cancel to
 * onClick, and clears the listeners again in unbind.
 */
public class ExitVerifyDialog_ViewBinding implements Unbinder {
  private ExitVerifyDialog target;

  private View view2131296941;

  private View view2131296909;

  private View view2131296912;

  @UiThread
  public ExitVerifyDialog_ViewBinding(final ExitVerifyDialog target, View source) {
    this.target = target;

    View view;
    // text_hint_img takes clicks as well as the two buttons.
    view = Utils.findRequiredView(source, R.id.text_hint_img, "method 'onClick'");
    view2131296941 = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Only target is reset because the dialog holds no bound view fields.
    target = null;


    view2131296941.setOnClickListener(null);
    view2131296941 = null;
    view2131296909.setOnClickListener(null);
    view2131296909 = null;
    view2131296912.setOnClickListener(null);
    view2131296912 = null;
  }
}
