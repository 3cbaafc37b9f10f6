/*
 * Handles the delete response: code 0 reloads the list through loadFabricList, so the deleted item
 * disappears by refetch rather than by local removal. Other codes show the server message, and an
 * HTTP failure shows a retry prompt.
 */
package com.torleza.uliaobao.Activity.User;

import com.torleza.uliaobao.Util.NetworkRequest;
import com.torleza.uliaobao.Util.ToastUtil;

import org.json.JSONObject;

/**
 * 删除面料返回：成功后重新取我的面料列表
 */
class DeleteFabricCallback implements NetworkRequest.ResponseCallback {
    private final MyFabricState activity;

    DeleteFabricCallback(MyFabricState activity) {
        this.activity = activity;
    }

    @Override
    public void isSuccess(String data, int code) {
        try {
            if (code == 200 && data != null) {
                JSONObject obj = new JSONObject(data);
                // optInt gives 0 when "code" is missing, so a body without a code is treated as
                // success.
                if (obj.optInt("code") == 0) {
                    activity.loadFabricList();
                } else {
                    ToastUtil.show(activity, obj.optString("message"));
                }
            } else {
                ToastUtil.show(activity, "网络异常,请重试");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
