/*
 * Binds the thirteen views of InspectInfoActivity into its package-visible fields, so the activity
 * can use them once the binding is built. The one-argument constructor searches the window's decor
 * view, while the two-argument one searches any root it is given. No click listeners are set here,
 * so unbind only has fields to clear, and it may be called just once.
 */
package com.meltevel.parkingmanagement.ui.operation.inspect;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meltevel.parkingmanagement.R;

/**
 * Finds InspectInfoActivity's views by id and clears them again in unbind.
 */
public class InspectInfoActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses the null to refuse a second call.
   */
  private InspectInfoActivity target;

  @UiThread
  public InspectInfoActivity_ViewBinding(InspectInfoActivity target) {
    // Searches under the window's decor view, which holds the activity's layout only after
    // setContentView has run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InspectInfoActivity_ViewBinding(InspectInfoActivity target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the quoted field if the id is absent from
    // the root or the view has another type, so a layout change shows up at bind time.
    target.textView = Utils.findRequiredViewAsType(source, R.id.bar_title, "field 'textView'", TextView.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.in_url_img, "field 'img'", ImageView.class);
    target.cardText = Utils.findRequiredViewAsType(source, R.id.inspect_card_type, "field 'cardText'", TextView.class);
    target.plateText = Utils.findRequiredViewAsType(source, R.id.inspect_plate, "field 'plateText'", TextView.class);
    target.carText = Utils.findRequiredViewAsType(source, R.id.inspect_car_type, "field 'carText'", TextView.class);
    target.inTimeText = Utils.findRequiredViewAsType(source, R.id.inspect_in_time, "field 'inTimeText'", TextView.class);
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.inspect_linear, "field 'linearLayout'", LinearLayout.class);
    target.outTimeText = Utils.findRequiredViewAsType(source, R.id.inspect_out_time, "field 'outTimeText'", TextView.class);
    target.stopTimeText = Utils.findRequiredViewAsType(source, R.id.inspect_stop_time, "field 'stopTimeText'", TextView.class);
    target.moneyText = Utils.findRequiredViewAsType(source, R.id.inspect_money, "field 'moneyText'", TextView.class);
    target.nameText = Utils.findRequiredViewAsType(source, R.id.inspect_name, "field 'nameText'", TextView.class);
    target.deleteText = Utils.findRequiredViewAsType(source, R.id.delete_text, "field 'deleteText'", TextView.class);
    target.uploadText = Utils.findRequiredViewAsType(source, R.id.upload_text, "field 'uploadText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InspectInfoActivity target = this.target;
    // A second unbind fails loudly instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's hold on its views after unbind.
    target.textView = null;
    target.img = null;
    target.cardText = null;
    target.plateText = null;
    target.carText = null;
    target.inTimeText = null;
    target.linearLayout = null;
    target.outTimeText = null;
    target.stopTimeText = null;
    target.moneyText = null;
    target.nameText = null;
    target.deleteText = null;
    target.uploadText = null;
  }
}
