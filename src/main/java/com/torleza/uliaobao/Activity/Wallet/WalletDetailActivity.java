/*
 * Shows wallet detail entries in a pull-to-refresh list, with an empty layout and a back button.
 * Tapping an entry flips the click flag on its bean and redraws the list through the adapter,
 * which was built over the same walletDetails list. An IM_message receiver sets the shared unread
 * flag and the red dot; it is registered from initViews and unregistered in onDestroy.
 */
package com.torleza.uliaobao.Activity.Wallet;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.torleza.uliaobao.Adapter.WalletDetailAdapter;
import com.torleza.uliaobao.Application.MyApplication;
import com.torleza.uliaobao.Base.BaseActivity;
import com.torleza.uliaobao.Bean.WalletDetailBean;
import com.torleza.uliaobao.R;

import java.util.ArrayList;

public class WalletDetailActivity extends BaseActivity {
    private RelativeLayout backLayout;
    private PullToRefreshListView pullListView;
    private ListView listView;
    private WalletDetailAdapter adapter;
    private LinearLayout emptyLayout;
    private ArrayList<WalletDetailBean> walletDetails = new ArrayList<WalletDetailBean>();
    private int pageIndex = 0, pageNumber = 1;
    private ImageView redDot;

    @Override
    protected int getLayoutId() {
        return R.layout.w_wallet_walletdetail;
    }

    @Override
    protected void onResume() {
        super.onResume();
        getMesage(findViewById(R.id.walletdetail_message));
    }

    @Override
    protected void initViews() {
        emptyLayout = (LinearLayout) findViewById(R.id.no_wallet_detail_lin);
        backLayout = (RelativeLayout) findViewById(R.id.black_walletdetail);
        pullListView = (PullToRefreshListView) findViewById(R.id.walletdetail_listview);
        // The inner ListView from the pull-to-refresh wrapper is what the adapter is given, while
        // the adapter itself is set on the wrapper.
        listView = pullListView.getRefreshableView();
        adapter = new WalletDetailAdapter(this, listView, walletDetails);
        pullListView.setAdapter(adapter);

        // registerMessageReceiver comes after redDot is found, so the receiver never sees a null redDot.
        setListeners();
        redDot = (ImageView) findViewById(R.id.base_msg_red);
        registerMessageReceiver();
    }

    @Override
    protected void initData() {
    }
    public void registerMessageReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("IM_message");
        registerReceiver(receiver, filter);
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("IM_message".equals(action)) {
                // A missing result extra counts as false, which clears the flag and hides the dot.
                if (intent.getBooleanExtra("result", false)) {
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
    protected void onDestroy() {
        // Unregisters the receiver that registerMessageReceiver registered once from initViews.
        unregisterReceiver(receiver);
        super.onDestroy();
    }


    private void setListeners() {
        pullListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The clicked position is treated as one past the list index, so position 1
                // toggles walletDetails.get(0).
                if(walletDetails.get(i-1).isClick()){
                    walletDetails.get(i-1).setClick(false);
                } else {
                    walletDetails.get(i-1).setClick(true);
                }
                // Redraws every row so the adapter picks up the flipped flag.
                adapter.notifyDataSetChanged();
            }
        });
        // OnRefreshListener2 gives separate pull-down and pull-up callbacks, and both are empty
        // here.
        pullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase pullToRefreshBase) {
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase pullToRefreshBase) {
            }
        });
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
