/*
 * Wires ExitDialog to its inflated layout. The constructor fills the four view fields and attaches
 * forwarding click listeners to determine and cancel. unbind undoes both, so the dialog holds no
 * view references afterwards.
 */
package com.meltevel.parkingmanagement.ui.roadside.exit;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltevel.parkingmanagement.R;

public class ExitDialog_ViewBinding implements Unbinder {
  private ExitDialog target;

  private View view2131296434;

  private View view2131296336;

  @UiThread
  public ExitDialog_ViewBinding(final ExitDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent or the view has another type, so a
    // layout change fails here rather than leaving a null field for createDialog to hit.
    target.accreditView = Utils.findRequiredViewAsType(source, R.id.accredit_text, "field 'accreditView'", TextView.class);
    target.changeL = Utils.findRequiredViewAsType(source, R.id.change_l, "field 'changeL'", LinearLayout.class);
    target.changeTv = Utils.findRequiredViewAsType(source, R.id.change_tv, "field 'changeTv'", TextView.class);
    target.changeText = Utils.findRequiredViewAsType(source, R.id.change_text, "field 'changeText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.determine, "method 'onClick'");
    view2131296434 = view;
    // Both listeners forward the clicked view, so ExitDialog.onClick tells determine from cancel
    // by its id; the debouncing base drops repeat taps until it re-enables itself on the main
    // thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel, "method 'onClick'");
    view2131296336 = view;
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
    // The local copy lets this.target be cleared first, so a second call throws, while the fields
    // are still reset through the copy.
    ExitDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.accreditView = null;
    target.changeL = null;
    target.changeTv = null;
    target.changeText = null;

    // Removing the listeners breaks the link from each view back to the dialog that the anonymous
    // listener holds through its captured target.
    view2131296434.setOnClickListener(null);
    view2131296434 = null;
    view2131296336.setOnClickListener(null);
    view2131296336 = null;
  }
}
