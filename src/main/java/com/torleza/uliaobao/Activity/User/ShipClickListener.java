/*
 * Drives the status actions of the sample-request detail screen. A click on the main button picks
 * the action from the button's current text: shipping opens the courier chooser, logistics opens
 * the tracking screen, and receipt or review asks for confirmation and posts a new status.
 * changeStatus shows the dialog, and postStatus sends iDemandID and iProcessStatus to the server.
 * Only a code 0 reply reaches showStatus, which writes the status into the screen's bean and runs
 * initData again.
 */
package com.torleza.uliaobao.Activity.User;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.torleza.uliaobao.Bean.JavaHttpBean;
import com.torleza.uliaobao.Util.CommonUtils;
import com.torleza.uliaobao.Util.NetworkRequest;
import com.torleza.uliaobao.Util.ToastUtil;
import com.torleza.uliaobao.View.CustomView.CommonDialog;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * 调样详情主按钮：立即发货、查看物流、收货确认、立即评价、查看评价（按钮上显示的文字）
 */
class ShipClickListener implements View.OnClickListener {
    private final DemandSampleDetailActivity activity;

    ShipClickListener(DemandSampleDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The button label is the only state read here, so the text the screen sets must match
        // these strings exactly; any other label does nothing.
        String action = activity.fahuoText.getText().toString();
        if ("立即发货".equals(action)) {
            Intent intent = new Intent(activity, ChoosePostCompanyActivity.class);
            intent.putExtra("iDemandID", demandId(activity));
            activity.startActivity(intent);
        } else if ("查看物流".equals(action)) {
            // Logistics details come only from demandBeanBackup; with no backup or no express
            // number, only a toast is shown.
            if (activity.demandBeanBackup == null || activity.demandBeanBackup.getsExpressNo() == null) {
                ToastUtil.show(activity, "暂无物流信息");
                return;
            }
            Intent intent = new Intent(activity, LookForExpressActivity.class);
            intent.putExtra("company", activity.demandBeanBackup.getsExpressCompanyName());
            intent.putExtra("number", activity.demandBeanBackup.getsExpressNo());
            activity.startActivity(intent);
        } else if ("收货确认".equals(action)) {
            changeStatus(activity, "是否确认收货？", "4");
        } else if ("立即评价".equals(action)) {
            changeStatus(activity, "是否确认评价？", "2");
        } else if ("查看评价".equals(action)) {
            // A null or empty review shows the no-review toast.
            String review = activity.demandBeanBackup == null ? null : activity.demandBeanBackup.getiReview();
            ToastUtil.show(activity, review == null || review.length() == 0 ? "暂无评价" : "评价：" + review);
        }
    }

    static String demandId(DemandSampleDetailActivity activity) {
        // Uses the demand bean's ID when that bean is present, otherwise the activity's demandId
        // field.
        return activity.demandBean != null ? activity.demandBean.getiDemandID() : activity.demandId;
    }

    /**
     * Reads the status from demandBean first, then fabricStateBean, and returns null when neither
     * is set.
     */
    static String shownStatus(DemandSampleDetailActivity activity) {
        if (activity.demandBean != null) {
            return activity.demandBean.getiProcessStatus();
        }
        return activity.fabricStateBean != null ? activity.fabricStateBean.getiProcessStatus() : null;
    }

    /**
     * Keeps the new status in the launching extras, which initData reads on every resume.
     */
    static void showStatus(DemandSampleDetailActivity activity, String status) {
        // Only one bean is updated, in the same order as shownStatus; with neither bean, nothing
        // changes and initData is not called.
        if (activity.demandBean != null) {
            activity.demandBean.setiProcessStatus(status);
            activity.getIntent().putExtra("bean", activity.demandBean);
        } else if (activity.fabricStateBean != null) {
            activity.fabricStateBean.setiProcessStatus(status);
            activity.getIntent().putExtra("bean1", activity.fabricStateBean);
        } else {
            return;
        }
        activity.initData();
        // Runs after initData, so these two layouts end up hidden whatever initData set; "3" is
        // the status RejectClickListener posts.
        if ("3".equals(status)) {
            activity.fahuoLayout.setVisibility(View.GONE);
            activity.jujueLayout.setVisibility(View.GONE);
        }
    }

    static void changeStatus(final DemandSampleDetailActivity activity, String message, final String status) {
        new CommonDialog.DialogBuilder(activity).setMessage(message)
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The dialog closes before the request starts, and the status changes only
                        // after the server confirms.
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

    private static void postStatus(final DemandSampleDetailActivity activity, final String status) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("iDemandID", demandId(activity));
        // Codes posted from this file are "4" for receipt and "2" for review, plus "3" through
        // RejectClickListener.
        map.put("iProcessStatus", status);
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
                        // Only code 0 updates the screen; any other code shows the server's
                        // message and keeps the old status.
                        if (obj.optInt("code") == 0) {
                            showStatus(activity, status);
                        } else {
                            ToastUtil.show(activity, obj.optString("message"));
                        }
                    } else {
                        ToastUtil.show(activity, "网络异常,请重试");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
