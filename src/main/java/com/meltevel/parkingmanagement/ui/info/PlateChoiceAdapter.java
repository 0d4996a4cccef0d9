/*
 * Backs a grid with the list of strings given to the constructor, one TextView cell per string in
 * list order.
 */
package com.meltevel.parkingmanagement.ui.info;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meltevel.parkingmanagement.R;

import java.util.ArrayList;

/**
 * One cell per plate prefix for PlateDialog's grid, in the order of the list.
 */
public class PlateChoiceAdapter extends BaseAdapter {

    private ArrayList<String> data;
    private Context context;

    public PlateChoiceAdapter(ArrayList<String> data, Context context) {
        // The list is kept by reference, not copied, so later changes to it appear when the grid
        // next refreshes.
        this.data = data;
        this.context = context;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions: unique, but not tied to an item if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell is reused and only its text changes; the cast requires the root of
        // item_plate_choice to be a TextView.
        TextView textView = (TextView) convertView;
        if (textView == null) {
            textView = (TextView) LayoutInflater.from(context).inflate(R.layout.item_plate_choice, parent, false);
        }
        textView.setText(data.get(position));
        return textView;
    }
}
