/*
 * Packs a push channel binding (uid, channelId, userId, deviceType) into a map and posts it. The
 * context is passed on to NetworkRequest only when it is an Activity.
 */
package com.torleza.uliaobao.network;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.torleza.uliaobao.Bean.JavaHttpBean;
import com.torleza.uliaobao.Util.NetworkRequest;

import java.util.HashMap;

/**
 * 上传百度推送绑定信息（channelId、userId）
 */
public class PushBindRequest {
    private final Context context;

    public PushBindRequest(Context context) {
        this.context = context;
    }

    public void bindChannel(String uid, String channelId, String userId, String deviceType,
                            NetworkRequest.ResponseCallback callback) {
        HashMap<String, Object> body = new HashMap<>();
        body.put("iUid", uid);
        body.put("channelId", channelId);
        body.put("userId", userId);
        body.put("deviceType", deviceType);
        JavaHttpBean bean = new JavaHttpBean();
        // The bean's user id is set only for a non-empty uid, so otherwise it keeps JavaHttpBean's
        // default. The body still carries the uid as given, null included, since HashMap accepts
        // null values.
        if (!TextUtils.isEmpty(uid)) {
            bean.setUserId(uid);
        }
        bean.setUrl("http://api.service.example/v2/push/bindChannel");
        bean.setRequetboby(body);
        // A non-Activity context, such as an application context, is passed on as null.
        Activity activity = context instanceof Activity ? (Activity) context : null;
        new NetworkRequest(activity, "").postMap(bean, callback);
    }
}
