/*
 * Wires ConfigurationActivity to its layout. It assigns the title, the refresh icon and six text
 * views, and routes clicks on the refresh icon to the activity's onClick. unbind clears every
 * field, removes the click listener, and throws if it is called a second time.
 */
package com.meltevel.parkingmanagement.ui.setting.assist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltevel.parkingmanagement.R;

public class ConfigurationActivity_ViewBinding implements Unbinder {
  private ConfigurationActivity target;
  private View menuView;

  @UiThread
  public ConfigurationActivity_ViewBinding(ConfigurationActivity target) {
    // The one-argument form looks views up in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConfigurationActivity_ViewBinding(ConfigurationActivity target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.bar_title, "field 'title'", TextView.class);
    // The icon is looked up as a plain View first because it is both a field and a click target.
    // It is kept in menuView so unbind can detach the listener later.
    View view = Utils.findRequiredView(source, R.id.bar_menu, "field 'menu' and method 'onClick'");
    target.menu = Utils.castView(view, R.id.bar_menu, "field 'menu'", ImageView.class);
    menuView = view;
    // DebouncingOnClickListener drops further clicks until the main thread has run its pending
    // reset, so a rapid double tap calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.picText = Utils.findRequiredViewAsType(source, R.id.pic_upload_text, "field 'picText'", TextView.class);
    target.visitorText = Utils.findRequiredViewAsType(source, R.id.visitor_mode_text, "field 'visitorText'", TextView.class);
    target.clickText = Utils.findRequiredViewAsType(source, R.id.click_mode_text, "field 'clickText'", TextView.class);
    target.garageText = Utils.findRequiredViewAsType(source, R.id.garage_mode_text, "field 'garageText'", TextView.class);
    target.freeText = Utils.findRequiredViewAsType(source, R.id.free_mode_text, "field 'freeText'", TextView.class);
    target.canRepeatInText = Utils.findRequiredViewAsType(source, R.id.can_repeat_in_text, "field 'canRepeatInText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConfigurationActivity target = this.target;
    // A second unbind fails fast here, before menuView, which is already null by then, would be
    // dereferenced.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.menu = null;
    target.picText = null;
    target.visitorText = null;
    target.clickText = null;
    target.garageText = null;
    target.freeText = null;
    target.canRepeatInText = null;

    // Detaching the listener means the icon no longer holds a path back to the activity through
    // the click handler.
    menuView.setOnClickListener(null);
    menuView = null;
  }
}
