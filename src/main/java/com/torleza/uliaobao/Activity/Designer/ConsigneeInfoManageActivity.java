/*
 * Shows the signed-in account's consignee addresses in a pull-to-refresh list, loaded from an
 * address-list endpoint, and swaps in an empty-state layout when there are none or a load fails.
 * getLayoutId, initViews and initData are BaseActivity overrides: initViews builds an adapter over
 * the shared consignees list and registers an "IM_message" receiver, and initData runs the first
 * load and wires the clicks. Later loads come from the adapter's operate callback and from
 * onResume once a first response has arrived. When a returned list has no default entry, the first
 * address goes to the adapter's deleteConsignee with "2" instead of being shown.
 */
package com.torleza.uliaobao.Activity.Designer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.torleza.uliaobao.Adapter.ConsigneeInfoManageAdapter;
import com.torleza.uliaobao.Application.MyApplication;
import com.torleza.uliaobao.Base.BaseActivity;
import com.torleza.uliaobao.Bean.ConsignInfoBeans;
import com.torleza.uliaobao.Bean.ConsigneeInfoBean;
import com.torleza.uliaobao.Bean.JavaHttpBean;
import com.torleza.uliaobao.R;
import com.torleza.uliaobao.Util.NetworkRequest;
import com.torleza.uliaobao.Util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 收件人信息管理
 */

public class ConsigneeInfoManageActivity extends BaseActivity{
    private RelativeLayout backLayout;
    private RelativeLayout addLayout;
    private PullToRefreshListView listView;
    private ConsigneeInfoManageAdapter adapter;
    private RelativeLayout noneLayout;
    private ImageView redDot;

    private List<ConsigneeInfoBean> consignees = new ArrayList<>();
    /**
     * Set at the start of every response callback, whatever the outcome, and checked in onResume,
     * so a resume that happens before the first response has come back does not start a second
     * load.
     */
    private boolean loaded = false;

    /**
     * Handles only the "IM_message" action: the boolean "result" extra, false when absent, sets
     * MyApplication.flagN and shows or hides the red dot to match.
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
        return R.layout.h_consigneeinfo_manage_activity;
    }

    /**
     * Assigned in initViews to the most recently created activity; nothing in this class resets
     * it.
     */
    public static ConsigneeInfoManageActivity instance;

    @Override
    protected void initViews() {
        instance = this;
        backLayout = findViewById(R.id.rl_back);
        addLayout = findViewById(R.id.rel_new_add);
        noneLayout = findViewById(R.id.rl_none);
        listView = findViewById(R.id.lv_consigneeinfo_manage);
        // Defaults to "0". The isEmpty call is made directly on the "chooseAddress" extra, so
        // callers must supply it; an empty string keeps the default.
        String chooseAddress ="0";
        if(!getIntent().getStringExtra("chooseAddress").isEmpty()){
            chooseAddress = getIntent().getStringExtra("chooseAddress");
        }
        // Pulling is turned off, so the list reloads only through the adapter callback and
        // onResume.
        listView.setMode(PullToRefreshBase.Mode.DISABLED);
        // The adapter receives the same consignees list object that later loads clear and refill;
        // it calls back with true when an operation should trigger a reload.
        adapter = new ConsigneeInfoManageAdapter(ConsigneeInfoManageActivity.this, consignees, chooseAddress, new ConsigneeInfoManageAdapter.OperateCallback() {
            @Override
            public void onOperated(boolean isOperated) {
                if(isOperated)
                    loadAddressList();
            }
        });
        listView.setAdapter(adapter);

        // redDot must be looked up before registerMessageReceiver registers the receiver, because onReceive
        // uses it without a null check.
        redDot = (ImageView) findViewById(R.id.base_msg_red);
        registerMessageReceiver();
    }


    @Override
    protected void initData() {
        loadAddressList();
        setListeners();
    }

    //地址列表返回(默认地址2)
    public void loadAddressList() {
        // Falls back to an empty string when no account is stored; the same id is sent both as the
        // request's user id and as the iUid body field.
        String accountId = MyApplication.preferences.getString("iAccountID", "");
        Map<String, Object> map = new HashMap<>();
        map.put("iUid", accountId);

        JavaHttpBean javaHttpBean = new JavaHttpBean();
        javaHttpBean.setUserId(accountId);
        javaHttpBean.setUrl("https://api.fabric-market.example/v2/address/getList");
        javaHttpBean.setRequetboby(map);

        NetworkRequest request = new NetworkRequest(ConsigneeInfoManageActivity.this);
        request.postMap(javaHttpBean, new NetworkRequest.ResponseCallback() {
            @Override
            public void isSuccess(String result, int statusCode) {
                try {
                    // Marked before any check, so a failed or malformed response still enables
                    // reloading on later resumes.
                    loaded = true;
                    if (200 == statusCode) {
                        if (null != result) {
                            ConsignInfoBeans bean = new Gson().fromJson(result, ConsignInfoBeans.class);
                            if ("0".equals(bean.getCode())) {
                                if (bean.getData().size() > 0) {
                                    noneLayout.setVisibility(View.GONE);
                                    listView.setVisibility(View.VISIBLE);

                                    // Counts the entries whose iDefault is "1".
                                    int defaultCount = 0;
                                    for (int i = 0; i < bean.getData().size(); i++) {
                                        if ("1".equals(bean.getData().get(i).getiDefault())) {
                                            defaultCount++;
                                        }
                                    }
                                    // With no default entry, the list is not refilled here; the
                                    // first address id goes to deleteConsignee with "2", and the
                                    // list keeps its earlier contents.
                                    if (defaultCount == 0) {
                                        adapter.deleteConsignee( "2", bean.getData().get(0).getiAddressId());
                                    } else {
                                        // Refills in place rather than swapping lists, because the
                                        // adapter was built on this same list object.
                                        consignees.clear();
                                        consignees.addAll(bean.getData());
                                        adapter.setDataChange(consignees);
                                    }
                                } else {
                                    showEmpty();
                                }
                            } else {
                                ToastUtil.showToast(ConsigneeInfoManageActivity.this, bean.getMessage());
                                showEmpty();
                            }
                        } else {
                            ToastUtil.showToast(ConsigneeInfoManageActivity.this, "网络异常,请重试");
                            showEmpty();
                        }
                    } else {
                        ToastUtil.showToast(ConsigneeInfoManageActivity.this, "网络异常,请重试");
                        showEmpty();
                    }
                } catch (Exception e) {
                    ToastUtil.showToast(ConsigneeInfoManageActivity.this, "网络异常,请重试");
                    showEmpty();
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Clears the shared list and notifies the adapter before swapping the list for the empty
     * layout, so stale rows never remain behind it.
     */
    private void showEmpty() {
        consignees.clear();
        adapter.setDataChange(consignees);

        listView.setVisibility(View.GONE);
        noneLayout.setVisibility(View.VISIBLE);
    }

    private void setListeners() {
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        addLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Started without expecting a result; the new address appears through the onResume
                // reload, because loaded is already true by then.
                Intent intent = new Intent(getApplicationContext(), AddConsigneeActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (loaded)
            loadAddressList();
        getMesage(findViewById(R.id.rl_message));
    }

    public void registerMessageReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("IM_message");
        registerReceiver(messageReceiver, intentFilter);
    }

    @Override
    protected void onDestroy() {
        // Unregisters the receiver that registerMessageReceiver registered in initViews.
        unregisterReceiver(messageReceiver);
        super.onDestroy();
    }
}
