/*
 * Supplies the category grid in the filter popup, reading SelectFrabicActivity2.pinLeiList
 * directly by position instead of keeping its own copy. The activity refills that list and calls
 * notifyDataSetChanged, and this adapter only draws it. Each row shows the item text, white on a
 * filled shape when checked and grey on an outlined shape when not. The shape depends on the
 * item's place in a group of three and on whether it is the last item.
 */
package com.torleza.uliaobao.Activity.Buy;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.torleza.uliaobao.Bean.PinLeiBean;
import com.torleza.uliaobao.R;

public class pinLeiAdapter extends BaseAdapter {
    /**
     * Holds the bean bound most recently; it is reassigned on every getView call.
     */
    PinLeiBean pBean;
    final SelectFrabicActivity2 activity;

    public pinLeiAdapter(SelectFrabicActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.pinLeiList.size();
    }

    @Override
    public Object getItem(int position) {
        return activity.pinLeiList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they change when the list is refilled.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PinLeiViewHolder holder;
        if(convertView == null) {
            convertView = LayoutInflater.from(SelectFrabicActivity2.activeInstance).inflate(R.layout.h_pinlei_gv_item, null);
            holder = new PinLeiViewHolder(this, convertView);
            convertView.setTag(holder);
        } else {
            holder = (PinLeiViewHolder) convertView.getTag();
        }
        pBean = activity.pinLeiList.get(position);
        if(pBean != null) {
            holder.label.setText(pBean.getValue());
        }

        // Positions 0, 1 and 2 in each group of three get the left, middle and right shapes.
        if(pBean.isChecked()) {
            holder.label.setTextColor(Color.parseColor("#ffffff"));
            if(position % 3 == 0) {
                holder.background.setBackgroundResource(R.drawable.h_btn_left_shape);
            } else if (position % 3 == 1) {
                holder.background.setBackgroundResource(R.drawable.h_btn_background_green);
            } else if (position % 3 == 2) {
                holder.background.setBackgroundResource(R.drawable.h_btn_right_shape);
            }
            // The last item closes its row. For example, with 7 items the last is position 6 (6 %
            // 3 = 0) and stands alone, so it gets the single full shape. With 8 items the last is
            // position 7 (7 % 3 = 1) and gets the right-hand shape.
            if(position == activity.pinLeiList.size() - 1) {
                if(position % 3 == 0) {
                    holder.background.setBackgroundResource(R.drawable.h_btn_shape);
                } else if (position % 3 == 1) {
                    holder.background.setBackgroundResource(R.drawable.h_btn_right_shape);
                } else if (position % 3 == 2) {
                    holder.background.setBackgroundResource(R.drawable.h_btn_right_shape);
                }
            }
        } else {
            holder.label.setTextColor(Color.parseColor("#999999"));
            if(position % 3 == 0) {
                holder.background.setBackgroundResource(R.drawable.h_btn_left_shape_none);
            } else if (position % 3 == 1) {
                holder.background.setBackgroundResource(R.drawable.z_textview6);
            } else if (position % 3 == 2) {
                holder.background.setBackgroundResource(R.drawable.h_btn_right_shape_none);
            }
            // Same last-item rule for unchecked rows, using the outlined versions of the shapes.
            if(position == activity.pinLeiList.size() - 1) {
                if(position % 3 == 0) {
                    holder.background.setBackgroundResource(R.drawable.z_textview10);
                } else if (position % 3 == 1) {
                    holder.background.setBackgroundResource(R.drawable.h_btn_right_shape_none);
                } else if (position % 3 == 2) {
                    holder.background.setBackgroundResource(R.drawable.h_btn_right_shape_none);
                }
            }
        }
        return convertView;
    }
}
