/*
 * Drives the video recording timer on the activity's handler: each TICK adds one second to
 * recordSeconds, shows it and schedules the next tick, until ten seconds end the recording. STOP
 * ends it at once. Both paths share stopRecording, which releases the recorder and locks the
 * camera; the isRecording flag turns a second call into a no-op.
 */
package com.torleza.uliaobao.Activity.Main;

import android.os.Handler;
import android.os.Message;

/**
 * 录像计时：每秒刷新时长，满 10 秒或收到停止消息时结束录像
 */
class VideoHandler extends Handler {
    static final int TICK = 1;
    static final int STOP = 2;
    private static final int MAX_SECONDS = 10;
    private final VideoActivity activity;

    VideoHandler(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case TICK:
                // A tick still queued after recording stopped is dropped here and not rescheduled.
                if (!activity.isRecording) {
                    return;
                }
                activity.recordSeconds++;
                activity.timeText.setText(activity.recordSeconds + "秒");
                // Example: the tick that raises recordSeconds from 9 to 10 stops recording instead
                // of scheduling an eleventh tick.
                if (activity.recordSeconds >= MAX_SECONDS) {
                    stopRecording();
                } else {
                    sendEmptyMessageDelayed(TICK, 1000);
                }
                break;
            case STOP:
                stopRecording();
                break;
            default:
                break;
        }
    }

    private void stopRecording() {
        // Pending ticks are removed even when recording already stopped, so no stray tick
        // survives.
        removeMessages(TICK);
        if (!activity.isRecording) {
            return;
        }
        activity.isRecording = false;
        if (activity.recorder != null) {
            try {
                // A RuntimeException from stop() is caught so that release, nulling and the camera
                // lock still run.
                activity.recorder.stop();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            activity.recorder.release();
            // Nulled so a later stop skips this block.
            activity.recorder = null;
        }
        if (activity.camera != null) {
            activity.camera.lock();
        }
    }
}
