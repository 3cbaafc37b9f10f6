// Stand-in for Sensors Data analytics (com.sensorsdata.analytics.android.sdk): events are written to the log, not sent.
package com.sensorsdata.analytics.android.sdk;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

public class SensorsDataAPI {
    private static SensorsDataAPI instance;
    private String loginId;

    /**
     * The context is ignored here; the first call creates the only instance, with no server
     * configured.
     */
    public static synchronized SensorsDataAPI sharedInstance(Context context) {
        if (instance == null) instance = new SensorsDataAPI();
        return instance;
    }

    public void login(String loginId) {
        this.loginId = loginId;
        Log.d("SensorsData", "login " + loginId);
    }

    public void logout() {
        Log.d("SensorsData", "logout " + loginId);
        loginId = null;
    }

    public void track(String eventName, JSONObject properties) {
        Log.d("SensorsData", "track " + eventName + " user=" + loginId + " " + properties);
    }
}
