/*
 * Opens the related-styles screen for the fabric on this snapshot, passing the user id, fabric id,
 * related-count text, first image path and title as extras.
 */
package com.torleza.uliaobao.Activity.Main;

import android.content.Intent;
import android.view.View;

import com.torleza.uliaobao.Activity.Buy.RelevanceStyleActivity;

/**
 * 查看面料的相关风格
 */
class RelevanceStyleClickListener implements View.OnClickListener {
    private final FabricDetailSnapshoot activity;

    RelevanceStyleClickListener(FabricDetailSnapshoot activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // snapshootBean is set only when the detail reply arrives in SnapshotDetailCallback, which
        // fills fabricId and imageUrl in the same step, so taps before that do nothing.
        if (activity.snapshootBean == null) {
            return;
        }
        Intent intent = new Intent(activity, RelevanceStyleActivity.class);
        intent.putExtra("iUid", activity.uid);
        intent.putExtra("fabricID", activity.fabricId);
        intent.putExtra("total", activity.relevanceTotalText.getText().toString());
        intent.putExtra("imgPath", activity.imageUrl);
        intent.putExtra("title", activity.snapshootBean.getsTitle());
        activity.startActivity(intent);
    }
}
