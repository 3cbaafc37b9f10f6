/*
 * Submit button of the sample request: it checks quantity and address, builds the request map from
 * the form plus the uploaded voice note's path and length when there is one, and posts it through
 * NetworkRequest. The button stays disabled until any reply arrives. On code 0 it opens the finish
 * screen with the fabric id and closes this screen; otherwise it toasts the server message or a
 * generic failure.
 */
package com.torleza.uliaobao.Activity.Supply;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.torleza.uliaobao.Bean.JavaHttpBean;
import com.torleza.uliaobao.Util.CommonUtils;
import com.torleza.uliaobao.Util.NetworkRequest;
import com.torleza.uliaobao.Util.ToastUtil;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * 提交调样申请
 */
class AskForDemandCommitListener implements View.OnClickListener {
    private final AskForDemandActivity activity;

    AskForDemandCommitListener(AskForDemandActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        // Both fields are trimmed, so input of only spaces counts as empty.
        String number = activity.numberEdit.getText().toString().trim();
        String address = activity.addressEdit.getText().toString().trim();
        if (TextUtils.isEmpty(number)) {
            ToastUtil.show(activity, "请输入调样数量");
            return;
        }
        if (TextUtils.isEmpty(address)) {
            ToastUtil.show(activity, "请输入收货地址");
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("iFabricID", activity.fabricId);
        map.put("sFindNumber", number);
        map.put("sFindUnit", activity.unitText.getText().toString());
        map.put("sContactAddress", address);
        map.put("sMemo", activity.memoEdit.getText().toString().trim());
        // sampleNote is the uploaded path set by AskForDemandRecordTouchListener and cleared by
        // the delete listener; without it no audio keys are sent. The length is maxSeconds as a
        // string, so a 7-second recording sends "7".
        if (activity.sampleNote != null) {
            map.put("sAudioPath", activity.sampleNote);
            map.put("iAudioTimeLength", activity.maxSeconds + "");
        }
        JavaHttpBean bean = new JavaHttpBean();
        bean.setUserId(CommonUtils.getAccountId());
        bean.setUrl("https://api.fabric-supply.example/v2/inquiry/submitDemand");
        bean.setRequetboby(map);
        // Disabled before posting so a double tap can't send two requests; the callback re-enables
        // it first.
        v.setEnabled(false);
        new NetworkRequest(activity).postMap(bean, new NetworkRequest.ResponseCallback() {
            @Override
            public void isSuccess(String data, int responseCode) {
                v.setEnabled(true);
                try {
                    // A non-200 status, a null body or an empty body all lead to the generic
                    // toast.
                    if (responseCode == 200 && data != null && !data.isEmpty()) {
                        JSONObject response = new JSONObject(data);
                        // A missing code reads as -1 through optInt, so it is handled as a failure
                        // and the message field is shown.
                        if (response.optInt("code", -1) == 0) {
                            Intent intent = new Intent(activity, AskForDemandFinishActivity.class);
                            intent.putExtra("fabricID", activity.fabricId);
                            activity.startActivity(intent);
                            activity.finish();
                        } else {
                            ToastUtil.show(activity, response.optString("message"));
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
