/*
 * Play button of the video screen, which chooses between loading the url and resuming based on two
 * activity flags.
 */
package com.torleza.uliaobao.Activity.Main;

import android.view.View;

/**
 * 播放：首次或停止后从 url 重新加载，暂停后继续播放
 */
class VideoPlayClickListener implements View.OnClickListener {
    private final PlayVedioActivity activity;

    VideoPlayClickListener(PlayVedioActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The pause, stop and seek listeners share these flags; after a load here they read
        // prepared and not stopped, which also lets seeks take effect.
        if (!activity.isPrepared || activity.isStopped) {
            activity.videoPlayer.playUrl(activity.videoUrl);
            activity.isPrepared = true;
            activity.isStopped = false;
        } else {
            activity.videoPlayer.play();
        }
    }
}
