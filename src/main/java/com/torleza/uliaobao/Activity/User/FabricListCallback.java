/*
 * Handles the fabric list returned after a delete: it looks for the current fabric's ID among the
 * returned rows and, if it is absent, reports success and closes the screen.
 */
package com.torleza.uliaobao.Activity.User;

import com.torleza.uliaobao.Util.NetworkRequest;
import com.torleza.uliaobao.Util.ToastUtil;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 我的面料列表返回：本面料已不在列表中时提示删除成功并关闭页面
 */
class FabricListCallback implements NetworkRequest.ResponseCallback {
    private final MyFabricState activity;

    FabricListCallback(MyFabricState activity) {
        this.activity = activity;
    }

    @Override
    public void isSuccess(String data, int code) {
        try {
            // A non-200 status or a null body is dropped with no message.
            if (code != 200 || data == null) {
                return;
            }
            JSONObject obj = new JSONObject(data);
            if (obj.optInt("code") != 0) {
                ToastUtil.show(activity, obj.optString("message"));
                return;
            }
            JSONArray fabrics = obj.optJSONArray("data");
            String fabricId = activity.fabricBean.getiFabricID();
            // A missing data array runs zero loops and so counts as deleted. Example: rows with
            // IDs 7 and 9 while the fabric is 8 give no match, so the toast shows and the activity
            // finishes.
            for (int i = 0; fabrics != null && i < fabrics.length(); i++) {
                if (fabricId.equals(fabrics.getJSONObject(i).optString("iFabricID"))) {
                    // Still listed: the screen stays open and no message is shown.
                    return;
                }
            }
            ToastUtil.show(activity, "删除成功");
            activity.finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
