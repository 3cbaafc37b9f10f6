/*
 * Opens MoreShopDetail for the current shop, passing the activity's shopId under the iShopId
 * extra.
 */
package com.torleza.uliaobao.Activity.Fabricdealer;

import android.content.Intent;
import android.view.View;

import com.torleza.uliaobao.Activity.Designer.MoreShopDetail;

/**
 * 查看更多：店铺的详细信息
 */
class ShowMoreClickListener implements View.OnClickListener {
    private final ShowShopXiangQingActivity activity;

    ShowMoreClickListener(ShowShopXiangQingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, MoreShopDetail.class);
        intent.putExtra("iShopId", activity.shopId);
        activity.startActivity(intent);
    }
}
