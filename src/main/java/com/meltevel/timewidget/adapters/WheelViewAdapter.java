package com.meltevel.timewidget.adapters;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Wheel view adapter interface
 */
public interface WheelViewAdapter {
	
    /**
     * Gets items count
     * 
     * @return Count of items
     */
    public int getItemsCount();

    /**
     * Get a View that displays the data at the specified position in the data
     * set
     * 
     * @param index
     *            the item index
     * @param convertView
     *            the old view to reuse if possible
     * @param parent
     *            the parent that this view will eventually be attached to
     * @return the wheel item View
     */
    public View getItem(int index, View convertView, ViewGroup parent);

    /**
     * Gets an View to display an item when the data runs out or is filtered.
     * 
     * @param convertView
     *            the old view to reuse if possible
     * @param parent
     *            the parent that this view will eventually be attached to
     * @return the empty item view
     */
    public View getEmptyItem(View convertView, ViewGroup parent);

    /**
     * Register an observer that is called when changes happen to the data used
     * by this adapter.
     * 
     * @param observer
     *            the observer
     */
    public void registerDataSetObserver(DataSetObserver observer);

    /**
     * Unregister an observer from the data set used by this adapter.
     * 
     * @param observer
     *            the observer to unregister
     */
    public void unregisterDataSetObserver(DataSetObserver observer);

}
