/*
 * Sets the launcher icon badge by broadcasting a badge-count intent that names the app's launch
 * activity and the count; clear sends zero. A broadcast failure is wrapped in LegacyException,
 * caught in register and only printed, so callers never see it.
 */
package com.torleza.uliaobao.Util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import java.util.Arrays;
import java.util.List;

/**
 * 桌面图标角标：未读推送数
 */
public class SessionUtil {
    /**
     * getSupportedLaunchers lists launcher packages, but register does not consult it before
     * sending.
     */
    private static final AppBadger badger = new AppBadger() {
        @Override
        public List<String> getSupportedLaunchers() {
            return Arrays.asList("com.sec.android.app.launcher", "com.android.launcher", "com.android.launcher3");
        }

        @Override
        public void executeBadge(Context context, ComponentName componentName, int badgeCount) throws LegacyException {
            Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
            intent.putExtra("badge_count", badgeCount);
            intent.putExtra("badge_count_package_name", componentName.getPackageName());
            intent.putExtra("badge_count_class_name", componentName.getClassName());
            try {
                context.sendBroadcast(intent);
            } catch (Exception e) {
                // Rethrown as the declared LegacyException so that register's catch handles it.
                throw new LegacyException("badge " + badgeCount + " not shown: " + e.getMessage());
            }
        }
    };

    /**
     * 设置角标数字
     */
    public static void register(Context context, int count) {
        if (context == null) {//启动页未创建时（进程由推送拉起）没有可用的 Context
            return;
        }
        // The badge targets the launch intent's component; with no launch intent or no component,
        // register returns without broadcasting.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launch == null || launch.getComponent() == null) {
            return;
        }
        try {
            badger.executeBadge(context, launch.getComponent(), count);
        } catch (LegacyException e) {
            e.printStackTrace();
        }
    }

    /**
     * 清除角标
     */
    public static void clear(Context context) {
        register(context, 0);
    }
}
