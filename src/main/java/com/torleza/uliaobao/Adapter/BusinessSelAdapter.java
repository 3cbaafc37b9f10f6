/*
 * Shows FenLeiLevel2 values as text in a grid, colouring checked items with navigation_bar_color
 * and the rest with black6. getView inflates a fresh view on every call and ignores the recycled
 * one. A null list passed to the constructor or to dateChanged is ignored, so the adapter keeps
 * its previous, or initially empty, list.
 */
package com.torleza.uliaobao.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torleza.uliaobao.Bean.FenLeiLevel2;
import com.torleza.uliaobao.R;

import java.util.LinkedList;

public class BusinessSelAdapter extends BaseAdapter {

    /**
     * Starts empty, so getCount returns 0 when the constructor receives null.
     */
    LinkedList<FenLeiLevel2> list = new LinkedList<FenLeiLevel2>();
    LayoutInflater inflater;
    Context context;

    public BusinessSelAdapter(LinkedList<FenLeiLevel2> list, Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        if (list != null) {
            this.list = list;
        }
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public FenLeiLevel2 getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return list.size();
    }

    @Override
    public View getView(int position, View arg1, ViewGroup arg2) {
        View v = inflater.inflate(R.layout.z_business_gv_item, null);
        TextView selectreci_item = (TextView) v.findViewById(R.id.selectreci_item);
        if (list != null) {

            selectreci_item.setText(list.get(position).getValue());
            // The colour is chosen from the item's checked flag on every bind, so changing the
            // flags and calling notifyDataSetChanged recolours the grid.
            if (list.get(position).isChecked()) {
                selectreci_item.setTextColor(context.getResources().getColor(R.color.navigation_bar_color));
            } else {
                selectreci_item.setTextColor(context.getResources().getColor(R.color.black6));
            }
        }

        return v;
    }

    /**
     * Only a non-null list replaces the current one and triggers a redraw. A null argument changes
     * nothing.
     */
    public void dateChanged(LinkedList<FenLeiLevel2> list) {
        if (list != null) {
            this.list = list;
            notifyDataSetChanged();
        }
    }
}
