/*
 * Supplies rows for an AdapterView from a list of strings, inflating sel_pop_item for each row and
 * showing one string in its tv text view. A row's text color changes when it equals the literal
 * "全部" or the current selection selTypes1. Each row gets a WuliuItemClickListener built from this
 * adapter and the row's position. The list field is never null, because neither the constructor
 * nor setDataChange stores null.
 */
package com.torleza.uliaobao.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.torleza.uliaobao.R;

import java.util.ArrayList;

public class WuliuAdapter extends BaseAdapter {

    Context context;
    ArrayList<String> list;
    LayoutInflater inflater;
    String selTypes1;
    PopupWindow popwin;

    public WuliuAdapter(Context context, ArrayList<String> list, String selTypes1, PopupWindow popwin) {
        super();
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.selTypes1 = selTypes1;
        this.popwin=popwin;
        // A null list is replaced by an empty one, so getCount returns 0 instead of throwing.
        if (list != null) {
            this.list = list;
        } else {
            this.list = new ArrayList<>();
        }
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public String getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        convertView = inflater.inflate(R.layout.sel_pop_item, null);
        TextView t = (TextView) convertView.findViewById(R.id.tv);
        t.setText(list.get(position));
        if ("全部".equals(list.get(position))) {
            t.setTextColor(Color.parseColor("#e60012"));
        }
        // the currently selected entry is highlighted
        if (selTypes1.equals(list.get(position))) {
            // This color is set after the "全部" color, so it wins when that literal is also the
            // selection; selTypes1 must be non-null because equals is called on it.
            t.setTextColor(Color.parseColor("#24b7ad"));
        }
        convertView.setOnClickListener(new WuliuItemClickListener(this, position));
        return convertView;
    }

    /**
     * A null argument is ignored: the old list stays and no refresh is signalled.
     */
    public void setDataChange(ArrayList<String> list) {
        if (list != null) {
            this.list = list;
            notifyDataSetChanged();
        }
    }
}
