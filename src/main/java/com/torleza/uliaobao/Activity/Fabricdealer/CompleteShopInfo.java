/*
 * Shows a screen that prompts a user to finish their shop profile and offers three exits. Title
 * back closes it, the complete button opens ShopInfoEditActivity, and the other button opens a
 * home screen chosen by MyApplication.userId. A static instance set in initViews serves as the
 * Context for those intents. Analytics is resumed and paused with the lifecycle, and a receiver
 * registered in initViews and unregistered in onDestroy toggles the message red dot.
 */
package com.torleza.uliaobao.Activity.Fabricdealer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.torleza.uliaobao.Activity.Designer.DesignerHomeActivity;
import com.torleza.uliaobao.Application.MyApplication;
import com.torleza.uliaobao.Base.BaseActivity;
import com.torleza.uliaobao.R;
import com.umeng.analytics.MobclickAgent;

/**
 * 完善店铺信息的界面
 */

public class CompleteShopInfo extends BaseActivity {
    private RelativeLayout completeShopInfoLayout;//完善店铺资料
    private RelativeLayout backLayout;//返回
    private RelativeLayout titleBackLayout;

    /**
     * Public and static, so other classes can reach the current screen; it is set in initViews and
     * used as the Context of the intents below.
     */
    public static CompleteShopInfo instance;
    private RelativeLayout messageLayout;
    private ImageView messageRedDot;

    @Override
    protected int getLayoutId() {
        return R.layout.h_comlete_shopinfo_activity;
    }

    @Override
    protected void initViews() {
        instance = this;
        titleBackLayout = (RelativeLayout) findViewById(R.id.rl_title_back);
        completeShopInfoLayout = (RelativeLayout) findViewById(R.id.rl_complete_shopinfo);
        backLayout = (RelativeLayout) findViewById(R.id.rl_back);
        messageLayout= (RelativeLayout) findViewById(R.id.rl_message);
        // The listeners do not touch messageRedDot, so assigning it afterwards is fine.
        setListeners();
        messageRedDot= (ImageView) findViewById(R.id.base_msg_red);
        registerMessageReceiver();
    }

    @Override
    protected void initData() {

    }

    /**
     * 设置点击监听
     */
    private void setListeners() {
        titleBackLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        completeShopInfoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent toCompleteShopInfo = new Intent(instance, ShopInfoEditActivity.class);
                // Passes a boolean under the "flage" key to the edit screen.
                toCompleteShopInfo.putExtra("flage",true);
                startActivity(toCompleteShopInfo);
            }
        });

        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent toInstance;
                // A userId of "1" selects the designer home, and any other value the fabric-dealer
                // home.
                if (MyApplication.userId.equals("1")) {
                    toInstance = new Intent(instance, DesignerHomeActivity.class);
                } else {
                    toInstance = new Intent(instance, FabricDealerHomeActivity.class);
                }
                // The same "flage" key carries a String here, unlike the boolean passed to the
                // edit screen.
                toInstance.putExtra("flage","sucre");
                // This screen is not finished, so it stays on the back stack beneath the home
                // screen.
                startActivity(toInstance);
            }
        });

    }
    @Override
    protected void onResume() {
        super.onResume();
        // Paired with MobclickAgent.onPause in onPause so analytics records a session for this
        // screen.
        MobclickAgent.onResume(this);
        getMesage(findViewById(R.id.complete_message));
    }
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
    /**
     * 广播接收器
     */
    private BroadcastReceiver messageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("IM_message".equals(intent.getAction())) {
                // A missing "result" extra counts as false. This updates the application-wide
                // flagN flag as well as the red dot.
                boolean willKillUniOrder = intent.getBooleanExtra("result", false);
                if (willKillUniOrder) {
                    MyApplication.flagN = true;
                    messageRedDot.setVisibility(View.VISIBLE);
                } else {
                    MyApplication.flagN = false;
                    messageRedDot.setVisibility(View.GONE);
                }
            }
        }
    };

    /**
     * 注册消息广播接收器
     */
    public void registerMessageReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("IM_message");
        // Must stay paired with the unregisterReceiver call in onDestroy.
        registerReceiver(messageReceiver, intentFilter);
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(messageReceiver);
        super.onDestroy();
    }
}
