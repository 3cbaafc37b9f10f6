/*
 * Turns a caller's JSON object into a body map and posts it to a fixed address-list endpoint under
 * the current account, passing the reply to the callback.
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
 * 收货地址列表（default:"1" 为默认地址）
 */
public class AddressListRequest {
    private final Activity activity;

    public AddressListRequest(Activity activity) {
        this.activity = activity;
    }

    public void send(String json, NetworkRequest.ResponseCallback callback) {
        // The JSON must be an object; because the target type is a map, an array or a bare value
        // makes Gson throw.
        HashMap<String, Object> body = new Gson().fromJson(json, new TypeToken<HashMap<String, Object>>() {
        }.getType());
        JavaHttpBean bean = new JavaHttpBean();
        bean.setUserId(CommonUtils.getAccountId());
        bean.setUrl("http://api.fabricmall.example/v2/address/getList");
        bean.setRequetboby(body);
        new NetworkRequest(activity, "").postMap(bean, callback);
    }
}
