/*
 * Plays the seller's voice note for the fabric shown on the detail screen, using the detail that
 * the activity already holds. Each tap stops any clip this listener started and plays the note
 * again from a new AudioHelper.
 */
package com.torleza.uliaobao.Activity.Buy;

import android.text.TextUtils;
import android.view.View;

import com.torleza.uliaobao.Util.AudioHelper;

/**
 * Plays the seller's voice note about the fabric.
 */
class PlayerClickListener implements View.OnClickListener {
    private final FrabicXiangqing activity;
    private AudioHelper audioHelper;

    PlayerClickListener(FrabicXiangqing activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Nothing happens until the detail has loaded and carries an audio path, so a tap before
        // the answer arrives is ignored.
        if (activity.detailBean == null || TextUtils.isEmpty(activity.detailBean.getsAudioPath())) {
            return;
        }
        // Stops the previous clip first, so repeated taps restart the note rather than play two
        // copies over each other.
        if (audioHelper != null) {
            audioHelper.stopPlaying();
        }
        audioHelper = new AudioHelper();
        audioHelper.playUrl(activity.detailBean.getsAudioPath());
    }
}
