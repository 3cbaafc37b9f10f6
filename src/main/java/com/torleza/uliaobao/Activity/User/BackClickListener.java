/*
 * Closes the given activity on click; it holds only that reference, so one instance can serve
 * several back buttons.
 */
package com.torleza.uliaobao.Activity.User;

import android.app.Activity;
import android.view.View;

/**
 * 返回：关闭当前页面
 */
class BackClickListener implements View.OnClickListener {
    private final Activity activity;

    BackClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
