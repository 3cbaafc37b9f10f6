/*
 * Toggles the favourite state of the fabric shown in the detail activity with a POST to the add or
 * cancel endpoint, chosen from detailBean's isFavorite flag. A reply with code 0 shows a toast and
 * asks the activity to re-read the collect state, which is what updates the flag and the label;
 * any other code shows the server's message instead.
 */
package com.torleza.uliaobao.Activity.Buy;

import android.view.View;

import com.torleza.uliaobao.Bean.JavaHttpBean;
import com.torleza.uliaobao.Util.CommonUtils;
import com.torleza.uliaobao.Util.NetworkRequest;
import com.torleza.uliaobao.Util.ToastUtil;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * "收藏": adds the fabric to or removes it from the favourites, then re-reads the collect state.
 */
class CollectClickListener implements View.OnClickListener {
    private final FrabicXiangqing activity;

    CollectClickListener(FrabicXiangqing activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.detailBean == null) {
            return;
        }
        // Only isFavorite == 1 counts as collected; 0 or any other value sends an add request.
        final boolean add = activity.detailBean.getIsFavorite() != 1;
        HashMap<String, Object> map = new HashMap<>();
        // Favourite type "1", with the fabric id as the target id.
        map.put("iFavoriteType", "1");
        map.put("iFavoriteTypeId", activity.fabricId);
        JavaHttpBean bean = new JavaHttpBean();
        bean.setUserId(CommonUtils.getAccountId());
        bean.setUrl(add ? "http://api.fabricmall.example/v2/favorite/add"
                : "http://api.fabricmall.example/v2/favorite/cancelFavorite");
        bean.setRequetboby(map);
        new NetworkRequest(activity).postMap(bean, new NetworkRequest.ResponseCallback() {
            @Override
            public void isSuccess(String data, int responseCode) {
                try {
                    // A non-200 status or an empty body ends quietly, with no toast and no state
                    // change.
                    if (responseCode == 200 && data != null && !data.isEmpty()) {
                        JSONObject object = new JSONObject(data);
                        if (object.optInt("code") == 0) {
                            ToastUtil.showToast(activity, add ? "收藏成功！" : "已取消！");
                            // The local flag is not flipped here; requestCollectStatus brings it
                            // back from the server.
                            activity.requestCollectStatus();
                        } else {
                            ToastUtil.showToast(activity, object.optString("message"));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
