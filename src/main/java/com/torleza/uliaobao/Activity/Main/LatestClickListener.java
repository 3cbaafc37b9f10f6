/*
 * Requests the latest version of the shown fabric, and does nothing while fabricId is null or
 * empty.
 */
package com.torleza.uliaobao.Activity.Main;

import android.text.TextUtils;
import android.view.View;

/**
 * 查看该面料的最新版本
 */
class LatestClickListener implements View.OnClickListener {
    private final FabricDetailSnapshoot activity;

    LatestClickListener(FabricDetailSnapshoot activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!TextUtils.isEmpty(activity.fabricId)) {
            activity.requestLatestFabric();
        }
    }
}
