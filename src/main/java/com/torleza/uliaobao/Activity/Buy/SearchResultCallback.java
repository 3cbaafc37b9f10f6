/*
 * Handles each search answer on the results screen. It always ends the pull spinner and clears the
 * loading flags. On code 0 it parses the "data" array into fabric beans, then replaces or appends
 * to the list depending on whether a next page was asked for. It also recomputes pageCount from
 * "count" and, for a first page, shows the match banner. Other codes show the server's message.
 */
package com.torleza.uliaobao.Activity.Buy;

import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.torleza.uliaobao.Bean.FabricLibListBean;
import com.torleza.uliaobao.Util.NetworkRequest;
import com.torleza.uliaobao.Util.ToastUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Shows a search answer: a first page replaces the results and shows "共找到 N 个" for 3 s, a
 * further page is appended.
 */
class SearchResultCallback implements NetworkRequest.ResponseCallback {
    final SelectFrabicActivity2 activity;

    SearchResultCallback(SelectFrabicActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void isSuccess(String data, int responseCode) {
        // The spinner is ended before anything is parsed, so it stops even on an error or a bad
        // answer.
        activity.refreshGrid.onRefreshComplete();
        // loadingMore is read before it is reset, because the flags must be clear for the next
        // pull whatever the outcome.
        boolean nextPage = activity.loadingMore;
        activity.loadingMore = false;
        activity.refreshing = false;
        try {
            if (responseCode == 200 && data != null && !data.isEmpty()) {
                JSONObject object = new JSONObject(data);
                if (object.optInt("code") == 0) {
                    int count = object.optInt("count");
                    JSONArray array = object.optJSONArray("data");
                    // A missing "data" array is treated as an empty page.
                    ArrayList<FabricLibListBean> list = array == null ? new ArrayList<FabricLibListBean>()
                            : new Gson().<ArrayList<FabricLibListBean>>fromJson(array.toString(),
                            new TypeToken<ArrayList<FabricLibListBean>>() {
                            }.getType());
                    // A first page empties the list and resets pageNumber to 1, so the next pull
                    // up asks for page 2.
                    if (!nextPage) {
                        activity.fabricList.clear();
                        activity.pageNumber = 1;
                    }
                    activity.fabricList.addAll(list);
                    activity.fabricAdapter.notifyDataSetChanged();
                    // This rounds up to whole pages of 10: a count of 25 gives 3, 20 gives 2 and 0
                    // gives 0.
                    activity.pageCount = count % 10 > 0 ? count / 10 + 1 : count / 10;
                    if (!nextPage) {
                        activity.countText.setText("共找到" + count + "个匹配结果");
                        activity.miss1Layout.setVisibility(View.VISIBLE);
                        // Subclasses can change when the banner hides. SearchLoadCallback
                        // overrides this with an empty method.
                        hideCountLater();
                    }
                } else {
                    ToastUtil.showToast(activity, object.optString("message"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends message 0 to uiHandler after 3000 ms, which is the 3 s the banner stays up.
     */
    void hideCountLater() {
        activity.uiHandler.sendEmptyMessageDelayed(0, 3000);
    }
}
