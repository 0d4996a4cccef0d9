/*
 * Puts ExitInfoFragment's swipe_account and recycler_account views into its fields, and unbind
 * clears them again.
 */
package com.meltevel.parkingmanagement.ui.info.sync;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meltevel.parkingmanagement.R;

public class ExitInfoFragment_ViewBinding implements Unbinder {
  private ExitInfoFragment target;

  @UiThread
  public ExitInfoFragment_ViewBinding(ExitInfoFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has a different type, and the
    // message names the field.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_account, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_account, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExitInfoFragment target = this.target;
    // A second unbind throws, because the first one already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these are null, the fragment's swipeRefreshLayout checks can tell that the view has
    // been torn down.
    target.swipeRefreshLayout = null;
    target.recyclerView = null;
  }
}
