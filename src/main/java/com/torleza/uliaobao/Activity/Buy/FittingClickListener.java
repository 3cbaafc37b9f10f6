/*
 * Opens the 3D fitting for the shown fabric with its id and cloth style. This happens only when
 * MyApplication.fittingCategory is already set; otherwise the click calls requestFabricDetail and
 * opens nothing itself.
 */
package com.torleza.uliaobao.Activity.Buy;

import android.content.Intent;
import android.view.View;

import com.torleza.uliaobao.Activity.Fabricdealer.FittingActivity;
import com.torleza.uliaobao.Application.MyApplication;

/**
 * "试衣": opens the 3D fitting with this fabric, loading the fitting categories first when needed.
 */
class FittingClickListener implements View.OnClickListener {
    private final FrabicXiangqing activity;

    FittingClickListener(FrabicXiangqing activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.detailBean == null) {
            return;
        }
        // FabricDetailCallback sets this field only for a non-empty category list, so it can stay
        // null after a request.
        if (MyApplication.fittingCategory == null) {
            activity.requestFabricDetail();
            return;
        }
        Intent intent = new Intent(activity, FittingActivity.class);
        intent.putExtra("iFrabic", activity.fabricId);
        intent.putExtra("sClothStyle", activity.detailBean.getsClothStyle());
        activity.startActivity(intent);
    }
}
