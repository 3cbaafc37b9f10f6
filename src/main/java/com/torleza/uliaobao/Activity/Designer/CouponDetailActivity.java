/*
 * Displays one coupon passed in the launching intent under the "bean" extra, picking an icon and a
 * background by its type and filling five text fields from it. initViews reads the extra, finds
 * the views and registers an "IM_message" receiver that toggles the red dot and
 * MyApplication.flagN. initData binds the coupon and the back button, and onDestroy unregisters
 * the receiver.
 */
package com.torleza.uliaobao.Activity.Designer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torleza.uliaobao.Application.MyApplication;
import com.torleza.uliaobao.Base.BaseActivity;
import com.torleza.uliaobao.Bean.CouponBean;
import com.torleza.uliaobao.R;

public class CouponDetailActivity extends BaseActivity {
    private RelativeLayout backLayout;
    private LinearLayout bgLayout;
    private ImageView typeImage,redDot;
    private TextView typeText,titleText,beginTimeText,endTimeText,memoText;
    private CouponBean coupon;

    private BroadcastReceiver messageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if("IM_message".equals(intent.getAction())){
                if(intent.getBooleanExtra("result",false)){
                    MyApplication.flagN = true;
                    redDot.setVisibility(View.VISIBLE);
                }else{
                    MyApplication.flagN = false;
                    redDot.setVisibility(View.GONE);
                }
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.h_coupon_detail_activity;
    }

    @Override
    protected void initViews() {
        if(getIntent() != null){
            // getExtras must not be null here, so the intent must carry extras; the "bean" value
            // is cast to CouponBean. A missing key leaves coupon null, and initData then skips all
            // binding.
            coupon = (CouponBean) getIntent().getExtras().get("bean");
        }
        backLayout = (RelativeLayout)findViewById(R.id.rl_back);
        bgLayout = (LinearLayout)findViewById(R.id.ll_background);
        typeImage = (ImageView)findViewById(R.id.iv);
        typeText = (TextView)findViewById(R.id.tv_type);
        titleText = (TextView)findViewById(R.id.tv_title);
        beginTimeText = (TextView)findViewById(R.id.tv_begin_time);
        endTimeText = (TextView)findViewById(R.id.tv_end_time);
        memoText = (TextView)findViewById(R.id.tv_memo);
        // Looked up before registerMessageReceiver because onReceive uses redDot without a null
        // check.
        redDot = (ImageView)findViewById(R.id.base_msg_red);
        registerMessageReceiver();
    }

    @Override
    protected void initData() {
        if(coupon != null) {
            // Type "1" selects the red-paper icon on green and "2" the sale icon on orange; any
            // other value keeps the layout's own image and background. getiType must be non-null,
            // since equals is called on it.
            if(coupon.getiType().equals("1")) {
                typeImage.setImageResource(R.drawable.h_redpaper);
                bgLayout.setBackgroundResource(R.drawable.h_coupon_green);
            }else if(coupon.getiType().equals("2")){
                typeImage.setImageResource(R.drawable.h_sale);
                bgLayout.setBackgroundResource(R.drawable.h_coupon_orange);
            }
            // Text fields are set whatever the type, including for unrecognised types.
            typeText.setText(coupon.getiTypeChinese());
            titleText.setText(coupon.getsTitle());
            beginTimeText.setText(coupon.getdStartTime());
            endTimeText.setText(coupon.getdEndTime());
            memoText.setText(coupon.getsMemo());
        }
        setBackListener();
    }

    private void setBackListener() {
        // The back area only finishes the activity; no result is returned.
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        getMesage(findViewById(R.id.rl_message));
    }

    public void registerMessageReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("IM_message");
        registerReceiver(messageReceiver, intentFilter);
    }

    @Override
    protected void onDestroy() {
        // Matches the registration made by registerMessageReceiver in initViews.
        unregisterReceiver(messageReceiver);
        super.onDestroy();
    }
}
