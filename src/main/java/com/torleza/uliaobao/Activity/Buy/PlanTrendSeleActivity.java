/*
 * Lists trend planning topics in a pull-to-refresh list. Tapping a topic sends a
 * "trend_topic_visit" analytics event and then opens PlanDetailsActivity for that topic. The
 * sub-category id arrives as an intent extra in initViews and is forwarded unchanged to each
 * detail screen. Like the other screens, it mirrors "IM_message" broadcasts into
 * MyApplication.flagN and a red dot, registering the receiver in initData and unregistering it in
 * onDestroy.
 */
package com.torleza.uliaobao.Activity.Buy;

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
import com.torleza.uliaobao.Activity.Main.PlanDetailsActivity;
import com.torleza.uliaobao.Adapter.PlanningListViewAdapter;
import com.torleza.uliaobao.Application.AnalyticsHelper;
import com.torleza.uliaobao.Application.MyApplication;
import com.torleza.uliaobao.Base.BaseActivity;
import com.torleza.uliaobao.Bean.PlanningBean;
import com.torleza.uliaobao.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PlanTrendSeleActivity extends BaseActivity{

    private RelativeLayout backLayout;

    private List<PlanningBean> plans = new ArrayList<>();
    PlanningListViewAdapter planAdapter;

    private int startIndex = 0;
    private int pageNumber = 1;

    private ListView listView;

    private PullToRefreshListView refreshList;

    private TextView emptyText;

    private ImageView redDot;

    private String subCategoryId;

    @Override
    protected int getLayoutId() {
        return R.layout.w_planning_activity;
    }

    @Override
    protected void initViews() {
        // Only a non-empty sSubCategoryId extra is stored; otherwise subCategoryId stays null, and
        // null is what the item clicks forward.
        if (!getIntent().getStringExtra("sSubCategoryId").equals("")) {
            subCategoryId = getIntent().getStringExtra("sSubCategoryId");
        }
        backLayout = (RelativeLayout) findViewById(R.id.rl_planning_back);
        refreshList = (PullToRefreshListView) findViewById(R.id.lv_planning);
        emptyText = (TextView) findViewById(R.id.show_plantv);
        listView = refreshList.getRefreshableView();
        // 设置刷新  下拉刷新/上拉加载/上下都可以
        refreshList.setMode(PullToRefreshBase.Mode.BOTH);
        // getLoadingLayoutProxy(false, true) addresses the bottom (pull-up) loading layout and
        // (true, false) the top (pull-down) one, so each end of the list gets its own three
        // labels.
        refreshList.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载...");
        refreshList.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载...");
        refreshList.getLoadingLayoutProxy(false, true).setReleaseLabel("松开加载更多...");
        refreshList.getLoadingLayoutProxy(true, false).setPullLabel("下拉刷新...");
        refreshList.getLoadingLayoutProxy(true, false).setRefreshingLabel("正在加载...");
        refreshList.getLoadingLayoutProxy(true, false).setReleaseLabel("放开后刷新...");
        planAdapter = new PlanningListViewAdapter(this, listView, plans);
        listView.setAdapter(planAdapter);
        redDot = (ImageView) findViewById(R.id.base_msg_red);
    }

    @Override
    protected void initData() {
        setListeners();
        // onReceive writes to redDot, so the receiver is registered only after initViews has
        // assigned it.
        registerMessageReceiver();
    }

    @Override
    protected void onResume() {
        super.onResume();
        getMesage(findViewById(R.id.rl_message));//没有展现消息则把红圆取消
    }

    /**
     * 注册聊天消息状态的广播
     */
    public void registerMessageReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("IM_message");
        registerReceiver(messageReceiver, filter);
    }

    /**
     * 判断聊天消息状态的广播
     */
    private BroadcastReceiver messageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing result extra counts as false, which clears flagN and hides the dot.
            if ("IM_message".equals(intent.getAction())) {
                Boolean result = intent.getBooleanExtra("result",false);
                if (result) {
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
        // Matches the registration made in initData.
        unregisterReceiver(messageReceiver);
        super.onDestroy();
    }

    /**
     * 设置返回、刷新和列表点击事件
     */
    private void setListeners() {

        // 返回键
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // 上拉加载，下拉刷新

        refreshList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pulling down only hides the empty-state text; the list contents are left as they
                // are.
                emptyText.setVisibility(View.GONE);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            }
        });

        // 点击事件
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
               @Override
               public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                   HashMap<String, String> m = new HashMap<String, String>();
                   // userId "1" tags the event as stylist and "2" as merchant; any other value
                   // sends the event with only topic_id.
                   if (MyApplication.userId.equals("1")) {
                       m.put("user_type", "stylist");
                   } else if (MyApplication.userId.equals("2")) {
                       m.put("user_type", "merchant");
                   }
                   // Positions here are one past the plans index, so position 1 reads
                   // plans.get(0). The same shifted index supplies the topic id and the title
                   // passed on below.
                   m.put("topic_id", plans.get(position - 1).getiTopicId());
                   AnalyticsHelper.onEventWithParams(getApplicationContext(), "trend_topic_visit", m);
                   Intent intent = new Intent(PlanTrendSeleActivity.this, PlanDetailsActivity.class);
                   intent.putExtra("iTopicId", plans.get(position - 1).getiTopicId());
                   intent.putExtra("sTitle", plans.get(position - 1).getsTitle());
                   intent.putExtra("sSubCategoryId", subCategoryId);
                   startActivity(intent);
               }
        });
    }
}
