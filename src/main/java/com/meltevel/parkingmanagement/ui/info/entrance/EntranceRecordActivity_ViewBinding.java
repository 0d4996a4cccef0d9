/*
 * Wires EntranceRecordActivity to its layout. The constructor fills eight view fields on the
 * activity and gives five views a debounced listener that calls target.onClick, keeping those five
 * in fields of this binding. plate_entrance_but, home_plate_num and plate_city are both fields and
 * click sources. unbind may run only once; it clears the eight fields and removes the five
 * listeners.
 */
package com.meltevel.parkingmanagement.ui.info.entrance;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltevel.parkingmanagement.R;

/**
 * Finds EntranceRecordActivity's views by id, sends the clicks of its 5 clickable views to onClick,
 * and clears both again in unbind.
 */
public class EntranceRecordActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind and null afterwards, which is how a repeated unbind is detected.
   */
  private EntranceRecordActivity target;

  /**
   * These fields keep the five clickable views only so unbind can remove their listeners.
   */
  private View view2131296643;

  private View view2131296642;

  private View view2131296640;

  private View view2131296423;

  private View view2131296444;

  @UiThread
  public EntranceRecordActivity_ViewBinding(EntranceRecordActivity target) {
    // Looks the views up under the window's decor view, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every id looked up here must be under source, or the first missing one throws
   * IllegalStateException naming the quoted field or method.
   */
  @UiThread
  public EntranceRecordActivity_ViewBinding(final EntranceRecordActivity target, View source) {
    this.target = target;

    View view;
    // One lookup serves both roles: castView checks the type for the field (plate_entrance_but
    // must be a TextView, or castView throws), and the same View then gets the listener.
    view = Utils.findRequiredView(source, R.id.plate_entrance_but, "field 'entrance' and method 'onClick'");
    target.entrance = Utils.castView(view, R.id.plate_entrance_but, "field 'entrance'", TextView.class);
    view2131296643 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // recyclerView and swipeRefreshLayout are typed lookups only; no click handling is attached to
    // them here.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.car_info_list, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.car_info_sl, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.home_plate_num, "field 'editplatenum' and method 'onClick'");
    target.editplatenum = Utils.castView(view, R.id.home_plate_num, "field 'editplatenum'", TextView.class);
    view2131296642 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.hintText = Utils.findRequiredViewAsType(source, R.id.march_hint, "field 'hintText'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.bar_title, "field 'title'", TextView.class);
    // plate_city is cast to LinearLayout, not TextView, so the field type and the layout must
    // agree.
    view = Utils.findRequiredView(source, R.id.plate_city, "field 'linearPlateCity' and method 'onClick'");
    target.linearPlateCity = Utils.castView(view, R.id.plate_city, "field 'linearPlateCity'", LinearLayout.class);
    view2131296640 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etPlateCity = Utils.findRequiredViewAsType(source, R.id.choice_plate, "field 'etPlateCity'", TextView.class);
    // bar_back and filtrate_but go to the same onClick as the plate views, so onClick must tell
    // all five apart by the view it is passed.
    view = Utils.findRequiredView(source, R.id.bar_back, "method 'onClick'");
    view2131296423 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.filtrate_but, "method 'onClick'");
    view2131296444 = view;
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
    EntranceRecordActivity target = this.target;
    // Checked before anything is cleared, so a second call throws and leaves the views as they
    // are.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the activity's eight view fields so the activity no longer holds the view tree through
    // them.
    target.entrance = null;
    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.editplatenum = null;
    target.hintText = null;
    target.title = null;
    target.linearPlateCity = null;
    target.etPlateCity = null;

    // Each listener captured target; removing it stops later clicks from calling into the unbound
    // activity.
    view2131296643.setOnClickListener(null);
    view2131296643 = null;
    view2131296642.setOnClickListener(null);
    view2131296642 = null;
    view2131296640.setOnClickListener(null);
    view2131296640 = null;
    view2131296423.setOnClickListener(null);
    view2131296423 = null;
    view2131296444.setOnClickListener(null);
    view2131296444 = null;
  }
}
