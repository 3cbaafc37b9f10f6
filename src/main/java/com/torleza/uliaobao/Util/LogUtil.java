/*
 * Static logging and toast helpers: log writes at error level and d at debug level.
 */
package com.torleza.uliaobao.Util;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

/**
 * 日志
 */
public class LogUtil {

    public static void log(String tag, String msg) {
        // String.valueOf turns a null message into the text "null".
        Log.e(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void showMessage(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
