/*
 * Handles the latest-fabric response. Code 0 opens the fabric detail screen, and any other code
 * shows the server message as a toast.
 */
package com.torleza.uliaobao.Activity.Main;

import android.content.Intent;
import android.text.TextUtils;

import com.torleza.uliaobao.Activity.Designer.FabricDetails;
import com.torleza.uliaobao.Util.NetworkRequest;
import com.torleza.uliaobao.Util.ToastUtil;

import org.json.JSONObject;

/**
 * 面料仍在售时打开其最新详情，否则提示服务器的消息
 */
class LatestFabricCallback implements NetworkRequest.ResponseCallback {
    private final FabricDetailSnapshoot activity;

    LatestFabricCallback(FabricDetailSnapshoot activity) {
        this.activity = activity;
    }

    @Override
    public void isSuccess(String data, int responseCode) {
        try {
            // A failed or empty response ends here without any feedback.
            if (responseCode != 200 || TextUtils.isEmpty(data)) {
                return;
            }
            JSONObject json = new JSONObject(data);
            // A missing code reads as -1 and is treated as failure. On success the detail screen
            // gets the snapshot's own fabricId, not an id from the response.
            if (json.optInt("code", -1) == 0) {
                Intent intent = new Intent(activity, FabricDetails.class);
                intent.putExtra("iFabricID", activity.fabricId);
                activity.startActivity(intent);
            } else {
                ToastUtil.showToast(activity, json.optString("message"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
