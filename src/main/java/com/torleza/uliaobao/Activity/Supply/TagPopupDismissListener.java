/*
 * When the status pop-up closes, clears isPopupShowing and restores the status tag's arrow and
 * colour, so the next tap on the status tag opens the pop-up again.
 */
package com.torleza.uliaobao.Activity.Supply;

import android.graphics.Color;
import android.widget.PopupWindow;

import com.torleza.uliaobao.R;

class TagPopupDismissListener implements PopupWindow.OnDismissListener {
    private final LookBuyActivity activity;

    TagPopupDismissListener(LookBuyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        activity.isPopupShowing = false;
        activity.tagImage2.setImageResource(R.drawable.t_gray_down);
        activity.tagText2.setTextColor(Color.parseColor("#333333"));
    }
}
