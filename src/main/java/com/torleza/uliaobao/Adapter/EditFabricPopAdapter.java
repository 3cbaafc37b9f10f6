/*
 * Adapts a popup list of option labels and colors each one by value. A row gets the label's
 * default colors, a fixed color for one fixed label, and a highlight color when it equals the
 * selected value selTypes1. The highlight is applied last, so it wins. Each time a holder is
 * created, it also resizes the static EditFabricInfoFragment.placePopView to fit the whole list
 * plus one extra 40 dp row.
 */
package com.torleza.uliaobao.Adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.torleza.uliaobao.Bean.ClassificationBean;
import com.torleza.uliaobao.Fragment.EditFabricInfoFragment;
import com.torleza.uliaobao.R;

import java.util.LinkedList;

/*筛选框的适配器选择字体*/
public class EditFabricPopAdapter extends BaseAdapter {
    LinkedList<ClassificationBean> list;
    LayoutInflater inflater;
    Context context;
    /**
     * The selected value each label is compared with; it must be non-null, since equals is called
     * on it.
     */
    String selTypes1;

    public EditFabricPopAdapter(Context context, LinkedList<ClassificationBean> list,String selTypes1) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        this.selTypes1 = selTypes1;
        // A null list becomes an empty one, so getCount returns 0 instead of throwing.
        if (list != null)
            this.list = list;
        else
            this.list = new LinkedList<ClassificationBean>();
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
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.h_release_fabric_pop_item,
                    null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.label.setText(list.get(position).getValue());
        // The saved default colors are restored first, because a recycled row may still carry a
        // highlight color.
        viewHolder.label.setTextColor(viewHolder.defaultColors);
        if ("全部".equals(list.get(position).getValue())) {
            viewHolder.label.setTextColor(Color.parseColor("#e60012"));
        }

        // Checked after the fixed-label rule, so a selected row takes the highlight color even
        // when it is that fixed label.
        if (selTypes1.equals(list.get(position).getValue())){
            viewHolder.label.setTextColor(Color.parseColor("#24b7ad"));
        }
        return convertView;
    }

    class ViewHolder {
        TextView label;
        ColorStateList defaultColors;

        public ViewHolder(View v) {
            label = (TextView) v.findViewById(R.id.tv);
            defaultColors = label.getTextColors();
            // placePopView must already be set and laid out inside a FrameLayout before the first
            // row is inflated, or this line throws.
            FrameLayout.LayoutParams linearParams = (FrameLayout.LayoutParams) EditFabricInfoFragment.placePopView
                    .getLayoutParams();
            // For example, 5 items at density 2.0 give (5 + 1) * 40 = 240 dp, which is 480 px.
            linearParams.height = dip2px(context, (list.size() + 1) * 40);
            EditFabricInfoFragment.placePopView.setLayoutParams(linearParams); // 使设置好的布局参数应用到控件
        }
    }

    /**
     * Adding 0.5 before the int cast rounds to the nearest pixel; for example, 41 dp at density
     * 1.5 is 61.5, plus 0.5 gives 62.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

}
