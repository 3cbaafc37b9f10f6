/*
 * Holds a settings screen whose rows open other screens and whose logout text clears stored login
 * data and then closes the screen. initViews looks up the views, registers messageReceiver for the
 * "IM_message" action and then binds the click handlers. The receiver writes the static
 * MyApplication.flagN and shows or hides the red-dot image. onDestroy unregisters the receiver, so
 * it must have been registered exactly once, in initViews. onResume and onPause report to
 * MobclickAgent, and onResume also passes a view to the base-class getMesage.
 */
package com.torleza.uliaobao.Activity.User;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torleza.uliaobao.Application.MyApplication;
import com.torleza.uliaobao.Base.BaseActivity;
import com.torleza.uliaobao.R;
import com.torleza.uliaobao.Util.CommonUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.umeng.analytics.MobclickAgent;

public class userSet extends BaseActivity {

    private RelativeLayout cleanCacheLayout, aboutLayout, feedbackLayout, backLayout, modifyPsdLayout, serviceLayout;
    private ImageView msgRedDot;
    private TextView logoutText;

    @Override
    protected int getLayoutId() {
        return R.layout.z_qingchushezi_activity;
    }

    @Override
    protected void initViews() {
        backLayout = (RelativeLayout) findViewById(R.id.huancunshezhi_fanhui);
        modifyPsdLayout = (RelativeLayout) findViewById(R.id.shezi_xiugai);
        cleanCacheLayout = (RelativeLayout) findViewById(R.id.shezi_qingchu);
        serviceLayout = (RelativeLayout) findViewById(R.id.shezi_fuwu);
        feedbackLayout = (RelativeLayout) findViewById(R.id.rl_fankui);
        aboutLayout = (RelativeLayout) findViewById(R.id.rl_about_our);
        logoutText = (TextView) findViewById(R.id.shezi_tuichu);

        // The receiver reads msgRedDot, so it is assigned before registerMessageReceiver runs.
        msgRedDot = (ImageView) findViewById(R.id.base_msg_red);

        registerMessageReceiver();
        setListeners();
    }


    /**
     * Only binds the click handlers below.
     */
    private void setListeners() {

        aboutLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 关于我们
                try {
                    // getPackageInfo throws a checked exception when the package is not found. The
                    // catch prints that or any other failure and ignores it, so the tap then opens
                    // nothing. The installed versionName is appended as the version query
                    // parameter of the page handed to AdSubjectH5Share.
                    PackageInfo info = getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), 0);
                    Intent intent = new Intent(userSet.this, AdSubjectH5Share.class);
                    intent.putExtra("AdTitle", "关于我们");
                    intent.putExtra("AdUrl", "http://www.app.example/static/h5/html/aboutUs.html?version=" + info.versionName);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        feedbackLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //意见反馈
                startActivity(new Intent(userSet.this, UserFanKuiActivity.class));
            }
        });
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        modifyPsdLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                startActivity(new Intent(userSet.this, userModifyPsd.class));
            }
        });
        cleanCacheLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(userSet.this, userClean.class));
            }
        });
        serviceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(userSet.this, userService.class));
            }
        });
        logoutText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each key is written through its own editor and committed synchronously, so it is
                // on disk before the next line runs. The account, password and shop id are set to
                // empty strings rather than removed, and "logining" becomes "0".
                MyApplication.preferences.edit().putString("iAccountID", "").commit();
                MyApplication.preferences.edit().putString("password", "").commit();
                MyApplication.preferences.edit().putString("user_shopid", "").commit();
                MyApplication.preferences.edit().putString("logining", "0").commit();
                // Only the "fabric" and "shop" entries of the private "history" file are removed;
                // any other keys in that file survive logout.
                SharedPreferences sp = getSharedPreferences("history", MODE_PRIVATE);
                SharedPreferences.Editor editor = sp.edit();
                editor.remove("fabric");
                editor.remove("shop");
                editor.commit();
                // The in-memory userFirst reference is dropped along with the stored values.
                // finish() is called last so that clearing and both logout calls complete before
                // the screen closes.
                MyApplication.userFirst = null;

                CommonUtils.logoutIm();
                logoutSensors();
                finish();
            }
        });
    }

    /**
     * 退出登录的时候
     */
    private void logoutSensors() {
        // This only writes a log line built from currentSeconds() and MyApplication.lastTime; it
        // changes no state.
        Log.e("退出APP时间3", CommonUtils.currentSeconds() + "||" + MyApplication.lastTime + "||" + CommonUtils.differenceToString(CommonUtils.currentSeconds(), MyApplication.lastTime));

        try {
            // A failure inside the Sensors SDK logout is printed and ignored, so the logout
            // handler still reaches finish().
            SensorsDataAPI.sharedInstance(this).logout();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The MobclickAgent onResume/onPause pair brackets the time this screen is in the
        // foreground.
        MobclickAgent.onResume(this);
        getMesage(findViewById(R.id.tread_measg));
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Only the "IM_message" action is handled. A missing "result" extra reads as false and hides
     * the dot. flagN is static on MyApplication, so the value set here is seen by every screen
     * that reads it.
     */
    private BroadcastReceiver messageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("IM_message".equals(intent.getAction())) {
                boolean str = intent.getBooleanExtra("result", false);
                if (str) {
                    //有消息
                    MyApplication.flagN = true;
                    msgRedDot.setVisibility(View.VISIBLE);
                } else {
                    //没消息
                    MyApplication.flagN = false;
                    msgRedDot.setVisibility(View.GONE);
                }
            }

        }
    };

    public void registerMessageReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("IM_message");
        registerReceiver(messageReceiver, filter);

    }

    @Override
    protected void onDestroy() {
        // Unregistering pairs with the single registration in initViews. Android throws
        // IllegalArgumentException if the receiver was never registered.
        unregisterReceiver(messageReceiver);
        super.onDestroy();
    }
}
