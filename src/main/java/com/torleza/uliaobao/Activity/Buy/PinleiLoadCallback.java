/*
 * Parses the pin list reply into PinLeiBean objects, marks the first entry checked, and stores
 * them in MyApplication.pinLeiList and the search activity's pinleiBeans before refreshing the pin
 * grid.
 */
package com.torleza.uliaobao.Activity.Buy;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.torleza.uliaobao.Application.MyApplication;
import com.torleza.uliaobao.Bean.PinLeiBean;
import com.torleza.uliaobao.Util.NetworkRequest;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Keeps the pin list app-wide and shows it, the first entry chosen.
 */
class PinleiLoadCallback implements NetworkRequest.ResponseCallback {
    private final SeleteFrabicActivity activity;

    PinleiLoadCallback(SeleteFrabicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void isSuccess(String data, int responseCode) {
        try {
            if (responseCode == 200 && data != null && !data.isEmpty()) {
                JSONObject object = new JSONObject(data);
                // Anything other than HTTP 200 with code 0 and a "data" array keeps the old lists.
                if (object.optInt("code") == 0 && object.optJSONArray("data") != null) {
                    ArrayList<PinLeiBean> list = new Gson().fromJson(object.optJSONArray("data").toString(),
                            new TypeToken<ArrayList<PinLeiBean>>() {
                            }.getType());
                    // Checked before either list is filled; both lists then hold these same
                    // objects, so the first entry starts chosen in each. An empty reply checks
                    // nothing.
                    if (list.size() > 0) {
                        list.get(0).setChecked(true);
                    }
                    MyApplication.pinLeiList.clear();
                    MyApplication.pinLeiList.addAll(list);
                    activity.pinleiBeans.clear();
                    activity.pinleiBeans.addAll(list);
                    activity.pinleiAdapter.notifyDataSetChanged();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
