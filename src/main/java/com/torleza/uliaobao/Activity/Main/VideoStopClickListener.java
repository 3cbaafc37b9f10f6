/*
 * Stop button: it stops the player and sets isStopped, which makes the next play tap reload from
 * the url and the seek bar ignore drags.
 */
package com.torleza.uliaobao.Activity.Main;

import android.view.View;

/**
 * 停止：下次播放从头加载
 */
class VideoStopClickListener implements View.OnClickListener {
    private final PlayVedioActivity activity;

    VideoStopClickListener(PlayVedioActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.videoPlayer.stop();
        activity.isStopped = true;
    }
}
