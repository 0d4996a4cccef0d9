/*
 * Binds FiltrateActivity's six time-range texts and two RecyclerViews. It hooks nine views to the
 * activity's single onClick(View): the six time texts, plus filtrate_return, filter_confirm and
 * filter_reset, which have no fields. The time texts come in start/end pairs for in, register and
 * out times, and each is both a field and a click source. Every listened view is kept in a field
 * of this class so that unbind can take its listener off. unbind first nulls the eight activity
 * fields, then detaches the nine listeners, and throws if it is called twice.
 */
package com.meltevel.parkingmanagement.ui.roadside.carport.filtrate;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltevel.parkingmanagement.R;

/**
 * Finds FiltrateActivity's views by id, sends the clicks of its 9 clickable views to onClick, and
 * clears both again in unbind.
 */
public class FiltrateActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind sets it to null; that null is how a repeated unbind is caught.
   */
  private FiltrateActivity target;

  /**
   * The nine view fields that follow keep the clickable views, in the order they are bound, only
   * so that unbind can detach them.
   */
  private View view2131296585;

  private View view2131296586;

  private View view2131296587;

  private View view2131296588;

  private View view2131296589;

  private View view2131296590;

  private View view2131296583;

  private View view2131296593;

  private View view2131296592;

  @UiThread
  public FiltrateActivity_ViewBinding(FiltrateActivity target) {
    // Looks the views up under the window's decor view, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FiltrateActivity_ViewBinding(final FiltrateActivity target, View source) {
    this.target = target;

    View view;
    // Each time text is found as a View and then cast, so the same view fills the activity field
    // and receives the click. An id absent from the root, or a wrong type, throws
    // IllegalStateException with the quoted description.
    view = Utils.findRequiredView(source, R.id.started_in_time_text, "field 'startedInTimeText' and method 'onClick'");
    target.startedInTimeText = Utils.castView(view, R.id.started_in_time_text, "field 'startedInTimeText'", TextView.class);
    view2131296585 = view;
    // All nine listeners are DebouncingOnClickListener, which passes one click and drops the rest
    // until it re-enables itself on a later main-thread post, so a fast double tap on a time text
    // calls onClick once.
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
    view = Utils.findRequiredView(source, R.id.started_register_time_text, "field 'startedRegisterTimeText' and method 'onClick'");
    target.startedRegisterTimeText = Utils.castView(view, R.id.started_register_time_text, "field 'startedRegisterTimeText'", TextView.class);
    view2131296587 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.end_register_time_text, "field 'endRegisterTimeText' and method 'onClick'");
    target.endRegisterTimeText = Utils.castView(view, R.id.end_register_time_text, "field 'endRegisterTimeText'", TextView.class);
    view2131296588 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.started_out_time_text, "field 'startedOutTimeText' and method 'onClick'");
    target.startedOutTimeText = Utils.castView(view, R.id.started_out_time_text, "field 'startedOutTimeText'", TextView.class);
    view2131296589 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.end_out_time_text, "field 'endOutTimeText' and method 'onClick'");
    target.endOutTimeText = Utils.castView(view, R.id.end_out_time_text, "field 'endOutTimeText'", TextView.class);
    view2131296590 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // filter_rc1 and filter_rc5 are bound as fields and get no listener here.
    target.recyclerView1 = Utils.findRequiredViewAsType(source, R.id.filter_rc1, "field 'recyclerView1'", RecyclerView.class);
    target.recyclerView5 = Utils.findRequiredViewAsType(source, R.id.filter_rc5, "field 'recyclerView5'", RecyclerView.class);
    // filtrate_return, filter_confirm and filter_reset are bound for clicks only, so the
    // activity's onClick has to tell all nine sources apart by id.
    view = Utils.findRequiredView(source, R.id.filtrate_return, "method 'onClick'");
    view2131296583 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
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
  }

  @Override
  @CallSuper
  public void unbind() {
    FiltrateActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only eight fields are cleared, since three of the nine clicked views were never stored on
    // the activity.
    target.startedInTimeText = null;
    target.endInTimeText = null;
    target.startedRegisterTimeText = null;
    target.endRegisterTimeText = null;
    target.startedOutTimeText = null;
    target.endOutTimeText = null;
    target.recyclerView1 = null;
    target.recyclerView5 = null;

    // Detaching here stops a late click from reaching onClick after the fields above are already
    // null.
    view2131296585.setOnClickListener(null);
    view2131296585 = null;
    view2131296586.setOnClickListener(null);
    view2131296586 = null;
    view2131296587.setOnClickListener(null);
    view2131296587 = null;
    view2131296588.setOnClickListener(null);
    view2131296588 = null;
    view2131296589.setOnClickListener(null);
    view2131296589 = null;
    view2131296590.setOnClickListener(null);
    view2131296590 = null;
    view2131296583.setOnClickListener(null);
    view2131296583 = null;
    view2131296593.setOnClickListener(null);
    view2131296593 = null;
    view2131296592.setOnClickListener(null);
    view2131296592 = null;
  }
}
