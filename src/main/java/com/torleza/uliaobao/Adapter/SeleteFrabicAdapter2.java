/*
 * Backs a grid of ClassificationBean labels with z_selectgv_item cells. Each cell shows the bean's
 * category name, or its value when the name is null. A checked bean gets the
 * h_btn_background_green background with its text colour, and others get z_textview6 with a second
 * colour. Selection lives on the beans themselves, so a caller changes their checked flag and then
 * calls dateChanged or notifyDataSetChanged to redraw.
 */
package com.torleza.uliaobao.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torleza.uliaobao.Bean.ClassificationBean;
import com.torleza.uliaobao.R;

import java.util.ArrayList;

/**
 * Grid of classification items (purpose, style ...), a checked item drawn highlighted.
 */
public class SeleteFrabicAdapter2 extends BaseAdapter {

    /**
     * Held by reference, not copied, so edits to the caller's list show after the next redraw.
     */
    private ArrayList<ClassificationBean> list;
    private LayoutInflater inflater;

    public SeleteFrabicAdapter2(Context context, ArrayList<ClassificationBean> list) {
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Swaps in the new list reference and redraws the whole grid.
     */
    public void dateChanged(ArrayList<ClassificationBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The count comes straight from the current list, so it follows whichever list dateChanged
        // last stored.
        return list.size();
    }

    @Override
    public ClassificationBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView text;
        if (convertView == null) {
            // Inflated without a parent, so the root layout params in z_selectgv_item are dropped
            // and the grid supplies its own.
            convertView = inflater.inflate(R.layout.z_selectgv_item, null);
            text = (TextView) convertView.findViewById(R.id.selectgv_item_tv);
            // The TextView itself serves as the tag in place of a holder, so reused cells skip the
            // findViewById lookup.
            convertView.setTag(text);
        } else {
            text = (TextView) convertView.getTag();
        }
        ClassificationBean bean = list.get(position);
        // For example, a bean with a null category name and value "Casual" shows "Casual".
        text.setText(bean.getsCategoryName() != null ? bean.getsCategoryName() : bean.getValue());
        // Both branches set background and colour, because a reused cell may still carry the other
        // state.
        if (bean.isChecked()) {
            text.setBackgroundResource(R.drawable.h_btn_background_green);
            text.setTextColor(Color.parseColor("#ffffff"));
        } else {
            text.setBackgroundResource(R.drawable.z_textview6);
            text.setTextColor(Color.parseColor("#999999"));
        }
        return convertView;
    }
}
