/*
 * Each FrontiaPushMessageReceiver callback formats its arguments into one text line, writes it to
 * Logcat and passes it to appendLog. appendLog keeps a running, time-stamped history in the static
 * PushStatusUtil.pushLog, so every callback on any instance adds to the same shared string. Only
 * onBind and onUnbind change state beyond logging: a zero errorCode sets the bind flag through
 * PushStatusUtil.setBind. onBind also forwards the channel and user ids to the server through
 * PushBindRequest.
 */
package com.torleza.uliaobao.TheThird;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.frontia.api.FrontiaPushMessageReceiver;
import com.torleza.uliaobao.Application.MyApplication;
import com.torleza.uliaobao.Util.PushStatusUtil;
import com.torleza.uliaobao.Util.LogUtil;
import com.torleza.uliaobao.network.PushBindRequest;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Push消息处理receiver，处理绑定、解绑、tag操作、透传消息和通知点击的回调，
 * 并把每次回调的结果追加到推送日志中。
 */
public class MyPushMessageReceiver extends FrontiaPushMessageReceiver {

    /**
     * TAG to Log
     */
    public static final String TAG = MyPushMessageReceiver.class
            .getSimpleName();
    
    @Override
    public void onBind(Context context, int errorCode, String appid,
                       String userId, String channelId, String requestId) {
        // One line is reused for Logcat, LogUtil and the push log, e.g. onBind errorCode=0 appid=…
        // userId=… channelId=… requestId=….
        String responseString = "onBind errorCode=" + errorCode + " appid="
                + appid + " userId=" + userId + " channelId=" + channelId
                + " requestId=" + requestId;
        Log.d(TAG, responseString);
        LogUtil.d("======================================",responseString);

        // 绑定成功，记录绑定状态
        if (errorCode == 0) {
            // Only errorCode 0 records the bound state; a non-zero code leaves the previously
            // stored flag untouched.
            PushStatusUtil.setBind(context, true);
        }
        /**
         * 将百度返回的绑定信息上传给服务器
         */
        String UID = MyApplication.preferences.getString("iAccountID",null);
        // The upload is issued on every onBind call, whatever errorCode was, with the channelId
        // and userId from the push service and the fixed platform string android.
        new PushBindRequest(context).bindChannel(UID,channelId,userId,"android",new PushBindCallback(this));
        appendLog(context, responseString);
    }
    
    @Override
    public void onUnbind(Context context, int errorCode, String requestId) {
        String responseString = "onUnbind errorCode=" + errorCode
                + " requestId = " + requestId;
        // Unlike onBind, this line goes only to Logcat and the push log, not to LogUtil.
        Log.d(TAG, responseString);
        
        // A successful unbind clears the flag that onBind set; a failure leaves it as it was.
        if (errorCode == 0) {
            PushStatusUtil.setBind(context, false);
        }
        appendLog(context, responseString);
    }

    @Override
    public void onSetTags(Context context, int errorCode,
                          List<String> sucessTags, List<String> failTags, String requestId) {
        String responseString = "onSetTags errorCode=" + errorCode
                + " sucessTags=" + sucessTags + " failTags=" + failTags
                + " requestId=" + requestId;
        Log.d(TAG, responseString);
        appendLog(context, responseString);
    }

    @Override
    public void onDelTags(Context context, int errorCode,
                          List<String> sucessTags, List<String> failTags, String requestId) {
        String responseString = "onDelTags errorCode=" + errorCode
                + " sucessTags=" + sucessTags + " failTags=" + failTags
                + " requestId=" + requestId;
        Log.d(TAG, responseString);
        appendLog(context, responseString);
    }

    @Override
    public void onListTags(Context context, int errorCode, List<String> tags,
                           String requestId) {
        // Unlike the other tag callbacks, requestId is left out of this logged line.
        String responseString = "onListTags errorCode=" + errorCode + " tags="
                + tags;
        Log.d(TAG, responseString);
        appendLog(context, responseString);
    }

    @Override
    public void onMessage(Context context, String message,
                          String customContentString) {
        
        String messageString = "透传消息 message=\"" + message
                + "\" customContentString=" + customContentString;
        Log.d(TAG, messageString);
        
        // 自定义内容获取方式，mykey对应自定义内容中设置的键
        if (!TextUtils.isEmpty(customContentString)) {
            JSONObject customJson = null;
            // Malformed JSON is caught below and only printed, so the message still reaches the
            // push log.
            try {
                customJson = new JSONObject(customContentString);
                if (!customJson.isNull("mykey")) {
                    customJson.getString("mykey");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        appendLog(context, messageString);
    }
    
    @Override
    public void onNotificationClicked(Context context, String title,
                                      String description, String customContentString) {
        
        String notifyString = "通知点击 title=\"" + title + "\" description=\""
                + description + "\" customContent=" + customContentString;
        Log.d(TAG, notifyString);
        
        // 自定义内容获取方式，mykey对应自定义内容中设置的键
        if (!TextUtils.isEmpty(customContentString)) {
            JSONObject customJson = null;
            try {
                customJson = new JSONObject(customContentString);
                if (!customJson.isNull("mykey")) {
                    customJson.getString("mykey");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        
        appendLog(context, notifyString);
    }
    
    // 把回调结果带上时间追加到推送日志中
    private void appendLog(Context context, String log) {
        Log.d(TAG, "updateContent");
        // The whole log string is rebuilt on each call: previous content first, a newline
        // separator only when something was already there, then the new time-stamped entry.
        StringBuilder logStringBuilder = new StringBuilder();
        String logText = "" + PushStatusUtil.pushLog;
        
        if (!logText.equals("")) {
            logStringBuilder.append(logText + "\n");
        }
        
        // The stamp is the time of day with dashes and no date, e.g. a call at 14:05:09 yields the
        // prefix 14-05-09: before the message.
        SimpleDateFormat dateFormat = new SimpleDateFormat("HH-mm-ss");
        logStringBuilder.append(dateFormat.format(new Date()) + ": ");
        logStringBuilder.append(log);
        // Replaces the shared static log with the longer string, which keeps every earlier entry
        // plus this one.
        PushStatusUtil.pushLog = logStringBuilder.toString();
    }

}
