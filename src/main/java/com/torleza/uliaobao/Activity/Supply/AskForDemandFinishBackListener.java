/*
 * From the finish screen, goes back to the fabric details screen for the same fabric id.
 */
package com.torleza.uliaobao.Activity.Supply;

import android.content.Intent;
import android.view.View;

import com.torleza.uliaobao.Activity.Designer.FabricDetails;

/**
 * 返回调样面料
 */
class AskForDemandFinishBackListener implements View.OnClickListener {
    private final AskForDemandFinishActivity activity;

    AskForDemandFinishBackListener(AskForDemandFinishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, FabricDetails.class);
        intent.putExtra("iFabricID", activity.fabricId);
        // CLEAR_TOP with SINGLE_TOP reuses a FabricDetails already in the task and drops the
        // screens above it; the reused instance gets this intent through onNewIntent.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
        activity.finish();
    }
}
