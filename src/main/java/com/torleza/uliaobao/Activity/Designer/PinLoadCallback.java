/*
 * Receives the pin-name list after the base callback has parsed and stored it, appends the names
 * to the activity's category list and binds a new MatchSelAdapter over that list to the grid.
 */
package com.torleza.uliaobao.Activity.Designer;

import com.torleza.uliaobao.Adapter.MatchSelAdapter;
import com.torleza.uliaobao.Bean.ClassificationBean;

import java.util.ArrayList;

/**
 * Keeps the loaded pin names app-wide and shows them in the category grid.
 */
class PinLoadCallback extends PinNamesCallback {
    private final SelectShopActivity activity;

    PinLoadCallback(SelectShopActivity activity) {
        this.activity = activity;
    }

    @Override
    void show(ArrayList<ClassificationBean> pinNames) {
        activity.classifications.addAll(pinNames);
        activity.adapter = new MatchSelAdapter(activity.classifications, activity);
        activity.gridview.setAdapter(activity.adapter);
    }
}
