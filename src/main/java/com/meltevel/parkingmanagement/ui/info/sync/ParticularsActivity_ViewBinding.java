/*
 * Connects ParticularsActivity's annotated fields and click handler to the views of its layout.
 * The constructor looks up each view by id and stores it in the activity field. It also attaches
 * debounced click listeners to the picture, delete and upload views, and all three call the
 * activity's onClick. unbind reverses this: it clears every field and listener, and it may run
 * only once per binding.
 */
package com.meltevel.parkingmanagement.ui.info.sync;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltevel.parkingmanagement.R;

public class ParticularsActivity_ViewBinding implements Unbinder{
    private ParticularsActivity target;
    /**
     * Views that carry listeners are kept here so that unbind can detach those listeners after the
     * target's fields have been cleared.
     */
    private View inUrlImgView;
    private View deleteTextView;
    private View uploadTextView;

    @UiThread
    public ParticularsActivity_ViewBinding(ParticularsActivity target) {
        // Binds against the window's decor view, so any view in the activity's content can be
        // found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ParticularsActivity_ViewBinding(final ParticularsActivity target, View source) {
        this.target = target;

        // The findRequired lookups fail with the quoted field description if the layout lacks the
        // id or the view has the wrong type.
        target.textView = Utils.findRequiredViewAsType(source, R.id.bar_title, "field 'textView'", TextView.class);
        View view = Utils.findRequiredView(source, R.id.in_url_img, "field 'img' and method 'onClick'");
        target.img = Utils.castView(view, R.id.in_url_img, "field 'img'", ImageView.class);
        inUrlImgView = view;
        // DebouncingOnClickListener drops a click that comes right after another one, so a double
        // tap does not call onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });


        target.cardText = Utils.findRequiredViewAsType(source, R.id.inspect_card_type, "field 'cardText'", TextView.class);
        target.plateText = Utils.findRequiredViewAsType(source, R.id.inspect_plate, "field 'plateText'", TextView.class);
        target.carText = Utils.findRequiredViewAsType(source, R.id.inspect_car_type, "field 'carText'", TextView.class);
        target.inTimeText = Utils.findRequiredViewAsType(source, R.id.inspect_in_time, "field 'inTimeText'", TextView.class);
        target.linearLayout = Utils.findRequiredViewAsType(source, R.id.inspect_linear, "field 'linearLayout'", LinearLayout.class);
        target.outTimeText = Utils.findRequiredViewAsType(source, R.id.inspect_out_time, "field 'outTimeText'", TextView.class);
        target.stopTimeText = Utils.findRequiredViewAsType(source, R.id.inspect_stop_time, "field 'stopTimeText'", TextView.class);
        target.moneyText = Utils.findRequiredViewAsType(source, R.id.inspect_money, "field 'moneyText'", TextView.class);
        target.nameText = Utils.findRequiredViewAsType(source, R.id.inspect_name, "field 'nameText'", TextView.class);

        view = Utils.findRequiredView(source, R.id.delete_text, "field 'deleteText' and method 'onClick'");
        target.deleteText = Utils.castView(view, R.id.delete_text, "field 'deleteText'", TextView.class);
        deleteTextView = view;

        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.upload_text, "field 'uploadText' and method 'onClick'");
        target.uploadText = Utils.castView(view, R.id.upload_text, "field 'uploadText'", TextView.class);

        uploadTextView = view;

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
        ParticularsActivity target = this.target;
        // The target is cleared first, so a second call to unbind fails here instead of touching
        // already-nulled fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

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

        // The listener is detached so that the view no longer holds the target through the
        // anonymous listener.
        inUrlImgView.setOnClickListener(null);
        inUrlImgView = null;

        deleteTextView.setOnClickListener(null);
        deleteTextView = null;

        uploadTextView.setOnClickListener(null);
        uploadTextView = null;
    }
}
