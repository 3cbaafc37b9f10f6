/*
 * Adapts a popup list of option labels for the fabric type editor, coloring each one by value. A
 * row gets the label's default colors, a fixed color for one fixed label, and a highlight color
 * when it equals selTypes1. The highlight is applied last, so it wins. Every new holder resizes
 * the static EditFabricTypeFragment.placePopView to (items + 1) × 40 dp.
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
import com.torleza.uliaobao.Fragment.EditFabricTypeFragment;
import com.torleza.uliaobao.R;

import java.util.LinkedList;

/*筛选框的适配器选择字体*/
public class EditFabricSKUBeanAdapter extends BaseAdapter {
    LinkedList<ClassificationBean> list;
    LayoutInflater inflater;
    Context context;
    /**
     * The selected value matched against each label; it must be non-null, since equals is called
     * on it.
     */
    String selTypes1;

    public EditFabricSKUBeanAdapter(Context context, LinkedList<ClassificationBean> list,String selTypes1) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        this.selTypes1 = selTypes1;
        // A null list becomes an empty one, so counting and sizing see zero items.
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
        // Resets the recycled row to its original colors before either highlight rule runs.
        viewHolder.label.setTextColor(viewHolder.defaultColors);
        if ("全部".equals(list.get(position).getValue())) {
            viewHolder.label.setTextColor(Color.parseColor("#e60012"));
        }

        // Applied last, so the selected value's color overrides the fixed label's color.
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
            // The static placePopView must exist and sit in a FrameLayout before any row is
            // created.
            FrameLayout.LayoutParams linearParams = (FrameLayout.LayoutParams) EditFabricTypeFragment.placePopView
                    .getLayoutParams();
            // The list must hold its final size when rows are created, because the popup height is
            // computed here; for example, 3 items at density 3.0 give 160 dp, which is 480 px.
            linearParams.height = dip2px(context, (list.size() + 1) * 40);
            EditFabricTypeFragment.placePopView.setLayoutParams(linearParams); // 使设置好的布局参数应用到控件
        }
    }

    /**
     * Converts dp to pixels, rounding half up by adding 0.5 before the int cast.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

}
