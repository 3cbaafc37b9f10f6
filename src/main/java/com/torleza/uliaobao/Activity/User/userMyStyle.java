/*
 * Shows style-matching results in a pull-to-refresh list with four status tabs: all, waiting,
 * passed and not passed. Each tab click recolours the labels, shows one indicator, stores a status
 * code in currentIndex and calls initData. The adapter's result callback also calls initData.
 * initData clears matchList and builds a TimerTask whose run posts message 0 to handler, which
 * hides missLayout. Like the purchase matching screen, it mirrors IM_message into a red dot and
 * MyApplication.flagN, registering in initViews and, in onDestroy, unregistering and cancelling
 * timer.
 */
package com.torleza.uliaobao.Activity.User;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.torleza.uliaobao.Adapter.UserMatchAllAdapter;
import com.torleza.uliaobao.Application.MyApplication;
import com.torleza.uliaobao.Base.BaseActivity;
import com.torleza.uliaobao.Bean.FebricMatchBean;
import com.torleza.uliaobao.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Description:款式匹配页面
 */
public class userMyStyle extends BaseActivity {
    /**
     * Status code set by the tab clicks: -1 all, 0 waiting, 1 passed, 2 not passed.
     */
    private int currentIndex = -1;
    private TextView titleView;
    private RelativeLayout backLayout;
    private RelativeLayout allLayout, passLayout, noPassLayout, waitLayout;
    private TextView allTextView, passTextView, noPassTextView, waitTextView;
    private PullToRefreshListView refreshListView;
    private ListView listView;
    private UserMatchAllAdapter matchAdapter;
    private RelativeLayout allIndicator, passIndicator, noPassIndicator, waitIndicator;
    ArrayList<FebricMatchBean> matchList = new ArrayList<>();
    private int offset = 0;
    private int page = 1;
    /**
     * Created along with the screen. onDestroy cancels it, and Timer.cancel also discards any
     * tasks scheduled on it.
     */
    Timer timer = new Timer();
    private RelativeLayout missLayout ;
    private ImageView missImage ;

    /**
     * 是否需要刷新数据的标识
     */
    public static boolean needRefresh = false;
    /**
     * Created in initViews with the no-argument constructor, so it is bound to the looper of the
     * thread that runs initViews. Messages posted from a timer thread are handled there.
     */
    Handler handler;
    /**
     * Replaced by a new task on every initData call.
     */
    TimerTask refreshTask;
    private ImageView msgRedDot;

    @Override
    protected int getLayoutId() {
        return R.layout.z_kuanshiqpipei_activity;
    }

    @Override
    protected void initViews() {
        // Reset here because the flag is static and may still hold a value set while an earlier
        // screen was open.
        needRefresh = false;
        titleView = (TextView) findViewById(R.id.user_kuanshipipei_tv);
        allTextView = (TextView) findViewById(R.id.user_kuanshipipei_quanbuTv);
        passTextView = (TextView) findViewById(R.id.user_kuanshipipei_tongguoTv);
        noPassTextView = (TextView) findViewById(R.id.user_kuanshipipei_weiguoTv);
        waitTextView = (TextView) findViewById(R.id.user_kuanshipipei_daishenheTv);
        allIndicator = (RelativeLayout) findViewById(R.id.user_kuanshipipei_landi1);
        passIndicator = (RelativeLayout) findViewById(R.id.user_kuanshipipei_landi2);
        noPassIndicator = (RelativeLayout) findViewById(R.id.user_kuanshipipei_landi3);
        waitIndicator = (RelativeLayout) findViewById(R.id.user_kuanshipipei_landi4);
        backLayout = (RelativeLayout) findViewById(R.id.user_kuanshipipei_back);
        allLayout = (RelativeLayout) findViewById(R.id.user_kuanshipipei_quanbu);
        passLayout = (RelativeLayout) findViewById(R.id.user_kuanshipipei_tongguo);
        noPassLayout = (RelativeLayout) findViewById(R.id.user_kuanshipipei_weiguo);
        missLayout=(RelativeLayout)findViewById(R.id.miss);
        waitLayout = (RelativeLayout) findViewById(R.id.user_kuanshipipei_daishenhe);
        refreshListView = (PullToRefreshListView) findViewById(R.id.user_kushipipei);
        missImage=(ImageView)findViewById(R.id.sytle_miss_image);

        refreshListView.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载...");
        refreshListView.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载...");
        refreshListView.getLoadingLayoutProxy(false, true).setReleaseLabel("松开加载更多...");
        refreshListView.getLoadingLayoutProxy(true, false).setPullLabel("下拉刷新...");
        refreshListView.getLoadingLayoutProxy(true, false).setRefreshingLabel("正在加载...");
        refreshListView.getLoadingLayoutProxy(true, false).setReleaseLabel("放开后刷新...");
        listView = refreshListView.getRefreshableView();


        // setListeners runs before matchAdapter is created. None of the listeners use the adapter;
        // they touch only views, currentIndex and initData.
        setListeners();
        // Whatever result and index the adapter reports, the callback just reruns initData.
        matchAdapter = new UserMatchAllAdapter(this, listView, matchList, 2, new UserMatchAllAdapter.ResultCallback() {
            @Override
            public void onResult(boolean result, int index) {
                initData();
            }
        });
        refreshListView.setAdapter(matchAdapter);
        handler=new Handler(){
            @Override
            public void handleMessage(Message msg) {
                // Only what == 0 is handled, and it hides missLayout. Every message, including 0,
                // is then passed to the superclass.
                switch (msg.what){
                    case 0:
                        missLayout.setVisibility(View.GONE);

                        break;
                }
                super.handleMessage(msg);
            }
        };

        // The red dot is found before registerMessageReceiver runs, so onReceive never sees it
        // unset.
        msgRedDot = (ImageView) findViewById(R.id.base_msg_red);
        registerMessageReceiver();
    }


