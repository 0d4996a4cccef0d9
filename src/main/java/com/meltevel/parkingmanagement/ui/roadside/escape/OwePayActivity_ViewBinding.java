/*
 * Connects OwePayActivity's view fields to their layout views and routes clicks on the clearing
 * text and the bar button to the activity's onClick. unbind reverses every assignment and detaches
 * both listeners.
 */
package com.meltevel.parkingmanagement.ui.roadside.escape;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltevel.parkingmanagement.R;

public class OwePayActivity_ViewBinding implements Unbinder {
  private OwePayActivity target;

  private View clearingClickView;
  private View barBtClickView;

  public OwePayActivity_ViewBinding(OwePayActivity target) {
    // With only an activity, views are looked up from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public OwePayActivity_ViewBinding(final OwePayActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not of the given class; the
    // quoted text names the field in that error.
    target.title = Utils.findRequiredViewAsType(source, R.id.bar_title, "field 'title'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.find_carport_rl, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.find_carport_sl, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.allMoney = Utils.findRequiredViewAsType(source, R.id.all_money_text, "field 'allMoney'", TextView.class);
    View view;
    // This view both fills the clearing field and receives the click handler, so it is fetched
    // once and then cast.
    view = Utils.findRequiredView(source, R.id.clearing, "field 'clearing' and method 'onClick'");
    target.clearing = Utils.castView(view, R.id.clearing, "field 'clearing'", TextView.class);
    // Kept so unbind can remove the listener later.
    clearingClickView = view;
    // DebouncingOnClickListener drops rapid repeat clicks before forwarding one to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.plateView = Utils.findRequiredViewAsType(source, R.id.owe_plate, "field 'plateView'", TextView.class);
    target.barMenu = Utils.findRequiredViewAsType(source, R.id.bar_menu, "field 'barMenu'", ImageView.class);
    // The bar button is handled like clearing: one lookup fills the field and gets the listener.
    view = Utils.findRequiredView(source, R.id.bar_bt, "field 'barBt' and method 'onClick'");
    target.barBt = Utils.castView(view, R.id.bar_bt, "field 'barBt'", Button.class);
    barBtClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    OwePayActivity target = this.target;
    // The target is cleared first, so a second unbind is detected and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.allMoney = null;
    target.clearing = null;
    target.plateView = null;
    target.barMenu = null;
    target.barBt = null;

    // Removing the listeners stops the views from keeping the activity reachable through these
    // click handlers.
    clearingClickView.setOnClickListener(null);
    clearingClickView = null;
    barBtClickView.setOnClickListener(null);
    barBtClickView = null;
  }
}
