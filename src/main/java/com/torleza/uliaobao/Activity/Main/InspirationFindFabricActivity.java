/*
 * Hosts InspirationFindFabricFragment in the container and shows a message red dot that follows
 * "IM_message" broadcasts. The receiver is registered in initViews and unregistered in onDestroy,
 * so the two calls must stay paired. Each broadcast also writes MyApplication.flagN, which is
 * static state shared across the app. The back layout closes the screen.
 */
package com.torleza.uliaobao.Activity.Main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.torleza.uliaobao.Application.MyApplication;
import com.torleza.uliaobao.Base.BaseActivity;
import com.torleza.uliaobao.Fragment.InspirationFindFabricFragment;
import com.torleza.uliaobao.R;

public class InspirationFindFabricActivity extends BaseActivity {
    private RelativeLayout backLayout;
    private ImageView messageRedDot;

    @Override
    protected int getLayoutId() {
        return R.layout.h_inspiration_find_fabric_activity;
    }

    @Override
    protected void initViews() {
        // replace rather than add, so the container holds only the fragment from the latest call.
        getSupportFragmentManager().beginTransaction().replace(R.id.container_flyt, new InspirationFindFabricFragment()).commit();
        backLayout = (RelativeLayout) findViewById(R.id.rl_back);
        setBackListener();
        messageRedDot = (ImageView) findViewById(R.id.base_msg_red);
        registerMessageReceiver();
    }

    @Override
    protected void initData() {

    }

    private void setBackListener() {
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The isFinishing check stops a second tap during closing from calling finish
                // again.
                if (!InspirationFindFabricActivity.this.isFinishing())
                    InspirationFindFabricActivity.this.finish();
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only on creation, so the inherited getMesage gets the message
        // view each time the screen returns to the foreground.
        getMesage(findViewById(R.id.inspiration_message));
    }


    public void registerMessageReceiver() {
        // 注册Im消息广播接收者
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("IM_message");
        // onReceive acts only on "IM_message"; the enter and exit actions reach the receiver but
        // pass through its check with no effect.
        intentFilter.addAction("com.torleza.uliaobao.Fragment.InspirationFindFabricBaseFragment.enter");
        intentFilter.addAction("com.torleza.uliaobao.Fragment.InspirationFindFabricBaseFragment.exit");
        registerReceiver(imReceiver, intentFilter);
    }

    // IM消息显示
    private BroadcastReceiver imReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("IM_message".equals(intent.getAction())) {
                // A missing "result" extra defaults to false, which hides the dot and clears
                // flagN.
                boolean im_message = intent.getBooleanExtra("result", false);
                if (im_message) {
                    MyApplication.flagN = true;
                    messageRedDot.setVisibility(View.VISIBLE);
                } else {
                    MyApplication.flagN = false;
                    messageRedDot.setVisibility(View.GONE);
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Unregistering here matches the registration in initViews; the receiver field is built
        // with the object, so it is non-null at this point.
        unregisterReceiver(imReceiver);
        super.onDestroy();
    }
}
