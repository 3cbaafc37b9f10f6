/*
 * Makes the category grid single-choice: the clicked item becomes the only checked one, its name
 * is shown as the chosen category, and the category adapter is refreshed, along with the usage
 * adapter when it is set.
 */
package com.torleza.uliaobao.Activity.Fabricdealer;

import android.view.View;
import android.widget.AdapterView;

/**
 * 分类：单选
 */
class FenleiItemClickListener implements AdapterView.OnItemClickListener {
    private final ShowShopXiangQingActivity activity;

    FenleiItemClickListener(ShowShopXiangQingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        for (int i = 0; i < activity.fenleiItems.size(); i++) {
            activity.fenleiItems.get(i).setChecked(i == position);
        }
        activity.categoryShowText.setText(activity.fenleiItems.get(position).getsCategoryName());
        activity.fenleiAdapter.notifyDataSetChanged();
        // The usage adapter can be null here, so it is refreshed only when set.
        if (activity.yongtuAdapter != null) {
            activity.yongtuAdapter.notifyDataSetChanged();
        }
    }
}
