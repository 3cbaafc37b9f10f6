/*
 * Shows the payment-success screen with two fixed messages and two ways out. The order-list button
 * closes any live MyTeadeListviewActivity.instance and then starts a new one with fixed extras.
 * The home button opens DesignerHomeActivity. Both buttons record an analytics event and finish
 * this screen. A receiver registered in initViews and removed in onDestroy toggles the red message
 * dot from "IM_message" broadcasts.
 */
package com.torleza.uliaobao.Activity.Trade;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torleza.uliaobao.Activity.Designer.DesignerHomeActivity;
import com.torleza.uliaobao.Application.AnalyticsHelper;
import com.torleza.uliaobao.Application.MyApplication;
import com.torleza.uliaobao.Base.BaseActivity;
import com.torleza.uliaobao.R;

public class PayFinishActivity extends BaseActivity {
    private RelativeLayout mTiaoCaoZuoRelativeLayout, mBackRl;// 调操作Layout和标题栏的导航返回
    private TextView tv_title, tv_lookorder, tv_gohome, tv_memo1, tv_memo2;
    private ImageView iv_test; // 红点标识

    @Override
    protected int getLayoutId() {
        return R.layout.h_payfinish_activity;
    }

    @Override
    protected void initViews() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        mTiaoCaoZuoRelativeLayout = (RelativeLayout) findViewById(R.id.tiao_mywallet);
        mBackRl = (RelativeLayout) findViewById(R.id.rl_back);

        tv_lookorder = (TextView) findViewById(R.id.tv_lookorder);
        tv_gohome = (TextView) findViewById(R.id.tv_gohome);

        tv_memo1 = (TextView) findViewById(R.id.tv_memo1);
        tv_memo2 = (TextView) findViewById(R.id.tv_memo2);
        iv_test = (ImageView) findViewById(R.id.base_msg_red);
        registerActionReceiver();//动态注册

    }

    /**
     * Sets both fixed messages and wires the three clicks; the back button only finishes this
     * screen.
     */
    @Override
    protected void initData() {
        tv_memo1.setText("付款成功!");
        tv_memo2.setText("等待卖家发货");

        // 点击返回按钮
        mBackRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        //查看订单
        tv_lookorder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsHelper.onEvent(getApplicationContext(),
                        "orderform_click_paymentsucceed");
                // Finishing the live instance first leaves just the new order list on the back
                // stack. The isFinishing check skips an instance that is already closing.
                if (MyTeadeListviewActivity.instance != null
                        && !MyTeadeListviewActivity.instance.isFinishing()) {
                    MyTeadeListviewActivity.instance.finish();
                }

                Intent intent = new Intent(PayFinishActivity.this,
                        MyTeadeListviewActivity.class);
                intent.putExtra("flage", "Sucre");
                intent.putExtra("Designer","1");
                startActivity(intent);
                finish();
            }
        });

        //回到首页
        tv_gohome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsHelper.onEvent(getApplicationContext(),
                        "backfirrst_click_paymentsucceed");
                startActivity(new Intent(PayFinishActivity.this, DesignerHomeActivity.class));
                finish();
            }
        });

    }


    @Override
    protected void onResume() {
        super.onResume();
        getMesage(findViewById(R.id.puyfinish_message));
    }

    /**
     * Must stay paired with the unregister in onDestroy so the receiver does not outlive the
     * activity.
     */
    public void registerActionReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("IM_message");
        registerReceiver(messageReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(messageReceiver);
        super.onDestroy();
    }

    // 接收新消息广播，更新红点标识
    private BroadcastReceiver messageReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A "result" of true sets MyApplication.flagN and shows the dot; false or a missing
            // extra clears the flag and hides the dot.
            if ("IM_message".equals(intent.getAction())) {
                if (intent.getBooleanExtra("result", false)) {
                    MyApplication.flagN = true;
                    iv_test.setVisibility(View.VISIBLE);
                } else {
                    MyApplication.flagN = false;
                    iv_test.setVisibility(View.GONE);
                }
            }
        }

    };


}
