/*
 * Posts a fixed favorites query for a given account and passes the response to the caller's
 * callback.
 */
package com.torleza.uliaobao.api;

import android.app.Activity;

import com.torleza.uliaobao.Bean.JavaHttpBean;
import com.torleza.uliaobao.Util.NetworkRequest;

import java.util.HashMap;

/**
 * 该账号收藏的面料（iFavoriteType 1）
 */
public class CollectStatusRequest {
    private final Activity activity;

    public CollectStatusRequest(Activity activity) {
        this.activity = activity;
    }

    /**
     * Unlike most request classes here, the account id comes from the caller, not from
     * CommonUtils.getAccountId().
     */
    public void request(String accountId, NetworkRequest.ResponseCallback callback) {
        HashMap<String, Object> body = new HashMap<>();
        // Sent as the string "1", not as a number.
        body.put("iFavoriteType", "1");
        JavaHttpBean bean = new JavaHttpBean();
        bean.setUserId(accountId);
        bean.setUrl("http://api.shop.example/v2/favorite/getList");
        bean.setRequetboby(body);
        new NetworkRequest(activity, "").postMap(bean, callback);
    }
}
