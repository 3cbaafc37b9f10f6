/*
 * Contract for launcher badge writers: list supported launchers, then set a component's badge
 * count.
 */
package com.torleza.uliaobao.Util;

import android.content.ComponentName;
import android.content.Context;

import java.util.List;

public interface AppBadger {

    List<String> getSupportedLaunchers();

    void executeBadge(Context context, ComponentName componentName, int badgeCount) throws LegacyException;

}
