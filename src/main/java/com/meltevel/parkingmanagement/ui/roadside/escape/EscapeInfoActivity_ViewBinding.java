/*
 * Connects EscapeInfoActivity's view fields to the views under a root and routes clicks on the pay
 * button to the activity's onClick; unbind undoes both. The one-argument constructor uses the
 * window's decor view as the root, so the content view must already be set. Each lookup throws,
 * naming the field, when the id is absent or the view has the wrong type. unbind may run once; a
 * second call throws IllegalStateException.
 */
package com.meltevel.parkingmanagement.ui.roadside.escape;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltevel.parkingmanagement.R;

public class EscapeInfoActivity_ViewBinding implements Unbinder{

    private EscapeInfoActivity target;

    /**
     * Kept so unbind can detach the click listener after the activity's fields are cleared.
     */
    private View infoButView;

    @UiThread
    public EscapeInfoActivity_ViewBinding(EscapeInfoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EscapeInfoActivity_ViewBinding(final EscapeInfoActivity target, View source){
        this.target = target;

        target.title = Utils.findRequiredViewAsType(source, R.id.bar_title, "field 'title'", TextView.class);
        target.plateText = Utils.findRequiredViewAsType(source, R.id.escape_info_plate, "field 'plateText'", TextView.class);
        target.typeText = Utils.findRequiredViewAsType(source, R.id.escape_info_type, "field 'typeText'", TextView.class);
        target.noText = Utils.findRequiredViewAsType(source, R.id.escape_info_no, "field 'noText'", TextView.class);
        target.moneyText = Utils.findRequiredViewAsType(source, R.id.escape_info_money, "field 'moneyText'", TextView.class);
        target.unitNameText = Utils.findRequiredViewAsType(source, R.id.escape_info_unitName, "field 'unitNameText'", TextView.class);
        target.inTimeText = Utils.findRequiredViewAsType(source, R.id.escape_info_inTime, "field 'inTimeText'", TextView.class);
        target.outTimeText = Utils.findRequiredViewAsType(source, R.id.escape_info_outTime, "field 'outTimeText'", TextView.class);
        // Fetched once as a plain View to serve both the field and the listener, then cast to
        // TextView for the field.
        View view = Utils.findRequiredView(source, R.id.escape_info_but, "field 'infoBut' and method 'onClick'");
        target.infoBut = Utils.castView(view, R.id.escape_info_but, "field 'infoBut'", TextView.class);
        infoButView = view;
        // DebouncingOnClickListener filters rapid repeat clicks, so a quick double tap does not
        // send the settlement twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {

                target.onClick(p0);

            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {

        EscapeInfoActivity target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so a repeated unbind reaches the exception above.
        this.target = null;

        target.title = null;
        target.plateText = null;
        target.typeText = null;
        target.noText = null;
        target.moneyText = null;
        target.unitNameText = null;
        target.inTimeText = null;
        target.outTimeText = null;
        target.infoBut = null;
        // Removing the listener drops the anonymous listener's reference to the activity.
        infoButView.setOnClickListener(null);
        infoButView = null;

    }
}
