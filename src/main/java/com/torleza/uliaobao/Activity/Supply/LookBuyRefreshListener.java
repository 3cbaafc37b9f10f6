/*
 * Pull-to-refresh handler for the buy-request list. Pulling down reloads page 1 through the
 * activity; pulling up requests the next page with the same keyword and filters.
 */
package com.torleza.uliaobao.Activity.Supply;

import android.widget.ListView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.torleza.uliaobao.network.RecordRequester;

import java.util.HashMap;
import java.util.Map;

/**
 * 下拉刷新第一页，上拉加载下一页
 */
class LookBuyRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    private final LookBuyActivity activity;

    LookBuyRefreshListener(LookBuyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.isRefreshing = true;
        activity.pageNum = 1;
        activity.initData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.isRefreshing = true;
        // The page number is advanced before the request is built; for example, it goes from 1 to
        // 2.
        activity.pageNum++;
        Map<String, String> map = new HashMap<String, String>();
        map.put("PageNum", activity.pageNum + "");
        map.put("PageSize", "10");
        map.put("Keywords", activity.keywords);
        // -1 means no filter, so Status and Order are left out; statusFilter 2 adds "Status":"2".
        if (activity.statusFilter != -1) {
            map.put("Status", activity.statusFilter + "");
        }
        if (activity.orderFilter != -1) {
            map.put("Order", activity.orderFilter + "");
        }
        // The reply goes to RecordListCallback rather than through initData.
        new RecordRequester(activity).request(new Gson().toJson(map), new RecordListCallback(activity));
    }
}
