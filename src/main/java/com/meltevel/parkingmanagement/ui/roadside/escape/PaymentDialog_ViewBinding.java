/*
 * Attaches the online pay, cash pay and close views of the payment layout to PaymentDialog's
 * onClick and fills its onlineView and cash_pay fields; unbind clears those fields and detaches
 * all three listeners.
 */
package com.meltevel.parkingmanagement.ui.roadside.escape;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltevel.parkingmanagement.R;

public class PaymentDialog_ViewBinding implements Unbinder {
  private PaymentDialog target;

  private View onlineClickView;
  private View cashClickView;
  private View textHintImgClickView;

  public PaymentDialog_ViewBinding(final PaymentDialog target, View source) {
    this.target = target;

    View view;
    // The text passed in describes the field and method in the error thrown if the view is
    // missing.
    view = Utils.findRequiredView(source, R.id.online_pay, "field 'onlineView' and method 'onClick'");
    target.onlineView = Utils.castView(view, R.id.online_pay, "field 'onlineView'", TextView.class);
    onlineClickView = view;
    // DebouncingOnClickListener drops rapid repeat clicks before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.cash_pay, "field 'cash_pay' and method 'onClick'");
    target.cash_pay = Utils.castView(view, R.id.cash_pay, "field 'cash_pay'", TextView.class);
    cashClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The close image has no field, so it is only looked up to receive the click listener.
    view = Utils.findRequiredView(source, R.id.text_hint_img, "method 'onClick'");
    textHintImgClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    PaymentDialog target = this.target;
    // The target is cleared first, so a second unbind is detected and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.onlineView = null;
    target.cash_pay = null;

    // Each stored view loses its listener so it no longer references the dialog.
    onlineClickView.setOnClickListener(null);
    onlineClickView = null;
    cashClickView.setOnClickListener(null);
    cashClickView = null;
    textHintImgClickView.setOnClickListener(null);
    textHintImgClickView = null;
  }
}
