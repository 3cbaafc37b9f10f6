/*
 * Posts a caller's JSON object, parsed into a map, to a fixed delete endpoint over HTTPS as the
 * current account.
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
 * 删除面料 {iUid, fabricID}
 */
public class DeleteFabricRequest {
    private final Activity activity;

    public DeleteFabricRequest(Activity activity) {
        this.activity = activity;
    }

    public void post(String json, NetworkRequest.ResponseCallback callback) {
        // Whatever keys the JSON holds are sent as they are; numbers become Double, e.g. an id of
        // 42 is held as 42.0.
        HashMap<String, Object> body = new Gson().fromJson(json, new TypeToken<HashMap<String, Object>>() {
        }.getType());
        JavaHttpBean bean = new JavaHttpBean();
        // The user id comes from CommonUtils, independent of any iUid in the JSON.
        bean.setUserId(CommonUtils.getAccountId());
        bean.setUrl("https://api.fabric-supply.example/v2/fabric/deleteFabric");
        bean.setRequetboby(body);
        new NetworkRequest(activity).postMap(bean, callback);
    }
}
