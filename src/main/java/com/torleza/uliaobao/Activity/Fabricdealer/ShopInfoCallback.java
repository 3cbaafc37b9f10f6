/*
 * Handles the shop info response. It reads the JSON envelope, maps shopInfo to a ShopDetailBean
 * kept on the activity, and fills the header views and the business scope grid. Parse or view
 * errors are caught and printed.
 */
package com.torleza.uliaobao.Activity.Fabricdealer;

import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.torleza.uliaobao.Bean.ShopDetailBean;
import com.torleza.uliaobao.R;
import com.torleza.uliaobao.Util.NetworkRequest;
import com.torleza.uliaobao.Util.ToastUtil;

import org.json.JSONObject;

/**
 * 店铺信息返回：招牌、名称、认证、经营范围、收藏状态
 */
class ShopInfoCallback implements NetworkRequest.ResponseCallback {
    private final ShowShopXiangQingActivity activity;

    ShopInfoCallback(ShowShopXiangQingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void isSuccess(String data, int responseCode) {
        try {
            // A non-200 code or an empty body is dropped with no toast.
            if (responseCode != 200 || TextUtils.isEmpty(data)) {
                return;
            }
            JSONObject json = new JSONObject(data);
            JSONObject body = json.optJSONObject("data");
            // A missing code defaults to -1 and counts as failure. On any failure the server
            // message is shown.
            if (json.optInt("code", -1) != 0 || body == null || body.optJSONObject("shopInfo") == null) {
                ToastUtil.showToast(activity, json.optString("message"));
                return;
            }
            ShopDetailBean shop = new Gson().fromJson(body.getJSONObject("shopInfo").toString(), ShopDetailBean.class);
            // Stored before the views are filled, so the contact button can use it even if a later
            // step throws.
            activity.shopDetail = shop;
            activity.titleText.setText(shop.getsShopName());
            activity.shopCompanyText.setText(shop.getsShopName());
            if (!TextUtils.isEmpty(shop.getsSignagePic())) {
                Picasso.with(activity).load(shop.getsSignagePic()).placeholder(R.drawable.t_defult150_150).into(activity.shopImage);
            }
            // Only the string "1" shows the verified badge.
            activity.shopVipImage.setVisibility("1".equals(shop.getiVerify()) ? View.VISIBLE : View.GONE);
            activity.collectText.setText(shop.getIsFavorite() == 1 ? "已收藏" : "收藏");
            // Cleared before refilling so a repeated response does not duplicate names; for
            // example "a,b" yields two entries.
            activity.shopPinNames.clear();
            if (!TextUtils.isEmpty(shop.getsBusinessScopeChinese())) {
                for (String name : shop.getsBusinessScopeChinese().split(",")) {
                    activity.shopPinNames.add(name);
                }
            }
            activity.shopGridAdapter.setOnDatachang(activity.shopPinNames);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
