/*
 * Connects PictureActivity's title, result container and two result texts to its fields and sends
 * clicks on the upload button to its onClick. unbind clears those fields and the listener, and
 * throws if it is called a second time.
 */
package com.meltevel.parkingmanagement.picture;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltevel.parkingmanagement.R;

public class PictureActivity_ViewBinding implements Unbinder {
  private PictureActivity target;

  private View view2131297068;

  /**
   * Binding from an Activity searches its whole window, with the decor view as source.
   */
  public PictureActivity_ViewBinding(PictureActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PictureActivity_ViewBinding(final PictureActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.bar_title, "field 'title'", TextView.class);
    target.upload_info_l = Utils.findRequiredViewAsType(source, R.id.upload_info_l, "field 'upload_info_l'", LinearLayout.class);
    target.success_tv = Utils.findRequiredViewAsType(source, R.id.success_tv, "field 'success_tv'", TextView.class);
    target.failur_tv = Utils.findRequiredViewAsType(source, R.id.failur_tv, "field 'failur_tv'", TextView.class);
    // upload_bt has no field of its own; it is found only to attach the click listener, and is
    // kept in view2131297068 so unbind can remove that listener.
    view = Utils.findRequiredView(source, R.id.upload_bt, "method 'onClick'");
    view2131297068 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PictureActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.upload_info_l = null;
    target.success_tv = null;
    target.failur_tv = null;

    view2131297068.setOnClickListener(null);
    view2131297068 = null;
  }
}
