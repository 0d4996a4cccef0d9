/*
 * Connects AlterPlateActivity's annotated fields and its save click handler to views in a layout,
 * and undoes that in unbind. The single-argument constructor searches the window's decor view. The
 * required lookups throw when an id is missing or the view has the wrong type. The save view is
 * kept so unbind can remove its listener, and unbind throws if called a second time.
 */
package com.meltevel.parkingmanagement.ui.roadside.carport;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.parkingwang.keyboard.view.InputView;
import com.meltevel.parkingmanagement.R;

public class AlterPlateActivity_ViewBinding implements Unbinder {
  private AlterPlateActivity target;

  private View savePlateNoView;

  @UiThread
  public AlterPlateActivity_ViewBinding(AlterPlateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AlterPlateActivity_ViewBinding(final AlterPlateActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.bar_title, "field 'title'", TextView.class);
    target.mInputView = Utils.findRequiredViewAsType(source, R.id.inputView, "field 'mInputView'", InputView.class);
    target.mCarTypeText = Utils.findRequiredViewAsType(source, R.id.carType, "field 'mCarTypeText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.save_plate_no_text, "method 'onClick'");
    savePlateNoView = view;
    // Forwards save taps to AlterPlateActivity.onClick through ButterKnife's debouncing listener,
    // which suppresses rapid repeat clicks.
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
    AlterPlateActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.mInputView = null;
    target.mCarTypeText = null;

    savePlateNoView.setOnClickListener(null);
    savePlateNoView = null;
  }
}
