/*
 * Binds OpinionActivity's title text view and feedback_et edit box into fields, and routes clicks
 * on bar_back and feedback_but to the activity's onClick method. The one-argument constructor
 * searches the window's decor view, and the two-argument one searches the given view. unbind
 * releases the fields and listeners, and throws if called again.
 */
package com.meltevel.parkingmanagement.ui.setting.opinion;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltevel.parkingmanagement.R;

/**
 * Finds OpinionActivity's views by id, sends clicks of bar_back and feedback_but to onClick, and
 * clears both again in unbind.
 */
public class OpinionActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. Its null state marks a binding that has already been cleared.
   */
  private OpinionActivity target;

  /**
   * The bar_back view, stored for unbind.
   */
  private View view2131296423;

  /**
   * The feedback_but view, stored for unbind.
   */
  private View view2131296655;

  @UiThread
  public OpinionActivity_ViewBinding(OpinionActivity target) {
    // Looks the views up under the window's decor view, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OpinionActivity_ViewBinding(final OpinionActivity target, View source) {
    this.target = target;

    View view;
    target.textView = Utils.findRequiredViewAsType(source, R.id.bar_title, "field 'textView'", TextView.class);
    // feedback_et must be an EditText, or the typed lookup throws. The activity reads the feedback
    // text through this field.
    target.et = Utils.findRequiredViewAsType(source, R.id.feedback_et, "field 'et'", EditText.class);
    // bar_back and feedback_but have no fields on the activity, so onClick must identify them from
    // the view it receives.
    view = Utils.findRequiredView(source, R.id.bar_back, "method 'onClick'");
    view2131296423 = view;
    // Debounced, so a double tap on back or submit reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.feedback_but, "method 'onClick'");
    view2131296655 = view;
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
    // Nulling this.target before clearing makes the check below reject any later call.
    OpinionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Both fields set by the constructor are cleared, so the activity holds no views after unbind.
    target.textView = null;
    target.et = null;

    // Clearing the listeners also drops their captured reference to the activity.
    view2131296423.setOnClickListener(null);
    view2131296423 = null;
    view2131296655.setOnClickListener(null);
    view2131296655 = null;
  }
}
