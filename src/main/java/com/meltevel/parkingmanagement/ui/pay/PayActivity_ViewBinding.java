/*
 * Binds PayActivity's payImg and payHint fields and hooks two more views, which have no fields, to
 * the activity's onClick(View). The two listened views are kept here only so that unbind can
 * detach them. unbind nulls the two fields and the view references, and it fails if called twice.
 */
package com.meltevel.parkingmanagement.ui.pay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltevel.parkingmanagement.R;

/**
 * Finds PayActivity's views by id, sends clicks of pay_view and pay_back_text to onClick, and
 * clears both again in unbind.
 */
public class PayActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; the null check there turns a second unbind into
   * an IllegalStateException.
   */
  private PayActivity target;

  private View view2131296677;

  private View view2131296678;

  @UiThread
  public PayActivity_ViewBinding(PayActivity target) {
    // Looks the views up under the window's decor view, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayActivity_ViewBinding(final PayActivity target, View source) {
    this.target = target;

    View view;
    target.payImg = Utils.findRequiredViewAsType(source, R.id.pay_code_img, "field 'payImg'", ImageView.class);
    target.payHint = Utils.findRequiredViewAsType(source, R.id.pay_hint, "field 'payHint'", TextView.class);
    // pay_view and pay_back_text are bound for clicks only, so onClick must branch on the id to
    // tell them apart.
    view = Utils.findRequiredView(source, R.id.pay_view, "method 'onClick'");
    view2131296677 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pay_back_text, "method 'onClick'");
    view2131296678 = view;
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
    PayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.payImg = null;
    target.payHint = null;

    // Without this detaching, a click after unbind would still reach onClick on the activity.
    view2131296677.setOnClickListener(null);
    view2131296677 = null;
    view2131296678.setOnClickListener(null);
    view2131296678 = null;
  }
}
