/*
 * Connects LoginActivity's layout to its fields and its single onClick handler in one constructor
 * pass, and reverses this in unbind. Eight views are looked up: two input fields get only a field,
 * four clickable views get a field and a listener, and tenet_tel and hlep_text get only a
 * listener. Each clickable view is also held here, so unbind can remove its listener. unbind may
 * run once; a second call throws.
 */
package com.meltevel.parkingmanagement.ui.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltevel.parkingmanagement.R;

/**
 * Finds LoginActivity's views by id, sends the clicks of its 6 clickable views to onClick, and
 * clears both again in unbind.
 */
public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View view2131296634;

  private View view2131296633;

  private View view2131296636;

  private View view2131296637;

  private View view2131296639;

  private View view2131296638;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Looks the views up under the window's decor view, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView followed by castView does in two steps what findRequiredViewAsType does in
    // one, and keeps the plain view for the listener. If the id is missing, the description string
    // names the field and the method in the error.
    view = Utils.findRequiredView(source, R.id.login_choice_user, "field 'choiceUserIcon' and method 'onClick'");
    target.choiceUserIcon = Utils.castView(view, R.id.login_choice_user, "field 'choiceUserIcon'", ImageView.class);
    view2131296634 = view;
    // All six listeners share one debounce, so a tap on a second view right after the first is
    // dropped as well.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The two input fields are looked up with no listener, so onClick never sees them.
    target.userEdit = Utils.findRequiredViewAsType(source, R.id.login_user, "field 'userEdit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.login_clear_user, "field 'clear' and method 'onClick'");
    target.clear = Utils.castView(view, R.id.login_clear_user, "field 'clear'", ImageView.class);
    view2131296633 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.passwordEdit = Utils.findRequiredViewAsType(source, R.id.login_password, "field 'passwordEdit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.login_login, "field 'loginBut' and method 'onClick'");
    target.loginBut = Utils.castView(view, R.id.login_login, "field 'loginBut'", Button.class);
    view2131296636 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.demonstration_text, "field 'demonstrationText' and method 'onClick'");
    target.demonstrationText = Utils.castView(view, R.id.demonstration_text, "field 'demonstrationText'", TextView.class);
    view2131296637 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // No field is bound for this view, so the activity reaches it only through the view onClick
    // receives.
    view = Utils.findRequiredView(source, R.id.tenet_tel, "method 'onClick'");
    view2131296639 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Like tenet_tel, this view gets only a listener and is not stored on the activity.
    view = Utils.findRequiredView(source, R.id.hlep_text, "method 'onClick'");
    view2131296638 = view;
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
    LoginActivity target = this.target;
    // Throws on a second call. target is nulled first, so a failure further down still leaves the
    // binding marked as cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.choiceUserIcon = null;
    target.userEdit = null;
    target.clear = null;
    target.passwordEdit = null;
    target.loginBut = null;
    target.demonstrationText = null;

    // The six listeners come off in the order they were set. tenet_tel and hlep_text are released
    // only here, since they have no activity field.
    view2131296634.setOnClickListener(null);
    view2131296634 = null;
    view2131296633.setOnClickListener(null);
    view2131296633 = null;
    view2131296636.setOnClickListener(null);
    view2131296636 = null;
    view2131296637.setOnClickListener(null);
    view2131296637 = null;
    view2131296639.setOnClickListener(null);
    view2131296639 = null;
    view2131296638.setOnClickListener(null);
    view2131296638 = null;
  }
}
