/*
 * Binds UpgradeDialog's text, prompt, progress bar, cancel, determine and upgrade-text views into
 * six fields, and routes clicks on cancel and determine to the dialog's onClick method. The caller
 * provides the inflated root view. unbind nulls all six fields and detaches both listeners.
 * Calling it twice throws.
 */
package com.meltevel.parkingmanagement.ui.setting.upgrade;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltevel.parkingmanagement.R;

/**
 * Finds UpgradeDialog's views by id, sends clicks of cancel and determine to onClick, and clears
 * both again in unbind.
 */
public class UpgradeDialog_ViewBinding implements Unbinder {
  /**
   * The bound dialog, nulled in unbind so a repeat call is detected.
   */
  private UpgradeDialog target;

  /**
   * The cancel view, stored for unbind.
   */
  private View view2131296912;

  /**
   * The determine view, stored for unbind.
   */
  private View view2131296909;

  @UiThread
  public UpgradeDialog_ViewBinding(final UpgradeDialog target, View source) {
    this.target = target;

    View view;
    target.tv = Utils.findRequiredViewAsType(source, R.id.upgrade_text, "field 'tv'", TextView.class);
    target.promptText = Utils.findRequiredViewAsType(source, R.id.up_prompt, "field 'promptText'", TextView.class);
    // up_progressBar must be a ProgressBar. The dialog drives the upgrade progress through this
    // field.
    target.upProgressBar = Utils.findRequiredViewAsType(source, R.id.up_progressBar, "field 'upProgressBar'", ProgressBar.class);
    // Cancel is found once, cast into its field, and the same view gets the listener, so the
    // dialog can hide or relabel the same button it listens to.
    view = Utils.findRequiredView(source, R.id.cancel, "field 'cancel' and method 'onClick'");
    target.cancel = Utils.castView(view, R.id.cancel, "field 'cancel'", TextView.class);
    view2131296912 = view;
    // Debounced, so a quick second tap on cancel or determine during the upgrade is ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.determine, "field 'determine' and method 'onClick'");
    target.determine = Utils.castView(view, R.id.determine, "field 'determine'", TextView.class);
    view2131296909 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This lookup runs after both listeners are attached. If text_upgrade is missing, the
    // constructor throws with those listeners already in place and no binding returned.
    target.upgradeText = Utils.findRequiredViewAsType(source, R.id.text_upgrade, "field 'upgradeText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading then nulling target means a second unbind fails at the check rather than clearing
    // twice.
    UpgradeDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All six fields from the constructor are cleared.
    target.tv = null;
    target.promptText = null;
    target.upProgressBar = null;
    target.cancel = null;
    target.determine = null;
    target.upgradeText = null;

    // Removing the two listeners drops their hold on the dialog.
    view2131296912.setOnClickListener(null);
    view2131296912 = null;
    view2131296909.setOnClickListener(null);
    view2131296909 = null;
  }
}
