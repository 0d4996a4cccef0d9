/*
 * Binds five field views and three click targets of ExitAppDialog under a view the caller
 * supplies, in one constructor pass, and reverses the binding in unbind. Every lookup is required,
 * so a layout missing any of the eight ids fails at construction with an IllegalStateException.
 * cancel, determine and reconciliation all route to the one onClick, which must branch on the view
 * passed in. unbind clears the fields, then the listeners, and throws if called twice.
 */
package com.meltevel.parkingmanagement.ui.exitapp;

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

/**
 * Finds ExitAppDialog's views by id, sends clicks of cancel, determine and reconciliation to
 * onClick, and clears both again in unbind.
 */
public class ExitAppDialog_ViewBinding implements Unbinder {
  private ExitAppDialog target;

  private View view2131296912;

  private View view2131296909;

  private View view2131296924;

  @UiThread
  public ExitAppDialog_ViewBinding(final ExitAppDialog target, View source) {
    this.target = target;

    View view;
    // The five fields are bound without listeners, and all five must exist in the layout.
    target.pedEt = Utils.findRequiredViewAsType(source, R.id.offwork_password, "field 'pedEt'", EditText.class);
    target.et = Utils.findRequiredViewAsType(source, R.id.practical_money, "field 'et'", EditText.class);
    target.linearExit = Utils.findRequiredViewAsType(source, R.id.linear_exit, "field 'linearExit'", LinearLayout.class);
    target.tv = Utils.findRequiredViewAsType(source, R.id.money, "field 'tv'", TextView.class);
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.money2, "field 'tv2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cancel, "method 'onClick'");
    view2131296912 = view;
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
    // reconciliation has no field, so the dialog can tell it apart only by the view passed to
    // onClick.
    view = Utils.findRequiredView(source, R.id.reconciliation, "method 'onClick'");
    view2131296924 = view;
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
    ExitAppDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the fields, so a second unbind throws at the check above.
    this.target = null;

    target.pedEt = null;
    target.et = null;
    target.linearExit = null;
    target.tv = null;
    target.tv2 = null;

    // Listeners are removed after the fields, so no button keeps a reference to the dialog through
    // its listener.
    view2131296912.setOnClickListener(null);
    view2131296912 = null;
    view2131296909.setOnClickListener(null);
    view2131296909 = null;
    view2131296924.setOnClickListener(null);
    view2131296924 = null;
  }
}
