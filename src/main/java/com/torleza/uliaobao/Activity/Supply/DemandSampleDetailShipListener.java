/*
 * Moves a sample request to its next process status. A click reads the current status, asks the
 * user to confirm and then posts the new status; a successful post updates the local bean and
 * reloads the screen. The refuse button also uses confirm and postStatus. At the last step the
 * button hands over to the phone listener instead of posting.
 */
package com.torleza.uliaobao.Activity.Supply;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.torleza.uliaobao.Bean.JavaBean;
import com.torleza.uliaobao.Bean.JavaHttpBean;
import com.torleza.uliaobao.Util.CommonUtils;
import com.torleza.uliaobao.Util.NetworkRequest;
import com.torleza.uliaobao.Util.ToastUtil;
import com.torleza.uliaobao.View.CustomView.CommonDialog;

import java.util.HashMap;

/**
 * Next step of the sample request: 已发货 → 收货确认, 已确认收货 → 立即评价, 已完成 → 有问题 (call).
 */
class DemandSampleDetailShipListener implements View.OnClickListener {
    private final DemandSampleDetailActivity activity;

    DemandSampleDetailShipListener(DemandSampleDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.sampleBean == null) {
            return;
        }
        // Transitions: "1" posts "4", "4" posts "2" and "2" offers a call; any other status does
        // nothing.
        String status = activity.sampleBean.getiProcessStatus();
        if ("1".equals(status)) {
            confirm(activity, "是否确认收货？", "4");
        } else if ("4".equals(status)) {
            confirm(activity, "是否确认评价？", "2");
        } else if ("2".equals(status)) {
            // A fresh phone listener is enough because it keeps no state, and it repeats its own
            // null and empty checks.
            new DemandSampleDetailPhoneListener(activity).onClick(v);
        }
    }

    static void confirm(final DemandSampleDetailActivity activity, String message, final String status) {
        new CommonDialog.DialogBuilder(activity).setMessage(message)
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        postStatus(activity, status);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create().show();
    }

    /**
     * sampleBean must be non-null; both callers check this before showing the dialog.
     */
    static void postStatus(final DemandSampleDetailActivity activity, final String status) {
        JavaHttpBean bean = new JavaHttpBean();
        HashMap<String, Object> requetboby = new HashMap<>();
        requetboby.put("iDemandID", activity.sampleBean.getiDemandID());
        requetboby.put("iProcessStatus", status);
        // Without an account id the request is sent with no user id.
        if (!TextUtils.isEmpty(CommonUtils.getAccountId())) {
            bean.setUserId(CommonUtils.getAccountId());
        }
        bean.setUrl("https://api.fabric-supply.example/v2/inquiry/dealDemand");
        bean.setRequetboby(requetboby);
        new NetworkRequest(activity).postMap(bean, new NetworkRequest.ResponseCallback() {
            @Override
            public void isSuccess(String result, int code) {
                try {
                    // Non-200 replies are ignored silently. A null result throws here and ends in
                    // the catch below with no toast.
                    if (code == 200 && !result.isEmpty()) {
                        JavaBean javaBean = new Gson().fromJson(result, JavaBean.class);
                        // The code is compared by its string form, so a numeric 0 and a string "0"
                        // both count as success.
                        if ("0".equals(javaBean.getCode() + "")) {
                            activity.sampleBean.setiProcessStatus(status);
                            activity.initData();
                        } else {
                            ToastUtil.showToast(activity, javaBean.getMessage());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
