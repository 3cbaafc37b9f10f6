/*
 * Delete button of the voice note: it stops any playback, deletes the local file, clears the
 * uploaded path and both second counters, and brings back the record row, so the next submit sends
 * no audio.
 */
package com.torleza.uliaobao.Activity.Supply;

import android.view.View;

import com.torleza.uliaobao.Util.AudioHelper;

import java.io.File;

/**
 * 删除语音
 */
class AskForDemandDeleteListener implements View.OnClickListener {
    private final AskForDemandActivity activity;

    AskForDemandDeleteListener(AskForDemandActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Any pending end-of-playback message is removed so it can't fire after the reset.
        activity.handler.removeMessages(AskForDemandHandler.PLAY_END);
        if (activity.playing) {
            new AudioHelper().stopPlaying();
            activity.playing = false;
        }
        new File(activity.audioPath).delete();
        activity.sampleNote = null;
        activity.recordSeconds = 0;
        activity.maxSeconds = 0;
        activity.listenLayout.setVisibility(View.GONE);
        activity.recordLayout.setVisibility(View.VISIBLE);
        activity.recordText.setText("录制语音说明");
    }
}
