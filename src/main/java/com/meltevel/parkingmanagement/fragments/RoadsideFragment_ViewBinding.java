/*
 * Connects a RoadsideFragment to the views of its layout. The constructor looks up each view by id
 * inside source, casts it and stores it in a field of the fragment. It also gives six of the views
 * a listener that forwards clicks to the fragment's single onClick method. Those six views are
 * kept in this object's own fields because unbind needs them to remove the listeners after it has
 * cleared the fragment's fields. The constructor runs first and unbind may run once; a second
 * unbind throws.
 */
package com.meltevel.parkingmanagement.fragments;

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
import com.meltevel.parkingmanagement.utils.MarqueeTextView;

public class RoadsideFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; unbind sets this to null, and that null is what marks the bindings
   * as already cleared.
   */
  private RoadsideFragment target;

  /**
   * Each of the six View fields holds one clickable view found in the constructor, kept only so
   * unbind can detach its listener and drop the reference.
   */
  private View view2131296313;

  private View view2131296315;

  private View view2131296941;

  private View view2131296942;

  private View view2131296523;

  private View view2131296378;

  /**
   * Every lookup here is required: ButterKnife's Utils throws when an id is missing from source or
   * the view is not of the requested class, so the layout must contain all these ids with matching
   * types.
   */
  public RoadsideFragment_ViewBinding(final RoadsideFragment target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.bar_title, "field 'title'", TextView.class);
    // menu is both a field and a click target, so the view is found once, cast into the field and
    // also remembered for unbind; back, selectedText and selectedText2 follow the same pattern.
    view = Utils.findRequiredView(source, R.id.bar_menu, "field 'menu' and method 'onClick'");
    target.menu = Utils.castView(view, R.id.bar_menu, "field 'menu'", TextView.class);
    view2131296315 = view;
    // DebouncingOnClickListener ignores clicks that arrive before the re-enable step posted by the
    // previous click has run, and every listener here calls the same target.onClick, which has to
    // tell the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bar_back, "field 'back' and method 'onClick'");
    target.back = Utils.castView(view, R.id.bar_back, "field 'back'", ImageView.class);
    view2131296313 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.worker = Utils.findRequiredViewAsType(source, R.id.title_worker, "field 'worker'", MarqueeTextView.class);
    target.textSum = Utils.findRequiredViewAsType(source, R.id.fragment_all_sum, "field 'textSum'", MarqueeTextView.class);
    target.linearPort = Utils.findRequiredViewAsType(source, R.id.linear_port, "field 'linearPort'", LinearLayout.class);
    target.selectedImg = Utils.findRequiredViewAsType(source, R.id.selected_img1, "field 'selectedImg'", ImageView.class);
    target.selectedImg2 = Utils.findRequiredViewAsType(source, R.id.selected_img2, "field 'selectedImg2'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.selected_text1, "field 'selectedText' and method 'onClick'");
    target.selectedText = Utils.castView(view, R.id.selected_text1, "field 'selectedText'", TextView.class);
    view2131296941 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.selected_text2, "field 'selectedText2' and method 'onClick'");
    target.selectedText2 = Utils.castView(view, R.id.selected_text2, "field 'selectedText2'", TextView.class);
    view2131296942 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.textCarport = Utils.findRequiredViewAsType(source, R.id.fragment_carports, "field 'textCarport'", TextView.class);
    target.plateEditText = Utils.findRequiredViewAsType(source, R.id.carport_edit_1, "field 'plateEditText'", EditText.class);
    target.noEditText = Utils.findRequiredViewAsType(source, R.id.carport_edit_2, "field 'noEditText'", EditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.fragment_carport_rv, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.fragment_carport_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.inplate = Utils.findRequiredViewAsType(source, R.id.inplate, "field 'inplate'", MarqueeTextView.class);
    target.sumMoneyView = Utils.findRequiredViewAsType(source, R.id.fragment_sum, "field 'sumMoneyView'", MarqueeTextView.class);
    target.arrearageView = Utils.findRequiredViewAsType(source, R.id.fragment_arrearage, "field 'arrearageView'", MarqueeTextView.class);
    // filtrate_but and carport_but have no field in the fragment; they are looked up only to
    // attach the click listener.
    view = Utils.findRequiredView(source, R.id.filtrate_but, "method 'onClick'");
    view2131296523 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.carport_but, "method 'onClick'");
    view2131296378 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Reverses the constructor so the fragment no longer holds its views and the views no longer
   * hold listeners that point at the fragment.
   */
  @Override
  public void unbind() {
    RoadsideFragment target = this.target;
    // Copying target to a local and nulling the field first means a repeated call fails here,
    // before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.menu = null;
    target.back = null;
    target.worker = null;
    target.textSum = null;
    target.linearPort = null;
    target.selectedImg = null;
    target.selectedImg2 = null;
    target.selectedText = null;
    target.selectedText2 = null;
    target.textCarport = null;
    target.plateEditText = null;
    target.noEditText = null;
    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.inplate = null;
    target.sumMoneyView = null;
    target.arrearageView = null;

    // Each anonymous listener captures target, so removing the listeners as well as nulling the
    // fields stops a view that outlives the fragment from keeping it reachable.
    view2131296315.setOnClickListener(null);
    view2131296315 = null;
    view2131296313.setOnClickListener(null);
    view2131296313 = null;
    view2131296941.setOnClickListener(null);
    view2131296941 = null;
    view2131296942.setOnClickListener(null);
    view2131296942 = null;
    view2131296523.setOnClickListener(null);
    view2131296523 = null;
    view2131296378.setOnClickListener(null);
    view2131296378 = null;
  }
}
