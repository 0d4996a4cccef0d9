/*
 * Binds the exit verification screen of ExitVerifyActivity. The constructor looks up each required
 * view in the source tree and stores the ones the activity keeps as fields. Every clickable view
 * gets a debouncing listener that forwards the clicked view to the activity's single onClick. Some
 * views are both stored and clickable; others are only stored (labels, amount rows, layout
 * groups); six are only clickable. The private View fields keep the clickable views so unbind can
 * detach their listeners; unbind clears the activity's fields and those listeners, and may run
 * only once.
 */
package com.meltevel.parkingmanagement.ui.roadside.exit;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltevel.parkingmanagement.R;
import com.meltevel.parkingmanagement.utils.MarqueeTextView;
import com.meltevel.parkingmanagement.view.percent.support.PercentLinearLayout;

public class ExitVerifyActivity_ViewBinding implements Unbinder {
  private ExitVerifyActivity target;

  /**
   * Each of these holds one clickable view only so unbind can reach it again; there are sixteen,
   * matching the sixteen listeners set in the constructor.
   */
  private View view2131296315;

  private View view2131296504;

  private View view2131296862;

  private View view2131296485;

  private View view2131296417;

  private View view2131296339;

  private View view2131297040;

  private View view2131296352;

  private View view2131297015;

  private View view2131296497;

  private View view2131296313;

  private View view2131296340;

  private View view2131296351;

  private View view2131296358;

  private View view2131296875;

  private View view2131297069;

