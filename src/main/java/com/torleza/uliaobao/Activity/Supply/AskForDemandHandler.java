/*
 * Runs on the sample request screen's handler, which the record-touch, listen, delete and back
 * listeners post to or clear.
 */
package com.torleza.uliaobao.Activity.Supply;

import android.os.Handler;
import android.os.Message;

import com.torleza.uliaobao.Util.AudioHelper;

/**
 * Counts the recording seconds (at most 60) and marks the end of playback.
 */
class AskForDemandHandler extends Handler {
    static final int RECORD_TICK = 1;
    static final int PLAY_END = 2;
    static final int MAX_SECONDS = 60;
    private final AskForDemandActivity activity;

    AskForDemandHandler(AskForDemandActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case RECORD_TICK:
                activity.recordSeconds++;
                activity.recordText.setText("正在录音中......" + activity.recordSeconds + "\"");
                // The tick that brings the count to 60 schedules no further tick, so the count
                // stays at 60 while the finger may still be down; release copies it into
                // maxSeconds.
                if (activity.recordSeconds < MAX_SECONDS) {
                    sendEmptyMessageDelayed(RECORD_TICK, 1000);
                }
                break;
            case PLAY_END:
                // The listen listener posts this about half a second after the recording's length,
                // so playing goes back to false without a tap.
                activity.playing = false;
                new AudioHelper().stopPlaying();
                break;
            default:
                break;
        }
    }
}
