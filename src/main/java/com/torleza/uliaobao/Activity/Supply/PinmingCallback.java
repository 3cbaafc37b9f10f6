/*
 * Handles the pin-name reply: on HTTP 200 with a non-empty body, code 0 and a data object, it
 * parses data into a PinMingBean and stores it in two MyApplication static fields. If the bean has
 * a pinming list, that list is appended to map2, the activity builds its wheel lists and dataFlag
 * is set, which unlocks PinleiClickListener.
 */
package com.torleza.uliaobao.Activity.Supply;

import com.google.gson.Gson;
import com.torleza.uliaobao.Application.MyApplication;
import com.torleza.uliaobao.Bean.PinMingBean;
import com.torleza.uliaobao.Util.NetworkRequest;

import org.json.JSONObject;

/**
 * Keeps the pin names app-wide and builds the pinlei wheel lists.
 */
class PinmingCallback implements NetworkRequest.ResponseCallback {
    private final RelaseFabricActivity2 activity;

    PinmingCallback(RelaseFabricActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void isSuccess(String data, int responseCode) {
        try {
            // Any other status or an empty body returns early, leaving dataFlag false.
            if (responseCode != 200 || data == null || data.isEmpty()) {
                return;
            }
            JSONObject object = new JSONObject(data);
            JSONObject pinData = object.optJSONObject("data");
            // The default of -1 makes a missing code count as failure.
            if (object.optInt("code", -1) != 0 || pinData == null) {
                return;
            }
            PinMingBean bean = new Gson().fromJson(pinData.toString(), PinMingBean.class);
            MyApplication.pinmingData = bean;
            MyApplication.pinNameData = bean;
            if (bean.getPinming() != null) {
                activity.map2.addAll(bean.getPinming());
                activity.buildPinmingLists();
                // dataFlag is set only after buildPinmingLists returns; if that throws, the catch
                // leaves the flag false.
                activity.dataFlag = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
