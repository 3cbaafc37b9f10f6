/*
 * Shows the user's coupons in a pull-to-refresh list, 20 per page. initViews reads the caller's
 * extras and registers the message receiver. Those extras are an "order" total when flage is "1",
 * otherwise a cart list and a position. initData then requests page 1, attaches the adapter and
 * wires the listeners. Each request rebuilds mjsonStr through getData from pagenum, and
 * loadCoupons sends it, then either replaces or extends the shared coupons list and switches
 * between the list and the empty view.
 */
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
import com.torleza.uliaobao.Adapter.MyCouponAdater;
import com.torleza.uliaobao.Application.MyApplication;
import com.torleza.uliaobao.Base.BaseActivity;
import com.torleza.uliaobao.Bean.CouponBean;
import com.torleza.uliaobao.Activity.Wallet.CouponActivity;
import com.torleza.uliaobao.Bean.ShopCartGoodBean;
import com.torleza.uliaobao.Bean.WalletCouponListBean;
import com.torleza.uliaobao.Util.NetworkRequest;
import com.torleza.uliaobao.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class MyCouponActivity extends BaseActivity {

    private RelativeLayout backLayout;      // 返回按钮
    private PullToRefreshListView couponListView;    //  优惠券列表数据
    private MyCouponAdater adapter;         // 我的优惠券适配器
    private List<CouponBean> coupons = new LinkedList<>();    // 我的优惠券数据
    private List<CouponBean> mycoupon1 = new LinkedList<>();
    private int lastItem = 0;
    /**
     * 1-based page of the latest request. Pull-up raises it before requesting, and loadCoupons
     * lowers it again when that page is rejected or fails to parse.
     */
    private int pagenum = 1;
    /**
     * JSON request body for the next loadCoupons call, always built by getData.
     */
    private String mjsonStr;
    private LinearLayout mNoCouponLinearLayout;
    private int mGoodPosition;
    private ArrayList<ShopCartGoodBean> mGoodlist;
    /**
     * "1" means the caller passed an order total in "order". Any other value, including null from
     * a missing extra, means a cart list and a position.
     */
    private String mFlage = "-1";
    private int number = 0;
    /**
     * Total of the selected cart item. getData reads it again from the list rather than from this
     * field.
     */
    private String mTotalMoney = "";
    private boolean isUsed;
    private String couponIssueId;
    private String order;
    private ImageView messageRedDot;  // 消息中心的红点

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mycoupon;
    }

    @Override
    protected void initViews() {
        Intent i = getIntent();
        order = i.getStringExtra("order");
        mFlage = i.getStringExtra("flage");
        isUsed=i.getBooleanExtra("isUsed",false);
        couponIssueId= i.getStringExtra("iCouponsIssueId");
        // Any flage other than "1", including a missing one, takes the cart path. That path reads
        // goodList and, when present, indexes it at goodPosition, which defaults to 0.
        if (!"1".equals(mFlage)) {
            mGoodPosition = i.getIntExtra("goodPosition", 0);
            mGoodlist = (ArrayList<ShopCartGoodBean>) i.getSerializableExtra("goodList");
            if (mGoodlist != null) {
                mTotalMoney = mGoodlist.get(mGoodPosition).getTotalMoney();
            }
        }
        backLayout = (RelativeLayout) findViewById(R.id.rl_back);
        couponListView = (PullToRefreshListView) findViewById(R.id.lv_mycoupon);
        mNoCouponLinearLayout = (LinearLayout) findViewById(R.id.no_mycoupon_lin);
        messageRedDot = (ImageView) findViewById(R.id.base_msg_red);

        registerMessageReceiver();//注册广播
    }

    @Override
    protected void initData() {

        firstData();
        setCouponAdapter();
        setListeners();
    }


    /**
     * 设置优惠券列表适配器
     **/
    private void setCouponAdapter() {
        // The adapter is given the same coupons list that loadCoupons fills, so later changes only
        // need notifyDataSetChanged. The cart, flag and issue values are passed through as read
        // from the intent.
        adapter = new MyCouponAdater(this, coupons,mGoodlist,mGoodPosition,mFlage,isUsed,couponIssueId);
        couponListView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

    }

    /**
     * 空状态页面
     **/
    private void visiEmptyPage() {
        couponListView.setVisibility(View.GONE);
        mNoCouponLinearLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 获取第一页数据
     **/
    private void firstData() {
        mjsonStr = getData(1);
        pagenum = 1;

        loadCoupons();
    }

    /**
     * 获取优惠券列表
     **/
    private void loadCoupons() {
        // Turns the JSON built by getData back into a map, because requestCouponList takes a map
        // body.
        HashMap<String, Object> body = new Gson().fromJson(mjsonStr, HashMap.class);
        CouponActivity.requestCouponList(this, body, new NetworkRequest.ResponseCallback() {
            @Override
            public void isSuccess(String str, int code) {
                // The pull indicator is stopped first, whatever the outcome.
                couponListView.onRefreshComplete();
                try {
                    WalletCouponListBean bean = new Gson().fromJson(str, WalletCouponListBean.class);
                    // A page is accepted only when the HTTP status is 200 and the body's code
                    // reads "0". Appending "" lets a numeric or string code compare the same way.
                    if (200 == code && "0".equals(bean.getCode() + "")) {
                        // Page 1 replaces the list; later pages append to it.
                        if (pagenum == 1) {
                            coupons.clear();
                        }
                        coupons.addAll(bean.getData());
                        // Pull-up stays on only while rows may remain unfetched, and the 20
                        // matches pageSize in getData. Example: with count 45, page 2 gives 40 <
                        // 45, so both directions stay on. Page 3 gives 60 >= 45, so only pull-down
                        // remains.
                        couponListView.setMode(pagenum * 20 >= bean.getCount() ? PullToRefreshBase.Mode.PULL_FROM_START : PullToRefreshBase.Mode.BOTH);
                        adapter.notifyDataSetChanged();
                    } else if (pagenum > 1) {
                        pagenum = pagenum - 1;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (pagenum > 1) {
                        pagenum = pagenum - 1;
                    }
                }
                // Visibility follows the list contents, not the response, so a failed request
                // leaves rows already shown on screen.
                if (coupons.size() > 0) {
                    couponListView.setVisibility(View.VISIBLE);
                    mNoCouponLinearLayout.setVisibility(View.GONE);
                } else {
                    visiEmptyPage();
                }
            }
        });
    }

    /**
     * 点击监听
     **/
    private void setListeners() {

        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        couponListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down restarts from page 1; the success path then clears the list before
                // adding.
                mjsonStr = getData(1);
                pagenum = 1;

                loadCoupons();

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The page is advanced before the body is built, so getData sees the new number.
                pagenum = pagenum + 1;
                mjsonStr = getData(pagenum);

                loadCoupons();

            }
        });

    }

    /**
     * toJson
     **/
    private String getData(int i) {
        // The user id sent as iUid is read from shared preferences under "iAccountID".
        String mAccount = MyApplication.preferences.getString("iAccountID", null);
        String jsonStr;
        Gson gson = new Gson();
        Map<String, String> map = new HashMap<String, String>();
        if(getIntent()!= null) {
            // sTotal is the order amount for flage "1", or else the selected cart item's total.
            // With no cart list, it is left out.
            if ("1".equals(mFlage)) {
                map.put("sTotal", order);
            } else {
                if(mGoodlist != null) {
                    map.put("sTotal", mGoodlist.get(mGoodPosition).getTotalMoney());
                }
            }
        }

        map.put("iUid", mAccount);
        map.put("pageNum", "" + i);
        // Fixed page size of 20, which the mode test in loadCoupons relies on.
        map.put("pageSize", "20");
        jsonStr = gson.toJson(map);

        return jsonStr;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the message area each time the screen comes back to the front.
        getMesage(findViewById(R.id.coupon_message));
    }


    public void registerMessageReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("IM_message");
        // Listens for "IM_message" broadcasts from initViews until onDestroy.
        registerReceiver(this.imReceiver, filter);
    }

    private BroadcastReceiver imReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("IM_message".equals(intent.getAction())) {
                // A "result" of true shows the red dot and sets the shared flagN. A false or
                // missing result hides the dot and clears the flag.
                if (intent.getBooleanExtra("result", false)) {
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
        // This pairs with the registration in registerMessageReceiver and must run once per instance.
        unregisterReceiver(this.imReceiver);
        super.onDestroy();
    }
}
