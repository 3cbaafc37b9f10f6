/*
 * Purpose multi-select in the filter popup, where item 0 means all. It keeps item 0 and the other
 * items mutually exclusive, rebuilds the summary text from the checked names and refreshes the
 * lists.
 */
package com.torleza.uliaobao.Activity.Fabricdealer;

import android.view.View;
import android.widget.AdapterView;

import com.torleza.uliaobao.Bean.ClassificationBean;

/**
 * 用途：多选，“全部”与其它项互斥；一项都不选时回到“全部”
 */
class PopGridItemClickListener implements AdapterView.OnItemClickListener {
    private final ShowShopXiangQingActivity activity;

    PopGridItemClickListener(ShowShopXiangQingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Tapping item 0 clears every item, then checks only item 0.
        if (position == 0) {
            for (ClassificationBean item : activity.yongtuItems) {
                item.setChecked(false);
            }
            activity.yongtuItems.get(0).setChecked(true);
        } else {
            ClassificationBean item = activity.yongtuItems.get(position);
            item.setChecked(!item.isChecked());
            boolean any = false;
            // Starts at 1 to skip the "all" entry. For example, unchecking the only checked item
            // leaves any false, so item 0 turns back on.
            for (int i = 1; i < activity.yongtuItems.size(); i++) {
                any |= activity.yongtuItems.get(i).isChecked();
            }
            activity.yongtuItems.get(0).setChecked(!any);
        }
        // Joins the checked names with commas in list order, e.g. checked A and C give "A,C".
        StringBuilder names = new StringBuilder();
        for (ClassificationBean item : activity.yongtuItems) {
            if (item.isChecked()) {
                names.append(names.length() > 0 ? "," : "").append(item.getsCategoryName());
            }
        }
        activity.styleShowText.setText(names);
        activity.yongtuAdapter.notifyDataSetChanged();
        if (activity.fenleiAdapter != null) {
            activity.fenleiAdapter.notifyDataSetChanged();
        }
    }
}
