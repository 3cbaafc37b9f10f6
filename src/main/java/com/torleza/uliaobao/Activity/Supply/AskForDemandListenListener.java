/*
 * Listen button for the recorded voice note: it plays the file at audioPath and schedules PLAY_END
 * to clear the playing flag.
 */
package com.torleza.uliaobao.Activity.Supply;

import android.view.View;

import com.torleza.uliaobao.Util.AudioHelper;

/**
 * 试听：plays the recording, a second tap stops it.
 */
class AskForDemandListenListener implements View.OnClickListener {
    private final AskForDemandActivity activity;
    private final AudioHelper audioHelper = new AudioHelper();

    AskForDemandListenListener(AskForDemandActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Any earlier end message is removed first so an old one can't cut a replay short.
        activity.handler.removeMessages(AskForDemandHandler.PLAY_END);
        if (activity.playing) {
            audioHelper.stopPlaying();
            activity.playing = false;
        } else {
            audioHelper.playFile(activity.audioPath);
            activity.playing = true;
            // The delay is the recorded length plus 500 ms, so 7 seconds gives 7500 ms; 1000L
            // keeps the product in long arithmetic.
            activity.handler.sendEmptyMessageDelayed(AskForDemandHandler.PLAY_END, activity.maxSeconds * 1000L + 500);
        }
    }
}
