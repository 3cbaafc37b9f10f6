/*
 * Handles pull gestures on the fabric grid. Pull-down reloads through the activity's requestData,
 * and pull-up fetches the next page with the same filters. loadNextPage is shared with
 * HotGridScrollListener, so the paging state (isRefreshing, pageNum, pageCount) lives on the
 * activity, and results go to FabricSearchCallback.
 */
package com.torleza.uliaobao.Activity.Fabricdealer;

import android.widget.GridView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.torleza.uliaobao.Application.MyApplication;
import com.torleza.uliaobao.network.FabricSearchRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * 上拉加载下一页面料（条件与当前筛选相同）
 */
class HotGridRefreshListener implements PullToRefreshBase.OnRefreshListener2<GridView> {
    private final ShowShopXiangQingActivity activity;

    HotGridRefreshListener(ShowShopXiangQingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
        activity.requestData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
        // When no request is started, the refresh indicator is completed here at once.
        if (!loadNextPage(activity)) {
            refreshView.onRefreshComplete();
        }
    }

    /** Requests the page after the loaded ones; false when all are loaded or a load is running. */
    static boolean loadNextPage(ShowShopXiangQingActivity activity) {
        // pageCount is compared with the number of loaded items, so it acts as a total item count:
        // with 20 loaded and a count of 20, paging stops. The isRefreshing check keeps a pull and
        // a scroll from starting two loads at once.
        if (activity.isRefreshing || activity.fabricList.size() >= activity.pageCount) {
            return false;
        }
        // The flag is set and pageNum is advanced before the request, so it asks for the following
        // page, e.g. page 2 becomes 3.
        activity.isRefreshing = true;
        activity.pageNum++;
        Map<String, String> map = new HashMap<String, String>();
        map.put("PageNum", "" + activity.pageNum);
        // Page size is fixed at 10 items, and ePurpose carries the joined purpose selection.
        map.put("PageSize", "10");
        map.put("eCategory", activity.categoryId);
        map.put("boutique", "" + activity.boutiqueFlag);
        map.put("iShopId", activity.shopId);
        map.put("sPinName", activity.pinName);
        map.put("iSupplyStatus", activity.supplyStatus);
        map.put("minPrice", activity.minPrice);
        map.put("maxPrice", activity.maxPrice);
        map.put("ePurpose", activity.purposeBuffer.toString());
        map.put("sortStyle", activity.sortStyle);
        map.put("iUid", MyApplication.preferences.getString("iAccountID", null));
        new FabricSearchRequest(activity).search(new Gson().toJson(map), new FabricSearchCallback(activity));
        return true;
    }
}
