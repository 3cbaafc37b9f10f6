package com.torleza.uliaobao.Activity.Designer;

import com.google.gson.Gson;
import com.torleza.uliaobao.Adapter.MatchSelAdapter;
import com.torleza.uliaobao.Application.MyApplication;
import com.torleza.uliaobao.Bean.PinMingBean;
import com.torleza.uliaobao.Util.NetworkRequest;

import org.json.JSONObject;

/**
 * Keeps the loaded pin names app-wide and shows them in the category grid.
 */
class PinLoadCallback implements NetworkRequest.ResponseCallback {
    private final SelectShopActivity activity;

    PinLoadCallback(SelectShopActivity activity) {
        this.activity = activity;
    }

    @Override
    public void isSuccess(String data, int responseCode) {
        try {
            if (responseCode == 200 && data != null && !data.isEmpty()) {
                JSONObject object = new JSONObject(data);
                JSONObject pinData = object.optJSONObject("data");
                if (object.optInt("code") == 0 && pinData != null) {
                    PinMingBean bean = new Gson().fromJson(pinData.toString(), PinMingBean.class);
                    if (bean.getPinName() != null) {
                        MyApplication.pinNameData = bean;
                        MyApplication.categoryData.setPinName(bean.getPinName());
                        activity.classifications.addAll(bean.getPinName());
                        activity.adapter = new MatchSelAdapter(activity.classifications, activity);
                        activity.gridview.setAdapter(activity.adapter);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
