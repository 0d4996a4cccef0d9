package com.meltevel.parkingmanagement.ui.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meltevel.banner.Banner;
import com.meltevel.parkingmanagement.R;

/**
 * Finds RegisterHelpActivity's views by id and clears them again in unbind.
 */
public class RegisterHelpActivity_ViewBinding implements Unbinder {
  private RegisterHelpActivity target;

  @UiThread
  public RegisterHelpActivity_ViewBinding(RegisterHelpActivity target) {
    // Looks the views up under the window's decor view, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterHelpActivity_ViewBinding(RegisterHelpActivity target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.bar_title, "field 'title'", TextView.class);
    target.explainText = Utils.findRequiredViewAsType(source, R.id.explain_text, "field 'explainText'", TextView.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterHelpActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.explainText = null;
    target.banner = null;
  }
}
