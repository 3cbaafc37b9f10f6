/*
 * Pause button of the video player: it pauses in place and leaves isPrepared and isStopped
 * untouched, so the next play tap resumes.
 */
package com.torleza.uliaobao.Activity.Main;

import android.view.View;

/**
 * 暂停
 */
class VideoPauseClickListener implements View.OnClickListener {
    private final PlayVedioActivity activity;

    VideoPauseClickListener(PlayVedioActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.videoPlayer.pause();
    }
}
