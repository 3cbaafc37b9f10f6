/*
 * Applies one page of shop results to SelectShopDetailActivity, using the pull-to-refresh state to
 * tell a next-page request from a first load. The body is parsed with Gson; on code 0 the page is
 * merged into the activity's shop list. When a next-page request fails, whether by bad status, a
 * non-zero code or an exception, currentPage is stepped back by one.
 */
package com.torleza.uliaobao.Activity.Designer;

import android.view.View;

import com.google.gson.Gson;
import com.torleza.uliaobao.Bean.PinPaiJavaBean;
import com.torleza.uliaobao.Util.NetworkRequest;
import com.torleza.uliaobao.Util.ToastUtil;

/**
 * Shows a page of shops: a first-page load replaces the list, a pull appends the next page.
 */
class ShopListCallback implements NetworkRequest.ResponseCallback {
    private final SelectShopDetailActivity activity;

    ShopListCallback(SelectShopDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void isSuccess(String data, int responseCode) {
        // Read before onRefreshComplete, which ends the refreshing state and would make every
        // response look like a first load.
        boolean nextPage = activity.refreshList.isRefreshing();
        activity.refreshList.onRefreshComplete();
        try {
            if (responseCode == 200 && data != null && !data.isEmpty()) {
                PinPaiJavaBean bean = new Gson().fromJson(data, PinPaiJavaBean.class);
                if (bean.getCode() == 0) {
                    // A first load starts over: the list is emptied, the page is set back to 1 and
                    // the start index to 0.
                    if (!nextPage) {
                        activity.shops.clear();
                        activity.currentPage = 1;
                        activity.startIndex = 0;
                    }
                    activity.shops.addAll(bean.getData());
                    // Empty state follows the merged list, so an empty next page keeps earlier
                    // results and hides the empty text.
                    activity.isEmptyResult = activity.shops.isEmpty();
                    activity.emptyText.setVisibility(activity.isEmptyResult ? View.VISIBLE : View.GONE);
                    activity.shopAdapter.notifyDataSetChanged();
                } else {
                    if (nextPage) {
                        activity.currentPage--;
                    }
                    ToastUtil.showToast(activity, bean.getMessage());
                }
            } else if (nextPage) {
                activity.currentPage--;
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (nextPage) {
                activity.currentPage--;
            }
        }
    }
}
