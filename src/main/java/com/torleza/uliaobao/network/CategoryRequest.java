/*
 * Posts an empty body to a fixed classification endpoint as the current account; the caller's
 * callback gets the reply.
 */
package com.torleza.uliaobao.network;

import android.app.Activity;

import com.torleza.uliaobao.Bean.JavaHttpBean;
import com.torleza.uliaobao.Util.CommonUtils;
import com.torleza.uliaobao.Util.NetworkRequest;

import java.util.HashMap;

/**
 * 面料分类数据（data: fenlei、yongtu 等）
 */
public class CategoryRequest {
    private final Activity activity;

    public CategoryRequest(Activity activity) {
        this.activity = activity;
    }

    public void execute(NetworkRequest.ResponseCallback callback) {
        JavaHttpBean bean = new JavaHttpBean();
        bean.setUserId(CommonUtils.getAccountId());
        bean.setUrl("http://api.shop.example/v2/basedata/getClassification");
        // A new empty map is built for each call, so no state is shared between calls.
        bean.setRequetboby(new HashMap<String, Object>());
        new NetworkRequest(activity, "").postMap(bean, callback);
    }
}
