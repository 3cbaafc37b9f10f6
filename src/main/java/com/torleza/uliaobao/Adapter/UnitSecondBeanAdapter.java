/*
 * Shows ClassificationBean values as text labels in a pop-up, colouring the 全部 entry and the entry
 * equal to selTypes1. Each new row holder resizes the static FabricTypeFragment.placePopView from
 * the list size. That view must therefore be set, and placed inside a FrameLayout, before the
 * first row is built. A null list given to the constructor becomes an empty one.
 */
package com.torleza.uliaobao.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.torleza.uliaobao.Bean.ClassificationBean;
import com.torleza.uliaobao.Fragment.FabricTypeFragment;
import com.torleza.uliaobao.R;

import java.util.LinkedList;

public class UnitSecondBeanAdapter extends BaseAdapter {

    Context context;
    LinkedList<ClassificationBean> list;
    LayoutInflater inflater;
    /**
     * Must be non-null, because getView calls equals on it for every row.
     */
    String selTypes1;

    public UnitSecondBeanAdapter(Context context, LinkedList<ClassificationBean> list, String selTypes1) {
        super();
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.selTypes1 = selTypes1;
        if (list != null) {
            this.list = list;
        } else {
            this.list = new LinkedList<ClassificationBean>();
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
        UnitSecondItemHolder itemHolder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.h_release_fabric_pop_item, null);
            itemHolder = new UnitSecondItemHolder(convertView);
            convertView.setTag(itemHolder);
        } else {
            itemHolder = (UnitSecondItemHolder) convertView.getTag();
        }
        itemHolder.label.setText(list.get(position).getValue());
        // If selTypes1 is itself 全部, both checks match and the second colour, applied last, is the
        // one shown.
        if ("全部".equals(list.get(position).getValue())) {
            itemHolder.label.setTextColor(Color.parseColor("#e60012"));
        }
        if (selTypes1.equals(list.get(position).getValue())) {
            itemHolder.label.setTextColor(Color.parseColor("#24b7ad"));
        }
        return convertView;
    }


    /**
     * Rounds dp times density to the nearest pixel, e.g. 280 dp at density 2.0 gives 560.5, which
     * becomes 560.
     */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Created once per inflated row, and each creation resizes the shared pop-up view.
     */
    class UnitSecondItemHolder {
        TextView label;

        public UnitSecondItemHolder(View view) {
            this.label = (TextView) view.findViewById(R.id.tv);
            // 弹出框高度随条目数变化,每条40dp
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) FabricTypeFragment.placePopView.getLayoutParams();
            // Six entries give (6 + 1) * 40 = 280 dp, one row more than the list holds.
            params.height = dip2px(context, (list.size() + 1) * 40);
            FabricTypeFragment.placePopView.setLayoutParams(params);
        }
    }

}
