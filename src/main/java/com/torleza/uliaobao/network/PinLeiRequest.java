/*
 * Posts an empty-bodied request for the category list used by search filters, tagged with the
 * current account id, and hands the reply straight to the caller's callback.
 */
package com.torleza.uliaobao.network;

import android.app.Activity;

import com.torleza.uliaobao.Bean.JavaHttpBean;
import com.torleza.uliaobao.Util.CommonUtils;
import com.torleza.uliaobao.Util.NetworkRequest;

import java.util.HashMap;

/**
 * 搜索筛选用的品类列表
 */
public class PinLeiRequest {
    private final Activity activity;

    public PinLeiRequest(Activity activity) {
        this.activity = activity;
    }

    /**
     * The body is an empty map, so no parameters are sent; the held activity goes to
     * NetworkRequest unchanged.
     */
    public void execute(NetworkRequest.ResponseCallback callback) {
        JavaHttpBean bean = new JavaHttpBean();
        bean.setUserId(CommonUtils.getAccountId());
        bean.setUrl("http://api.fabric-search.example/v2/search/getPinLei");
        bean.setRequetboby(new HashMap<String, Object>());
        new NetworkRequest(activity, "").postMap(bean, callback);
    }
}
