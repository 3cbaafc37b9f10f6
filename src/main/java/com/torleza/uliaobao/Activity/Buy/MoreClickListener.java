/*
 * Makes zhizaoLayout, shiyongLayout and bumianLayout visible and hides the clicked button, so the
 * expansion happens once and cannot be undone from here.
 */
package com.torleza.uliaobao.Activity.Buy;

import android.view.View;

/**
 * "更多": shows the remaining fabric attributes and hides itself.
 */
class MoreClickListener implements View.OnClickListener {
    private final FrabicXiangqing activity;

    MoreClickListener(FrabicXiangqing activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.zhizaoLayout.setVisibility(View.VISIBLE);
        activity.shiyongLayout.setVisibility(View.VISIBLE);
        activity.bumianLayout.setVisibility(View.VISIBLE);
        v.setVisibility(View.GONE);
    }
}
