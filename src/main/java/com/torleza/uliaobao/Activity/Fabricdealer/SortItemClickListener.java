/*
 * Applies the chosen sort: stores the position as sortStyle, shows its name on the tab, closes the
 * dropdown and reloads the fabrics.
 */
package com.torleza.uliaobao.Activity.Fabricdealer;

import android.view.View;
import android.widget.AdapterView;

/**
 * 选择排序方式后按新的排序重新加载面料
 */
class SortItemClickListener implements AdapterView.OnItemClickListener {
    private final ShowShopXiangQingActivity activity;

    SortItemClickListener(ShowShopXiangQingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Set before requestData so the reload uses the new order.
        activity.sortStyle = "" + position;
        activity.tabText1.setText(activity.styleList.get(position));
        activity.categoryPopup.dismiss();
        activity.requestData();
    }
}
