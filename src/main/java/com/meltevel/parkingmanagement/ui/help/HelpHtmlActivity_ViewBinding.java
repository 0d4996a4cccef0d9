/*
 * Connects a HelpHtmlActivity to its layout. The constructor looks up the progress bar, web view
 * and title view by id, stores them in the activity's fields, and wires the back button to the
 * activity's onClick. unbind reverses all of this and may be called only once.
 */
package com.meltevel.parkingmanagement.ui.help;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltevel.parkingmanagement.R;

public class HelpHtmlActivity_ViewBinding implements Unbinder {
  private HelpHtmlActivity target;

  private View barBackView;

  @UiThread
  public HelpHtmlActivity_ViewBinding(HelpHtmlActivity target) {
    // Uses the window's decor view as the search root, so every bound view must be present in the
    // activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HelpHtmlActivity_ViewBinding(final HelpHtmlActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // field name goes into the error message.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.pb_progress_bar, "field 'progressBar'", ProgressBar.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_help_view, "field 'mWebView'", WebView.class);
    target.bar_title = Utils.findRequiredViewAsType(source, R.id.bar_title, "field 'bar_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bar_back, "method 'onClick'");
    // Kept in a field so that unbind can detach the listener later.
    barBackView = view;
    // DebouncingOnClickListener filters rapid repeated clicks, so a quick double tap on back
    // reaches onClick once.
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
    HelpHtmlActivity target = this.target;
    // The first call sets target to null, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
    target.mWebView = null;
    target.bar_title = null;

    barBackView.setOnClickListener(null);
    barBackView = null;
  }
}
