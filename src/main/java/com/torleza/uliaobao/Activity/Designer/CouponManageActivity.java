package com.torleza.uliaobao.Activity.Designer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.torleza.uliaobao.Adapter.MyCouponManageAdapter;
import com.torleza.uliaobao.Application.MyApplication;
import com.torleza.uliaobao.Base.BaseActivity;
import com.torleza.uliaobao.Bean.CouponBean;
import com.torleza.uliaobao.Activity.Wallet.CouponActivity;
import com.torleza.uliaobao.Bean.WalletCouponListBean;
import com.torleza.uliaobao.Util.CommonUtils;
import com.torleza.uliaobao.Util.NetworkRequest;
import com.torleza.uliaobao.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CouponManageActivity extends BaseActivity {
    /**
     * Assigned in initViews so other classes can reach the live screen.
     */
    public static CouponManageActivity instance;
    private PullToRefreshListView listView;
    private RelativeLayout backLayout;
    private LinearLayout emptyLayout;
    private MyCouponManageAdapter adapter;
    private ImageView redDot;

    private List<CouponBean> coupons = new ArrayList<>();
    private int offset=0;
    private int page =1;
    private String status="0";
    private int total=0;
    /**
     * Same "IM_message" handling: "result" sets MyApplication.flagN and the red dot visibility
     * together.
     */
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
        return R.layout.h_coupon_manage_activity;
    }

    @Override
    protected void initViews() {
        instance=this;
        emptyLayout = findViewById(R.id.no_coupon_manage_lin);
        backLayout = findViewById(R.id.rl_back);
        listView = findViewById(R.id.lv_coupon_manage);
        // The adapter holds the same coupons list, so changes to that list show after a notify.
        adapter = new MyCouponManageAdapter(CouponManageActivity.this, coupons);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        redDot = (ImageView) findViewById(R.id.base_msg_red);
        // Registered after redDot is found, because onReceive uses it without a null check.
        registerMessageReceiver();
    }

    /**
     * Loads the coupon page given by page; page 1 replaces the list and later pages append to it.
     */
    private void loadCoupons() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("iUid", CommonUtils.getAccountId());
        map.put("pageNum", page + "");
        map.put("pageSize", "10");
        CouponActivity.requestCouponList(this, map, new NetworkRequest.ResponseCallback() {
            @Override
            public void isSuccess(String str, int code) {
                listView.onRefreshComplete();
                try {
                    WalletCouponListBean bean = new Gson().fromJson(str, WalletCouponListBean.class);
                    if (200 == code && "0".equals(bean.getCode() + "")) {
                        total = bean.getCount();
                        if (page == 1) {
                            coupons.clear();
                        }
                        if (bean.getData() != null) coupons.addAll(bean.getData());
                        listView.setMode(page * 10 >= total ? PullToRefreshBase.Mode.PULL_FROM_START : PullToRefreshBase.Mode.BOTH);
                        adapter.setDataChange(coupons);
                    } else if (page > 1) {
                        page--;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (page > 1) page--;
                }
                if (coupons.size() > 0) {
                    listView.setVisibility(View.VISIBLE);
                    emptyLayout.setVisibility(View.GONE);
                } else {
                    listView.setVisibility(View.GONE);
                    emptyLayout.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    protected void initData() {
        page=1;
        loadCoupons();
        setListeners();
    }

    private void setListeners() {
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Pull-down resets page to 1 and pull-up advances it by one; both then go through
        // loadCoupons.
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                page =1;
                loadCoupons();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                page++;
                loadCoupons();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This layout uses coupon_message for the message entry instead of rl_message.
        getMesage(findViewById(R.id.coupon_message));
    }

    public void registerMessageReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("IM_message");
        registerReceiver(messageReceiver, intentFilter);
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(messageReceiver);
        super.onDestroy();
    }
}
