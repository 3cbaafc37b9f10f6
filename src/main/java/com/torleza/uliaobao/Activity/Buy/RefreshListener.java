/*
 * Handles both pull gestures on the results grid. Pull down marks a refresh and calls
 * submitSearch. Pull up builds the next-page request itself from the filter fields stored on the
 * activity. Both paths end in a SearchResultCallback, which reads the loadingMore flag to decide
 * whether to replace the list or append to it.
 */
package com.torleza.uliaobao.Activity.Buy;

import android.widget.GridView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.torleza.uliaobao.Util.ToastUtil;
import com.torleza.uliaobao.network.FabricSearchRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Pull down searches again from page 1; pull up asks for the next page with the same filters.
 */
class RefreshListener implements PullToRefreshBase.OnRefreshListener2<GridView> {
    private final SelectFrabicActivity2 activity;

    RefreshListener(SelectFrabicActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
        // The flag is set before the search, so the result handler can see that a refresh is under
        // way.
        activity.refreshing = true;
        activity.submitSearch();
    }

    @Override
    public void onPullUpToRefresh(final PullToRefreshBase<GridView> refreshView) {
        // Stops at the last page. With pageCount 3 and pageNumber 3, the spinner is closed and a
        // "没有更多了" toast is shown.
        if (activity.pageNumber >= activity.pageCount) {
            // onRefreshComplete is posted to the view's queue, so it runs after this refresh
            // callback has returned.
            refreshView.post(new Runnable() {
                @Override
                public void run() {
                    refreshView.onRefreshComplete();
                }
            });
            ToastUtil.showToast(activity, "没有更多了");
            return;
        }
        // loadingMore tells SearchResultCallback to append this page rather than replace the list
        // and reset pageNumber.
        activity.loadingMore = true;
        // The page number is raised before the request, so PageNum names the page being fetched.
        activity.pageNumber++;
        Map<String, String> map = new HashMap<String, String>();
        map.put("ePurpose", activity.queryBuffer.toString());
        map.put("PageNum", activity.pageNumber + "");
        // The page size of 10 must stay in step with the divisor of 10 that SearchResultCallback
        // uses to compute pageCount.
        map.put("PageSize", "10");
        map.put("boutique", activity.boutiqueFlag + "");
        map.put("sPinName", activity.pinName);
        map.put("eCategory", activity.category);
        map.put("iSupplyStatus", activity.supplyStatus);
        map.put("minPrice", activity.minPrice);
        map.put("maxPrice", activity.maxPrice);
        map.put("Keyword", activity.keyword);
        map.put("sortStyle", activity.sortStyle);
        map.put("iUid", activity.accountId);
        // The map is serialized with Gson and sent as the JSON body of the search.
        new FabricSearchRequest(activity).search(new Gson().toJson(map), new SearchResultCallback(activity));
    }
}
