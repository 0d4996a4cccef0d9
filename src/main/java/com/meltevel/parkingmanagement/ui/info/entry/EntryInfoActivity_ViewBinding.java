/*
 * Connects EntryInfoActivity's view fields to views found by id under a root view, and sends
 * clicks on the query and filter views to its onClick. A lookup throws, naming the field, if a
 * view is missing or has the wrong type. unbind clears every field and listener it set and works
 * only once.
 */
package com.meltevel.parkingmanagement.ui.info.entry;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.parkingwang.keyboard.view.InputView;
import com.meltevel.parkingmanagement.R;

public class EntryInfoActivity_ViewBinding implements Unbinder {
  private EntryInfoActivity target;

  /**
   * Kept so unbind can remove the click listeners after the activity's fields are cleared.
   */
  private View queryView;
  private View filtrateButView;

  @UiThread
  public EntryInfoActivity_ViewBinding(EntryInfoActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EntryInfoActivity_ViewBinding(final EntryInfoActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.bar_title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.car_info_query, "field 'query' and method 'onClick'");
    target.query = Utils.castView(view, R.id.car_info_query, "field 'query'", TextView.class);
    queryView = view;
    // DebouncingOnClickListener ignores further clicks that come right after one it has just
    // handled, so a quick double tap runs the query only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.filtrate_but, "field 'filtrateBut' and method 'onClick'");
    target.filtrateBut = Utils.castView(view, R.id.filtrate_but, "field 'filtrateBut'", TextView.class);
    filtrateButView = view;
    // Both clickable views call the same onClick, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.car_info_sl, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.car_info_list, "field 'recyclerView'", RecyclerView.class);
    target.carRadioGroup = Utils.findRequiredViewAsType(source, R.id.car_entrance_rg, "field 'carRadioGroup'", RadioGroup.class);
    target.mInputView = Utils.findRequiredViewAsType(source, R.id.inputView, "field 'mInputView'", InputView.class);
    target.mCarTypeText = Utils.findRequiredViewAsType(source, R.id.carType, "field 'mCarTypeText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EntryInfoActivity target = this.target;
    // Guards against a second call; the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.query = null;
    target.filtrateBut = null;
    target.swipeRefreshLayout = null;
    target.recyclerView = null;
    target.carRadioGroup = null;
    target.mInputView = null;
    target.mCarTypeText = null;

    // Removing the listeners stops later clicks from reaching the activity after unbinding.
    queryView.setOnClickListener(null);
    queryView = null;
    filtrateButView.setOnClickListener(null);
    filtrateButView = null;
  }
}
