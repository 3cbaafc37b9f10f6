/*
 * Shows a fabric's related styles: a header built from intent extras (cover image, title, stock
 * total) above a two-column grid of EveryDayHotBean items. Tapping a grid item opens
 * MatchDetailActivity. A scroll listener drives a back-to-top button that fades out when the grid
 * moves down or comes to rest at the top, and fades in when the grid moves back up. The button's
 * state is kept in backToTopHidden and lastFirstVisible, which only that listener uses. Like the
 * other screens, it mirrors "IM_message" broadcasts into MyApplication.flagN and a red dot.
 */
package com.torleza.uliaobao.Activity.Buy;

import android.app.ActionBar;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.torleza.uliaobao.Activity.Supply.MatchDetailActivity;
import com.torleza.uliaobao.Adapter.HomeGvAdapter;
import com.torleza.uliaobao.Application.MyApplication;
import com.torleza.uliaobao.Base.BaseActivity;
import com.torleza.uliaobao.Bean.EveryDayHotBean;
import com.torleza.uliaobao.R;
import com.torleza.uliaobao.Util.ToastUtil;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * 关联款式界面
 */
public class RelevanceStyleActivity extends BaseActivity {

    private PullToRefreshGridView refreshGrid;

    private HomeGvAdapter adapter;

    private PopupWindow popupWindow;

    private View popupView;

    private TextView titleText;

    private TextView headerTitle;

    private TextView typeText;

    private String uid;

    private String fabricId;

    private ImageView coverImage;

    private TextView usageText;

    private TextView totalText;

    // 返回键
    private RelativeLayout backLayout;

    private TextView emptyText;

    int scrollDelta = 0;

    private GridView gridView;

    StringBuffer buffer = new StringBuffer();

    boolean flagC = false;

    boolean flagD = false;

    private Intent intent;

    private String total;

    private String imgPath;

    private String title;

    // 回到顶部按钮
    private ImageView backToTopButton;

    private Animation fadeInAnim;
    private Animation fadeOutAnim;

    @Override
    protected int getLayoutId() {
        return R.layout.h_relevance_style_activity;
    }

