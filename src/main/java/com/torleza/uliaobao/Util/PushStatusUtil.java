/*
 * Holds a shared push log string and stores the bind flag in the default shared preferences, as
 * "ok" or "not" under the key bind_flag.
 */
package com.torleza.uliaobao.Util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * 百度推送状态：绑定标记与回调日志
 */
public class PushStatusUtil {
    public static String pushLog = "";

    public static void setBind(Context context, boolean flag) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        sp.edit().putString("bind_flag", flag ? "ok" : "not").commit();
    }
}
