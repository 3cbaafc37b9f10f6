/*
 * Opens the fabric detail screen for the tapped grid cell, passing the fabric id of the entry at
 * the same position in the activity's fabricList.
 */
package com.torleza.uliaobao.Activity.Fabricdealer;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.torleza.uliaobao.Activity.Designer.FabricDetails;

/**
 * 点击面料打开面料详情
 */
class HotGridItemClickListener implements AdapterView.OnItemClickListener {
    private final ShowShopXiangQingActivity activity;

    HotGridItemClickListener(ShowShopXiangQingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(activity, FabricDetails.class);
        // The position indexes fabricList directly, so the grid must show that list in the same
        // order.
        intent.putExtra("iFabricID", activity.fabricList.get(position).getFabricId());
        activity.startActivity(intent);
    }
}
