/*
 * Attaches a RecordFragment to its layout. Two text views become fields only. Four views become
 * fields and also forward clicks. Six more views forward clicks without any field. Each click goes
 * through a debouncing listener into the fragment's single onClick, with the tapped view as the
 * argument. The binding stores all ten clickable views itself, so unbind can detach every listener
 * even where the fragment has no field for the view.
 */
package com.meltevel.parkingmanagement.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltevel.parkingmanagement.R;

/**
 * Finds RecordFragment's views by id, sends the clicks of its 10 clickable views to onClick, and
 * clears both again in unbind.
 */
public class RecordFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind's null check relies on this.
   */
  private RecordFragment target;

  /**
   * One stored reference per clickable view; each is set right after its lookup and cleared in
   * unbind.
   */
  private View view2131296776;

  private View view2131296774;

  private View view2131296778;

  private View view2131296780;

  private View view2131296771;

  private View view2131296772;

  private View view2131296775;

  private View view2131296773;

  private View view2131296779;

  private View view2131296781;

  /**
   * Must run on the UI thread once source holds the fragment's layout. Each required lookup throws
   * if its id is absent or the view has the wrong type, naming the field or method in the message.
   */
  @UiThread
  public RecordFragment_ViewBinding(final RecordFragment target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.bar_title, "field 'title'", TextView.class);
    target.sunText = Utils.findRequiredViewAsType(source, R.id.no_upload_sum, "field 'sunText'", TextView.class);
    // The view is fetched once and used twice: it is cast to LinearLayout for noUploadLin, and it
    // gets the click listener as a plain View.
    view = Utils.findRequiredView(source, R.id.no_upload_info, "field 'noUploadLin' and method 'onClick'");
    target.noUploadLin = Utils.castView(view, R.id.no_upload_info, "field 'noUploadLin'", LinearLayout.class);
    view2131296776 = view;
    // The listener captures target, so the view keeps the fragment reachable until unbind removes
    // the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.presence_vehicle, "field 'presenceText' and method 'onClick'");
    target.presenceText = Utils.castView(view, R.id.presence_vehicle, "field 'presenceText'", TextView.class);
    view2131296774 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.roadside_message_list, "field 'roadsideText' and method 'onClick'");
    target.roadsideText = Utils.castView(view, R.id.roadside_message_list, "field 'roadsideText'", TextView.class);
    view2131296778 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.violations_text, "field 'violationsText' and method 'onClick'");
    target.violationsText = Utils.castView(view, R.id.violations_text, "field 'violationsText'", TextView.class);
    view2131296780 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // From here on, the views only forward clicks, and the fragment gets no field for them.
    // onClick must therefore branch on the passed view to tell these six apart.
    view = Utils.findRequiredView(source, R.id.entrance_record, "method 'onClick'");
    view2131296771 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.charge_release, "method 'onClick'");
    view2131296772 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.record_inventory, "method 'onClick'");
    view2131296775 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.march_out, "method 'onClick'");
    view2131296773 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.escape_fee, "method 'onClick'");
    view2131296779 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.record_owner_info, "method 'onClick'");
    view2131296781 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Ends the binding; a subclass overriding it must still call it.
   */
  @Override
  @CallSuper
  public void unbind() {
    RecordFragment target = this.target;
    // Makes unbind one-shot: once target is cleared, a repeated call throws instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the six fields assigned in the constructor are nulled; the click-only views never had
    // fragment fields.
    target.title = null;
    target.sunText = null;
    target.noUploadLin = null;
    target.presenceText = null;
    target.roadsideText = null;
    target.violationsText = null;

    // Each stored view loses its listener before the reference is dropped. This breaks the link
    // from the view back to the fragment through the captured target.
    view2131296776.setOnClickListener(null);
    view2131296776 = null;
    view2131296774.setOnClickListener(null);
    view2131296774 = null;
    view2131296778.setOnClickListener(null);
    view2131296778 = null;
    view2131296780.setOnClickListener(null);
    view2131296780 = null;
    view2131296771.setOnClickListener(null);
    view2131296771 = null;
    view2131296772.setOnClickListener(null);
    view2131296772 = null;
    view2131296775.setOnClickListener(null);
    view2131296775 = null;
    view2131296773.setOnClickListener(null);
    view2131296773 = null;
    view2131296779.setOnClickListener(null);
    view2131296779 = null;
    view2131296781.setOnClickListener(null);
    view2131296781 = null;
  }
}
