/*
 * Submits the shipping details for a sample request. It reads the courier name and tracking number
 * from the delivery screen and posts them with iProcessStatus "1" to the same endpoint the detail
 * screen uses for status changes. The screen closes when the server answers code 0.
 */
package com.torleza.uliaobao.Activity.User;

import android.view.View;

import com.torleza.uliaobao.Bean.JavaHttpBean;
import com.torleza.uliaobao.Util.CommonUtils;
import com.torleza.uliaobao.Util.NetworkRequest;
import com.torleza.uliaobao.Util.ToastUtil;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * 确认发货：快递公司与单号提交后调样状态变为已发货
 */
class SubmitClickListener implements View.OnClickListener {
    private final DeliverGoodsActivity activity;

    SubmitClickListener(DeliverGoodsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String companyName = activity.companyNameView.getText().toString().trim();
        String expressNo = activity.addressInput.getText().toString().trim();
        // The name is checked before the number, so with both empty only the courier prompt
        // appears.
        if (companyName.length() < 1) {
            ToastUtil.showMessage(activity, "请选择配送公司");
            return;
        }
        if (expressNo.length() < 1) {
            ToastUtil.showToast(activity, "请输入配送单号");
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        // demandOrFabricId is sent under the iDemandID key whichever ID it holds.
        map.put("iDemandID", activity.demandOrFabricId);
        map.put("iProcessStatus", "1");
        // The courier ID is sent only while the shown name still equals the chosen company's name.
        // If the name was typed by hand or edited after choosing, only sExpressCompanyName is
        // sent; for example, choosing a company and then changing the text drops
        // iExpressCompanyID.
        if (activity.expressCompany != null && companyName.equals(activity.expressCompany.getCompanyName())) {
            map.put("iExpressCompanyID", activity.expressCompany.getiExpressCompanyID());
        }
        map.put("sExpressCompanyName", companyName);
        map.put("sExpressNo", expressNo);
        JavaHttpBean bean = new JavaHttpBean();
        bean.setUserId(CommonUtils.getAccountId());
        bean.setUrl("https://api.fabric-supply.example/v2/inquiry/dealDemand");
        bean.setRequetboby(map);
        new NetworkRequest(activity).postMap(bean, new NetworkRequest.ResponseCallback() {
            @Override
            public void isSuccess(String result, int code) {
                try {
                    if (code == 200 && result != null) {
                        JSONObject obj = new JSONObject(result);
                        // On success the activity finishes; on any other code or a network error
                        // it stays open so the user can retry.
                        if (obj.optInt("code") == 0) {
                            ToastUtil.showToast(activity, "发货成功");
                            activity.finish();
                        } else {
                            ToastUtil.showToast(activity, obj.optString("message"));
                        }
                    } else {
                        ToastUtil.showToast(activity, "网络异常,请重试");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
