/*
 * Handles a fitting-category reply. A reply with HTTP 200 and code 0 is parsed, and if its data
 * list is non-empty it is kept in MyApplication.fittingCategory and the fitting screen starts with
 * this fabric's id and cloth style. Once that field is set, FittingClickListener opens the fitting
 * directly instead of calling requestFabricDetail.
 */
package com.torleza.uliaobao.Activity.Buy;

import android.content.Intent;

import com.google.gson.Gson;
import com.torleza.uliaobao.Activity.Fabricdealer.FittingActivity;
import com.torleza.uliaobao.Application.MyApplication;
import com.torleza.uliaobao.Bean.FittingCategoryBean;
import com.torleza.uliaobao.Util.NetworkRequest;

import org.json.JSONObject;

/**
 * Keeps the 3D fitting categories app-wide, then opens the fitting with this fabric.
 */
class FabricDetailCallback implements NetworkRequest.ResponseCallback {
    private final FrabicXiangqing activity;

    FabricDetailCallback(FrabicXiangqing activity) {
        this.activity = activity;
    }

    @Override
    public void isSuccess(String data, int responseCode) {
        try {
            if (responseCode == 200 && data != null && !data.isEmpty()
                    && new JSONObject(data).optInt("code") == 0) {
                FittingCategoryBean bean = new Gson().fromJson(data, FittingCategoryBean.class);
                // An empty list leaves fittingCategory unset and opens nothing, so the next 试衣
                // click requests again.
                if (bean.getData().size() > 0) {
                    MyApplication.fittingCategory = bean;
                    Intent intent = new Intent(activity, FittingActivity.class);
                    intent.putExtra("iFrabic", activity.fabricId);
                    intent.putExtra("sClothStyle", activity.detailBean.getsClothStyle());
                    activity.startActivity(intent);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
