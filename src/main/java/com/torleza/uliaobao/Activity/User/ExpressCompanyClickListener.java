/*
 * Opens the company picker with tag=true, so the choice comes back instead of a new
 * DeliverGoodsActivity being started; demandOrFabricId is sent only as iDemandID, and no iFabricID
 * is passed.
 */
package com.torleza.uliaobao.Activity.User;

import android.content.Intent;
import android.view.View;

/**
 * 选择快递公司：选中的公司名经 DeliverGoodsActivity.selectedCompanyName 带回
 */
class ExpressCompanyClickListener implements View.OnClickListener {
    private final DeliverGoodsActivity activity;

    ExpressCompanyClickListener(DeliverGoodsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, ChoosePostCompanyActivity.class);
        intent.putExtra("tag", true);
        intent.putExtra("iDemandID", activity.demandOrFabricId);
        activity.startActivity(intent);
    }
}
