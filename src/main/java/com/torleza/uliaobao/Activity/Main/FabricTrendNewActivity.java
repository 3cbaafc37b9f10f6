/*
 * Lists trend topics in a pull-to-refresh list backed by planningList through a
 * PlanningListViewAdapter. Tapping a topic logs a "trend_topic_visit" analytics event tagged with
 * the user type, then opens PlanDetailsActivity. Views and the adapter are wired in initViews and
 * listeners in initData. The static instance field holds the current activity and serves as the
 * context for listeners. An IM_message receiver, registered in initViews and unregistered in
 * onDestroy, toggles the message red dot and MyApplication.flagN. Pulling down only hides the
 * no-data text, and pulling up does nothing.
 */
package com.torleza.uliaobao.Activity.Main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.torleza.uliaobao.Adapter.PlanningListViewAdapter;
import com.torleza.uliaobao.Application.AnalyticsHelper;
import com.torleza.uliaobao.Application.MyApplication;
import com.torleza.uliaobao.Base.BaseActivity;
import com.torleza.uliaobao.Bean.PlanningBean;
import com.torleza.uliaobao.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FabricTrendNewActivity extends BaseActivity {


    private RelativeLayout backLayout;
    private PullToRefreshListView pullToRefreshListView;
    private ListView innerListView;
    private List<PlanningBean> planningList = new ArrayList<>();
    private PlanningListViewAdapter planningAdapter;
    private int dataOffset = 0;
    private int pageNumber=1;
    /**
     * Set in initViews to the most recently created activity. The back button, analytics call and
     * intents all use it as their context.
     */
    public static FabricTrendNewActivity instance = null;
    private RelativeLayout msgLayout;
    private TextView noDataText;
    private ImageView msgRedDot;
    @Override
    protected int getLayoutId() {
        return R.layout.h_fabric_trend_new_activity;
    }

    @Override
    protected void initViews() {
        instance = this;
        pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.lv_fabric_trend_new);
        noDataText = (TextView) findViewById(R.id.tv_nodata);
        backLayout = (RelativeLayout) findViewById(R.id.rl_trend_back);
        msgLayout = (RelativeLayout) findViewById(R.id.rl_trend_msg);
        innerListView = pullToRefreshListView.getRefreshableView();
        // The adapter is built over planningList, the same list the item click handler indexes
        // into.
        planningAdapter = new PlanningListViewAdapter(this, innerListView, planningList);
        innerListView.setAdapter(planningAdapter);
        msgRedDot = (ImageView) findViewById(R.id.base_msg_red);
        registerMessageReceiver();
    }

    @Override
    protected void initData() {
        setListeners();
    }
    @Override
    protected void onResume()
    {
        super.onResume();
        getMesage(findViewById(R.id.fabric_message));
    }
    public void registerMessageReceiver()
    {
        IntentFilter filter = new IntentFilter();
        filter.addAction("IM_message");
        this.registerReceiver(this.messageReceiver, filter);
    }
    @Override
    protected void onDestroy() {
        // Pairs with registerMessageReceiver in initViews, so initViews must have run before the
        // screen is destroyed.
        unregisterReceiver(messageReceiver);
        super.onDestroy();
    }
    private BroadcastReceiver messageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("IM_message".equals(action)) {
                // The extra defaults to false, so a broadcast without "result" hides the dot.
                Boolean resultBoo = intent.getBooleanExtra("result", false);
                if (resultBoo) {
                    MyApplication.flagN = true;
                    msgRedDot.setVisibility(View.VISIBLE);
                } else {
                    MyApplication.flagN = false;
                    msgRedDot.setVisibility(View.GONE);
                }
            }
        }
    };

    private void setListeners() {
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The isFinishing check keeps repeated taps from calling finish again.
                if (!instance.isFinishing()) {
                    instance.finish();
                }
            }
        });

        pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                noDataText.setVisibility(View.GONE);
            }
            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {

            }
        });

        innerListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                HashMap<String, String> data = new HashMap<String, String>();
                // userId "1" is tagged "stylist" and "2" is tagged "merchant". Any other value
                // adds no user_type, and only topic_id is sent.
                if (MyApplication.userId.equals("1"))
                {
                    data.put("user_type", "stylist");
                }
                else if (MyApplication.userId.equals("2"))
                {
                    data.put("user_type", "merchant");
                }
                 // Positions are shifted by one against planningList, so position 1 reads element
                 // 0. The same shift applies to both extras below.
                 data.put("topic_id", planningList.get(position -1).getiTopicId());
                AnalyticsHelper.onEventWithParams(FabricTrendNewActivity.instance, "trend_topic_visit", data);
                // Passes the topic id and title that PlanDetailsActivity reads as "iTopicId" and
                // "sTitle".
                Intent intent = new Intent(instance,PlanDetailsActivity.class);
                intent.putExtra("iTopicId",planningList.get(position -1).getiTopicId());
                intent.putExtra("sTitle",planningList.get(position - 1).getsTitle());
                startActivity(intent);
            }
        });
    }
}