  @UiThread
  public ExitVerifyActivity_ViewBinding(ExitVerifyActivity target) {
    // The one-argument form binds against the activity window's decor view, so it works only after
    // the activity has set its content view and every required id is present there.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExitVerifyActivity_ViewBinding(final ExitVerifyActivity target, View source) {
    // Views are fetched in a fixed order; the first missing or wrongly typed id throws and stops
    // binding, leaving every later field unset and every later button without a listener.
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.bar_title, "field 'title'", TextView.class);
    // For views that are both kept and clicked, the view is looked up once with findRequiredView;
    // castView then checks its type for the field, while the untyped reference is kept for the
    // listener and for unbind.
    view = Utils.findRequiredView(source, R.id.bar_menu, "field 'menu' and method 'onClick'");
    target.menu = Utils.castView(view, R.id.bar_menu, "field 'menu'", ImageView.class);
    view2131296315 = view;
    // Every listener forwards the clicked view to the same target.onClick, so the activity can
    // only tell the sixteen buttons apart by the view it receives. The debouncing base drops
    // repeat clicks until it re-enables itself on the main thread, so a double tap on a button
    // such as confirm or print runs once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // MarqueeTextView is the app's own view type, so the layout must declare that class for this
    // id or the typed lookup throws.
    target.marqueeHintView = Utils.findRequiredViewAsType(source, R.id.bank_charge_type, "field 'marqueeHintView'", MarqueeTextView.class);
    view = Utils.findRequiredView(source, R.id.exit_url_img, "field 'img' and method 'onClick'");
    target.img = Utils.castView(view, R.id.exit_url_img, "field 'img'", ImageView.class);
    view2131296504 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.print_img, "field 'printImg' and method 'onClick'");
    target.printImg = Utils.castView(view, R.id.print_img, "field 'printImg'", ImageView.class);
    view2131296862 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The labels for plate, space number, entry and exit times and parking duration are stored
    // without listeners, because the activity only writes into them.
    target.plate = Utils.findRequiredViewAsType(source, R.id.dialog_exit_plate, "field 'plate'", TextView.class);
    target.noText = Utils.findRequiredViewAsType(source, R.id.dialog_exit_no, "field 'noText'", TextView.class);
    target.inTimeView = Utils.findRequiredViewAsType(source, R.id.dialog_exit_in_time, "field 'inTimeView'", TextView.class);
    target.outTimeView = Utils.findRequiredViewAsType(source, R.id.dialog_exit_out_time, "field 'outTimeView'", TextView.class);
    target.parkTime = Utils.findRequiredViewAsType(source, R.id.dialog_exit_park_time, "field 'parkTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.escape_fee_exit, "field 'feeExitView' and method 'onClick'");
    target.feeExitView = Utils.castView(view, R.id.escape_fee_exit, "field 'feeExitView'", TextView.class);
    view2131296485 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm_exit, "field 'exitView' and method 'onClick'");
    target.exitView = Utils.castView(view, R.id.confirm_exit, "field 'exitView'", TextView.class);
    view2131296417 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel_exit, "field 'cancelExitView' and method 'onClick'");
    target.cancelExitView = Utils.castView(view, R.id.cancel_exit, "field 'cancelExitView'", TextView.class);
    view2131296339 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The amount labels are display-only as well, so they get no listener and no private
    // reference, and unbind only has to null the activity's field.
    target.realMoneyView = Utils.findRequiredViewAsType(source, R.id.dialog_exit_money, "field 'realMoneyView'", TextView.class);
    target.saleMoneyView = Utils.findRequiredViewAsType(source, R.id.dialog_exit_sale_money, "field 'saleMoneyView'", TextView.class);
    target.receivedView = Utils.findRequiredViewAsType(source, R.id.exit_received_money, "field 'receivedView'", TextView.class);
    target.chargeView = Utils.findRequiredViewAsType(source, R.id.dialog_exit_charge_money, "field 'chargeView'", TextView.class);
    target.chargeTvView = Utils.findRequiredViewAsType(source, R.id.dialog_exit_charge_text, "field 'chargeTvView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_free_release, "field 'tvFreeRelease' and method 'onClick'");
    target.tvFreeRelease = Utils.castView(view, R.id.tv_free_release, "field 'tvFreeRelease'", TextView.class);
    view2131297040 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The four row containers and the pay-time group are kept as fields only, which lets the
    // activity show or hide whole rows rather than single labels.
    target.needpayL = Utils.findRequiredViewAsType(source, R.id.needpay_l, "field 'needpayL'", LinearLayout.class);
    target.discountL = Utils.findRequiredViewAsType(source, R.id.discount_l, "field 'discountL'", LinearLayout.class);
    target.hadpayL = Utils.findRequiredViewAsType(source, R.id.hadpay_l, "field 'hadpayL'", LinearLayout.class);
    target.notpayL = Utils.findRequiredViewAsType(source, R.id.notpay_l, "field 'notpayL'", LinearLayout.class);
    target.payRelative = Utils.findRequiredViewAsType(source, R.id.exit_pay_time_relative, "field 'payRelative'", RelativeLayout.class);
    target.payTimeView = Utils.findRequiredViewAsType(source, R.id.exit_pay_time, "field 'payTimeView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.car_exit, "field 'carExitView' and method 'onClick'");
    target.carExitView = Utils.castView(view, R.id.car_exit, "field 'carExitView'", TextView.class);
    view2131296352 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Both rows use the app's PercentLinearLayout type, so the layout must declare that class for
    // these ids.
    target.percentLinearLayout = Utils.findRequiredViewAsType(source, R.id.cancel_exit_linearLayout, "field 'percentLinearLayout'", PercentLinearLayout.class);
    target.escapePercentLinearLayout = Utils.findRequiredViewAsType(source, R.id.escape_exit_linearLayout, "field 'escapePercentLinearLayout'", PercentLinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ticket_tv, "field 'ticketTv' and method 'onClick'");
    target.ticketTv = Utils.castView(view, R.id.ticket_tv, "field 'ticketTv'", TextView.class);
    view2131297015 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.etc_exit, "field 'etcExit' and method 'onClick'");
    target.etcExit = Utils.castView(view, R.id.etc_exit, "field 'etcExit'", TextView.class);
    view2131296497 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // From here on the views are clicked but not stored on the activity, so only the private
    // fields keep them for unbind to detach.
    view = Utils.findRequiredView(source, R.id.bar_back, "method 'onClick'");
    view2131296313 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel_exit1, "method 'onClick'");
    view2131296340 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.car_escape_fee, "method 'onClick'");
    view2131296351 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.car_payment_fee, "method 'onClick'");
    view2131296358 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.qr_code_img, "method 'onClick'");
    view2131296875 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.upload_img_tv, "method 'onClick'");
    view2131297069 = view;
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
    // The local copy lets this.target be cleared first, so a repeated unbind is caught by the
    // check below, while the fields are still reset through the copy.
    ExitVerifyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's fields drops its references to the view tree once bindings end.
    target.title = null;
    target.menu = null;
    target.marqueeHintView = null;
    target.img = null;
    target.printImg = null;
    target.plate = null;
    target.noText = null;
    target.inTimeView = null;
    target.outTimeView = null;
    target.parkTime = null;
    target.feeExitView = null;
    target.exitView = null;
    target.cancelExitView = null;
    target.realMoneyView = null;
    target.saleMoneyView = null;
    target.receivedView = null;
    target.chargeView = null;
    target.chargeTvView = null;
    target.tvFreeRelease = null;
    target.needpayL = null;
    target.discountL = null;
    target.hadpayL = null;
    target.notpayL = null;
    target.payRelative = null;
    target.payTimeView = null;
    target.carExitView = null;
    target.percentLinearLayout = null;
    target.escapePercentLinearLayout = null;
    target.ticketTv = null;
    target.etcExit = null;

    // Removing each listener breaks the link from the view back to the activity that the anonymous
    // listener holds through its captured target; the private reference is then dropped as well.
    view2131296315.setOnClickListener(null);
    view2131296315 = null;
    view2131296504.setOnClickListener(null);
    view2131296504 = null;
    view2131296862.setOnClickListener(null);
    view2131296862 = null;
    view2131296485.setOnClickListener(null);
    view2131296485 = null;
    view2131296417.setOnClickListener(null);
    view2131296417 = null;
    view2131296339.setOnClickListener(null);
    view2131296339 = null;
    view2131297040.setOnClickListener(null);
    view2131297040 = null;
    view2131296352.setOnClickListener(null);
    view2131296352 = null;
    view2131297015.setOnClickListener(null);
    view2131297015 = null;
    view2131296497.setOnClickListener(null);
    view2131296497 = null;
    view2131296313.setOnClickListener(null);
    view2131296313 = null;
    view2131296340.setOnClickListener(null);
    view2131296340 = null;
    view2131296351.setOnClickListener(null);
    view2131296351 = null;
    view2131296358.setOnClickListener(null);
    view2131296358 = null;
    view2131296875.setOnClickListener(null);
    view2131296875 = null;
    view2131297069.setOnClickListener(null);
    view2131297069 = null;
  }
}
