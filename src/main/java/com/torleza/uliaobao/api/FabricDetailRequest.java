/*
 * Posts a caller-supplied JSON object, parsed to a map, to one fixed endpoint as the current
 * account.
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
 * 3D试衣的款式分类（iUid）
 */
public class FabricDetailRequest {
    private final Activity activity;

    public FabricDetailRequest(Activity activity) {
        this.activity = activity;
    }

    public void request(String json, NetworkRequest.ResponseCallback callback) {
        // Keys pass through unchecked; numbers become Double, so {"iUid":3} is sent from a map
        // holding 3.0.
        HashMap<String, Object> body = new Gson().fromJson(json, new TypeToken<HashMap<String, Object>>() {
        }.getType());
        JavaHttpBean bean = new JavaHttpBean();
        // The account comes from CommonUtils.getAccountId(), not from the JSON.
        bean.setUserId(CommonUtils.getAccountId());
        bean.setUrl("http://api.fabric-app.example/v2/fitting/getCategory");
        bean.setRequetboby(body);
        new NetworkRequest(activity).postMap(bean, callback);
    }
}
