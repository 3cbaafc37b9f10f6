/*
 * Shows the user's messages in a pull-to-refresh list, backed by the messages list through
 * UserMessageAdapter. initViews sets the labels, the adapter and the listeners. onResume calls
 * initData once whenever the static needRefresh flag is set, then clears the flag. The static
 * instance field points to the live screen from initViews until that screen's onDestroy.
 */
package com.torleza.uliaobao.Activity.User;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.torleza.uliaobao.Adapter.UserMessageAdapter;
import com.torleza.uliaobao.Base.BaseActivity;
import com.torleza.uliaobao.Bean.MsgHomeBean;
import com.torleza.uliaobao.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * Description:个人中心我的信息列表界面
 */
public class userMyMessage extends BaseActivity {
    private RelativeLayout backLayout;
    private PullToRefreshListView refreshListView;
    private ListView listView;
    private UserMessageAdapter messageAdapter;
    /**
     * Passed to UserMessageAdapter in initViews as its data list.
     */
    ArrayList<MsgHomeBean> messages = new ArrayList<>();
    private int offset = 0;
    private int page = 1;
    private LinearLayout noMessageLayout, updateLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.z_user_news;
    }

    /**
     * onResume时是否需要刷新数据的标识
     */
    public static boolean needRefresh = false;
    /**
     * Set to the current screen in initViews and cleared when that screen is destroyed.
     */
    public static userMyMessage instance;

    @Override
    protected void initViews() {
        instance = this;
        noMessageLayout = (LinearLayout) findViewById(R.id.no_message_other_lin);
        updateLayout = (LinearLayout) findViewById(R.id.news_gengxing);
        refreshListView = (PullToRefreshListView) findViewById(R.id.user_message_list);
        backLayout = (RelativeLayout) findViewById(R.id.news_back);

        // The (false, true) proxy labels the pull-up footer used for loading more. The (true,
        // false) proxy labels the pull-down header used for refreshing.
        refreshListView.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载...");
        refreshListView.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载...");
        refreshListView.getLoadingLayoutProxy(false, true).setReleaseLabel("松开加载更多...");
        refreshListView.getLoadingLayoutProxy(true, false).setPullLabel("下拉刷新...");
        refreshListView.getLoadingLayoutProxy(true, false).setRefreshingLabel("正在加载...");
        refreshListView.getLoadingLayoutProxy(true, false).setReleaseLabel("放开后刷新...");
        listView = refreshListView.getRefreshableView();
        messageAdapter = new UserMessageAdapter(userMyMessage.this, listView, messages);
        refreshListView.setAdapter(messageAdapter);
        setListeners();
    }

    /**
     * 设置返回与刷新监听
     */
    private void setListeners() {
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // OnRefreshListener2 reports pull-down and pull-up separately. Both bodies are empty here.
        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
            }
        });

    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // initData runs before the flag is cleared. Here initData has no body, so a refresh
        // request only resets the flag.
        if (needRefresh) {
            initData();
            needRefresh = false;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // Cleared only while it still points at this screen, so destroying an older screen does
        // not wipe a newer one that has already set instance.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

}
