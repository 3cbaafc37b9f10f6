/*
 * Posts an empty body to a fixed keyword endpoint as the current account and hands the reply to
 * the callback.
 */
package com.torleza.uliaobao.network;

import android.app.Activity;

import com.torleza.uliaobao.Bean.JavaHttpBean;
import com.torleza.uliaobao.Util.CommonUtils;
import com.torleza.uliaobao.Util.NetworkRequest;

import java.util.HashMap;

/**
 * 热门搜索关键词（data: sContent）
 */
public class KeywordRequest {
    private final Activity activity;

    public KeywordRequest(Activity activity) {
        this.activity = activity;
    }

    public void execute(NetworkRequest.ResponseCallback callback) {
        JavaHttpBean bean = new JavaHttpBean();
        bean.setUserId(CommonUtils.getAccountId());
        bean.setUrl("http://api.fabric-search.example/v2/search/getKeyWord");
        // The empty map is rebuilt for each call, so postMap gets a body with no entries.
        bean.setRequetboby(new HashMap<String, Object>());
        new NetworkRequest(activity, "").postMap(bean, callback);
    }
}
