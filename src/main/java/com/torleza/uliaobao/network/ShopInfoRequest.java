/*
 * Parses the caller's JSON into a map and posts it to the shop detail endpoint under the current
 * account id. The reply reaches the callback untouched.
 */
package com.torleza.uliaobao.network;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.torleza.uliaobao.Bean.JavaHttpBean;
import com.torleza.uliaobao.Util.CommonUtils;
import com.torleza.uliaobao.Util.NetworkRequest;

import java.util.HashMap;

/**
 * 店铺详情（iUid、iShopId）
 */
public class ShopInfoRequest {
    private final Activity activity;

    public ShopInfoRequest(Activity activity) {
        this.activity = activity;
    }

    /**
     * No keys are checked or added here, so the caller's JSON makes up the whole body. Gson reads
     * untyped numbers as Double, so a numeric shop id 12 arrives as 12.0.
     */
    public void loadShopInfo(String json, NetworkRequest.ResponseCallback callback) {
        HashMap<String, Object> body = new Gson().fromJson(json, new TypeToken<HashMap<String, Object>>() {
        }.getType());
        JavaHttpBean bean = new JavaHttpBean();
        bean.setUserId(CommonUtils.getAccountId());
        bean.setUrl("http://api.service.example/v2/shop/getShopDetail");
        bean.setRequetboby(body);
        new NetworkRequest(activity).postMap(bean, callback);
    }
}
