/*
 * Toggles recording on VideoActivity. The first tap starts recording, counts the take, resets the
 * timer to 0 and schedules a TICK one second later. A tap while recording sends STOP to the
 * handler.
 */
package com.torleza.uliaobao.Activity.Main;

import android.view.View;

/**
 * 录像按钮：开始录像并计时，再点一次停止
 */
class RecordClickListener implements View.OnClickListener {
    private final VideoActivity activity;

    RecordClickListener(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!activity.isRecording) {
            activity.startRecording();
            activity.isRecording = true;
            activity.recordCount++;
            activity.recordSeconds = 0;
            activity.timeText.setText("0秒");
            activity.handler.sendEmptyMessageDelayed(VideoHandler.TICK, 1000);
        } else {
            // Stopping goes through the handler rather than being done in this listener.
            activity.handler.sendEmptyMessage(VideoHandler.STOP);
        }
    }
}
