/*
 * Returns the sort tag's arrow and text colour to their idle look when the sort drop-down closes,
 * undoing what TagLayout1ClickListener sets when opening it.
 */
package com.torleza.uliaobao.Activity.Supply;

import android.graphics.Color;
import android.widget.PopupWindow;

import com.torleza.uliaobao.R;

class StyleSelDismissListener implements PopupWindow.OnDismissListener {
    private final LookBuyActivity activity;

    StyleSelDismissListener(LookBuyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        activity.tagImage1.setImageResource(R.drawable.t_gray_down);
        activity.tagText1.setTextColor(Color.parseColor("#333333"));
    }
}
