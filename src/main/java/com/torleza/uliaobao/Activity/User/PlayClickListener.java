/*
 * Plays the voice note of the sample request shown in the detail screen, reading the path from
 * demandBeanBackup first and demandBean second.
 */
package com.torleza.uliaobao.Activity.User;

import android.view.View;

import com.torleza.uliaobao.Util.AudioHelper;
import com.torleza.uliaobao.Util.ToastUtil;

/**
 * 播放调样语音
 */
class PlayClickListener implements View.OnClickListener {
    private final DemandSampleDetailActivity activity;
    private AudioHelper audioHelper;

    PlayClickListener(DemandSampleDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String audioPath = null;
        if (activity.demandBeanBackup != null) {
            audioPath = activity.demandBeanBackup.getsAudioPath();
        } else if (activity.demandBean != null) {
            audioPath = activity.demandBean.getsAudioPath();
        }
        // No bean, a null path and an empty path all end in the no-audio toast.
        if (audioPath == null || audioPath.length() == 0) {
            ToastUtil.show(activity, "没有语音");
            return;
        }
        // Created on the first tap and reused for later taps.
        if (audioHelper == null) {
            audioHelper = new AudioHelper();
        }
        // Spaces are percent-encoded as %20 before playing; no other characters are changed.
        audioHelper.playUrl(audioPath.replaceAll(" ", "%20"));
    }
}
