/*
 * Receives the result of uploading push binding details and does nothing with it except write the
 * response code and body to the debug log, under the receiver's tag.
 */
package com.torleza.uliaobao.TheThird;

import android.util.Log;

import com.torleza.uliaobao.Util.NetworkRequest;

/**
 * 绑定信息上传结果，只记日志
 */
class PushBindCallback implements NetworkRequest.ResponseCallback {
    private final MyPushMessageReceiver receiver;

    PushBindCallback(MyPushMessageReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void isSuccess(String data, int responseCode) {
        Log.d(MyPushMessageReceiver.TAG, "bindChannel responseCode=" + responseCode + " " + data);
    }
}
