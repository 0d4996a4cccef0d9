/*
 * Connects the layout's views to CarportActivity's fields and click handler. The constructor looks
 * up each id under a root view, stores the views in the activity's fields and gives the five
 * clickable views a debounced listener that forwards to onClick. unbind undoes all of this and may
 * run only once.
 */
package com.meltevel.parkingmanagement.ui.roadside.carport;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltevel.parkingmanagement.R;

public class CarportActivity_ViewBinding implements Unbinder {
  private CarportActivity target;

  /**
   * Clickable views are kept so unbind can detach their listeners, including the two buttons that
   * have no field in the activity.
   */
  private View menuView;
  private View selectedText1View;
  private View selectedText2View;
  private View filtrateButView;
  private View carportButView;

  @UiThread
  public CarportActivity_ViewBinding(CarportActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CarportActivity_ViewBinding(final CarportActivity target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.bar_title, "field 'title'", TextView.class);
    // A lookup fails, naming the quoted field or method, if the id is absent from the layout;
    // castView also reports a view of the wrong type.
    View view = Utils.findRequiredView(source, R.id.bar_menu, "field 'menu' and method 'onClick'");
    target.menu = Utils.castView(view, R.id.bar_menu, "field 'menu'", ImageView.class);
    menuView = view;
    // The debouncing listener suppresses a second click that arrives in quick succession, across
    // all bound views, before forwarding to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.car_port_rl, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.car_port_sl, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.plateEditText = Utils.findRequiredViewAsType(source, R.id.carport_plate_et, "field 'plateEditText'", EditText.class);
    target.noEditText = Utils.findRequiredViewAsType(source, R.id.carport_no_et, "field 'noEditText'", EditText.class);
    target.linearPort = Utils.findRequiredViewAsType(source, R.id.linear_port, "field 'linearPort'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.selected_text1, "field 'selectedText' and method 'onClick'");
    target.selectedText = Utils.castView(view, R.id.selected_text1, "field 'selectedText'", TextView.class);
    selectedText1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.selectedImg = Utils.findRequiredViewAsType(source, R.id.selected_img, "field 'selectedImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.selected_text2, "field 'selectedText2' and method 'onClick'");
    target.selectedText2 = Utils.castView(view, R.id.selected_text2, "field 'selectedText2'", TextView.class);
    selectedText2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.selectedImg2 = Utils.findRequiredViewAsType(source, R.id.selected_img2, "field 'selectedImg2'", ImageView.class);
    // These two buttons only get a listener; their views are kept solely for unbind.
    view = Utils.findRequiredView(source, R.id.filtrate_but, "method 'onClick'");
    filtrateButView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.carport_but, "method 'onClick'");
    carportButView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CarportActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields leaves the activity holding no bound views after unbinding.
    target.title = null;
    target.menu = null;
    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.plateEditText = null;
    target.noEditText = null;
    target.linearPort = null;
    target.selectedText = null;
    target.selectedImg = null;
    target.selectedText2 = null;
    target.selectedImg2 = null;

    // Removing the listeners means the views no longer reference the activity.
    menuView.setOnClickListener(null);
    menuView = null;
    selectedText1View.setOnClickListener(null);
    selectedText1View = null;
    selectedText2View.setOnClickListener(null);
    selectedText2View = null;
    filtrateButView.setOnClickListener(null);
    filtrateButView = null;
    carportButView.setOnClickListener(null);
    carportButView = null;
  }
}
