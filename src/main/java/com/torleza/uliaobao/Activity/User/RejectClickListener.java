/*
 * Asks the user to confirm the action named on jujueText and, once confirmed, posts status "3"
 * through ShipClickListener.changeStatus, so one listener serves both reject and cancel depending
 * on the label.
 */
package com.torleza.uliaobao.Activity.User;

import android.view.View;

/**
 * 拒绝调样（面料商）/ 取消调样（申请人）
 */
class RejectClickListener implements View.OnClickListener {
    private final DemandSampleDetailActivity activity;

    RejectClickListener(DemandSampleDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ShipClickListener.changeStatus(activity, "是否" + activity.jujueText.getText() + "？", "3");
    }
}
