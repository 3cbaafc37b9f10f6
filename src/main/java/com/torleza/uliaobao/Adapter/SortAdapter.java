/*
 * Lays out category names as segmented buttons, choosing a left, middle or right style for each
 * position. getItemViewType stores the chosen type in the shared type field, and getView switches
 * on it to pick a holder class. getView then sets the name, plus a checked or unchecked background
 * and text color, from the bean at that position. dataChage replaces the list and redraws.
 */
package com.torleza.uliaobao.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.torleza.uliaobao.Bean.ClassificationBean;
import com.torleza.uliaobao.R;

import java.util.ArrayList;

public class SortAdapter extends BaseAdapter {

    private ArrayList<ClassificationBean> list;
    private Context context;
    /**
     * Type values for the left, middle and right styles; getViewTypeCount returns 3 to match them.
     */
    protected final int TYPE_ONE = 0;
    protected final int TYPE_TWO = 1;
    protected final int TYPE_THERE = 2;
    // Set by getItemViewType and read by getView
    protected int type;
    public SortAdapter(Context context, ArrayList<ClassificationBean> list) {
        this.context = context;
        this.list = list;
    }
    public void dataChage(ArrayList<ClassificationBean> list){
        this.list = list;
        notifyDataSetChanged();
    }
    @Override
    public int getViewTypeCount() {
        return 3;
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
    public int getItemViewType(int position) {
        // The last position always gets the right style, and the others cycle by position modulo
        // 3. With five items, positions 0 to 4 give types 0, 1, 2, 0 and 2; with one item,
        // position 0 is last and gets the right style.
        if((position+1) == list.size()){
            type = TYPE_THERE;
        }else {
            type = position % 3;
        }
        return type;
    }
    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        // Only the holder for the current type is assigned; the other two stay null and are not
        // read below.
        SortLeftViewHolder leftViewHolder = null;
        SortMiddleViewHolder middleViewHolder = null;
        SortRightViewHolder rightViewHolder = null;
        if(view==null){
            switch(type){
                case TYPE_ONE:
                    // All three types share one layout and differ in holder class and in the
                    // backgrounds set later; separate types keep each recycled view within its own
                    // style's pool.
                    view = LayoutInflater.from(context).inflate(R.layout.h_pinlei_gv_item, null);
                    leftViewHolder = new SortLeftViewHolder(this, view);
                    view.setTag(leftViewHolder);
                    break;
                case TYPE_TWO:
                    view = LayoutInflater.from(context).inflate(R.layout.h_pinlei_gv_item, null);
                    middleViewHolder = new SortMiddleViewHolder(this, view);
                    view.setTag(middleViewHolder);
                    break;
                case TYPE_THERE:
                    view = LayoutInflater.from(context).inflate(R.layout.h_pinlei_gv_item, null);
                    rightViewHolder = new SortRightViewHolder(this, view);
                    view.setTag(rightViewHolder);
                    break;
            }
        }else {
            // The recycled view was drawn from this type's pool, so its tag holds the matching
            // holder class.
            switch(type){
                case TYPE_ONE:
                    leftViewHolder = (SortLeftViewHolder) view.getTag();
                    break;
                case TYPE_TWO:
                    middleViewHolder = (SortMiddleViewHolder) view.getTag();
                    break;
                case TYPE_THERE:
                    rightViewHolder = (SortRightViewHolder) view.getTag();
                    break;
                default:
                    break;

            }
        }
        // Each position maps to one bean, whose isChecked value decides the look.
        if(list!=null) {
            ClassificationBean bean = list.get(position);
            switch (type) {
                case TYPE_ONE:
                    leftViewHolder.nameText.setText(bean.getsCategoryName());
                    // Background and text color are set in both the checked and unchecked branches
                    // so a recycled view drops its previous state.
                    if (bean.isChecked() == true) {
                        leftViewHolder.itemLayout.setBackgroundResource(R.drawable.h_btn_left_shape);
                        leftViewHolder.nameText.setTextColor(Color.parseColor("#ffffff"));
                    } else {
                        leftViewHolder.itemLayout.setBackgroundResource(R.drawable.h_btn_left_shape_none);
                        leftViewHolder.nameText.setTextColor(Color.parseColor("#999999"));
                    }
                    break;
                case TYPE_TWO:
                    middleViewHolder.nameText.setText(bean.getsCategoryName());
                    if (bean.isChecked() == true) {
                        middleViewHolder.itemLayout.setBackgroundResource(R.drawable.h_btn_background_green);
                        middleViewHolder.nameText.setTextColor(Color.parseColor("#ffffff"));
                    } else {
                        middleViewHolder.itemLayout.setBackgroundResource(R.drawable.z_textview6);
                        middleViewHolder.nameText.setTextColor(Color.parseColor("#999999"));
                    }
                    break;
                case TYPE_THERE:
                    // The right style is also used for the last item, whatever its position modulo
                    // 3.
                    rightViewHolder.nameText.setText(bean.getsCategoryName());
                    if (bean.isChecked() == true) {
                        rightViewHolder.itemLayout.setBackgroundResource(R.drawable.h_btn_right_shape);
                        rightViewHolder.nameText.setTextColor(Color.parseColor("#ffffff"));
                    } else {
                        rightViewHolder.itemLayout.setBackgroundResource(R.drawable.h_btn_right_shape_none);
                        rightViewHolder.nameText.setTextColor(Color.parseColor("#999999"));
                    }
                default:
                    break;
            }
        }
        return view;
    }
}
