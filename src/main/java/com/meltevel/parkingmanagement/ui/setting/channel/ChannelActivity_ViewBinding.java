/*
 * Binds ChannelActivity's title, menu, prompt and list views by id and routes menu clicks to its
 * onClick through a debouncing listener. The one-argument constructor binds against the window's
 * decor view, so the layout must already be set. unbind nulls every field and detaches the click
 * listener; calling it twice throws.
 */
package com.meltevel.parkingmanagement.ui.setting.channel;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltevel.parkingmanagement.R;
import com.meltevel.parkingmanagement.utils.MarqueeTextView;

public class ChannelActivity_ViewBinding implements Unbinder {
  private ChannelActivity target;

  /**
   * Kept so that unbind can detach the click listener it registered.
   */
  private View menuView;

  @UiThread
  public ChannelActivity_ViewBinding(ChannelActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChannelActivity_ViewBinding(final ChannelActivity target, View source) {
    this.target = target;

    target.textView = Utils.findRequiredViewAsType(source, R.id.bar_title, "field 'textView'", TextView.class);
    View view;
    // Looked up once and used both as the menu field and as the click source, so a missing id
    // fails with a message naming both.
    view = Utils.findRequiredView(source, R.id.bar_menu, "field 'menu' and method 'onClick'");
    target.menu = Utils.castView(view, R.id.bar_menu, "field 'menu'", ImageView.class);
    menuView = view;
    // DebouncingOnClickListener drops clicks that follow an accepted one in quick succession, so
    // repeated taps don't each open the add screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.promptText = Utils.findRequiredViewAsType(source, R.id.channel_prompt, "field 'promptText'", MarqueeTextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.channel_list_rv, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChannelActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView = null;
    target.menu = null;
    target.promptText = null;
    target.recyclerView = null;

    // Detaching the listener drops the anonymous listener's reference to the activity.
    menuView.setOnClickListener(null);
    menuView = null;
  }
}
