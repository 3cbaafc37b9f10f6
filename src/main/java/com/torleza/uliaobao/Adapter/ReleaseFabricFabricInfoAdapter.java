/*
 * Shows fabric-info options as text tags, each with its getValue() label. A checked entry is drawn
 * as white text on a filled shape, and an unchecked one as #333333 text on a hollow shape. Views
 * are reused through a holder in the tag, and setDataChange swaps the list and redraws.
 */
package com.torleza.uliaobao.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torleza.uliaobao.Bean.FenLeiLevel1;
import com.torleza.uliaobao.R;

import java.util.LinkedList;

/**
 * 发布布匹--布匹信息
 */

public class ReleaseFabricFabricInfoAdapter extends BaseAdapter {

    private Context context;
    private FenLeiLevel1 bean;//布匹类别（gson解析bean对象）
    /**
     * Backing entries, held by reference; each entry's isChecked() decides its tag style when
     * drawn.
     */
    private LinkedList<FenLeiLevel1> list;
    private LayoutInflater inflater;

    public ReleaseFabricFabricInfoAdapter(Context context, LinkedList<FenLeiLevel1> list) {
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
        ReleaseFabricFabricInfoHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_subscrption_string, null, false);
            holder = new ReleaseFabricFabricInfoHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ReleaseFabricFabricInfoHolder) convertView.getTag();
        }
        if (list.size() > 0) {
            // The reused bean field holds only the most recently drawn entry.
            bean = list.get(position);
            // A null entry leaves the recycled tag's text and style as they were.
            if (bean != null) {
                holder.subscriptionText.setText(bean.getValue());
                if (bean.isChecked()) {
                    holder.subscriptionText.setTextColor(Color.WHITE);
                    holder.subscriptionText.setBackgroundResource(R.drawable.h_btn_square_shape);
                } else {
                    holder.subscriptionText.setTextColor(Color.parseColor("#333333"));
                    holder.subscriptionText.setBackgroundResource(R.drawable.h_btn_hollow_square_shape);
                }
            }
        }
        return convertView;
    }

    /**
     * Replaces the list reference and redraws, so new checked states show at once.
     */
    public void setDataChange(LinkedList<FenLeiLevel1> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Keeps the tag TextView found once per inflated row.
     */
    class ReleaseFabricFabricInfoHolder {
        TextView subscriptionText;

        public ReleaseFabricFabricInfoHolder(View view) {
            subscriptionText = (TextView) view.findViewById(R.id.subscription_tv);
        }
    }
}
