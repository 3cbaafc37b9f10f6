/*
 * Links the records list's pull gestures to loading: pulling down reloads through the activity's
 * initData, and pulling up requests the next page and appends it through a next-page
 * FabricRecordCallback.
 */
package com.torleza.uliaobao.Activity.User;

import android.widget.ListView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.torleza.uliaobao.Application.MyApplication;
import com.torleza.uliaobao.network.FabricRecordRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * 下拉刷新第一页，上拉加载下一页调样记录
 */
class FabricRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    private final MyFabricState activity;

    FabricRefreshListener(MyFabricState activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.initData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        Map<String, String> map = new HashMap<>();
        // With no saved account ID the value is null.
        map.put("iUid", MyApplication.preferences.getString("iAccountID", null));
        // The page number is initialPage plus the pages already appended plus one; with
        // initialPage 1 and pageIndex 0 it sends PageNum 2. PageSize stays fixed at 10.
        map.put("PageNum", String.valueOf(activity.initialPage + activity.pageIndex + 1));
        map.put("PageSize", "10");
        map.put("FabricID", activity.fabricBean.getiFabricID());
        new FabricRecordRequest(activity).post(new Gson().toJson(map), new FabricRecordCallback(activity, true));
    }
}
