/*
 * Binds ETCPayActivity's annotated fields to views in its layout. It also routes clicks on the
 * top-bar button, back button and start view to the activity's onClick through debouncing
 * listeners. The constructor fills the fields and attaches the listeners, and unbind clears both
 * and can succeed only once.
 */
package com.meltevel.parkingmanagement.ui.roadside.etcpay;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.larissa.waveview.WaveView;
import com.meltevel.parkingmanagement.R;

public class ETCPayActivity_ViewBinding implements Unbinder {
  private ETCPayActivity target;

  private View barBtView;

  private View barBackView;

  private View startView;

  public ETCPayActivity_ViewBinding(ETCPayActivity target) {
    // Uses the window's decor view as the root, so every id is looked up across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public ETCPayActivity_ViewBinding(final ETCPayActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.bar_title, "field 'title'", TextView.class);
    target.tipsTv = Utils.findRequiredViewAsType(source, R.id.tipsTv, "field 'tipsTv'", TextView.class);
    // One lookup serves both the barBt field and its click listener; if the view is missing, the
    // lookup throws with this description.
    view = Utils.findRequiredView(source, R.id.bar_bt, "field 'barBt' and method 'onClick'");
    target.barBt = Utils.castView(view, R.id.bar_bt, "field 'barBt'", Button.class);
    barBtView = view;
    // Debouncing drops rapid repeat taps, so a double tap on rescan does not reach onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.wv = Utils.findRequiredViewAsType(source, R.id.wv, "field 'wv'", WaveView.class);
    view = Utils.findRequiredView(source, R.id.bar_back, "method 'onClick'");
    barBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.start, "method 'onClick'");
    startView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ETCPayActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.tipsTv = null;
    target.barBt = null;
    target.wv = null;

    // Clearing the listeners stops later clicks from calling back into an activity whose fields
    // are now null.
    barBtView.setOnClickListener(null);
    barBtView = null;
    barBackView.setOnClickListener(null);
    barBackView = null;
    startView.setOnClickListener(null);
    startView = null;
  }
}
