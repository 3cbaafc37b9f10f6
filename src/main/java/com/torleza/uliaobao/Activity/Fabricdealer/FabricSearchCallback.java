/*
 * Applies one page of a shop's fabric list to ShowShopXiangQingActivity. The refresh state ends
 * first, so the grid's indicator stops whatever the result. HTTP status, body and code are checked
 * before the data array is parsed with Gson. On failure pageNum steps back unless it is already 1;
 * on success page 1 replaces the list, later pages append, and the total, the adapter and the
 * empty text are updated.
 */
package com.torleza.uliaobao.Activity.Fabricdealer;

import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.torleza.uliaobao.Bean.FabricLibListBean;
import com.torleza.uliaobao.R;
import com.torleza.uliaobao.Util.NetworkRequest;
import com.torleza.uliaobao.Util.ToastUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 店铺面料列表返回：第 1 页替换列表，后续页追加；没有面料时显示提示
 */
class FabricSearchCallback implements NetworkRequest.ResponseCallback {
    private final ShowShopXiangQingActivity activity;

    FabricSearchCallback(ShowShopXiangQingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void isSuccess(String data, int responseCode) {
        activity.isRefreshing = false;
        ((PullToRefreshGridView) activity.findViewById(R.id.hot_gridview)).onRefreshComplete();
        try {
            if (responseCode != 200 || TextUtils.isEmpty(data)) {
                // Stepping back only from later pages keeps pageNum at 1 or more after a failed
                // load.
                if (activity.pageNum > 1) {
                    activity.pageNum--;
                }
                return;
            }
            JSONObject json = new JSONObject(data);
            if (json.optInt("code", -1) != 0) {
                if (activity.pageNum > 1) {
                    activity.pageNum--;
                }
                ToastUtil.showToast(activity, json.optString("message"));
                return;
            }
            JSONArray items = json.optJSONArray("data");
            // A missing data array counts as an empty page, so page 1 still clears the list and
            // shows the empty text.
            ArrayList<FabricLibListBean> page = items == null ? new ArrayList<FabricLibListBean>()
                    : new Gson().<ArrayList<FabricLibListBean>>fromJson(items.toString(),
                    new TypeToken<ArrayList<FabricLibListBean>>() {
                    }.getType());
            if (activity.pageNum == 1) {
                activity.fabricList.clear();
            }
            activity.fabricList.addAll(page);
            // Total from the count field, or the loaded size when the field is absent or not a
            // number.
            activity.pageCount = json.optInt("count", activity.fabricList.size());
            activity.hotAdapter.dataChange(activity.fabricList);
            activity.nullText.setVisibility(activity.fabricList.isEmpty() ? View.VISIBLE : View.GONE);
            activity.hasLoaded = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
