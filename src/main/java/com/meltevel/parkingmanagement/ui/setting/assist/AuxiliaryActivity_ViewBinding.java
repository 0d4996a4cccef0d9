/*
 * Connects the settings screen to AuxiliaryActivity: ten fields are filled from the layout, four
 * switches report to onCheckedChanged and four rows report to onClick. The switches get a plain
 * CompoundButton listener with no debouncing, while the rows go through a debouncing click
 * listener. Each lookup throws at once if its id is missing or has the wrong class. unbind nulls
 * the fields, removes all eight listeners and throws if called twice.
 */
package com.meltevel.parkingmanagement.ui.setting.assist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltevel.customswitch.SwitchButton;
import com.meltevel.parkingmanagement.R;

/**
 * Finds AuxiliaryActivity's views by id, sends check changes of night_switch, printer_switch,
 * printer_enter_switch and energy_switch to onCheckedChanged, sends clicks of charge_mode,
 * configuration_rel, garage_administer and working_pattern to onClick, and clears both again in
 * unbind.
 */
public class AuxiliaryActivity_ViewBinding implements Unbinder {
  private AuxiliaryActivity target;

  /**
   * The night switch view, kept so unbind can remove its listener; each of the next seven fields
   * likewise holds one view that has a listener.
   */
  private View view2131296435;

  private View view2131296436;

  private View view2131296438;

  private View view2131296439;

  private View view2131296432;

  private View view2131296442;

  private View view2131296440;

  private View view2131296430;

  @UiThread
  public AuxiliaryActivity_ViewBinding(AuxiliaryActivity target) {
    // Looks the views up under the window's decor view, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Works with any root that contains the ids, not only the decor view.
   */
  @UiThread
  public AuxiliaryActivity_ViewBinding(final AuxiliaryActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.bar_title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.night_switch, "field 'nightSwitch' and method 'onCheckedChanged'");
    // castView checks that the view is a SwitchButton; the same view is then treated as a
    // CompoundButton to attach the check listener.
    target.nightSwitch = Utils.castView(view, R.id.night_switch, "field 'nightSwitch'", SwitchButton.class);
    view2131296435 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        // All four switches share the activity's onCheckedChanged, which receives the switch
        // itself as p0 and its new state as p1.
        target.onCheckedChanged(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.printer_switch, "field 'printerSwitch' and method 'onCheckedChanged'");
    target.printerSwitch = Utils.castView(view, R.id.printer_switch, "field 'printerSwitch'", SwitchButton.class);
    view2131296436 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckedChanged(p0, p1);
      }
    });
    // These three text views get only a class check and no listener.
    target.workingText = Utils.findRequiredViewAsType(source, R.id.working_pattern_text, "field 'workingText'", TextView.class);
    target.chargeText = Utils.findRequiredViewAsType(source, R.id.charge_mode_text, "field 'chargeText'", TextView.class);
    target.garageAdminister = Utils.findRequiredViewAsType(source, R.id.garage_administer_text, "field 'garageAdminister'", TextView.class);
    view = Utils.findRequiredView(source, R.id.printer_enter_switch, "field 'enterSwitch' and method 'onCheckedChanged'");
    target.enterSwitch = Utils.castView(view, R.id.printer_enter_switch, "field 'enterSwitch'", SwitchButton.class);
    view2131296438 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckedChanged(p0, p1);
      }
    });
    // enterLinear is bound only as a field and reports nothing to the activity.
    target.enterLinear = Utils.findRequiredViewAsType(source, R.id.printer_enter_linear, "field 'enterLinear'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.energy_switch, "field 'energySwitch' and method 'onCheckedChanged'");
    target.energySwitch = Utils.castView(view, R.id.energy_switch, "field 'energySwitch'", SwitchButton.class);
    view2131296439 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckedChanged(p0, p1);
      }
    });
    target.nightText = Utils.findRequiredViewAsType(source, R.id.night_text, "field 'nightText'", TextView.class);
    // charge_mode delivers clicks only; its text is shown through the charge_mode_text view bound
    // above as chargeText.
    view = Utils.findRequiredView(source, R.id.charge_mode, "method 'onClick'");
    view2131296432 = view;
    // Repeat taps in quick succession are filtered before they reach onClick, unlike the switch
    // changes above.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.configuration_rel, "method 'onClick'");
    view2131296442 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // garage_administer is the click row; garage_administer_text, bound above as garageAdminister,
    // holds its text.
    view = Utils.findRequiredView(source, R.id.garage_administer, "method 'onClick'");
    view2131296440 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.working_pattern, "method 'onClick'");
    view2131296430 = view;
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
    AuxiliaryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Reset first, so a second unbind stops at the check above.
    this.target = null;

    target.title = null;
    target.nightSwitch = null;
    target.printerSwitch = null;
    target.workingText = null;
    target.chargeText = null;
    target.garageAdminister = null;
    target.enterSwitch = null;
    target.enterLinear = null;
    target.energySwitch = null;
    target.nightText = null;

    ((CompoundButton) view2131296435).setOnCheckedChangeListener(null);
    view2131296435 = null;
    ((CompoundButton) view2131296436).setOnCheckedChangeListener(null);
    view2131296436 = null;
    ((CompoundButton) view2131296438).setOnCheckedChangeListener(null);
    view2131296438 = null;
    ((CompoundButton) view2131296439).setOnCheckedChangeListener(null);
    view2131296439 = null;
    // The four rows have click listeners only, so setOnClickListener(null) is enough to detach
    // them.
    view2131296432.setOnClickListener(null);
    view2131296432 = null;
    view2131296442.setOnClickListener(null);
    view2131296442 = null;
    view2131296440.setOnClickListener(null);
    view2131296440 = null;
    view2131296430.setOnClickListener(null);
    view2131296430 = null;
  }
}
