/*
 * Wires the entrance hint dialog's three buttons to its onClick and undoes that wiring on unbind.
 */
package com.meltevel.parkingmanagement.ui.roadside.entrance;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltevel.parkingmanagement.R;

public class EntranceDialogDialog_ViewBinding implements Unbinder {
  private EntranceDialogDialog target;

  /**
   * Each view is kept so unbind can remove its listener later.
   */
  private View view2131296434;

  private View view2131296336;

  private View view2131297004;

  public EntranceDialogDialog_ViewBinding(final EntranceDialogDialog target, View source) {
    this.target = target;

    View view;
    // The string names the target method for the error that is raised if the view is missing from
    // the layout.
    view = Utils.findRequiredView(source, R.id.determine, "method 'onClick'");
    view2131296434 = view;
    // The debouncing listener drops rapid repeat taps, so one press triggers onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel, "method 'onClick'");
    view2131296336 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_hint_img, "method 'onClick'");
    view2131297004 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131296434.setOnClickListener(null);
    view2131296434 = null;
    view2131296336.setOnClickListener(null);
    view2131296336 = null;
    view2131297004.setOnClickListener(null);
    view2131297004 = null;
  }
}
