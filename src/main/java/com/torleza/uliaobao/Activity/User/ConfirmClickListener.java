/*
 * Accepts a company name typed into the popup and returns it the same two ways
 * CompanyItemClickListener does: through the static selectedCompanyName in tag mode, or as a
 * postCompanyName extra to a new DeliverGoodsActivity.
 */
package com.torleza.uliaobao.Activity.User;

import android.content.Intent;
import android.view.View;

import com.torleza.uliaobao.Util.ToastUtil;

/**
 * 确定手动输入的快递公司
 */
class ConfirmClickListener implements View.OnClickListener {
    private final ChoosePostCompanyActivity activity;

    ConfirmClickListener(ChoosePostCompanyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String name = activity.popupEdit.getText().toString().trim();
        // Trimmed first, so input made only of spaces counts as empty and the popup stays open.
        if (name.length() < 1) {
            ToastUtil.show(activity, "请输入配送公司");
            return;
        }
        if (activity.tagFlag) {
            DeliverGoodsActivity.selectedCompanyName = name;
        } else {
            Intent intent = new Intent(activity, DeliverGoodsActivity.class);
            intent.putExtra("postCompanyName", name);
            intent.putExtra("iDemandID", activity.demandId);
            intent.putExtra("iFabricID", activity.fabricId);
            activity.startActivity(intent);
        }
        // The popup is dismissed before finish so it does not outlive the activity's window.
        activity.popupWindow.dismiss();
        activity.finish();
    }
}
