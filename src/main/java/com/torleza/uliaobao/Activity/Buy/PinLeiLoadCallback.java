/*
 * Parses the pin list reply into PinLeiBean objects and stores them both in
 * MyApplication.pinLeiBeans and in the results activity's pinLeiList. The first entry is then
 * marked checked and the pop-up's pin grid is refreshed.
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
 * Keeps the pin list app-wide and shows it in the filter pop-up, the first entry chosen.
 */
class PinLeiLoadCallback implements NetworkRequest.ResponseCallback {
    private final SelectFrabicActivity2 activity;

    PinLeiLoadCallback(SelectFrabicActivity2 activity) {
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
                    // Both lists hold the same objects, so checking the first entry after filling
                    // the app-wide list marks it there too.
                    MyApplication.pinLeiBeans.clear();
                    MyApplication.pinLeiBeans.addAll(list);
                    // An empty reply checks nothing and empties the grid.
                    if (list.size() > 0) {
                        list.get(0).setChecked(true);
                    }
                    activity.pinLeiList.clear();
                    activity.pinLeiList.addAll(list);
                    activity.pinLeiAdapter.notifyDataSetChanged();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
