/*
 * Lists the user's trade records page by page in a pull-to-refresh list, ten per page. initViews
 * binds the views and registers the message receiver; initData loads page 1 and only then attaches
 * the refresh listeners. Pull-down reloads page 1 and pull-up requests the next page. Each
 * response stops the refresh indicator, rolls pageNum back on failure past page 1, and on success
 * replaces or extends beans, turning pull-up off once count records are loaded.
 */
package com.torleza.uliaobao.Activity.Wallet;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.torleza.uliaobao.Adapter.TradeMingXiAdapter;
import com.torleza.uliaobao.Application.MyApplication;
import com.torleza.uliaobao.Base.BaseActivity;
import com.torleza.uliaobao.Bean.JavaHttpBean;
import com.torleza.uliaobao.Bean.TradeMingXiBean;
import com.torleza.uliaobao.Bean.TradeMingXiListBean;
import com.torleza.uliaobao.R;
import com.torleza.uliaobao.Util.NetworkRequest;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;

/*
 * 交易明细
 */
public class TradeMingXi extends BaseActivity {

    private RelativeLayout backLayout;
    private PullToRefreshListView listView;
    /**
     * Shared with the adapter and changed only inside the response callback before setDataChange
     * is called.
     */
    private ArrayList<TradeMingXiBean> beans = new ArrayList<TradeMingXiBean>();
    /**
     * Page most recently requested; it is raised before a pull-up request and lowered again when
     * that request fails.
     */
    private int pageNum = 1;

    private TradeMingXiAdapter adapter;
    private LinearLayout noDataLayout;

    private ImageView messageRedDot;

    @Override
    protected int getLayoutId() {
        return R.layout.h_trade_mingxi_activity;
    }

    @Override
    protected void initViews() {

        backLayout = (RelativeLayout) this.findViewById(R.id.rl_back);
        listView = (PullToRefreshListView) this.findViewById(R.id.lv);
        noDataLayout = (LinearLayout) this.findViewById(R.id.ll_nodata);
        // Starts with pull-up enabled; the callback switches to pull-from-start only when all
        // records are loaded.
        listView.setMode(Mode.BOTH);
        adapter = new TradeMingXiAdapter(TradeMingXi.this, beans);
        listView.setAdapter(adapter);

        messageRedDot = (ImageView) this.findViewById(R.id.base_msg_red);
        registerMessageReceiver();
    }

    private void setListeners() {
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TradeMingXi.this.isFinishing()) {
                    finish();
                }
            }
        });

        listView.setOnRefreshListener(new OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> listViewPullToRefreshBase) {
                // Resetting to 1 makes the callback clear beans before adding, so a refresh
                // replaces the list instead of appending.
                pageNum = 1;
                loadPage();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> listViewPullToRefreshBase) {

                // Incremented before the request; a failed response decrements it, so the next
                // pull-up asks for the same page again.
                pageNum++;

                loadPage();
            }
        });
    }

    @Override
    protected void initData() {
        // Page 1 is requested before the listeners exist, so this first load cannot be joined by a
        // pull-down or pull-up.
        loadPage();
        setListeners();
    }

    private void loadPage() {
        // Falls back to an empty string when "iAccountID" was never stored.
        String accountID = MyApplication.preferences
                .getString("iAccountID", "");

        HashMap<String, String> requestBody = new HashMap<String, String>();
        // role is "1" or "2" when MyApplication.userId equals that string, and "0" for any other value,
        // null included.
        if ("1".equals(MyApplication.userId)) {
            requestBody.put("role", "1");
        } else if ("2".equals(MyApplication.userId)) {
            requestBody.put("role", "2");
        } else {
            requestBody.put("role", "0");
        }
        // Page size is fixed at 10, which the count check below relies on only through
        // beans.size().
        requestBody.put("pageNum", "" + pageNum);
        requestBody.put("pageSize", "10");

        JavaHttpBean mJavaBean = new JavaHttpBean();
        mJavaBean.setUrl("https://api.shop.example/v2/pay/getTradeRecord");
        mJavaBean.setUserId(accountID);
        mJavaBean.setRequetboby(requestBody);

        NetworkRequest networkRequest = new NetworkRequest(
                TradeMingXi.this);
        networkRequest.postMap(mJavaBean,
                new NetworkRequest.ResponseCallback() {
                    @Override
                    public void isSuccess(String result, int code) {
                        try {
                            // Called first, so the refresh indicator stops on every path, early
                            // returns included.
                            listView.onRefreshComplete();
                            if (HttpURLConnection.HTTP_OK != code || result == null) {
                                // On page 3 a failure sets pageNum back to 2; on page 1 it hides
                                // the list and shows the no-data layout instead.
                                if (pageNum > 1)
                                    pageNum--;
                                else {
                                    listView.setVisibility(View.GONE);
                                    noDataLayout.setVisibility(View.VISIBLE);
                                }
                                return;
                            }
                            Log.e("交易明细", result);

                            Gson gson = new Gson();
                            TradeMingXiListBean tradeMxListBean = gson
                                    .fromJson(result,
                                            TradeMingXiListBean.class);

                            int count = tradeMxListBean.getCount();
                            // A code other than "0" or an empty data list is handled like a
                            // transport failure.
                            if (!"0".equals(tradeMxListBean.getCode())
                                    || tradeMxListBean.getData().size() <= 0) {
                                if (pageNum > 1)
                                    pageNum--;
                                else {
                                    listView.setVisibility(View.GONE);
                                    noDataLayout.setVisibility(View.VISIBLE);
                                }

                                return;
                            }

                            listView.setVisibility(View.VISIBLE);
                            noDataLayout.setVisibility(View.GONE);
                            // Only page 1 clears beans; later pages append to what is already
                            // loaded.
                            if (1 == pageNum)
                                beans.clear();

                            beans.addAll(tradeMxListBean.getData());

                            // With count 23 and ten per page, beans reaches 23 after page 3 and
                            // pull-up is turned off; fewer records keep both directions on.
                            if (beans.size() >= count)
                                listView.setMode(Mode.PULL_FROM_START);
                            else {
                                listView.setMode(Mode.BOTH);
                            }
                            adapter.setDataChange(beans);

                        } catch (Exception e) {
                            // Parse errors are logged, the list keeps what it had, and a later
                            // page rolls pageNum back.
                            e.printStackTrace();
                            if (pageNum > 1)
                                pageNum--;
                        }

                    }

                });

    }

    @Override
    protected void onResume() {
        super.onResume();
        getMesage(findViewById(R.id.wallet_mingxi_message));
    }

    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            // Same handling as in PayVoucher: a true "result" extra shows the dot and sets
            // MyApplication.flagN, anything else hides it.
            if ("IM_message".equals(intent.getAction())) {
                boolean b = intent.getBooleanExtra("result", false);
                if (b == true) {
                    MyApplication.flagN = true;
                    messageRedDot.setVisibility(View.VISIBLE);
                } else {
                    MyApplication.flagN = false;
                    messageRedDot.setVisibility(View.GONE);
                }
            }
        }
    };

    public void registerMessageReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("IM_message");
        registerReceiver(mBroadcastReceiver, intentFilter);
    }

    @Override
    protected void onDestroy() {
        // Pairs with registerReceiver in registerMessageReceiver so the receiver does not outlive the activity.
        unregisterReceiver(mBroadcastReceiver);
        super.onDestroy();
    }
}
