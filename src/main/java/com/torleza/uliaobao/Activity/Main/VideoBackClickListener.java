/*
 * Back button of the recorder: it posts STOP so VideoHandler stops and releases the recorder, then
 * finishes the activity.
 */
package com.torleza.uliaobao.Activity.Main;

import android.view.View;

/**
 * 返回：先停止录像再关闭
 */
class VideoBackClickListener implements View.OnClickListener {
    private final VideoActivity activity;

    VideoBackClickListener(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.handler.sendEmptyMessage(VideoHandler.STOP);
        activity.finish();
    }
}
