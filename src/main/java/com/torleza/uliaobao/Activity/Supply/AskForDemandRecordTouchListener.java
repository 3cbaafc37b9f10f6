/*
 * Press-and-hold recording for the sample request. Down starts recording into audioPath and starts
 * the per-second tick. Up stops both, stores the length, swaps the record row for the listen row
 * and uploads the file; the path the upload returns becomes sampleNote for the submit. Cancel
 * stops recording without switching rows or uploading.
 */
package com.torleza.uliaobao.Activity.Supply;

import android.view.MotionEvent;
import android.view.View;

import com.torleza.uliaobao.Util.AudioHelper;
import com.torleza.uliaobao.Util.CommonUtils;
import com.torleza.uliaobao.Util.Uploader;

import java.io.File;

/**
 * 按住录音：records while pressed, then shows the listen row and uploads the recording.
 */
class AskForDemandRecordTouchListener implements View.OnTouchListener {
    private final AskForDemandActivity activity;
    /**
     * A new helper is made on each press; up and cancel stop the one created by the last down.
     */
    private AudioHelper audioHelper;

    AskForDemandRecordTouchListener(AskForDemandActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                activity.recordSeconds = 0;
                activity.recordText.setText("正在录音中......");
                audioHelper = new AudioHelper();
                audioHelper.toggleRecording(activity.audioPath);
                // The first tick comes after one second, so a press released sooner records 0
                // seconds.
                activity.handler.sendEmptyMessageDelayed(AskForDemandHandler.RECORD_TICK, 1000);
                break;
            case MotionEvent.ACTION_UP:
                activity.handler.removeMessages(AskForDemandHandler.RECORD_TICK);
                if (audioHelper != null) {
                    audioHelper.stopRecording();
                }
                // recordSeconds counts whole ticks only, so a release at 3.6 seconds stores 3.
                activity.maxSeconds = activity.recordSeconds;
                activity.timeText.setText(activity.maxSeconds + "\"");
                activity.recordLayout.setVisibility(View.GONE);
                activity.listenLayout.setVisibility(View.VISIBLE);
                // The uploader is created once and kept on the activity for later recordings.
                if (activity.uploader == null) {
                    activity.uploader = new Uploader(activity);
                }
                // sampleNote stays as it was until the upload answers, so a submit sent before
                // then carries the earlier value, which is null for a first recording.
                activity.uploader.upload(new File(activity.audioPath), new CommonUtils.PathCallback() {
                    @Override
                    public void onPathReturned(String path) {
                        activity.sampleNote = path;
                    }
                });
                break;
            case MotionEvent.ACTION_CANCEL:
                activity.handler.removeMessages(AskForDemandHandler.RECORD_TICK);
                if (audioHelper != null) {
                    audioHelper.stopRecording();
                }
                // Cancel only resets the label; no length is stored and no upload starts.
                activity.recordText.setText("录制语音说明");
                break;
            default:
                break;
        }
        // Returning true consumes the event, so this view keeps getting the move and up events of
        // the gesture.
        return true;
    }
}
