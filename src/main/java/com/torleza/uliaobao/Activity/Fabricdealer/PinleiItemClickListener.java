/*
 * Single-choice category list in the filter popup: checks only the tapped item, shows its name in
 * the summary text and redraws the list.
 */
package com.torleza.uliaobao.Activity.Fabricdealer;

import android.view.View;
import android.widget.AdapterView;

/**
 * 品类：单选
 */
class PinleiItemClickListener implements AdapterView.OnItemClickListener {
    private final ShowShopXiangQingActivity activity;

    PinleiItemClickListener(ShowShopXiangQingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        for (int i = 0; i < activity.pinleiItems.size(); i++) {
            // Clears every other item in the same pass, so exactly one stays checked.
            activity.pinleiItems.get(i).setChecked(i == position);
        }
        activity.pinleiShowText.setText(activity.pinleiItems.get(position).getsCategoryName());
        activity.pinleiAdapter.notifyDataSetChanged();
    }
}
