/*
 * Shows a paged, pull-to-refresh list of the current account's coupons and opens a detail screen
 * for a tapped row. initData resets pageNumber to 1, calls loadCoupons and binds the listeners.
 * loadCoupons posts through the static requestCouponList, and its callback merges each page into
 * coupons, the list the adapter holds. pageNumber and totalPages carry the paging state: pulling
 * down resets to page 1, pulling up increments the page before the request, and a failed request
 * steps it back. An "IM_message" receiver, registered in initViews and unregistered in onDestroy,
 * toggles a red dot and MyApplication.flagN.
 */
package com.torleza.uliaobao.Activity.Wallet;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.torleza.uliaobao.Activity.Designer.CouponDetailActivity;
import com.torleza.uliaobao.Adapter.CouponManageAdapter;
import com.torleza.uliaobao.Application.MyApplication;
import com.torleza.uliaobao.Base.BaseActivity;
import com.torleza.uliaobao.Bean.CouponBean;
import com.torleza.uliaobao.Bean.JavaHttpBean;
import com.torleza.uliaobao.Bean.WalletCouponListBean;
import com.torleza.uliaobao.R;
import com.torleza.uliaobao.Util.CommonUtils;
import com.torleza.uliaobao.Util.NetworkRequest;
import com.torleza.uliaobao.Util.ToastUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CouponActivity extends BaseActivity {

    /**
     * Static reference to the most recently created activity, set in initViews. It is used as the
     * Context for the adapter and the detail intent and is never cleared here.
     */
    public static CouponActivity instance;
    private RelativeLayout backLayout, messageLayout13;
    /**
     * The one list shown by the adapter. Page 1 replaces its contents and later pages append to
     * it, so rows accumulate across pull-ups.
     */
    private List<CouponBean> coupons = new ArrayList<>();
    private CouponManageAdapter adapter;
    private PullToRefreshListView listView;
    private LinearLayout emptyLayout;
    private ImageView msgRedDot;
    /**
     * totalPages starts at 0, so until a non-empty page arrives, pageNumber >= totalPages holds
     * and pull-up stays disabled.
     */
    private int totalPages = 0;
    /**
     * The 1-based page index sent as "pageNum".
     */
    private int pageNumber = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.h_coupon_manage_activity;
    }

    @Override
    protected void onResume() {
        super.onResume();
        getMesage(findViewById(R.id.coupon_message));
    }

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
        unregisterReceiver(messageReceiver);
        super.onDestroy();
    }

    @Override
    protected void initViews() {
        instance = this;
        emptyLayout = (LinearLayout) findViewById(R.id.no_coupon_manage_lin);
        backLayout = (RelativeLayout) findViewById(R.id.rl_back);
        listView = (PullToRefreshListView) findViewById(R.id.lv_coupon_manage);
        messageLayout13 = (RelativeLayout) findViewById(R.id.deshome_message);
        // The adapter receives the same list object that loadCoupons later fills and passes to
        // setDataChange.
        adapter = new CouponManageAdapter(instance, coupons);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        msgRedDot = (ImageView) findViewById(R.id.base_msg_red);

        registerMessageReceiver();
    }

    @Override
    protected void initData() {
        // Reset before loading, so every run of initData starts from the first page.
        pageNumber = 1;
        loadCoupons();
        bindListeners();
    }

    private void loadCoupons() {
        HashMap<String, String> requetboby = new HashMap<>();
        if (getIntent() != null) {
            // getStringExtra returns null when "order" is absent, so "sTotal" may map to null.
            requetboby.put("sTotal", getIntent().getStringExtra("order"));
        }
        requetboby.put("iUid", CommonUtils.getAccountId());
        requetboby.put("pageNum", pageNumber + "");
        requetboby.put("pageSize", "10");
        requestCouponList(CouponActivity.this, requetboby, new NetworkRequest.ResponseCallback() {
            @Override
            public void isSuccess(String str, int id) {
                try {
                    // The refresh indicator is stopped first, whatever the response is, so a
                    // failed or empty response does not leave the list spinning.
                    listView.onRefreshComplete();
                    if (200 == id && str != null) {
                        Log.e("123", "优惠券列表==" + str);
                        Gson gson = new Gson();
                        WalletCouponListBean bean = gson.fromJson(str, WalletCouponListBean.class);
                        List<CouponBean> list = bean.getData();
                        int count = bean.getCount();
                        // The code is compared as text, so only a value that prints as "0" counts
                        // as success.
                        if ("0".equals(bean.getCode() + "")) {
                            int pageSize = 10;
                            // An empty or null page leaves totalPages at its earlier value instead
                            // of recomputing it.
                            if (list != null && list.size() > 0) {
                                // Ceiling of count / 10, e.g. a count of 25 gives 3 pages and a
                                // count of 20 gives 2.
                                totalPages = count % pageSize > 0 ? (count / pageSize) + 1 : count / pageSize;
                            }
                            // On or past the last page, pull-up is turned off. For example, a
                            // count of 25 gives 3 pages: page 3 allows only pull-down, while page
                            // 2 allows both directions.
                            if (pageNumber >= totalPages) {
                                listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                            } else {
                                listView.setMode(PullToRefreshBase.Mode.BOTH);
                            }
                            // The first page replaces the list and later pages append, so a
                            // pull-down refresh drops the earlier pages.
                            if (1 == pageNumber) {
                                coupons.clear();
                            }
                            ToastUtil.log("list11", (list != null ? list.size() : 0) + "====");
                            if (list != null) {
                                coupons.addAll(list);
                            }
                            ToastUtil.log("list22", coupons.size() + "====");
                            adapter.setDataChange(coupons);
                            // The empty layout is chosen from the accumulated list, not from this
                            // page alone, so an empty later page keeps the earlier rows visible.
                            if (coupons.size() > 0) {
                                listView.setVisibility(View.VISIBLE);
                                emptyLayout.setVisibility(View.GONE);
                            } else {
                                listView.setVisibility(View.GONE);
                                emptyLayout.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // A non-zero code on a later page undoes the increment made by
                            // onPullUpToRefresh, so the next pull-up asks for the same page again.
                            // On page 1 the empty layout is shown, while coupons keeps whatever it
                            // held.
                            if (pageNumber > 1) {
                                pageNumber = pageNumber - 1;
                            } else {
                                listView.setVisibility(View.GONE);
                                emptyLayout.setVisibility(View.VISIBLE);
                            }
                        }
                    } else if (pageNumber > 1) {
                        // A non-200 status or a null body is handled the same way as a non-zero
                        // code.
                        pageNumber = pageNumber - 1;
                    } else {
                        listView.setVisibility(View.GONE);
                        emptyLayout.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // An exception while parsing or updating only rolls the page back; the list
                    // and empty-layout visibility stay as they were.
                    if (pageNumber > 1) {
                        pageNumber = pageNumber - 1;
                    }
                }
            }
        });
    }

    /**
     * 优惠券列表请求，钱包和下单选券共用
     */
    public static void requestCouponList(Activity activity, Map<String, ?> requetboby, NetworkRequest.ResponseCallback callback) {
        // The method is static, so it needs no CouponActivity instance. The caller's Activity
        // builds the NetworkRequest, the user id comes from the stored "iAccountID" (empty when
        // none), and the callback receives the raw body and status id.
        JavaHttpBean javaHttpBean = new JavaHttpBean();
        javaHttpBean.setUserId(MyApplication.preferences.getString("iAccountID", ""));
        javaHttpBean.setUrl("https://api.app.example/v2/couponIssue/getList");
        javaHttpBean.setRequetboby(requetboby);
        new NetworkRequest(activity).postMap(javaHttpBean, callback);
    }

    private void bindListeners() {
        // 返回
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // 优惠券列表
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // 跳转到优惠券详情
                Intent vouchersIntent = new Intent(instance, CouponDetailActivity.class);
                // Positions are offset by one from coupons because position 0 is taken by the
                // list's header row. Tapping position 1 opens coupons.get(0). The bean is cast to
                // Serializable so it can be passed as an extra.
                vouchersIntent.putExtra("bean", (Serializable) coupons.get(i - 1));
                startActivity(vouchersIntent);
            }
        });
        // 下拉刷新 上移加载更多
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                // A pull-down always restarts from the first page, which clears coupons once the
                // response succeeds.
                pageNumber = 1;
                loadCoupons();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                // The page is incremented before the request is sent; the callback decrements it
                // again if that request fails.
                pageNumber++;
                loadCoupons();
            }
        });
    }
}
