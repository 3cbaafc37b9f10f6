/*
 * Requests a parameterless list from a fixed endpoint as the current account and hands the reply
 * to the callback.
 */
package com.torleza.uliaobao.api;

import android.app.Activity;

import com.torleza.uliaobao.Bean.JavaHttpBean;
import com.torleza.uliaobao.Util.CommonUtils;
import com.torleza.uliaobao.Util.NetworkRequest;

import java.util.HashMap;

/**
 * 品名列表（data: pinName 与 pinming）
 */
public class PinNameRequest {
    private final Activity activity;

    public PinNameRequest(Activity activity) {
        this.activity = activity;
    }

    public void loadPinNames(NetworkRequest.ResponseCallback callback) {
        JavaHttpBean bean = new JavaHttpBean();
        bean.setUserId(CommonUtils.getAccountId());
        bean.setUrl("http://api.shop.example/v2/basedata/getPinName");
        // An empty map rather than null, so postMap receives a body with no entries.
        bean.setRequetboby(new HashMap<String, Object>());
        new NetworkRequest(activity, "").postMap(bean, callback);
    }
}
