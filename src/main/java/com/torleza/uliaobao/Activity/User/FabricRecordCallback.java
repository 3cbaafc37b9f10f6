/*
 * Parses one page of sample-request records and merges it into the activity's shared list and page
 * counter, then pushes the list to the adapter. A first-page callback replaces the list and resets
 * pageIndex to 0. A next-page callback appends, and it advances pageIndex only when the page had
 * rows; the pull-up listener uses that counter to work out the next PageNum.
 */
package com.torleza.uliaobao.Activity.User;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.torleza.uliaobao.Bean.MyFabricStateBean;
import com.torleza.uliaobao.Util.NetworkRequest;
import com.torleza.uliaobao.Util.ToastUtil;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 调样记录返回：第一页替换列表，下一页接在后面
 */
class FabricRecordCallback implements NetworkRequest.ResponseCallback {
    private final MyFabricState activity;
    private final boolean nextPage;

    FabricRecordCallback(MyFabricState activity) {
        this(activity, false);
    }

    FabricRecordCallback(MyFabricState activity, boolean nextPage) {
        this.activity = activity;
        this.nextPage = nextPage;
    }

    @Override
    public void isSuccess(String data, int code) {
        // Stops the refresh spinner before any check, so it stops even on a network or parse
        // failure.
        activity.refreshListView.onRefreshComplete();
        try {
            if (code != 200 || data == null) {
                ToastUtil.show(activity, "网络异常,请重试");
                return;
            }
            JSONObject obj = new JSONObject(data);
            if (obj.optInt("code") != 0) {
                ToastUtil.show(activity, obj.optString("message"));
                return;
            }
            // A missing data field defaults to "[]", which gives an empty list.
            ArrayList<MyFabricStateBean> rows = new Gson().fromJson(obj.optString("data", "[]"),
                    new TypeToken<ArrayList<MyFabricStateBean>>() {
                    }.getType());
            // Gson returns null for a JSON null, and an empty list keeps the addAll below valid.
            if (rows == null) {
                rows = new ArrayList<>();
            }
            if (!nextPage) {
                activity.fabricList.clear();
                activity.pageIndex = 0;
            } else if (rows.isEmpty()) {
                ToastUtil.show(activity, "没有更多了");
            } else {
                activity.pageIndex++;
            }
            // On a first page this runs after the clear, so the list holds only the new rows.
            activity.fabricList.addAll(rows);
            activity.adapter.setDataChange(activity.fabricList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
