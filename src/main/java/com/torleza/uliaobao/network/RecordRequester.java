/*
 * Turns a caller-built JSON object into a map and posts it as the body of the purchase-request
 * list query, tagged with the current account id.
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
 * 求购信息列表 {Keywords, Status?, Order?, PageNum, PageSize}
 */
public class RecordRequester {
    private final Activity activity;

    public RecordRequester(Activity activity) {
        this.activity = activity;
    }

    /**
     * json must hold a JSON object, and its keys reach the body exactly as Gson parsed them.
     * Untyped numbers become Double, so PageNum 1 is sent as 1.0.
     */
    public void request(String json, NetworkRequest.ResponseCallback callback) {
        HashMap<String, Object> body = new Gson().fromJson(json, new TypeToken<HashMap<String, Object>>() {
        }.getType());
        JavaHttpBean bean = new JavaHttpBean();
        bean.setUserId(CommonUtils.getAccountId());
        bean.setUrl("https://api.fabricmarket.example/v2/inquiry/getFindList");
        bean.setRequetboby(body);
        new NetworkRequest(activity).postMap(bean, callback);
    }
}
