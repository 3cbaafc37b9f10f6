/*
 * Confirmation screen shown after a buy request is submitted: it sets its two title texts and
 * offers three exits. Back simply closes the screen, one button opens userMyBuy and the other
 * opens RelaseBuyActivity, and each of these finishes this screen so it is not left on the back
 * stack. While the screen is alive it listens for "IM_message" broadcasts and mirrors the boolean
 * result into MyApplication.flagN and the red dot. The receiver is registered in initViews and
 * unregistered in onDestroy.
 */
package com.torleza.uliaobao.Activity.Buy;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torleza.uliaobao.Activity.User.userMyBuy;
import com.torleza.uliaobao.Application.MyApplication;
import com.torleza.uliaobao.Base.BaseActivity;
import com.torleza.uliaobao.R;
import com.umeng.analytics.MobclickAgent;

public class BuyFinishActivity extends BaseActivity {

    private RelativeLayout backLayout;
    // 消息红点
    private ImageView redDot;

    private RelativeLayout publishLayout;

    private RelativeLayout seekLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.z_relasefab_finish_activity;
    }

    @Override
    protected void initViews() {
        backLayout = (RelativeLayout) findViewById(R.id.back_finish_rl);
        publishLayout = (RelativeLayout) findViewById(R.id.z_myedit_caigou1);
        seekLayout = (RelativeLayout) findViewById(R.id.z_myedit_qiugou1);
        redDot = (ImageView) findViewById(R.id.base_msg_red);
        TextView mTitle = (TextView) findViewById(R.id.title_buy_tv);
        TextView mTitle1 = (TextView) findViewById(R.id.mysupply_tv8);
        mTitle.setText("发布求购");
        mTitle1.setText("求购提交成功");
        registerMessageReceiver();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with MobclickAgent.onPause in onPause so that Umeng analytics can time the visit
        // to this screen.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onDestroy() {
        // Matches the single registration made from initViews during setup.
        unregisterReceiver(messageReceiver);
        super.onDestroy();
    }

    /**
     * 注册聊天消息状态的广播
     */
    public void registerMessageReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("IM_message");
        registerReceiver(messageReceiver, filter);
    }

    /**
     * 判断聊天消息状态的广播
     */
    private BroadcastReceiver messageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing result extra counts as false, which clears flagN and hides the dot.
            if ("IM_message".equals(intent.getAction())) {
                Boolean result = intent.getBooleanExtra("result",false);
                if (result) {
                    MyApplication.flagN = true;
                    redDot.setVisibility(View.VISIBLE);
                } else {
                    MyApplication.flagN = false;
                    redDot.setVisibility(View.GONE);
                }
            }
        }
    };

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        getMesage(findViewById(R.id.tread_measg));//没有展现消息则把红圆取消
    }

    @Override
    protected void initData() {
        // Listeners are attached here and use the three layouts looked up in initViews, so
        // initViews must already have run.
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        publishLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(BuyFinishActivity.this, userMyBuy.class));
                finish();
            }
        });
        seekLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(BuyFinishActivity.this, RelaseBuyActivity.class));
                finish();
            }
        });
    }
}
