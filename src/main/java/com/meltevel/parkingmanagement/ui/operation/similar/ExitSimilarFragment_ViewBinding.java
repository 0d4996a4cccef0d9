/*
 * Connects ExitSimilarFragment's annotated fields and click handler to views in its inflated
 * layout, and undoes the connection on unbind. The constructor looks up each required view by id
 * and fails with the given description when a view is missing or has the wrong type. It routes the
 * four clickable views to target.onClick through debouncing listeners. The fragment holds this
 * object as the Unbinder returned by ButterKnife.bind and calls unbind in onDestroyView.
 */
package com.meltevel.parkingmanagement.ui.operation.similar;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltevel.parkingmanagement.R;

public class ExitSimilarFragment_ViewBinding implements Unbinder {

    /**
     * Set to null by unbind, which also marks the binding as already cleared.
     */
    private ExitSimilarFragment target;

    /**
     * The clickable views are kept so their listeners can still be removed in unbind after the
     * target's fields are set to null.
     */
    private View backView;
    private View tvMenuView;
    private View nearButView;
    private View changeNowView;

    @UiThread
    public ExitSimilarFragment_ViewBinding(final ExitSimilarFragment target, View source) {

        this.target = target;

        // findRequiredView throws with this description if bar_back is absent, so a layout
        // mismatch shows up at bind time rather than as a later null.
        View view = Utils.findRequiredView(source, R.id.bar_back, "field 'back' and method 'onClick'");
        target.back = Utils.castView(view, R.id.bar_back, "field 'back'", ImageView.class);
        backView = view;
        // DebouncingOnClickListener suppresses rapid repeated clicks before forwarding to the
        // fragment's shared onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        target.textView = Utils.findRequiredViewAsType(source, R.id.bar_title, "field 'textView'", TextView.class);
        view = Utils.findRequiredView(source, R.id.bar_menu, "field 'tvMenu' and method 'onClick'");
        target.tvMenu = Utils.castView(view, R.id.bar_menu, "field 'tvMenu'", TextView.class);
        tvMenuView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        // near_title is bound as a plain View because the fragment only changes its background.
        target.view = Utils.findRequiredView(source, R.id.near_title, "field 'view'");
        target.tvPlata = Utils.findRequiredViewAsType(source, R.id.text, "field 'tvPlata'", TextView.class);
        target.imgPlate = Utils.findRequiredViewAsType(source, R.id.in_url_img, "field 'imgPlate'", ImageView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.near_list, "field 'recyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.near_but, "field 'nearBut' and method 'onClick'");
        target.nearBut = Utils.castView(view, R.id.near_but, "field 'nearBut'", TextView.class);
        nearButView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.change_now, "field 'changeNow' and method 'onClick'");
        target.changeNow = Utils.castView(view, R.id.change_now, "field 'changeNow'", TextView.class);
        changeNowView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ExitSimilarFragment target = this.target;
        // Calling unbind a second time is an error, not a no-op.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        // After this, the fragment's view fields are null, so callbacks that arrive later have to
        // check before using them.
        target.back = null;
        target.textView = null;
        target.tvMenu = null;
        target.view = null;
        target.tvPlata = null;
        target.imgPlate = null;
        target.recyclerView = null;
        target.nearBut = null;
        target.changeNow = null;

        // Removing the listeners drops the anonymous classes that reference the fragment through
        // target.
        backView.setOnClickListener(null);
        backView = null;
        tvMenuView.setOnClickListener(null);
        tvMenuView = null;
        nearButView.setOnClickListener(null);
        nearButView = null;
        changeNowView.setOnClickListener(null);
        changeNowView = null;
    }
}
