/*
 * Back button of the sample request screen: it clears every pending handler message (recording
 * ticks and end of playback), stops audio if it is playing, then finishes.
 */
package com.torleza.uliaobao.Activity.Supply;

import android.view.View;

import com.torleza.uliaobao.Util.AudioHelper;

class AskForDemandBackListener implements View.OnClickListener {
    private final AskForDemandActivity activity;

    AskForDemandBackListener(AskForDemandActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.handler.removeCallbacksAndMessages(null);
        if (activity.playing) {
            new AudioHelper().stopPlaying();
        }
        activity.finish();
    }
}
