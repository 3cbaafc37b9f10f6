/*
 * Toggles the sort dropdown. A tap while it is showing closes it. Otherwise it fills the four
 * options once, builds an adapter marking the current sortStyle, turns the arrow and shows the
 * list below the tab.
 */
package com.torleza.uliaobao.Activity.Fabricdealer;

import android.view.View;

import com.torleza.uliaobao.Adapter.StyleSelAdapter2;

/**
 * 排序：弹出排序方式列表（位置即 sortStyle：0 综合排序，1 最新发布，2 价格从高到低，3 价格从低到高）
 */
class SortClickListener implements View.OnClickListener {
    private final ShowShopXiangQingActivity activity;

    SortClickListener(ShowShopXiangQingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.categoryPopup.isShowing()) {
            activity.categoryPopup.dismiss();
            return;
        }
        // Filled only on the first open, so repeated taps do not append the names again.
        if (activity.styleList.isEmpty()) {
            activity.styleList.add("综合排序");
            activity.styleList.add("最新发布");
            activity.styleList.add("价格从高到低");
            activity.styleList.add("价格从低到高");
        }
        // sortStyle must parse to a number from 0 to 3; for example "2" selects the third name.
        String selected = activity.styleList.get(Integer.parseInt(activity.sortStyle));
        activity.styleAdapter = new StyleSelAdapter2(activity, activity.styleList, selected, true, activity.sortStyle);
        activity.popListView.setAdapter(activity.styleAdapter);
        activity.arrowImage1.setRotation(180);
        activity.categoryPopup.showAsDropDown(v);
    }
}
