/*
 * Lists ClassificationBean entries as a label with a selected or unselected icon, chosen by
 * isChecked, inside a pop-up view supplied by the caller. Each new row holder resizes that pop-up
 * from the list size at that moment. A null list given to the constructor becomes an empty one,
 * and setDataChange swaps the list and redraws.
 */
package com.torleza.uliaobao.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.torleza.uliaobao.Bean.ClassificationBean;
import com.torleza.uliaobao.R;

import java.util.LinkedList;

public class UnitFirstAdapter extends BaseAdapter {

    Context context;
    /**
     * May be replaced through setDataChange, which stores its argument as is.
     */
    LinkedList<ClassificationBean> list;
    LayoutInflater inflater;
    View popView;

    public UnitFirstAdapter(Context context, LinkedList<ClassificationBean> list, View popView) {
        super();
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.popView = popView;
        if (list != null) {
            this.list = list;
        } else {
            this.list = new LinkedList<>();
        }
    }

    @Override
    public int getCount() {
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
        UnitFirstItemHolder itemHolder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.h_release_fabric_pop_item, null);
            itemHolder = new UnitFirstItemHolder(convertView);
            convertView.setTag(itemHolder);
        } else {
            itemHolder = (UnitFirstItemHolder) convertView.getTag();
        }
        // With an empty list only the icon is reset to unselected and the label keeps its text.
        if (list.size() > 0) {
            itemHolder.label.setText(list.get(position).getValue());
            // Both branches set the icon, so a recycled row never keeps the previous entry's
            // state.
            if (list.get(position).isChecked()) {
                itemHolder.icon.setImageResource(R.drawable.h_btn_selected);
            } else {
                itemHolder.icon.setImageResource(R.drawable.h_btn_unselected);
            }
        } else {
            itemHolder.icon.setImageResource(R.drawable.h_btn_unselected);
        }
        return convertView;
    }

    /**
     * Converts dp to pixels by the display density, adding 0.5 before truncation to round to the
     * nearest pixel, e.g. 10 dp at density 1.5 gives 15.5, which becomes 15.
     */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public void setDataChange(LinkedList<ClassificationBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }


    /**
     * Built only for freshly inflated rows, so the pop-up is resized only when a new row view is
     * made.
     */
    class UnitFirstItemHolder {
        TextView label;
        ImageView icon;

        public UnitFirstItemHolder(View view) {
            this.label = (TextView) view.findViewById(R.id.tv);
            this.icon = (ImageView) view.findViewById(R.id.iv);
            // 弹出框高度随条目数变化,每条40dp
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) popView.getLayoutParams();
            // With 4 entries the pop-up gets (4 + 1) * 40 = 200 dp, which is 600 pixels at density
            // 3.0. The cast requires popView to sit in a FrameLayout.
            params.height = dip2px(context, (list.size() + 1) * 40);
            popView.setLayoutParams(params);
        }
    }

}
