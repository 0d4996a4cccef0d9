/*
 * Connects ChannelSetActivity to its layout. The constructor puts the bar_title text view into
 * target.title and makes clicks on three views reach the activity's single onClick method, keeping
 * each of those views in a field. unbind later uses those fields to detach the listeners and
 * clears the activity's reference. One binding object can be unbound only once.
 */
package com.meltevel.parkingmanagement.ui.setting.assist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltevel.parkingmanagement.R;

/**
 * Finds ChannelSetActivity's views by id, sends clicks of channel_version, channel_select_entry and
 * channel_select_exit to onClick, and clears both again in unbind.
 */
public class ChannelSetActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private ChannelSetActivity target;

  /**
   * The channel_version view, kept only so unbind can remove its click listener.
   */
  private View view2131296504;

  /**
   * The channel_select_entry view, held for unbind.
   */
  private View view2131296505;

  /**
   * The channel_select_exit view, held for unbind.
   */
  private View view2131296506;

  @UiThread
  public ChannelSetActivity_ViewBinding(ChannelSetActivity target) {
    // Looks the views up under the window's decor view, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChannelSetActivity_ViewBinding(final ChannelSetActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if bar_title is missing or is not a TextView, so a layout
    // without it fails here instead of later with a null field.
    target.title = Utils.findRequiredViewAsType(source, R.id.bar_title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.channel_version, "method 'onClick'");
    view2131296504 = view;
    // Butter Knife's debouncing listener drops a click that arrives before an earlier debounced
    // click's posted re-enable has run, so a quick double tap reaches onClick once. onClick
    // receives the clicked view and must tell the three views apart by it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.channel_select_entry, "method 'onClick'");
    view2131296505 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.channel_select_exit, "method 'onClick'");
    view2131296506 = view;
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
    // The field is nulled before anything else is cleared, so a repeated call reaches the check
    // and throws instead of working on views that were already released.
    ChannelSetActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;

    // Removing each listener drops the anonymous classes' hold on the activity, which they
    // captured through the final target parameter.
    view2131296504.setOnClickListener(null);
    view2131296504 = null;
    view2131296505.setOnClickListener(null);
    view2131296505 = null;
    view2131296506.setOnClickListener(null);
    view2131296506 = null;
  }
}
