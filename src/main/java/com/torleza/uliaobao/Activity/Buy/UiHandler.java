package com.torleza.uliaobao.Activity.Buy;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

/**
 * On the main thread: hides the "共找到 N 个" banner when the refresh timer fires.
 */
class UiHandler extends Handler {
    private final SelectFrabicActivity2 activity;

    UiHandler(SelectFrabicActivity2 activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.miss1Layout.setVisibility(View.GONE);
    }
}
