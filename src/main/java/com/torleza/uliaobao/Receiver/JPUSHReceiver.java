/*
 * Receives push broadcasts from JPush, logs them and handles two of them. Notification arrival and
 * opening keep the static pendingCount in step, and each change calls AppStartActivity.initJPush.
 * When a notification is opened, its JSON extra is parsed key by key into a ReceiverBean. The app
 * is then started plainly if it is not running; otherwise the user goes to the login screen with
 * the bean stored in MyApplication.receiver, or straight to PushActionRouter when logged in. Every
 * broadcast, whatever its action, first sends an "IM_message" broadcast.
 */
package com.torleza.uliaobao.Receiver;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.torleza.uliaobao.Activity.Main.AppStartActivity;
import com.torleza.uliaobao.Activity.login.LoginFirstActivity;
import com.torleza.uliaobao.Application.MyApplication;
import com.torleza.uliaobao.Bean.ReceiverBean;

import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义接收器
 */
public class JPUSHReceiver extends BroadcastReceiver {


    /**
     * Static, so the count is shared across receiver instances. Arrival raises it, and opening
     * lowers it only while above zero, so this class never takes it below zero.
     */
    public static int pendingCount = 0;
    /**
     * Set at the start of onReceive; sendImMessageBroadcast and handleOpenedNotification both read
     * this field, not a parameter.
     */
    public Context context;


    @Override
    public void onReceive(Context context, Intent intent) {

        this.context = context;

        Bundle bundle = intent.getExtras();
        // Sent for every action, including registration and connection changes, before the action
        // is checked.
        sendImMessageBroadcast();

        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            Log.d("JPush", "[MyReceiver] 接收Registration Id : " + bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID));

        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            Log.d("JPush", "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));

        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            Log.d("JPush", "[MyReceiver] 接收到推送下来的通知");
            // Bundle.getInt gives 0 when the id extra is absent; the id is only logged.
            int notifactionId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
            Log.d("JPush", "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);

            /**
             * 变量数增
             */
            pendingCount++;
            AppStartActivity.initJPush();

        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            Log.d("JPush", "[MyReceiver] 用户点击打开了通知");

            handleOpenedNotification(bundle, intent);

            // Lowers the count and notifies AppStartActivity only when there is something to
            // lower.
            if (pendingCount > 0) {
                pendingCount--;
                AppStartActivity.initJPush();
            }

        } else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
            Log.d("JPush", "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));
        } else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
            boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
            Log.w("JPush", "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
        } else {
            Log.d("JPush", "[MyReceiver] Unhandled intent - " + intent.getAction());
        }
    }

    /**
     * 解析json状态
     *
     * @param bundle
     * @param intent
     */
    private void handleOpenedNotification(Bundle bundle, Intent intent) {
        // Continues only for a non-null bundle with a non-empty extra string; otherwise opening
        // the notification does nothing beyond the count update.
        if (bundle != null && bundle.getString(JPushInterface.EXTRA_EXTRA) != null
                && !bundle.getString(JPushInterface.EXTRA_EXTRA).isEmpty()) {
            //获取json数据
            ReceiverBean receiverBean = new ReceiverBean();

            JSONObject json;
            try {
                json = new JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA));
                // Each known key is copied into the bean as a string; unknown keys are skipped
                // without error.
                Iterator it = json.keys();
                while (it.hasNext()) {
                    String myJson = it.next().toString();
                    switch (myJson) {
                        case "option":
                            receiverBean.setOption(json.optString(myJson));
                            break;
                        case "action":
                            // Only the orderList, buyList and fabric actions set
                            // MyApplication.flagN; other actions leave it unchanged.
                            if ("orderList".equals(json.optString(myJson)) || "buyList".equals(json.optString(myJson)) || "fabric".equals(json.optString(myJson))) {
                                MyApplication.flagN = true;
                            }
                            receiverBean.setAction(json.optString(myJson));
                            break;
                        case "orderId":
                            receiverBean.setOrderID(json.optString(myJson));
                            break;
                        case "url":
                            receiverBean.setUrl(json.optString(myJson));
                            break;
                        case "title":
                            receiverBean.setTitle(json.optString(myJson));
                            break;
                        case "ishopId":
                            receiverBean.setIshopId(json.optString(myJson));
                            break;
                        case "trendId":
                            receiverBean.setTrendId(json.optString(myJson));
                            break;
                        case "sTitle":
                            receiverBean.setStitle(json.optString(myJson));
                            break;
                        case "sSubCategoryId":
                            receiverBean.setsSubCategoryId(json.optString(myJson));
                            break;
                        case "fabricId":
                            receiverBean.setFabricId(json.optString(myJson));
                            break;

                    }
                }

            } catch (JSONException e) {
                // If parsing fails, the bean keeps only the fields read before the error, and
                // routing below still runs with that bean.
                Log.e("JPUshrRecever", "json 解析异常");
                e.printStackTrace();
            }

            // Status 3 means the package was not found among the running tasks. The app is then
            // started through its launch intent, and the parsed bean is not kept.
            if (3 == checkAppStatus(context, "com.torleza.uliaobao")) {
                //应进程已经被杀死时启动选取的activity
                Intent intent1 = context.getPackageManager().getLaunchIntentForPackage("com.torleza.uliaobao");
                context.startActivity(intent1);

            } else {
                //创建跳转流程
                if ("0".equals(MyApplication.preferences.getString("logining", "0"))) {
                    MyApplication.receiver = receiverBean;
                    Intent intent1 = new Intent(context, LoginFirstActivity.class);
                    intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent1);
                } else {
                    PushActionRouter.navigate(receiverBean, context);
                    // After routing, the stored bean is replaced with an empty one.
                    MyApplication.receiver = new ReceiverBean();
                }
            }

        }
    }


    /**
     * @param context     Context
     * @param packagename 包名
     * @return 返回值：1--在前台；2--在后台；3--未运行
     */
    public int checkAppStatus(Context context, String packagename) {
        // getRunningTasks(20) returns up to 20 tasks, most recent first. A match at the top gives
        // 1, a match further down gives 2, and no match gives 3: tasks [other, this app] give 2,
        // tasks [other] give 3, and an empty list also gives 3.
        int status = 0;
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = activityManager.getRunningTasks(20);
        if (tasks.isEmpty()) {
            return 3;
        }
        if (!(tasks.get(0).topActivity.getPackageName().equals(packagename))) {
            for (ActivityManager.RunningTaskInfo taskInfo : tasks) {
                if (taskInfo.topActivity.getPackageName().equals(packagename)) {
                    status = 2;
                    break;
                } else {
                    status = 3;
                }
            }
        } else {
            status = 1;
        }
        return status;
    }

    private void sendImMessageBroadcast() {
        // Carries a result extra of true to any receiver of the "IM_message" action.
        Intent intent = new Intent("IM_message");
        intent.putExtra("result", true);
        context.sendBroadcast(intent);
    }


}
