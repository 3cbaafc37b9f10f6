/*
 * Handles the commit button of two screens. With a LookBuyActivity it applies the status picked in
 * the tag popup and reloads the list from page 1. With a RelaseFabricActivity2 it validates the
 * form, builds the request map and either hands the values to EditFabricActivity or posts them.
 * Which path runs depends only on which constructor was used, since each constructor leaves the
 * other field null. submitFabric posts the map for the logged-in account and runs the given
 * callback when the server answers with code 0; EditFabricFinishListener reuses it for edits.
 */
package com.torleza.uliaobao.Activity.Supply;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.torleza.uliaobao.Activity.User.userMyFabric;
import com.torleza.uliaobao.Bean.JavaHttpBean;
import com.torleza.uliaobao.Util.CommonUtils;
import com.torleza.uliaobao.Util.NetworkRequest;
import com.torleza.uliaobao.Util.ToastUtil;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * LookBuyActivity: applies the chosen status; RelaseFabricActivity2: submits the fabric.
 */
class CommitClickListener implements View.OnClickListener {
    /**
     * Set only by the LookBuyActivity constructor; null when the listener serves the release form.
     */
    private LookBuyActivity activity;
    private RelaseFabricActivity2 releaseActivity;

    CommitClickListener(LookBuyActivity activity) {
        this.activity = activity;
    }

    CommitClickListener(RelaseFabricActivity2 releaseActivity) {
        this.releaseActivity = releaseActivity;
    }

    @Override
    public void onClick(View v) {
        // The release-form constructor leaves activity null, so this branch has to come first;
        // falling through would dereference the null field.
        if (releaseActivity != null) {
            commit(releaseActivity);
            return;
        }
        activity.statusFilter = activity.selectedStatus;
        // Labels are offset by one so the no-filter value -1 reads index 0; for example,
        // statusFilter 2 shows STATUS_LABELS[3].
        activity.tagText2.setText(TagLayout2ClickListener.STATUS_LABELS[activity.statusFilter + 1]);
        activity.tagPopup.dismiss();
        // Page 1 is set before initData so the reload starts the filtered list from its first
        // page.
        activity.pageNum = 1;
        activity.initData();
    }

