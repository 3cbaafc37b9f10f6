/*
 * Shows FenLeiLevel2 values as grid cells, using the same item layout as BusinessSelAdapter.
 * Checked items get white text on the shauxiao_style background, and the others get black6 text on
 * z_textview11. A new view is inflated on every getView call. A null list passed to the
 * constructor or to dateChanged leaves the current list in place.
 */
package com.torleza.uliaobao.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torleza.uliaobao.Bean.FenLeiLevel2;
import com.torleza.uliaobao.R;

import java.util.LinkedList;

public class BusinessSelShopAdapter extends BaseAdapter {

    /**
     * Starts empty, so a null argument to the constructor gives a count of 0 instead of a null
     * list.
     */
    LinkedList<FenLeiLevel2> list = new LinkedList<FenLeiLevel2>();
    LayoutInflater inflater;
    Context context;

    public BusinessSelShopAdapter(LinkedList<FenLeiLevel2> list, Context context) {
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
        RelativeLayout rel_chage = (RelativeLayout) v.findViewById(R.id.rel_chage);

        if (list != null) {

            selectreci_item.setText(list.get(position).getValue());
            // Text colour and background are set together in both branches. A cell that is reused
            // keeps no look from its previous state.
            if (list.get(position).isChecked()) {
                selectreci_item.setTextColor(Color.parseColor("#ffffff"));
                rel_chage.setBackgroundResource(R.drawable.shauxiao_style);
            } else {
                selectreci_item.setTextColor(context.getResources().getColor(R.color.black6));
                rel_chage.setBackgroundResource(R.drawable.z_textview11);
            }
        }

        return v;
    }

    /**
     * The list is replaced, and the grid redrawn, only when a non-null list is passed.
     */
    public void dateChanged(LinkedList<FenLeiLevel2> list) {
        if (list != null) {
            this.list = list;
            notifyDataSetChanged();
        }
    }
}
