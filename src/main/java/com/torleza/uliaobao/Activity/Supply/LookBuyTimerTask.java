/*
 * Hides the result-count banner when the timer fires. A TimerTask runs on the timer's own thread,
 * so the view change is posted to the UI thread with runOnUiThread.
 */
package com.torleza.uliaobao.Activity.Supply;

import android.view.View;

import java.util.TimerTask;

/**
 * Hides the "共找到N个匹配结果" banner.
 */
class LookBuyTimerTask extends TimerTask {
    private final LookBuyActivity activity;

    LookBuyTimerTask(LookBuyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.numText.setVisibility(View.GONE);
            }
        });
    }
}