    /**
     * Edit: goes on to EditFabricActivity with the values; new fabric: submits it.
     */
    private static void commit(final RelaseFabricActivity2 activity) {
        String title = activity.titleEdit.getText().toString().trim();
        String price1 = activity.stairPriceEdit1.getText().toString().trim();
        String price2 = activity.stairPriceEdit2.getText().toString().trim();
        String price3 = activity.stairPriceEdit3.getText().toString().trim();
        // Checks run in form order and stop at the first gap, so one tap shows at most one toast.
        if (TextUtils.isEmpty(title)) {
            ToastUtil.show(activity, "请输入面料标题");
            return;
        }
        if (TextUtils.isEmpty(activity.selectedPurpose)) {
            ToastUtil.show(activity, "请选择用途");
            return;
        }
        if (TextUtils.isEmpty(activity.pinName)) {
            ToastUtil.show(activity, "请选择品类");
            return;
        }
        // priceType, priceUnitIndex and logisticsIndex are static fields of RelaseFabricActivity2,
        // shared by every instance. Type 1 is stair pricing and needs all three prices plus both
        // picks; an index below 0 means nothing was picked.
        if (RelaseFabricActivity2.priceType == 1) {
            if (TextUtils.isEmpty(price1) || TextUtils.isEmpty(price2) || TextUtils.isEmpty(price3)) {
                ToastUtil.show(activity, "请输入阶梯价");
                return;
            }
            if (RelaseFabricActivity2.priceUnitIndex < 0) {
                ToastUtil.show(activity, "请选择单位");
                return;
            }
            if (RelaseFabricActivity2.logisticsIndex < 0) {
                ToastUtil.show(activity, "请选择物流");
                return;
            }
        } else {
            // Any other price type sends all three stair prices as "0" and leaves out PriceUnit
            // and LogisticsFee.
            price1 = price2 = price3 = "0";
        }
        HashMap<String, Object> body = new HashMap<>();
        body.put("Title", title);
        // Zero-based indexes become one-based codes: defFlag 0 sends "1", and below,
        // priceUnitIndex 2 sends "3".
        body.put("Category", (activity.defFlag + 1) + "");
        body.put("sPinName", activity.pinName);
        body.put("Purpose", activity.selectedPurpose);
        // modeIndex 0 sends "1"; any other mode sends "2".
        body.put("SupplyStatus", activity.modeIndex == 0 ? "1" : "2");
        body.put("iStairPrice1", price1);
        body.put("iStairPrice2", price2);
        body.put("iStairPrice3", price3);
        if (RelaseFabricActivity2.priceType == 1) {
            body.put("PriceUnit", (RelaseFabricActivity2.priceUnitIndex + 1) + "");
            body.put("LogisticsFee", (RelaseFabricActivity2.logisticsIndex + 1) + "");
        }
        body.put("path1", activity.path1);
        body.put("path2", activity.path2);
        body.put("path3", activity.path3);
        body.put("path4", activity.path4);
        // When editing an existing fabric nothing is posted here. Every map entry is copied into a
        // string extra for EditFabricActivity, which submits the values with the fabric id; FindID
        // and StyleID are not added on this path.
        if (activity.isKey && activity.bean != null) {
            Intent intent = new Intent(activity, EditFabricActivity.class);
            intent.putExtra("key", true);
            intent.putExtra("bean", activity.bean);
            intent.putExtra("FabricID", activity.bean.getiFabricID());
            for (String key : body.keySet()) {
                intent.putExtra(key, (String) body.get(key));
            }
            activity.startActivity(intent);
            return;
        }
        // FindID and StyleID are added only when their flags are set, and only after the edit
        // branch has returned.
        if (activity.lookBuyFlag) {
            body.put("FindID", activity.findId);
        }
        if (activity.matchDetailFlag) {
            body.put("StyleID", activity.styleId);
        }
        // On success the form opens userMyFabric and closes itself, plus the earlier
        // RelaseFabricActivity if its static instance is still set.
        submitFabric(activity, body, new Runnable() {
            @Override
            public void run() {
                ToastUtil.show(activity, "发布成功");
                activity.startActivity(new Intent(activity, userMyFabric.class));
                if (RelaseFabricActivity.instance != null) {
                    RelaseFabricActivity.instance.finish();
                }
                activity.finish();
            }
        });
    }

    /**
     * 提交面料（发布；带 FabricID 为修改）
     */
    static void submitFabric(final Activity activity, HashMap<String, Object> body, final Runnable onSuccess) {
        JavaHttpBean bean = new JavaHttpBean();
        bean.setUserId(CommonUtils.getAccountId());
        bean.setUrl("https://api.fabricshop.example/v2/fabric/submitFabric");
        bean.setRequetboby(body);
        new NetworkRequest(activity).postMap(bean, new NetworkRequest.ResponseCallback() {
            @Override
            public void isSuccess(String data, int responseCode) {
                try {
                    // Only HTTP 200 with a non-empty body is parsed; any other answer gets the
                    // generic failure toast.
                    if (responseCode == 200 && !TextUtils.isEmpty(data)) {
                        JSONObject json = new JSONObject(data);
                        // A missing code field defaults to -1, so it counts as a failure and shows
                        // the server's message.
                        if (json.optInt("code", -1) == 0) {
                            onSuccess.run();
                        } else {
                            ToastUtil.show(activity, json.optString("message"));
                        }
                    } else {
                        ToastUtil.show(activity, "提交失败，请稍后重试");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.show(activity, "提交失败，请稍后重试");
                }
            }
        });
    }
}
