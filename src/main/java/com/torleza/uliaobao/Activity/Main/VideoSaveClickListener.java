/*
 * Save button of the recorder: it starts both uploads only when recording has ended, at least one
 * recording was made and the video file isn't empty.
 */
package com.torleza.uliaobao.Activity.Main;

import android.view.View;

/**
 * 保存：录好视频后上传视频和缩略图
 */
class VideoSaveClickListener implements View.OnClickListener {
    private final VideoActivity activity;

    VideoSaveClickListener(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // File.length() returns 0 for a missing file, so a missing file is refused too.
        if (activity.isRecording || activity.recordCount == 0 || activity.videoFile.length() == 0) {
            return;
        }
        activity.uploadVideo();
        activity.uploadThumbnail();
    }
}
