/*
 * Parses a pin-name response and, on success, publishes it before handing it to a subclass.
 * isSuccess needs HTTP 200, a non-empty body, code 0 and a data object; it then maps that object
 * with Gson, stores the bean and its list in MyApplication, and only then calls show. A missing
 * list, a failed parse or any other exception is logged, and nothing is shown.
 */
package com.torleza.uliaobao.Activity.Designer;

import com.google.gson.Gson;
import com.torleza.uliaobao.Application.MyApplication;
import com.torleza.uliaobao.Bean.ClassificationBean;
import com.torleza.uliaobao.Bean.PinMingBean;
import com.torleza.uliaobao.Util.NetworkRequest;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Keeps the loaded pin names app-wide and hands them to the screen.
 */
abstract class PinNamesCallback implements NetworkRequest.ResponseCallback {

    /**
     * Called only with a non-null list, and only after that list has been stored in MyApplication.
     */
    abstract void show(ArrayList<ClassificationBean> pinNames);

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
                        show(bean.getPinName());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
