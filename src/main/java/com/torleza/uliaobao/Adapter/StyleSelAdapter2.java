/*
 * Fills a selection list of strings and colors the row equal to the selected name. There are two
 * modes, chosen by `flag`. When it is true, the matching row gets the highlight color and a
 * visible icon, while other rows keep their layout defaults. When it is false, every icon is
 * hidden, the matching row is highlighted and the rest get the input-text color. A new row view is
 * inflated on every `getView` call, so no state carries over between rows.
 */
package com.torleza.uliaobao.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torleza.uliaobao.R;
import com.torleza.uliaobao.Util.ToastUtil;

import java.util.ArrayList;

public class StyleSelAdapter2 extends BaseAdapter {
    Context context;
    ArrayList<String> list;
    LayoutInflater inflater;
    String selname;
    boolean flag;

    public StyleSelAdapter2(Context context, ArrayList<String> list, String selname, boolean flag, String tag) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.selname = selname;
        this.flag = flag;
        // A null list becomes an empty list, so `getCount` and `getItem` never see null.
        if (null != list) {
            this.list = list;
        } else {
            this.list = new ArrayList<String>();
        }
        this.mTag=tag;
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
    public View getView(int position, View contentView, ViewGroup parent) {
        // A new view is inflated on each call and the recycled view is ignored, so the styling
        // starts from the XML defaults every time.
        View view = inflater.inflate(R.layout.t_popwin_lv_item, null);

        TextView tvType = (TextView) view.findViewById(R.id.tv);
        ImageView image = (ImageView) view.findViewById(R.id.image);
        tvType.setText(list.get(position));
        if (flag) {
            // Comparison is `selname.equals(...)`, so the selected name must not be null when rows
            // are drawn.
            if (selname.equals(list.get(position))) {
                tvType.setTextColor(context.getResources().getColor(R.color.navigation_bar_color));
                image.setVisibility(View.VISIBLE);
            }
        } else {
            // `INVISIBLE` rather than `GONE` keeps the icon's space, so text in this mode lines up
            // with text in the icon mode.
            image.setVisibility(View.INVISIBLE);
            if (selname.equals(list.get(position))) {
                tvType.setTextColor(context.getResources().getColor(R.color.navigation_bar_color));
                ToastUtil.log("selname", "selname1111111" + list.get(position) + "----position=" + position + "*****selname=" + selname);
            } else {
                tvType.setTextColor(context.getResources().getColor(R.color.eidtext_input_color));
                ToastUtil.log("selname", "selname22222" + list.get(position) + "----position=" + position + "*****selname=" + selname);
            }
            ToastUtil.log("selname", "selname3333333" + list.get(position) + "----position=" + position + "*****selname=" + selname);
            notifyDataSetChanged();
        }
        return view;

    }

    private final String mTag;

    /**
     * 修改数据
     *
     */
    public void setDataChange(ArrayList<String> s, boolean flag) {
        // A null list is ignored; otherwise the list and mode change, while the selected name
        // stays the one given to the constructor.
        if (s != null) {
            this.list=s;
            this.flag = flag;
            notifyDataSetChanged();
        }

    }
}
