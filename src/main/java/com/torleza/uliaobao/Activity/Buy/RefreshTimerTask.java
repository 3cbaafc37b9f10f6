package com.torleza.uliaobao.Activity.Buy;

import java.util.TimerTask;

/**
 * Runs on the timer's thread and hands over to the screen's UiHandler.
 */
class RefreshTimerTask extends TimerTask {
    private final SelectFrabicActivity2 activity;

    RefreshTimerTask(SelectFrabicActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.uiHandler.sendEmptyMessage(0);
    }
}
