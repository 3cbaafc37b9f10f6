package com.torleza.uliaobao.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torleza.uliaobao.Bean.ClassifyBean;
import com.torleza.uliaobao.R;

import java.util.ArrayList;

/**
 * Grid of ClassifyBean labels (sex) for the match filter; checked items use the navigation bar colour.
 */
public class MatchSexAdapter extends BaseAdapter {
    ArrayList<ClassifyBean> list = new ArrayList<ClassifyBean>();
    LayoutInflater inflater;
    Context context;

    public MatchSexAdapter(ArrayList<ClassifyBean> list, Context context) {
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
    public ClassifyBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.z_business_gv_item, parent, false);
        }
        TextView text = (TextView) convertView.findViewById(R.id.selectreci_item);
        ClassifyBean bean = list.get(position);
        text.setText(bean.getValue());
        text.setTextColor(context.getResources().getColor(bean.isChecked() ? R.color.navigation_bar_color : R.color.black6));
        return convertView;
    }

    public void dateChanged(ArrayList<ClassifyBean> list) {
        if (list != null) {
            this.list = list;
            notifyDataSetChanged();
        }
    }
}
