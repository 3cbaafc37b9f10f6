/*
 * Fetches a list from a fixed endpoint with a GET as the current account and passes the reply to
 * the callback.
 */
package com.torleza.uliaobao.network;

import android.app.Activity;

import com.torleza.uliaobao.Bean.JavaHttpBean;
import com.torleza.uliaobao.Util.CommonUtils;
import com.torleza.uliaobao.Util.NetworkRequest;

/**
 * 快递公司列表
 */
public class CompanyListRequest {
    private final Activity activity;

    public CompanyListRequest(Activity activity) {
        this.activity = activity;
    }

    public void send(NetworkRequest.ResponseCallback callback) {
        JavaHttpBean bean = new JavaHttpBean();
        bean.setUserId(CommonUtils.getAccountId());
        bean.setUrl("http://api.tradeapp.example/v2/express/getList");
        // No request body is set, unlike the postMap requests in this package.
        new NetworkRequest(activity).get(bean, callback);
    }
}
