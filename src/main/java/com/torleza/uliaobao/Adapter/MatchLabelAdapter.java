/*
 * Shared BaseAdapter for the match filter's label grids. Subclasses say how to read a bean's label
 * and checked flag, and getView writes both into the selectreci_item TextView of
 * z_business_gv_item. The checked flag only picks the text colour. Changing it on the beans shows
 * after dateChanged or notifyDataSetChanged redraws the grid.
 */
package com.torleza.uliaobao.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torleza.uliaobao.R;

import java.util.ArrayList;

/**
 * Grid of labels for the match filter; checked items use the navigation bar colour.
 */
public abstract class MatchLabelAdapter<T> extends BaseAdapter {
    /**
     * Starts as an empty list, so a null list from the constructor gives a count of zero instead
     * of failing.
     */
    ArrayList<T> list = new ArrayList<T>();
    LayoutInflater inflater;
    Context context;

    MatchLabelAdapter(ArrayList<T> list, Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        if (list != null) {
            this.list = list;
        }
    }

    /**
     * Package-private, so subclasses must live in this package.
     */
    abstract String labelOf(T bean);

    abstract boolean isChecked(T bean);

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated against the parent but not attached, so the grid applies the layout's own
            // layout params.
            convertView = inflater.inflate(R.layout.z_business_gv_item, parent, false);
        }
        TextView text = (TextView) convertView.findViewById(R.id.selectreci_item);
        T bean = list.get(position);
        text.setText(labelOf(bean));
        // The colour is picked on every bind, so a reused cell never keeps the previous item's
        // highlight.
        text.setTextColor(context.getResources().getColor(isChecked(bean) ? R.color.navigation_bar_color : R.color.black6));
        return convertView;
    }

    /**
     * A null list is ignored and the old data stays on screen with no redraw. Otherwise the given
     * list is stored as is and the grid redrawn.
     */
    public void dateChanged(ArrayList<T> list) {
        if (list != null) {
            this.list = list;
            notifyDataSetChanged();
        }
    }
}
