/*
 * Opens AskForDemandActivity to ask the seller for a sample, passing this fabric's id as
 * "fabricID".
 */
package com.torleza.uliaobao.Activity.Buy;

import android.content.Intent;
import android.view.View;

import com.torleza.uliaobao.Activity.Supply.AskForDemandActivity;

/**
 * "要样": asks the seller for a sample of this fabric.
 */
class ReserveClickListener implements View.OnClickListener {
    private final FrabicXiangqing activity;

    ReserveClickListener(FrabicXiangqing activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, AskForDemandActivity.class);
        intent.putExtra("fabricID", activity.fabricId);
        activity.startActivity(intent);
    }
}
