/*
 * Opens the video player with the fabric's video address, and skips the tap when videoUrl is null
 * or empty.
 */
package com.torleza.uliaobao.Activity.Main;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

/**
 * 播放面料视频
 */
class PlayerClickListener implements View.OnClickListener {
    private final FabricDetailSnapshoot activity;

    PlayerClickListener(FabricDetailSnapshoot activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (TextUtils.isEmpty(activity.videoUrl)) {
            return;
        }
        Intent intent = new Intent(activity, PlayVedioActivity.class);
        intent.putExtra("url", activity.videoUrl);
        activity.startActivity(intent);
    }
}
