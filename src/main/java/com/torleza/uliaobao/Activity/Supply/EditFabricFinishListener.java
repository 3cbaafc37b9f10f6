/*
 * Completes the edit screen. When not editing it just closes. Otherwise it rebuilds the submit map
 * from the values the edit screen holds, adds FabricID and posts it through
 * CommitClickListener.submitFabric. On success each release screen still reachable through its
 * static reference is closed, and the user lands on userMyFabric.
 */
package com.torleza.uliaobao.Activity.Supply;

import android.content.Intent;
import android.view.View;

import com.torleza.uliaobao.Activity.User.userMyFabric;
import com.torleza.uliaobao.Util.ToastUtil;

import java.util.HashMap;

/**
 * 完成：in edit mode the values handed over from RelaseFabricActivity2 are submitted for this fabric.
 */
class EditFabricFinishListener implements View.OnClickListener {
    private final EditFabricActivity activity;

    EditFabricFinishListener(EditFabricActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!activity.isEdit) {
            activity.finish();
            return;
        }
        HashMap<String, Object> body = new HashMap<>();
        body.put("FabricID", activity.fabricId);
        body.put("Title", activity.title);
        body.put("Category", activity.category);
        body.put("sPinName", activity.brandName);
        body.put("Purpose", activity.purpose);
        body.put("SupplyStatus", activity.supplyStatus);
        body.put("iStairPrice1", activity.stairPrice1);
        body.put("iStairPrice2", activity.stairPrice2);
        body.put("iStairPrice3", activity.stairPrice3);
        body.put("PriceUnit", activity.priceUnit);
        body.put("LogisticsFee", activity.logisticsFee);
        // Each image slot key becomes a field name; for example, slot "2" is sent as path2. Slots
        // missing from the map are not sent.
        for (String slot : activity.pathMap.keySet()) {
            body.put("path" + slot, activity.pathMap.get(slot));
        }
        CommitClickListener.submitFabric(activity, body, new Runnable() {
            @Override
            public void run() {
                ToastUtil.show(activity, "修改成功");
                // Both release screens are finished before the list opens, so neither form stays
                // underneath userMyFabric.
                if (RelaseFabricActivity2.currentActivity != null) {
                    RelaseFabricActivity2.currentActivity.finish();
                }
                if (RelaseFabricActivity.instance != null) {
                    RelaseFabricActivity.instance.finish();
                }
                activity.startActivity(new Intent(activity, userMyFabric.class));
                activity.finish();
            }
        });
    }
}
