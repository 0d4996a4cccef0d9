/*
 * Fills MessageFragment's title, menu icon, swipe layout and list fields from the inflated layout.
 * Binding fails at once if any id is missing or has the wrong type. unbind sets those fields back
 * to null.
 */
package com.meltevel.parkingmanagement.fragments;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meltevel.parkingmanagement.R;

public class MessageFragment_ViewBinding implements Unbinder {
    private MessageFragment target;

    public MessageFragment_ViewBinding(MessageFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the view is absent or cannot be cast, and its message
        // names the field being filled.
        target.title = Utils.findRequiredViewAsType(source, R.id.bar_title, "field 'title'", TextView.class);
        target.menuIcon = Utils.findRequiredViewAsType(source, R.id.bar_menu, "field 'menuIcon'", ImageView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.msg_info_sl, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.msg_info_list, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        // Reads the target into a local so the binding's own field can be cleared first and a
        // second unbind is detected.
        MessageFragment target = this.target;
        // unbind may run only once; a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.menuIcon = null;
        target.swipeRefreshLayout = null;
        target.recyclerView = null;
    }
}
