/*
 * Sends a caller's JSON object, parsed into a map, to a fixed search endpoint as the current
 * account and hands the reply to the callback.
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
 * 面料搜索（关键字、分类、品类、用途、货源、价格区间、精品、排序，分页）
 */
public class FabricSearchRequest {
    private final Activity activity;

    public FabricSearchRequest(Activity activity) {
        this.activity = activity;
    }

    public void search(String json, NetworkRequest.ResponseCallback callback) {
        // Whatever keys the JSON carries go through untouched; keys absent from the JSON are
        // simply not sent.
        HashMap<String, Object> body = new Gson().fromJson(json, new TypeToken<HashMap<String, Object>>() {
        }.getType());
        JavaHttpBean bean = new JavaHttpBean();
        bean.setUserId(CommonUtils.getAccountId());
        bean.setUrl("http://api.fabric-search.example/v2/search/searchFabric");
        bean.setRequetboby(body);
        new NetworkRequest(activity).postMap(bean, callback);
    }
}