    @Override
    protected void initViews() {
        headerTitle = (TextView) findViewById(R.id.title_tv);
        headerTitle.setText("关联款式");
        intent = getIntent();
        uid = intent.getStringExtra("iUid");
        fabricId = intent.getStringExtra("fabricID");
        total = intent.getStringExtra("total");
        imgPath = intent.getStringExtra("imgPath");
        title = intent.getStringExtra("title");
        fadeInAnim= AnimationUtils.loadAnimation(this,R.anim.alphafrom);
        fadeOutAnim=AnimationUtils.loadAnimation(this,R.anim.alphato);
        backLayout = (RelativeLayout) findViewById(R.id.back_Rl);
        typeText = (TextView) findViewById(R.id.tv_leixing2);// 类型
        usageText = (TextView) findViewById(R.id.tv_yongtu2);// 用途
        totalText = (TextView) findViewById(R.id.tv_total);// 库存
        coverImage = (ImageView) findViewById(R.id.iv);// 封面
        titleText = (TextView) findViewById(R.id.tv_title);// 标题
        emptyText = (TextView) findViewById(R.id.tv_nodata);// 默认
        popupView = this.getLayoutInflater().inflate(R.layout.zc_fabric_detail_win, null);
        popupWindow = new PopupWindow(popupView, WindowManager.LayoutParams.WRAP_CONTENT,
                ActionBar.LayoutParams.WRAP_CONTENT, false);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());// 空得背景框
        popupWindow.setOutsideTouchable(false);
        // Because the window is focusable, it takes key input away from the activity while it is
        // shown.
        popupWindow.setFocusable(true);
        totalText.setText(total);
        titleText.setText(title);
        // A null or empty imgPath skips Picasso and leaves the cover as laid out. Otherwise the
        // image is scaled to fit the view, with the placeholder shown while it loads.
        if (null != imgPath && imgPath.length() > 0) {
            Picasso.with(RelevanceStyleActivity.this).load(imgPath)
                    .fit().placeholder(R.drawable.t_defult158_158).into(coverImage);
        }
        backToTopButton = (ImageView) findViewById(R.id.back_to_top_iv);
        refreshGrid = (PullToRefreshGridView) findViewById(R.id.look_buy_lv);
        gridView = refreshGrid.getRefreshableView();
        gridView.setVerticalScrollBarEnabled(false);
        // The column count is set in code, and the click listener uses grid positions as hotItems
        // indexes with no offset.
        gridView.setNumColumns(2);
        // hotItems is declared further down, but field initializers run at construction, so it is
        // already an empty list here.
        adapter = new HomeGvAdapter(this, hotItems,gridView);
        gridView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // redDot must be assigned before registerMessageReceiver registers the receiver, because the receiver uses
        // it on the first broadcast.
        redDot = (ImageView) findViewById(R.id.base_msg_red);
        setListeners();
        registerMessageReceiver();
    }

    private void setListeners() {

        // 返回键
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // 点击图片
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                EveryDayHotBean data = hotItems.get(position);
                Intent intent = new Intent(RelevanceStyleActivity.this,
                        MatchDetailActivity.class);
                // putExtra accepts the bean only because EveryDayHotBean is Serializable or
                // Parcelable; MatchDetailActivity receives it under "bean".
                intent.putExtra("bean", data);
                startActivity(intent);
            }
        });

        gridView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                        scrolling = false;
                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                        scrolling = false;
                        if (gridView.getLastVisiblePosition() == gridView.getCount() - 1) {
                        }
                        // Coming to rest with the first item visible always hides the button,
                        // whatever the direction, without checking backToTopHidden first.
                        if (gridView.getFirstVisiblePosition() == 0) {
                            backToTopButton.startAnimation(fadeOutAnim);
                            backToTopButton.setVisibility(View.GONE);
                            backToTopButton.setClickable(false);
                            backToTopHidden=true;
                        }

                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                        scrolling = true;
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                // Hides only on downward movement, and only after lastFirstVisible has left 0.
                // With two columns firstVisibleItem moves in steps of two: from the top, 0→2 does
                // not hide (the check still sees 0) but records 2, 2→4 hides the button and
                // records 4, and 4→2 then shows it again through the branch below.
                if (firstVisibleItem>lastFirstVisible&&!backToTopHidden&&lastFirstVisible!=0) {
                    backToTopButton.startAnimation(fadeOutAnim);
                    backToTopButton.setClickable(false);
                    backToTopHidden=true;
                    backToTopButton.setVisibility(View.GONE);
                    ToastUtil.log("下滑",firstVisibleItem+":"+lastFirstVisible);
                } else if (firstVisibleItem<lastFirstVisible&&backToTopHidden) {
                    backToTopHidden=false;
                    backToTopButton.startAnimation(fadeInAnim);
                    backToTopButton.setVisibility(View.VISIBLE);
                    backToTopButton.setClickable(true);
                    ToastUtil.log("上滑",firstVisibleItem+":"+lastFirstVisible);

                }
                ToastUtil.log("firstVisibleItem",firstVisibleItem+"");
                // The reference point moves only on a jump of more than one position. In this
                // two-column grid every row change is a jump of two, so it follows each row, while
                // a change of one position leaves it in place.
                if (Math.abs(lastFirstVisible - firstVisibleItem) > 1) {
                    lastFirstVisible = firstVisibleItem;
                }
            }
        });

        // 刷新
        refreshGrid.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
            }
            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {
            }

        });
    }

    private ArrayList<EveryDayHotBean> hotItems = new ArrayList<EveryDayHotBean>();

    private int page = 1;

    private int itemOffset = 0;

    /**
     * True while the button is hidden. onScroll checks it so its fades run only on a change, while
     * the idle-at-top case hides the button without checking it.
     */
    boolean backToTopHidden=false;
    private boolean scrolling = false;

    /**
     * First visible position last recorded by onScroll; each new position is compared with it to
     * tell the scroll direction.
     */
    private int lastFirstVisible = 0;

    @Override
    protected void initData() {
    }

    // 注册聊天消息状态的广播
    public void registerMessageReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("IM_message");
        registerReceiver(messageReceiver, filter);
    }

    private ImageView redDot;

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
    protected void onResume() {
        super.onResume();
        getMesage(findViewById(R.id.rl_message));//没有展现消息则把红圆取消
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registerReceiver call in registerMessageReceiver, which runs once from initViews.
        unregisterReceiver(messageReceiver);
        super.onDestroy();
    }
}
