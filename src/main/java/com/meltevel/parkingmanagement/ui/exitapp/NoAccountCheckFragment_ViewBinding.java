/*
 * Fills and clears the fragment's two ButterKnife-bound fields. The constructor looks up the swipe
 * layout and the recycler view in the inflated view. unbind, reached through the Unbinder the
 * fragment keeps, sets both fields back to null.
 */
package com.meltevel.parkingmanagement.ui.exitapp;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meltevel.parkingmanagement.R;

public class NoAccountCheckFragment_ViewBinding implements Unbinder {
  private NoAccountCheckFragment target;

  @UiThread
  public NoAccountCheckFragment_ViewBinding(NoAccountCheckFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, when the id is missing or the view has
    // another type, instead of leaving the field null.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_account, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_account, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NoAccountCheckFragment target = this.target;
    // A second unbind call fails here, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
    target.recyclerView = null;
  }
}
