package com.torleza.uliaobao.Activity.Designer;

import com.torleza.uliaobao.Adapter.MatchSelAdapter;
import com.torleza.uliaobao.Bean.ClassificationBean;

import java.util.ArrayList;

/**
 * Keeps the loaded pin names app-wide, refills the screen's cached list and gives the scope grid its adapter.
 */
class DetailPinLoadCallback extends PinNamesCallback {
    private final SelectShopDetailActivity activity;

    DetailPinLoadCallback(SelectShopDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    void show(ArrayList<ClassificationBean> pinNames) {
        SelectShopDetailActivity.cachedPinNames.clear();
        SelectShopDetailActivity.cachedPinNames.addAll(pinNames);
        activity.adapter = new MatchSelAdapter(SelectShopDetailActivity.cachedPinNames, activity);
        activity.gridView.setAdapter(activity.adapter);
    }
}
