/*
 * Caches the child lookups of one row so that convert can set texts without calling findViewById
 * again on each bind.
 */
package com.meltevel.parkingmanagement.base;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

/**
 * RecyclerView holder for BaseAdapter that caches the views found in its row.
 */
public class BaseHolder extends RecyclerView.ViewHolder {
    /**
     * Keyed by view id; it lives as long as the holder, which RecyclerView reuses across
     * positions.
     */
    private final SparseArray<View> views = new SparseArray<>();

    public BaseHolder(View itemView) {
        super(itemView);
    }

    public View findView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return view;
    }

    public BaseHolder setText(int viewId, CharSequence text) {
        ((TextView) findView(viewId)).setText(text);
        // Returns this so that calls can be chained.
        return this;
    }
}
