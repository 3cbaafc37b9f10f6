/*
 * Replaces the activity's company list with the server's list and refreshes the adapter; a non-"0"
 * code shows the server message, while an HTTP failure or parse error is silent.
 */
package com.torleza.uliaobao.Activity.User;

import com.google.gson.Gson;
import com.torleza.uliaobao.Bean.ExpressInfoBeans;
import com.torleza.uliaobao.Util.NetworkRequest;
import com.torleza.uliaobao.Util.ToastUtil;

/**
 * 快递公司列表返回后刷新列表
 */
class CompanyListCallback implements NetworkRequest.ResponseCallback {
    private final ChoosePostCompanyActivity activity;

    CompanyListCallback(ChoosePostCompanyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void isSuccess(String data, int code) {
        try {
            if (code == 200 && data != null) {
                ExpressInfoBeans beans = new Gson().fromJson(data, ExpressInfoBeans.class);
                // The code is compared as the string "0"; a null code goes to the message branch.
                if ("0".equals(beans.getCode())) {
                    // The list is cleared and refilled in place rather than replaced, so any
                    // holder of the same list object sees the new contents.
                    activity.companyList.clear();
                    activity.companyList.addAll(beans.getData());
                    activity.companyAdapter.setDataChange(activity.companyList);
                } else {
                    ToastUtil.show(activity, beans.getMessage());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
