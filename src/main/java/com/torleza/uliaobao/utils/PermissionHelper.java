/*
 * Finds which permissions of a fixed set are still denied and asks for all of them in one request.
 * Before asking, it may show a toast, depending on the first denied permission. The toast shows
 * only when that permission gets no rationale and the app has run before. A SharedPreferences flag
 * tells a first run from later ones. isFirstRun reads this flag and then always sets it to false,
 * so its first call returns true and each later call returns false.
 */
package com.torleza.uliaobao.utils;

import android.Manifest;
import android.app.Activity;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

public class PermissionHelper {

    private static String[] allPermissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.INTERNET,
                                             Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
                                             Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE,
                                             Manifest.permission.ACCESS_WIFI_STATE};

    private static String[] networkPermissions = {Manifest.permission.INTERNET, Manifest.permission.READ_PHONE_STATE,
                                                  Manifest.permission.ACCESS_WIFI_STATE};

    private static String[] storagePermissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    public static String[] callPermissions = {Manifest.permission.CALL_PHONE};

    private static String[] cameraPermissions = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE};

    private static String[] readStoragePermissions = {Manifest.permission.READ_EXTERNAL_STORAGE};

    public static String[] locationPermissions = {Manifest.permission.ACCESS_COARSE_LOCATION,
                                                  Manifest.permission.ACCESS_FINE_LOCATION};

    /**
     * 请求最基本的权限
     *
     * @param activity Activity
     */
    public static void requestBasePermissions(Activity activity) {
        // The list keeps allPermissions order. For example, with only CAMERA and CALL_PHONE
        // denied, the request asks for exactly those two.
        List<String> deniedPermissionList = new ArrayList<>();
        for (String perm : allPermissions) {
            if (PackageManager.PERMISSION_DENIED == ActivityCompat.checkSelfPermission(activity, perm)) {
                deniedPermissionList.add(perm);
            }
        }

        String[] deniedPermissions = deniedPermissionList.toArray(new String[deniedPermissionList.size()]);
        if (deniedPermissions.length > 0) {
            // only the first denied permission is checked
            for (String perm : deniedPermissionList) {
                // No rationale means the permission was either never requested or the user blocked
                // further prompts. The first-run check separates these cases, so the toast appears
                // only on later runs.
                if (!shouldShowRationale(activity, perm)) {
                    // isFirstRun is reached only when there is no rationale, and it clears the
                    // flag as a side effect. So the first time this branch runs, it uses up the
                    // first-run state.
                    if (!isFirstRun(activity)) {
                        Toast.makeText(activity, "请先开启权限", Toast.LENGTH_SHORT).show();
                    }

                }
                break;
            }
            requestPermissions(activity, deniedPermissions);
        }
    }

    public static boolean shouldShowRationale(Activity activity, String perm) {
        return ActivityCompat.shouldShowRequestPermissionRationale(activity, perm);
    }

    public static void requestPermissions(Activity activity, String[] permissions) {
        // Request code 1 is used for every request, so the result callback cannot tell which group
        // was asked for.
        ActivityCompat.requestPermissions(activity, permissions, 1);
    }


    public static boolean isFirstRun(Activity activity) {
        final String KEY = "first_run";
        SharedPreferences mSharePreferences = activity.getSharedPreferences("config", Activity.MODE_PRIVATE);
        boolean isFirstRun = false;
        SharedPreferences.Editor editor = mSharePreferences.edit();
        // A missing key defaults to "true", so a fresh install counts as a first run. Both
        // branches write "false" with a synchronous commit, so only one call sees true until the
        // preferences are cleared.
        String isFirstRunValue = mSharePreferences.getString(KEY, "true");
        if (isFirstRunValue.equals("true")) {
            editor.putString(KEY, "false");
            editor.commit();
            isFirstRun = true;
        } else
            {editor.putString(KEY, "false");
            editor.commit();}
        return isFirstRun;
    }
}
