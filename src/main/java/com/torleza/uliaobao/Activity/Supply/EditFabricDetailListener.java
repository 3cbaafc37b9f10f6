/*
 * Switches the edit screen to its first page. selectTab keeps the pager, the two underline images
 * and the two tab label colours in step for either page.
 */
package com.torleza.uliaobao.Activity.Supply;

import android.graphics.Color;
import android.view.View;

import com.torleza.uliaobao.R;

/**
 * 面料详情 tab (page 0); selectTab also serves the 面料说明 tab.
 */
class EditFabricDetailListener implements View.OnClickListener {
    private final EditFabricActivity activity;

    EditFabricDetailListener(EditFabricActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        selectTab(activity, 0);
    }

    /**
     * Only pages 0 and 1 are styled. Any other page hides both underlines and greys both labels,
     * while the pager still moves to it.
     */
    static void selectTab(EditFabricActivity activity, int page) {
        int selected = activity.getResources().getColor(R.color.navigation_bar_color);
        int normal = Color.parseColor("#333333");
        activity.pager.setCurrentItem(page);
        activity.tagImage1.setVisibility(page == 0 ? View.VISIBLE : View.INVISIBLE);
        activity.tagImage2.setVisibility(page == 1 ? View.VISIBLE : View.INVISIBLE);
        activity.detailText.setTextColor(page == 0 ? selected : normal);
        activity.explainText.setTextColor(page == 1 ? selected : normal);
    }
}
