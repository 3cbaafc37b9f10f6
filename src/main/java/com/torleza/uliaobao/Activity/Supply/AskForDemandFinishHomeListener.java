/*
 * Home button of the finish screen: it opens DesignerHomeActivity and closes this screen.
 */
package com.torleza.uliaobao.Activity.Supply;

import android.content.Intent;
import android.view.View;

import com.torleza.uliaobao.Activity.Designer.DesignerHomeActivity;

/**
 * 返回首页
 */
class AskForDemandFinishHomeListener implements View.OnClickListener {
    private final AskForDemandFinishActivity activity;

    AskForDemandFinishHomeListener(AskForDemandFinishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, DesignerHomeActivity.class);
        // CLEAR_TOP drops the screens above a home instance already in the task; without
        // SINGLE_TOP, a standard-mode home is recreated with this intent rather than reused.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
        activity.finish();
    }
}
