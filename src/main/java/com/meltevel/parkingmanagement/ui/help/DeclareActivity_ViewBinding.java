package com.meltevel.parkingmanagement.ui.help;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meltevel.banner.Banner;
import com.meltevel.parkingmanagement.R;

/**
 * Finds DeclareActivity's views by id and clears them again in unbind.
 */
public class DeclareActivity_ViewBinding implements Unbinder {
  private DeclareActivity target;

  @UiThread
  public DeclareActivity_ViewBinding(DeclareActivity target) {
    // Looks the views up under the window's decor view, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeclareActivity_ViewBinding(DeclareActivity target, View source) {
    this.target = target;

    target.bar_title = Utils.findRequiredViewAsType(source, R.id.bar_title, "field 'bar_title'", TextView.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.explain_text = Utils.findRequiredViewAsType(source, R.id.explain_text, "field 'explain_text'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeclareActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bar_title = null;
    target.banner = null;
    target.explain_text = null;
  }
}
