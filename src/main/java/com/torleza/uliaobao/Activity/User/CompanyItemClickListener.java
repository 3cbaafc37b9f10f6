/*
 * Handles a tap on the express company list. In tag mode the chosen name goes back through
 * DeliverGoodsActivity's static selectedCompanyName; otherwise a new DeliverGoodsActivity receives
 * the whole bean plus the demand and fabric ids. The picker finishes in both cases.
 */
package com.torleza.uliaobao.Activity.User;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.torleza.uliaobao.Bean.ExpressCompanyBean;

/**
 * 选中快递公司：从发货页进入（tag）时带回公司名，否则进入发货页
 */
class CompanyItemClickListener implements AdapterView.OnItemClickListener {
    private final ChoosePostCompanyActivity activity;

    CompanyItemClickListener(ChoosePostCompanyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The cast relies on the list holding ExpressCompanyBean items.
        ExpressCompanyBean company = (ExpressCompanyBean) parent.getItemAtPosition(position);
        if (activity.tagFlag) {
            DeliverGoodsActivity.selectedCompanyName = company.getCompanyName();
        } else {
            Intent intent = new Intent(activity, DeliverGoodsActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("bean", company);
            bundle.putString("iDemandID", activity.demandId);
            bundle.putString("iFabricID", activity.fabricId);
            intent.putExtras(bundle);
            activity.startActivity(intent);
        }
        // Runs in both branches; in tag mode it returns to the screen that opened the picker, with
        // the name already stored.
        activity.finish();
    }
}
