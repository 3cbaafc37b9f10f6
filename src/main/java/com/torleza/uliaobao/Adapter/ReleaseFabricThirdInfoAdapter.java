/*
 * Feeds a list of FenLeiLevel3 entries as text labels styled by their checked flag. A checked
 * entry gets white text on a filled shape, and an unchecked one gets dark text on a hollow shape.
 * The caller's list is held by reference, and setDataChange swaps it and redraws. Views are reused
 * through a holder kept in each view's tag.
 */
package com.torleza.uliaobao.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torleza.uliaobao.Bean.FenLeiLevel3;
import com.torleza.uliaobao.R;

import java.util.LinkedList;

public class ReleaseFabricThirdInfoAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Overwritten on every getView call with the item currently being bound; it holds no lasting
     * state.
     */
    private FenLeiLevel3 bean;
    private LinkedList<FenLeiLevel3> list;
    public ReleaseFabricThirdInfoAdapter(Context context,
                                         LinkedList<FenLeiLevel3> list) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ThirdInfoHolder holder = null;
        if (convertView == null) {
            // Only new views are inflated, and recycled ones reuse the holder from the tag.
            convertView = inflater.inflate(R.layout.item_subscrption_string, null, false);
            holder = new ThirdInfoHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ThirdInfoHolder) convertView.getTag();
        }
        if(list.size()>0) {
            bean = list.get(position);
            // A null entry leaves the recycled label showing its previous content.
            if (bean != null) {
                holder.text.setText(bean.getValue());
                // Both branches set both the color and the background, because reused views
                // otherwise keep the last item's look.
                if (bean.isChecked()) {
                    holder.text.setTextColor(Color.WHITE);
                    holder.text.setBackgroundResource(R.drawable.h_btn_square_shape);
                } else {
                    holder.text.setTextColor(Color.parseColor("#333333"));
                    holder.text.setBackgroundResource(R.drawable.h_btn_hollow_square_shape);
                }
            }
        }
        return convertView;
    }
    class ThirdInfoHolder {
        TextView text;
        public ThirdInfoHolder(View view) {
            text = (TextView) view.findViewById(R.id.subscription_tv);
        }
    }
    /**
     * Replaces the list reference and asks the attached view to refresh.
     */
    public void setDataChange(LinkedList<FenLeiLevel3> list){
        this.list = list;
        notifyDataSetChanged();
    }
}
