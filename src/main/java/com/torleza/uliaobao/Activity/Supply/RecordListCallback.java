/*
 * Handles each page reply for LookBuyActivity's demand list. It first ends the refresh state, and
 * on failure rolls pageNum back so the next pull asks for the same page again. On success page 1
 * clears records before appending, the adapter and loadedCount are updated and the empty hint is
 * toggled. For page 1 with results it also shows the total and schedules a LookBuyTimerTask two
 * seconds later. Pull-up loading stays enabled only while fewer records are loaded than the server
 * count.
 */
package com.torleza.uliaobao.Activity.Supply;

import android.view.View;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.torleza.uliaobao.Bean.FindForRecordBeans;
import com.torleza.uliaobao.Util.NetworkRequest;
import com.torleza.uliaobao.Util.ToastUtil;

import org.json.JSONObject;

/**
 * Fills the demand list: page 1 replaces it, later pages are appended.
 */
class RecordListCallback implements NetworkRequest.ResponseCallback {
    private final LookBuyActivity activity;

    RecordListCallback(LookBuyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void isSuccess(String data, int responseCode) {
        // Cleared before any parsing so a failed or malformed reply still releases the refresh
        // state.
        activity.isRefreshing = false;
        activity.lookBuyList.onRefreshComplete();
        try {
            if (responseCode != 200 || data == null || data.isEmpty()) {
                // Page 1 is never decremented, so pageNum stays at least 1; a failed page 3
                // request leaves it at 2.
                if (activity.pageNum > 1) {
                    activity.pageNum--;
                }
                return;
            }
            JSONObject object = new JSONObject(data);
            if (object.optInt("code", -1) != 0) {
                if (activity.pageNum > 1) {
                    activity.pageNum--;
                }
                ToastUtil.show(activity, object.optString("message"));
                return;
            }
            // The whole body is parsed again as FindForRecordBeans, the source of both the rows
            // and the total count.
            FindForRecordBeans beans = new Gson().fromJson(data, FindForRecordBeans.class);
            if (activity.pageNum == 1) {
                activity.records.clear();
            }
            if (beans.getData() != null) {
                activity.records.addAll(beans.getData());
            }
            activity.recordAdapter.setDataChange(activity.records);
            // loadedCount is the number of rows held, compared below with the server total.
            activity.loadedCount = activity.records.size();
            activity.noDataText.setVisibility(activity.records.isEmpty() ? View.VISIBLE : View.GONE);
            if (activity.pageNum == 1 && beans.getCount() > 0) {
                activity.numText.setText("共找到" + beans.getCount() + "个匹配结果");
                activity.numText.setVisibility(View.VISIBLE);
                // A new task each time, because a java.util.TimerTask cannot be scheduled a second
                // time.
                activity.timerTask = new LookBuyTimerTask(activity);
                activity.timer.schedule(activity.timerTask, 2000);
            }
            // For example a count of 45 with 20 loaded gives BOTH; once 45 are loaded only
            // pull-down remains.
            activity.lookBuyList.setMode(activity.loadedCount < beans.getCount()
                    ? PullToRefreshBase.Mode.BOTH : PullToRefreshBase.Mode.PULL_FROM_START);
        } catch (Exception e) {
            // Parse failures are only logged; the refresh state was already cleared above.
            e.printStackTrace();
        }
    }
}
