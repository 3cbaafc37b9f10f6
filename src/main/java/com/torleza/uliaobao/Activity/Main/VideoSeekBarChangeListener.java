/*
 * Seek bar of the video screen: it seeks only when the user lets go, not on each progress change,
 * and flags isSeeking while the thumb is held.
 */
package com.torleza.uliaobao.Activity.Main;

import android.widget.SeekBar;

/**
 * 拖动进度条跳到对应位置
 */
class VideoSeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {
    private final PlayVedioActivity activity;

    VideoSeekBarChangeListener(PlayVedioActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        activity.isSeeking = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        activity.isSeeking = false;
        // Before the first play or after a stop nothing is loaded, so the drag only moves the bar;
        // the progress value goes to seekTo unchanged.
        if (activity.isPrepared && !activity.isStopped) {
            activity.videoPlayer.seekTo(seekBar.getProgress());
        }
    }
}