    /**
     * 设置返回、刷新与选项卡点击监听
     */
    private void setListeners() {
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Both callbacks end the refresh; the first also hides missImage.
        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                missImage.setVisibility(View.GONE);
                refreshView.onRefreshComplete();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                refreshView.onRefreshComplete();
            }
        });
        // Each tab handler repaints all four labels and indicators itself, using #23b9ad as the
        // highlight. It then sets currentIndex and calls initData. For example, passLayout stores
        // 1 and waitLayout stores 0.
        allLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                allTextView.setTextColor(Color.parseColor("#23b9ad"));
                passTextView.setTextColor(Color.parseColor("#333333"));
                noPassTextView.setTextColor(Color.parseColor("#333333"));
                waitTextView.setTextColor(Color.parseColor("#333333"));

                allIndicator.setVisibility(View.VISIBLE);
                passIndicator.setVisibility(View.INVISIBLE);
                noPassIndicator.setVisibility(View.INVISIBLE);
                waitIndicator.setVisibility(View.INVISIBLE);
                currentIndex = -1;
               initData();
            }
        });
        passLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                passTextView.setTextColor(Color.parseColor("#23b9ad"));
                allTextView.setTextColor(Color.parseColor("#333333"));
                noPassTextView.setTextColor(Color.parseColor("#333333"));

                passIndicator.setVisibility(View.VISIBLE);
                allIndicator.setVisibility(View.INVISIBLE);
                noPassIndicator.setVisibility(View.INVISIBLE);
                waitIndicator.setVisibility(View.INVISIBLE);
                waitTextView.setTextColor(Color.parseColor("#333333"));

                currentIndex = 1;
                initData();
            }
        });
        waitLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                passTextView.setTextColor(Color.parseColor("#333333"));
                waitTextView.setTextColor(Color.parseColor("#23b9ad"));
                allTextView.setTextColor(Color.parseColor("#333333"));
                noPassTextView.setTextColor(Color.parseColor("#333333"));


                waitIndicator.setVisibility(View.VISIBLE);
                allIndicator.setVisibility(View.INVISIBLE);
                noPassIndicator.setVisibility(View.INVISIBLE);
                passIndicator.setVisibility(View.INVISIBLE);

                currentIndex = 0;
                initData();
            }
        });
        noPassLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                noPassTextView.setTextColor(Color.parseColor("#23b9ad"));
                passTextView.setTextColor(Color.parseColor("#333333"));
                allTextView.setTextColor(Color.parseColor("#333333"));
                waitTextView.setTextColor(Color.parseColor("#333333"));


                noPassIndicator.setVisibility(View.VISIBLE);
                passIndicator.setVisibility(View.INVISIBLE);
                allIndicator.setVisibility(View.INVISIBLE);
                waitIndicator.setVisibility(View.INVISIBLE);

                currentIndex = 2;
                initData();
            }
        });

    }

     @Override
    protected void initData() {
        // Order of steps: hide missImage, build a fresh refreshTask, then empty matchList. Each
        // tab click and each adapter callback passes through here.
        missImage.setVisibility(View.GONE);
        // TimerTask.run executes on the Timer's background thread. So the task only posts message
        // 0 and leaves the change to missLayout to handler on its looper thread.
        refreshTask=new TimerTask() {
            @Override
            public void run() {
                Message message=new Message();
                message.what=0;
                handler.sendMessage(message);
            }
        };

        matchList.clear();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        getMesage(findViewById(R.id.tread_measg));
    }


    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Same handling as in the purchase matching screen: a true result extra sets flagN and shows
     * the dot, and a false or absent one clears both.
     */
    private BroadcastReceiver messageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("IM_message".equals(intent.getAction())) {
                if (intent.getBooleanExtra("result", false)) {
                    MyApplication.flagN = true;
                    // 有消息接收
                    msgRedDot.setVisibility(View.VISIBLE);
                } else {
                    //无消息接收
                    MyApplication.flagN = false;
                    msgRedDot.setVisibility(View.GONE);
                }
            }
        }
    };

    /**
     * 注册消息提醒广播
     */
    public void registerMessageReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("IM_message");
        registerReceiver(messageReceiver, filter);
    }


    @Override
    protected void onDestroy() {
        // Removes the receiver registered in initViews and stops timer before the base class
        // teardown runs.
        unregisterReceiver(messageReceiver);
        timer.cancel();
        super.onDestroy();
    }


}
