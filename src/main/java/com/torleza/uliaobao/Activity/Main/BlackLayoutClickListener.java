/*
 * Toggles the home and message floating menu. A tap while it is shown closes it; otherwise the
 * background dims to half opacity and the menu drops below the button.
 */
package com.torleza.uliaobao.Activity.Main;

import android.view.View;
import android.widget.PopupWindow;

/**
 * 显示首页/消息悬浮窗，显示时页面变暗
 */
class BlackLayoutClickListener implements View.OnClickListener {
    private final FabricDetailSnapshoot activity;

    BlackLayoutClickListener(FabricDetailSnapshoot activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.popupWindow.isShowing()) {
            activity.popupWindow.dismiss();
            return;
        }
        // The dismiss listener restores full opacity whenever the menu closes.
        activity.popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                activity.setBackgroundAlpha(1f);
            }
        });
        activity.setBackgroundAlpha(0.5f);
        // An offset of -20 lifts the menu 20 pixels closer to the button.
        activity.popupWindow.showAsDropDown(v, 0, -20);
    }
}
