/*
 * Inflates a list row once, stores itself as the row view's tag, and returns that tag on later
 * calls, so a recycled row keeps its cached child lookups. CommonAdapter passes a null view when
 * recycling is off, which forces a new row every time.
 */
package com.meltevel.parkingmanagement.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Holds a CommonAdapter row and caches the views found in it.
 */
public class ViewHolder {
    private final SparseArray<View> views = new SparseArray<>();
    private final View convertView;

    private ViewHolder(Context context, ViewGroup parent, int layoutId) {
        // attachToRoot is false because the ListView adds the row itself; the parent is still
        // passed so that the layout's own size parameters apply.
        convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        // get relies on this tag to find the holder of a recycled row.
        convertView.setTag(this);
    }

    static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId) {
        if (convertView == null) {
            return new ViewHolder(context, parent, layoutId);
        }
        // Any view passed back here must have been made by this class; a view with another tag
        // fails the cast.
        return (ViewHolder) convertView.getTag();
    }

    public View getConvertView() {
        return convertView;
    }

    public View getView(int viewId) {
        View view = views.get(viewId);
        // A view that is not found is cached as null, which reads as a miss, so it is looked up
        // again next time.
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        return view;
    }

    public ViewHolder setText(int viewId, String text) {
        ((TextView) getView(viewId)).setText(text);
        return this;
    }
}
