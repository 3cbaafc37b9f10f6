/*
 * Fills the detail fields of DemandSampleDetailActivity from the demand-detail response. The
 * parsed bean is stored as demandBeanBackup, which CallSellerListener reads later, and isLoaded is
 * set before any view is touched. When the server's process status differs from the one
 * ShipClickListener reports as shown, the screen is redrawn for the new status.
 */
package com.torleza.uliaobao.Activity.User;

import com.google.gson.Gson;
import com.torleza.uliaobao.Bean.AskForSampleBean;
import com.torleza.uliaobao.Util.NetworkRequest;

import org.json.JSONObject;

/**
 * 调样详情：数量、单位、地址、备注、语音时长；状态已变时按新状态重新显示
 */
class DemandDetailCallback implements NetworkRequest.ResponseCallback {
    private final DemandSampleDetailActivity activity;

    DemandDetailCallback(DemandSampleDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void isSuccess(String data, int code) {
        try {
            // These silent returns leave isLoaded and demandBeanBackup unchanged.
            if (code != 200 || data == null) {
                return;
            }
            JSONObject obj = new JSONObject(data);
            String detailJson = obj.optString("data");
            // The detail must be a JSON object; an empty string or an array is rejected.
            if (obj.optInt("code") != 0 || !detailJson.startsWith("{")) {
                return;
            }
            AskForSampleBean detail = new Gson().fromJson(detailJson, AskForSampleBean.class);
            activity.demandBeanBackup = detail;
            // Set before the view updates, so an exception in them still leaves the detail marked
            // as loaded.
            activity.isLoaded = true;
            activity.quantityText.setText(detail.getsFindNumber());
            activity.unitText.setText(detail.getsFindUnit());
            activity.addressText.setText(detail.getsContactAddress());
            activity.remarkText.setText(detail.getsMemo());
            // A null length keeps the previous text; a length of 12 shows as 12".
            if (detail.getiAudioTimeLength() != null) {
                activity.playTimeText.setText(detail.getiAudioTimeLength() + "\"");
            }
            String status = detail.getiProcessStatus();
            // A null status is skipped, and an unchanged status avoids a needless redraw.
            if (status != null && !status.equals(ShipClickListener.shownStatus(activity))) {
                ShipClickListener.showStatus(activity, status);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
