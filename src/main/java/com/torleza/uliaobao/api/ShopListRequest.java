/*
 * Posts a caller-built JSON object, parsed to a map, to a fixed shop-list endpoint as the current
 * account; the reply goes straight to the callback.
 */
package com.torleza.uliaobao.api;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.torleza.uliaobao.Bean.JavaHttpBean;
import com.torleza.uliaobao.Util.CommonUtils;
import com.torleza.uliaobao.Util.NetworkRequest;

import java.util.HashMap;

/**
 * 商铺列表（关键字、经营范围、认证类型、推荐，分页）
 */
public class ShopListRequest {
    private final Activity activity;

    public ShopListRequest(Activity activity) {
        this.activity = activity;
    }

    public void loadShops(String json, NetworkRequest.ResponseCallback callback) {
        // Numeric fields arrive in the map as Double, e.g. 1 becomes 1.0, before postMap sends
        // them.
        HashMap<String, Object> body = new Gson().fromJson(json, new TypeToken<HashMap<String, Object>>() {
        }.getType());
        JavaHttpBean bean = new JavaHttpBean();
        bean.setUserId(CommonUtils.getAccountId());
        bean.setUrl("http://api.fabricshop.example/v2/shop/getShopList");
        bean.setRequetboby(body);
        new NetworkRequest(activity).postMap(bean, callback);
    }
}
