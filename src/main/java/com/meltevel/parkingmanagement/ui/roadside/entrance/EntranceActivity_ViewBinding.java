/*
 * Fills EntranceActivity's view fields and routes three buttons to its onClick. The one-argument
 * constructor searches the window's decor view, so the content view must be set before binding;
 * the other searches any given root. Each lookup throws at once if its id is missing or has the
 * wrong class, naming the field or method in the message. unbind nulls the nine fields, removes
 * the three click listeners and can run only once.
 */
package com.meltevel.parkingmanagement.ui.roadside.entrance;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltevel.parkingmanagement.R;
import com.meltevel.parkingmanagement.utils.MarqueeTextView;
import com.parkingwang.keyboard.view.InputView;

/**
 * Finds EntranceActivity's views by id, sends their clicks to the activity, and clears them again in unbind.
 */
public class EntranceActivity_ViewBinding implements Unbinder {
  /**
   * Nulled in unbind; a null here marks the binding as already undone.
   */
  private EntranceActivity target;

  /**
   * Kept only so unbind can remove the listener from the confirm view; the next two fields do the
   * same for cancel and the match area.
   */
  private View view2131296531;

  private View view2131296530;

  private View view2131296529;

  @UiThread
  public EntranceActivity_ViewBinding(EntranceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EntranceActivity_ViewBinding(final EntranceActivity target, View source) {
    this.target = target;

    View view;
    target.textView = Utils.findRequiredViewAsType(source, R.id.bar_title, "field 'textView'", TextView.class);
    target.carTypeGroup = Utils.findRequiredViewAsType(source, R.id.dialog_exit_car_type, "field 'carTypeGroup'", RadioGroup.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.in_url_img, "field 'img'", ImageView.class);
    target.mInputView = Utils.findRequiredViewAsType(source, R.id.inputView, "field 'mInputView'", InputView.class);
    // view_d is bound as a plain View, so no class check is made.
    target.view = Utils.findRequiredView(source, R.id.view_d, "field 'view'");
    target.paidLin = Utils.findRequiredViewAsType(source, R.id.paid_lin, "field 'paidLin'", LinearLayout.class);
    target.paidEdit = Utils.findRequiredViewAsType(source, R.id.paid_edit, "field 'paidEdit'", EditText.class);
    target.chargeTypeName = Utils.findRequiredViewAsType(source, R.id.enter_charge_type, "field 'chargeTypeName'", MarqueeTextView.class);
    // confirm_enter is both a field and a click source, so it is found once and then cast to
    // TextView.
    view = Utils.findRequiredView(source, R.id.confirm_enter, "field 'confirm' and method 'onClick'");
    target.confirm = Utils.castView(view, R.id.confirm_enter, "field 'confirm'", TextView.class);
    view2131296531 = view;
    // ButterKnife's DebouncingOnClickListener filters out rapid repeat clicks before doClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // cancel_enter and enter_lin_match only deliver clicks; the activity keeps no field for
    // either.
    view = Utils.findRequiredView(source, R.id.cancel_enter, "method 'onClick'");
    view2131296530 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.enter_lin_match, "method 'onClick'");
    view2131296529 = view;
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
    EntranceActivity target = this.target;
    // A second call throws here instead of failing later on the nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView = null;
    target.carTypeGroup = null;
    target.img = null;
    target.mInputView = null;
    target.view = null;
    target.paidLin = null;
    target.paidEdit = null;
    target.chargeTypeName = null;
    target.confirm = null;

    // Removing the listeners stops these views from keeping the activity reachable.
    view2131296531.setOnClickListener(null);
    view2131296531 = null;
    view2131296530.setOnClickListener(null);
    view2131296530 = null;
    view2131296529.setOnClickListener(null);
    view2131296529 = null;
  }
}
