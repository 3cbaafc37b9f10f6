/*
 * Binds FenLeiLevel2 entries to text rows that mark the checked entry with the navigation-bar text
 * color on a white background. Unchecked rows get black6 text on the f1 color. Rows are inflated
 * once and reused through a holder in each view's tag. The adapter shares the caller's list by
 * reference, and setDataChange replaces it and redraws.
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
import java.util.List;

public class SelectFragmentTVAdapter extends BaseAdapter {
    private Context context;
    /**
     * Declared as a List, so the constructor accepts any List, while setDataChange accepts only a
     * LinkedList.
     */
    private List<FenLeiLevel2> list;

    public SelectFragmentTVAdapter(Context context, List<FenLeiLevel2> list) {
        this.context = context;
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
       SelectTvHolder holder = null;
        if(convertView==null){
            // Inflated only when there is no view to reuse; the tag then carries the holder.
            convertView= LayoutInflater.from(context).inflate(R.layout.item_selsect_frabic_frist,null);
            holder= new SelectTvHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder = (SelectTvHolder) convertView.getTag();
        }
        // getCount returns the list size, so this check only matters if the list was emptied
        // before a redraw.
        if(list.size()>0) {
            FenLeiLevel2 bean = list.get(position);
            holder.text.setText(bean.getValue());
            // Both branches set the text color and the background color, so a reused row never
            // keeps the previous item's highlight.
            if (bean.isChecked()) {
                    holder.text.setTextColor(context.getResources().getColor(R.color.navigation_bar_color));
                    holder.text.setBackgroundColor(context.getResources().getColor(R.color.white));

            } else {
                holder.text.setTextColor(context.getResources().getColor(R.color.black6));
                holder.text.setBackgroundColor(context.getResources().getColor(R.color.f1));

            }
        }
        return convertView;
    }

    class SelectTvHolder {
        TextView text;
        public SelectTvHolder(View view) {
            text = (TextView) view.findViewById(R.id.select_string);
        }
    }
    /**
     * Swaps in the new list and asks the attached view to rebuild its rows.
     */
    public void setDataChange(LinkedList<FenLeiLevel2> list){
        this.list = list;
        notifyDataSetChanged();
    }
}
