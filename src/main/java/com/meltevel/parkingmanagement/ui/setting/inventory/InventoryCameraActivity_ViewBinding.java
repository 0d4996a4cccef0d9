/*
 * Binds InventoryCameraActivity's eleven view fields and routes clicks on seven of them to its
 * onClick method. Each clickable view is found once, cast into its field, stored in a matching
 * private field, and given a debounced listener. unbind nulls the eleven activity fields, then
 * removes the seven listeners, and throws if the binding was already cleared. Both constructors
 * must run after the activity's layout is in place, or the required lookups throw.
 */
package com.meltevel.parkingmanagement.ui.setting.inventory;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltevel.parkingmanagement.R;

/**
 * Finds InventoryCameraActivity's views by id, sends the clicks of its 7 clickable views to
 * onClick, and clears both again in unbind.
 */
public class InventoryCameraActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. Set to null by unbind so a later call can detect the repeat.
   */
  private InventoryCameraActivity target;

  /**
   * The start_tv view, kept for unbind.
   */
  private View view2131296492;

  /**
   * The cancel_tv view, kept for unbind.
   */
  private View view2131296496;

  /**
   * The submit_info view, kept for unbind.
   */
  private View view2131296495;

  /**
   * The take_info view, kept for unbind.
   */
  private View view2131296494;

  /**
   * The back view, kept for unbind.
   */
  private View view2131296467;

  /**
   * The text_photograph view, kept for unbind.
   */
  private View view2131296493;

  /**
   * The flash_camera view, kept for unbind.
   */
  private View view2131296468;

  @UiThread
  public InventoryCameraActivity_ViewBinding(InventoryCameraActivity target) {
    // Looks the views up under the window's decor view, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InventoryCameraActivity_ViewBinding(final InventoryCameraActivity target, View source) {
    this.target = target;

    View view;
    // The carmera_hint id is used as spelled in the resources; correcting it in only one place
    // would break the lookup.
    target.hint = Utils.findRequiredViewAsType(source, R.id.carmera_hint, "field 'hint'", TextView.class);
    // One lookup serves both the field and the click hook: findRequiredView checks that the view
    // is present, and castView then checks that it is a TextView. Either check throws with the
    // quoted description, which names the field and method involved.
    view = Utils.findRequiredView(source, R.id.start_tv, "field 'starttv' and method 'onClick'");
    target.starttv = Utils.castView(view, R.id.start_tv, "field 'starttv'", TextView.class);
    view2131296492 = view;
    // Debounced: a click landing before the previous debounced click's re-enable has been posted
    // back is ignored, so the camera controls cannot fire twice in one tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel_tv, "field 'canceltv' and method 'onClick'");
    target.canceltv = Utils.castView(view, R.id.cancel_tv, "field 'canceltv'", TextView.class);
    view2131296496 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The field names do not follow the ids: submit_info goes into take_pic and take_info into
    // infoBut. Match by id, not by name, when editing the layout.
    view = Utils.findRequiredView(source, R.id.submit_info, "field 'take_pic' and method 'onClick'");
    target.take_pic = Utils.castView(view, R.id.submit_info, "field 'take_pic'", TextView.class);
    view2131296495 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.take_info, "field 'infoBut' and method 'onClick'");
    target.infoBut = Utils.castView(view, R.id.take_info, "field 'infoBut'", TextView.class);
    view2131296494 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The surfaceViwe_video id is looked up as spelled. Only the view is bound here; any surface
    // callbacks belong to the activity.
    target.surfaceView = Utils.findRequiredViewAsType(source, R.id.surfaceViwe_video, "field 'surfaceView'", SurfaceView.class);
    // The memory view must be a RelativeLayout, or the typed lookup throws.
    target.re = Utils.findRequiredViewAsType(source, R.id.memory, "field 're'", RelativeLayout.class);
    // Back is an ImageButton that has both a field and a click hook, so the activity's onClick
    // handles navigation alongside the camera actions.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageButton.class);
    view2131296467 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tvtime comes from the generic text id, not from an id naming time.
    target.tvtime = Utils.findRequiredViewAsType(source, R.id.text, "field 'tvtime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.text_photograph, "field 'tvPhotograph' and method 'onClick'");
    target.tvPhotograph = Utils.castView(view, R.id.text_photograph, "field 'tvPhotograph'", TextView.class);
    view2131296493 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.flash_camera, "field 'flash_btn' and method 'onClick'");
    // flash_camera is cast to ImageButton, unlike the TextView controls above, so changing its
    // widget type in the layout means changing the cast here.
    target.flash_btn = Utils.castView(view, R.id.flash_camera, "field 'flash_btn'", ImageButton.class);
    view2131296468 = view;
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
    // Taking the reference into a local and nulling the field first makes a second call fail at
    // the check below.
    InventoryCameraActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Eleven fields are cleared here, matching the eleven assigned in the constructor; keep the
    // two lists in step.
    target.hint = null;
    target.starttv = null;
    target.canceltv = null;
    target.take_pic = null;
    target.infoBut = null;
    target.surfaceView = null;
    target.re = null;
    target.back = null;
    target.tvtime = null;
    target.tvPhotograph = null;
    target.flash_btn = null;

    // Seven listeners are removed, one for each stored click view, which releases the anonymous
    // listeners' reference to the activity.
    view2131296492.setOnClickListener(null);
    view2131296492 = null;
    view2131296496.setOnClickListener(null);
    view2131296496 = null;
    view2131296495.setOnClickListener(null);
    view2131296495 = null;
    view2131296494.setOnClickListener(null);
    view2131296494 = null;
    view2131296467.setOnClickListener(null);
    view2131296467 = null;
    view2131296493.setOnClickListener(null);
    view2131296493 = null;
    view2131296468.setOnClickListener(null);
    view2131296468 = null;
  }
}
