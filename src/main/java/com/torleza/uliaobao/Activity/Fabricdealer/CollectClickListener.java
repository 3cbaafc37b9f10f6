/*
 * Handles the shop collect click: users who are not logged in are sent to the login screen, and
 * logged-in users trigger favoriteShop on the activity.
 */
package com.torleza.uliaobao.Activity.Fabricdealer;

import android.content.Intent;
import android.view.View;

import com.torleza.uliaobao.Activity.login.LoginFirstActivity;
import com.torleza.uliaobao.Util.ActivityHelper;

/**
 * 收藏店铺（店铺信息加载后），未登录先登录
 */
class CollectClickListener implements View.OnClickListener {
    private final ShowShopXiangQingActivity activity;

    CollectClickListener(ShowShopXiangQingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!ActivityHelper.isLoggedIn()) {
            activity.startActivity(new Intent(activity, LoginFirstActivity.class));
        } else if (activity.shopDetail != null && activity.shopDetail.getIsFavorite() != 1) {
            activity.favoriteShop();
        }
    }
}
