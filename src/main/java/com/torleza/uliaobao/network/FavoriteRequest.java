/*
 * Posts a caller's JSON object to a fixed add-favorite endpoint as the current account, returning
 * the reply through the callback.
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
 * 收藏（iFavoriteType 2 为店铺）
 */
public class FavoriteRequest {
    private final Activity activity;

    public FavoriteRequest(Activity activity) {
        this.activity = activity;
    }

    public void submit(String json, NetworkRequest.ResponseCallback callback) {
        // The JSON decides what is added; a type value given as 2 arrives in the map as 2.0, while
        // "2" stays a string.
        HashMap<String, Object> body = new Gson().fromJson(json, new TypeToken<HashMap<String, Object>>() {
        }.getType());
        JavaHttpBean bean = new JavaHttpBean();
        bean.setUserId(CommonUtils.getAccountId());
        bean.setUrl("http://api.service.example/v2/favorite/add");
        bean.setRequetboby(body);
        new NetworkRequest(activity).postMap(bean, callback);
    }
}
