/*
 * Handles the favourite-shop response: on code 0 it marks the loaded shop detail as favourite,
 * relabels the collect text and shows a toast; otherwise it shows the server's message.
 */
package com.torleza.uliaobao.Activity.Fabricdealer;

import android.text.TextUtils;

import com.torleza.uliaobao.Util.NetworkRequest;
import com.torleza.uliaobao.Util.ToastUtil;

import org.json.JSONObject;

/**
 * 收藏结果：成功后显示已收藏
 */
class FavoriteCallback implements NetworkRequest.ResponseCallback {
    private final ShowShopXiangQingActivity activity;

    FavoriteCallback(ShowShopXiangQingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void isSuccess(String data, int responseCode) {
        try {
            // A bad status or an empty body ends silently, leaving the collect state unchanged.
            if (responseCode != 200 || TextUtils.isEmpty(data)) {
                return;
            }
            JSONObject json = new JSONObject(data);
            // A missing code reads as -1, so only an explicit 0 counts as success.
            if (json.optInt("code", -1) == 0) {
                activity.shopDetail.setIsFavorite(1);
                activity.collectText.setText("已收藏");
                ToastUtil.showToast(activity, "收藏成功！");
            } else {
                ToastUtil.showToast(activity, json.optString("message"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
