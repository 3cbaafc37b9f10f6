/*
 * Opens the filter pop-up at the top of the window, dims the window behind it and builds the
 * pop-up's category grid on first use.
 */
package com.torleza.uliaobao.Activity.Buy;

import android.view.View;
import android.view.Gravity;

import com.torleza.uliaobao.Adapter.SeleteFrabicAdapter2;
import com.torleza.uliaobao.Application.MyApplication;

/**
 * "筛选": opens the filter pop-up showing the last chosen filters.
 */
class FilterClickListener implements View.OnClickListener {
    private final SelectFrabicActivity2 activity;

    FilterClickListener(SelectFrabicActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Seeded from the app-wide classification list only while empty, so later opens keep what
        // the user has already checked.
        if (activity.checkedClassList.isEmpty() && MyApplication.classificationList != null) {
            activity.checkedClassList.addAll(MyApplication.classificationList);
        }
        // The adapter is created once and reused; restoreFilters then reapplies the saved choices
        // before showing.
        if (activity.selectAdapter == null) {
            activity.selectAdapter = new SeleteFrabicAdapter2(activity, activity.checkedClassList);
            activity.subGrid.setAdapter(activity.selectAdapter);
        }
        activity.restoreFilters();
        activity.filterPopWindow.showAtLocation(v, Gravity.TOP, 0, 0);
        // Dims the activity behind the pop-up to 60% opacity.
        activity.setWindowAlpha(0.6f);
    }
}
