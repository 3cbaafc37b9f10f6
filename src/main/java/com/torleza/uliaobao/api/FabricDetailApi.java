/*
 * Parses a JSON object string into the request body and posts it to a detail endpoint. The URL is
 * fixed per instance, so a subclass can target another endpoint.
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
 * 面料详情（iUid, fabricID），含推荐面料、关联款式数与收藏状态
 */
public class FabricDetailApi {
    private final Activity activity;
    private final String url;

    public FabricDetailApi(Activity activity) {
        this(activity, "http://api.fabricmall.example/v2/fabric/getDetail");
    }

    /**
     * Protected so that subclasses such as network.FabricDetailApi can supply their own URL.
     */
    protected FabricDetailApi(Activity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    public void request(String json, NetworkRequest.ResponseCallback callback) {
        // Gson turns JSON numbers into Double here, e.g. 12 becomes 12.0; a null json gives a null
        // body.
        HashMap<String, Object> body = new Gson().fromJson(json, new TypeToken<HashMap<String, Object>>() {
        }.getType());
        JavaHttpBean bean = new JavaHttpBean();
        bean.setUserId(CommonUtils.getAccountId());
        bean.setUrl(url);
        bean.setRequetboby(body);
        new NetworkRequest(activity).postMap(bean, callback);
    }
}
