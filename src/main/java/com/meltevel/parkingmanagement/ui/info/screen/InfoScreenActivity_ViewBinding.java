/*
 * Wires InfoScreenActivity to its filter layout. The constructor fills seven view fields on the
 * activity and gives five views a debounced listener calling target.onClick: the two time texts,
 * filter_confirm, filter_reset and filtrate_return. Those five are kept in fields of this binding.
 * The two time texts are both fields and click sources. unbind may be called once; it clears the
 * seven fields and removes the five listeners.
 */
package com.meltevel.parkingmanagement.ui.info.screen;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltevel.parkingmanagement.R;

/**
 * Finds InfoScreenActivity's views by id, sends the clicks of its 5 clickable views to onClick, and
 * clears both again in unbind.
 */
public class InfoScreenActivity_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind; a null here means the bindings are already cleared.
   */
  private InfoScreenActivity target;

  /**
   * These fields keep the five clickable views only so unbind can take their listeners off.
   */
  private View view2131296585;

  private View view2131296586;

  private View view2131296593;

  private View view2131296592;

  private View view2131296583;

  @UiThread
  public InfoScreenActivity_ViewBinding(InfoScreenActivity target) {
    // Looks the views up under the window's decor view, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each id must be under source, or the first missing one throws IllegalStateException naming the
   * quoted field or method.
   */
  @UiThread
  public InfoScreenActivity_ViewBinding(final InfoScreenActivity target, View source) {
    this.target = target;

    View view;
    target.hint = Utils.findRequiredViewAsType(source, R.id.info_screen_hint, "field 'hint'", TextView.class);
    // input_card_text must be an EditText and the other text fields TextViews; a mismatch throws
    // while the binding is built.
    target.input_card_text = Utils.findRequiredViewAsType(source, R.id.input_card_text, "field 'input_card_text'", EditText.class);
    // One lookup serves both the startedInTimeText field and the listener; the same holds for
    // endInTimeText below.
    view = Utils.findRequiredView(source, R.id.started_in_time_text, "field 'startedInTimeText' and method 'onClick'");
    target.startedInTimeText = Utils.castView(view, R.id.started_in_time_text, "field 'startedInTimeText'", TextView.class);
    view2131296585 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.end_in_time_text, "field 'endInTimeText' and method 'onClick'");
    target.endInTimeText = Utils.castView(view, R.id.end_in_time_text, "field 'endInTimeText'", TextView.class);
    view2131296586 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // textView, recyclerView1 and recyclerView2 are fields only; no listener is attached to them.
    target.textView = Utils.findRequiredViewAsType(source, R.id.filter_text2, "field 'textView'", TextView.class);
    target.recyclerView1 = Utils.findRequiredViewAsType(source, R.id.filter_rc1, "field 'recyclerView1'", RecyclerView.class);
    target.recyclerView2 = Utils.findRequiredViewAsType(source, R.id.filter_rc2, "field 'recyclerView2'", RecyclerView.class);
    // The three filter buttons share onClick with the time texts, so onClick must switch on the
    // clicked view.
    view = Utils.findRequiredView(source, R.id.filter_confirm, "method 'onClick'");
    view2131296593 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.filter_reset, "method 'onClick'");
    view2131296592 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.filtrate_return, "method 'onClick'");
    view2131296583 = view;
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
    InfoScreenActivity target = this.target;
    // A second unbind throws here, before any field or listener is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the seven view fields so the activity no longer holds its views through them.
    target.hint = null;
    target.input_card_text = null;
    target.startedInTimeText = null;
    target.endInTimeText = null;
    target.textView = null;
    target.recyclerView1 = null;
    target.recyclerView2 = null;

    // Removing each listener drops the captured activity, so later clicks do nothing.
    view2131296585.setOnClickListener(null);
    view2131296585 = null;
    view2131296586.setOnClickListener(null);
    view2131296586 = null;
    view2131296593.setOnClickListener(null);
    view2131296593 = null;
    view2131296592.setOnClickListener(null);
    view2131296592 = null;
    view2131296583.setOnClickListener(null);
    view2131296583 = null;
  }
}
