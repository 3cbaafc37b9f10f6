/*
 * Starts screens from any Context and tells whether a user is logged in from the stored account
 * ID.
 */
package com.torleza.uliaobao.Util;

import android.content.Context;
import android.content.Intent;

import com.torleza.uliaobao.Application.MyApplication;

/**
 * <p>
 * 界面跳转帮助类
 */
public class ActivityHelper {
    public static void startActivity(Context context, Class<?> clazz) {
        context.startActivity(new Intent(context, clazz));
    }

    // 是否已登录
    public static boolean isLoggedIn() {
        // A missing key yields the empty default, so only a non-empty stored ID counts as logged
        // in.
        String id = MyApplication.preferences.getString("iAccountID", "");
        return id != null && id.length() > 0;
    }
}
