/*
 * Toggles the fabric's voice introduction: a tap stops playback while isPlaying is set, otherwise
 * it starts playing voiceUrl.
 */
package com.torleza.uliaobao.Activity.Main;

import android.text.TextUtils;
import android.view.View;

import com.torleza.uliaobao.Util.AudioHelper;

/**
 * 播放或停止面料语音介绍
 */
class VoiceClickListener implements View.OnClickListener {
    private final FabricDetailSnapshoot activity;
    /**
     * One AudioHelper per listener, so the stop goes to the same instance that started playing.
     */
    private final AudioHelper audioHelper = new AudioHelper();

    VoiceClickListener(FabricDetailSnapshoot activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.isPlaying) {
            audioHelper.stopPlaying();
            activity.isPlaying = false;
        } else if (!TextUtils.isEmpty(activity.voiceUrl)) {
            audioHelper.playUrl(activity.voiceUrl);
            activity.isPlaying = true;
        }
    }
}
