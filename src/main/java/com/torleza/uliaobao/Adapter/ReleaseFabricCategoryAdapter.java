/*
 * Lists top-level category entries (FenLeiLevel1) in the shared category row layout, showing each
 * entry's getValue(). Views are reused through a holder in the tag, and setDataChange replaces the
 * backing list and redraws.
 */
package com.torleza.uliaobao.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torleza.uliaobao.Bean.FenLeiLevel1;
import com.torleza.uliaobao.R;

import java.util.LinkedList;

public class ReleaseFabricCategoryAdapter extends BaseAdapter {

    private Context context;
    private FenLeiLevel1 bean;//布匹类别（gson解析bean对象）
    /**
     * Caller's list, held by reference; the row count and row text both come from it.
     */
    private LinkedList<FenLeiLevel1> list;
    private LayoutInflater inflater;

    public ReleaseFabricCategoryAdapter(Context context, LinkedList<FenLeiLevel1> list) {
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
        ReleaseFabricCategoryHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.release_fabric_category_lv_item, null, false);
            holder = new ReleaseFabricCategoryHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ReleaseFabricCategoryHolder) convertView.getTag();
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
     * Stores the new list reference and redraws; nothing is copied.
     */
    public void setDataChange(LinkedList<FenLeiLevel1> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Keeps the row's category TextView so lookup happens once per inflation.
     */
    class ReleaseFabricCategoryHolder {
        TextView categoryText;

        public ReleaseFabricCategoryHolder(View view) {
            categoryText = (TextView) view.findViewById(R.id.tv_category);
        }
    }
}
