/*
 * Plays the sample's voice note from its url, or shows a toast when there is none. One AudioHelper
 * is created on the first play and reused for later taps on this listener.
 */
package com.torleza.uliaobao.Activity.Supply;

import android.view.View;

import com.torleza.uliaobao.Util.AudioHelper;
import com.torleza.uliaobao.Util.ToastUtil;

/**
 * 播放调样语音
 */
class DemandSampleDetailPlayListener implements View.OnClickListener {
    private final DemandSampleDetailActivity activity;
    private AudioHelper audioHelper;

    DemandSampleDetailPlayListener(DemandSampleDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String audioPath = activity.sampleBean == null ? null : activity.sampleBean.getsAudioPath();
        if (audioPath == null || audioPath.length() == 0) {
            ToastUtil.show(activity, "没有语音");
            return;
        }
        if (audioHelper == null) {
            audioHelper = new AudioHelper();
        }
        // Only spaces are encoded: "a b.amr" becomes "a%20b.amr".
        audioHelper.playUrl(audioPath.replaceAll(" ", "%20"));
    }
}
