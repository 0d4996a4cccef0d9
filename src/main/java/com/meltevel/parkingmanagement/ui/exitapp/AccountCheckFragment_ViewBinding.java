/*
 * Binds swipe_account and recycler_account from the fragment's inflated view to its fields, and
 * clears both on unbind.
 */
package com.meltevel.parkingmanagement.ui.exitapp;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meltevel.parkingmanagement.R;

public class AccountCheckFragment_ViewBinding implements Unbinder {
    private AccountCheckFragment target;

    @UiThread
    public AccountCheckFragment_ViewBinding(AccountCheckFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view is not of the stated class, naming
        // the field in the message.
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_account, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_account, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AccountCheckFragment target = this.target;
        // A second unbind throws, because target is cleared on the first. The fragment calls it
        // once, from onDestroyView.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.swipeRefreshLayout = null;
        target.recyclerView = null;
    }
}
