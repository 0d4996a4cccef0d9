/*
 * Binds SMSActivity's annotated fields to views under a root view and attaches click handlers that
 * forward to SMSActivity.onClick; unbind reverses both. The request-code button fills a field and
 * gets a handler. The verify button only gets a handler, so its view is kept just for unbinding.
 */
package com.meltevel.parkingmanagement.ui.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltevel.parkingmanagement.R;

public class SMSActivity_ViewBinding implements Unbinder {
  private SMSActivity target;

  private View view7f090153;
  private View view7f0902e2;

  @UiThread
  public SMSActivity_ViewBinding(SMSActivity target) {
    // Uses the window's decor view as the root, so the required-view lookups succeed only after
    // the activity's layout has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SMSActivity_ViewBinding(final SMSActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.bar_title, "field 'title'", TextView.class);
    target.telTv = Utils.findRequiredViewAsType(source, R.id.tel, "field 'telTv'", EditText.class);
    view = Utils.findRequiredView(source, R.id.gain_code, "field 'again1Code' and method 'onClick'");
    target.again1Code = Utils.castView(view, R.id.gain_code, "field 'again1Code'", RelativeLayout.class);
    view7f090153 = view;
    // The debouncing listener ignores a second click that arrives right after the first, so a
    // quick double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.findpwdDown = Utils.findRequiredViewAsType(source, R.id.findpwd_count_down, "field 'findpwdDown'", TextView.class);
    target.codeTv = Utils.findRequiredViewAsType(source, R.id.code, "field 'codeTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.sms_but, "method 'onClick'");
    view7f0902e2 = view;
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
    SMSActivity target = this.target;
    // A second unbind call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.telTv = null;
    target.again1Code = null;
    target.findpwdDown = null;
    target.codeTv = null;

    // The view references are held only so their listeners can be removed here.
    view7f090153.setOnClickListener(null);
    view7f090153 = null;
    view7f0902e2.setOnClickListener(null);
    view7f0902e2 = null;
  }
}
