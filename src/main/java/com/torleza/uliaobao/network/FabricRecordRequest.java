/*
 * Posts a caller's JSON object, parsed into a map, to a fixed HTTPS list endpoint as the current
 * account, with the reply sent to the callback.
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
 * 面料的调样记录 {iUid, PageNum, PageSize, FabricID}
 */
public class FabricRecordRequest {
    private final Activity activity;

    public FabricRecordRequest(Activity activity) {
        this.activity = activity;
    }

    public void post(String json, NetworkRequest.ResponseCallback callback) {
        // Numbers come back as Double, e.g. a page size of 20 is held as 20.0 in the body map.
        HashMap<String, Object> body = new Gson().fromJson(json, new TypeToken<HashMap<String, Object>>() {
        }.getType());
        JavaHttpBean bean = new JavaHttpBean();
        bean.setUserId(CommonUtils.getAccountId());
        bean.setUrl("https://api.fabric-supply.example/v2/inquiry/getFabricDemandList");
        bean.setRequetboby(body);
        new NetworkRequest(activity, "").postMap(bean, callback);
    }
}
