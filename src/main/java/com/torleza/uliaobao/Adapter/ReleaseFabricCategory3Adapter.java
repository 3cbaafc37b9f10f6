/*
 * Lists third-level category entries (FenLeiLevel3) with the same single-text row layout as the
 * other category lists. Each row shows its entry's getValue(). A holder in the view tag lets
 * recycled rows skip lookup, and setDataChange replaces the list and redraws.
 */
package com.torleza.uliaobao.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torleza.uliaobao.Bean.FenLeiLevel3;
import com.torleza.uliaobao.R;

import java.util.LinkedList;

public class ReleaseFabricCategory3Adapter extends BaseAdapter {

    private Context context;
    /**
     * Kept by reference; getCount and getView both read this same list.
     */
    private LinkedList<FenLeiLevel3> list;
    private LayoutInflater inflater;

    public ReleaseFabricCategory3Adapter(Context context, LinkedList<FenLeiLevel3> list) {
        super();
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ReleaseFabricCategory3Holder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.release_fabric_category_lv_item, null, false);
            holder = new ReleaseFabricCategory3Holder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ReleaseFabricCategory3Holder) convertView.getTag();
        }

        if (list.size() > 0) {
            // getValue() must not be null here. Empty values clear the row's text.
            if (list.get(position).getValue().length() > 0) {
                holder.categoryText.setText(list.get(position).getValue());
            } else {
                holder.categoryText.setText("");
            }
        }

        return convertView;
    }

    /**
     * Swaps in the new list without copying and triggers a full redraw.
     */
    public void setDataChange(LinkedList<FenLeiLevel3> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Caches tv_category for one inflated row.
     */
    class ReleaseFabricCategory3Holder {
        TextView categoryText;

        public ReleaseFabricCategory3Holder(View view) {
            categoryText = (TextView) view.findViewById(R.id.tv_category);
        }
    }
}
