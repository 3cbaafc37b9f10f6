/*
 * Shows four purchase-request matching lists in a ViewPager, with a row of tabs above it. Pages 0
 * to 3 hold the all, waiting, passed and not-passed fragments. Tab clicks and page changes both
 * end in updateTabs, whose tab index is one lower than the page number, so -1 highlights "all" and
 * 2 highlights "not passed". The screen also mirrors the IM_message broadcast into a red dot and
 * the shared MyApplication.flagN, registering its receiver in initViews and removing it in
 * onDestroy. On resume it sends a one-off success broadcast if sendSuccessOnResume was set.
 */
package com.torleza.uliaobao.Activity.User;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torleza.uliaobao.Adapter.MainActivityAdapter;
import com.torleza.uliaobao.Application.MyApplication;
import com.torleza.uliaobao.Base.BaseActivity;
import com.torleza.uliaobao.Fragment.FabricBuyAllFragment;
import com.torleza.uliaobao.Fragment.FabricBuyNoPassFragment;
import com.torleza.uliaobao.Fragment.FabricBuyPassFragment;
import com.torleza.uliaobao.Fragment.FabricBuyWaitFragment;
import com.torleza.uliaobao.Fragment.UserMyMatchingBaseFragment;
import com.torleza.uliaobao.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * Description:求购布匹匹配界面
 */
public class userMyMatching extends BaseActivity {
    /**
     * Selected tab in updateTabs numbering, which is the page index minus one: -1 all, 0 waiting,
     * 1 passed, 2 not passed. Tab clicks and initViews set it; onPageSelected only redraws the
     * tabs and leaves it unchanged.
     */
    private int currentIndex = -1;
    private RelativeLayout backLayout;
    private RelativeLayout allLayout, passLayout, noPassLayout, waitLayout;
    private TextView allTextView, passTextView, noPassTextView, waitTextView;
    private RelativeLayout allIndicator, passIndicator, noPassIndicator, waitIndicator;
    private ViewPager viewPager;

    /**
     * Public so other code can set it. onResume consumes it and clears it before sending, so each
     * set produces one broadcast. initViews resets it to false.
     */
    public boolean sendSuccessOnResume = false;
    /**
     * The insertion order in initViews fixes the page numbers that the click handlers and
     * onPageSelected rely on: 0 all, 1 waiting, 2 passed, 3 not passed.
     */
    private ArrayList<UserMyMatchingBaseFragment> fragments = new ArrayList<>();
    private MainActivityAdapter pagerAdapter;
    private ImageView msgRedDot;
    @Override
    protected int getLayoutId() {
        return R.layout.z_qiugouqpipei_activity;
    }

    @Override
    protected void initViews() {
        sendSuccessOnResume = false;
        allTextView = (TextView) findViewById(R.id.user_qiugoupipei_quanbutv);
        passTextView = (TextView) findViewById(R.id.user_qiugoupipei_tongguotv);
        noPassTextView = (TextView) findViewById(R.id.user_qiugoupipei_weiguotv);
        waitTextView = (TextView) findViewById(R.id.user_qiugoupipei_daishenhetv);

        allIndicator = (RelativeLayout) findViewById(R.id.user_qiugoupipei_landi1);
        passIndicator = (RelativeLayout) findViewById(R.id.user_qiugoupipei_landi2);
        noPassIndicator = (RelativeLayout) findViewById(R.id.user_qiugoupipei_landi3);
        waitIndicator = (RelativeLayout) findViewById(R.id.user_qiugoupipei_landi4);

        backLayout = (RelativeLayout) findViewById(R.id.user_qiugoupipei_back);
        allLayout = (RelativeLayout) findViewById(R.id.user_qiugoupipei_quanbu);
        passLayout = (RelativeLayout) findViewById(R.id.user_qiugoupipei_tongguo);
        noPassLayout = (RelativeLayout) findViewById(R.id.user_qiugoupipei_weiguo);
        waitLayout = (RelativeLayout) findViewById(R.id.user_qiugoupipei_daishenhe);

        fragments.add(new FabricBuyAllFragment());
        fragments.add(new FabricBuyWaitFragment());
        fragments.add(new FabricBuyPassFragment());
        fragments.add(new FabricBuyNoPassFragment());
        viewPager = (ViewPager)findViewById(R.id.mymaching_viewpager);
        pagerAdapter = new MainActivityAdapter(getSupportFragmentManager(),fragments);
        // A limit of 4 pages on each side is more than the other three pages need, so all four
        // fragments stay alive while switching.
        viewPager.setOffscreenPageLimit(4);
        viewPager.setAdapter(pagerAdapter);
        // With messageToMatching=true the screen opens on the passed list (page 2, tab 1).
        // Otherwise it opens on the all list (page 0, tab -1).
        if(getIntent().getBooleanExtra("messageToMatching",false)){
            currentIndex = 1;
            viewPager.setCurrentItem(2);
            updateTabs(1);
        }else{
            currentIndex = -1;
            viewPager.setCurrentItem(0);
            updateTabs(-1);
        }
        // The listeners are attached after the first setCurrentItem, so onPageSelected does not
        // fire for the initial page. That first highlight comes from the explicit updateTabs call
        // above.
        setListeners();
        msgRedDot = (ImageView) findViewById(R.id.base_msg_red);
        // msgRedDot is looked up before the receiver is registered, because onReceive writes to
        // it.
        registerMessageReceiver();
    }

    /**
     * 设置返回、选项卡点击与翻页监听
     */
    private void setListeners() {
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                userMyMatching.this.finish();
            }
        });
        // Each tab click stores currentIndex, moves the pager to currentIndex + 1 and redraws the
        // tabs. For example, passLayout stores 1 and shows page 2.
        allLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                currentIndex = -1;
                viewPager.setCurrentItem(0);
                updateTabs(currentIndex);
            }
        });
        waitLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                currentIndex = 0;
                viewPager.setCurrentItem(1);
                updateTabs(currentIndex);
            }
        });
        passLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                currentIndex = 1;
                viewPager.setCurrentItem(2);
                updateTabs(currentIndex);
            }
        });
        noPassLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                currentIndex = 2;
                viewPager.setCurrentItem(3);
                updateTabs(currentIndex);
            }
        });
        // Swipes land here, and so do tab clicks whenever their setCurrentItem changes the page.
        // Both use the same page-to-tab mapping, so a click redraws the same tab twice.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // position % 4 folds the page number into 0..3, and each case passes one less. For
                // example, page 3 gives updateTabs(2) and page 0 gives -1.
                switch (position % 4){
                    case 0:
                        updateTabs(-1);
                        break;
                    case 1:
                        updateTabs(0);
                        break;
                    case 2:
                        updateTabs(1);
                        break;
                    case 3:
                        updateTabs(2);
                        break;
                    default:
                        updateTabs(-1);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**
     * 设置选项卡状态
     * @param index
     */
    private void updateTabs(int index){
        // Each explicit case colours one label blue_theme and the other three dark grey, and shows
        // only that tab's indicator. The value -1, and any value outside -1..2, go to
        // selectAllTab.
        switch (index){
            case -1:
                selectAllTab();
                break;
            case 0:
                waitTextView.setTextColor(getResources().getColor(R.color.blue_theme));
                passTextView.setTextColor(Color.parseColor("#333333"));
                allTextView.setTextColor(Color.parseColor("#333333"));
                noPassTextView.setTextColor(Color.parseColor("#333333"));
                passIndicator.setVisibility(View.INVISIBLE);
                waitIndicator.setVisibility(View.VISIBLE);
                allIndicator.setVisibility(View.INVISIBLE);
                noPassIndicator.setVisibility(View.INVISIBLE);
                break;
            case 1:
                passTextView.setTextColor(getResources().getColor(R.color.blue_theme));
                allTextView.setTextColor(Color.parseColor("#333333"));
                noPassTextView.setTextColor(Color.parseColor("#333333"));
                waitTextView.setTextColor(Color.parseColor("#333333"));

                passIndicator.setVisibility(View.VISIBLE);
                allIndicator.setVisibility(View.INVISIBLE);
                noPassIndicator.setVisibility(View.INVISIBLE);
                waitIndicator.setVisibility(View.INVISIBLE);
                break;
            case 2:
                noPassTextView.setTextColor(getResources().getColor(R.color.blue_theme));
                passTextView.setTextColor(Color.parseColor("#333333"));
                allTextView.setTextColor(Color.parseColor("#333333"));
                waitTextView.setTextColor(Color.parseColor("#333333"));

                noPassIndicator.setVisibility(View.VISIBLE);
                passIndicator.setVisibility(View.INVISIBLE);
                allIndicator.setVisibility(View.INVISIBLE);
                waitIndicator.setVisibility(View.INVISIBLE);
                break;
            default:
                selectAllTab();
                break;
        }
    }

    /**
     * Shared by case -1 and the default branch, so an unexpected index still leaves the all tab
     * consistently highlighted.
     */
    private void selectAllTab() {
        allTextView.setTextColor(getResources().getColor(R.color.blue_theme));
        passTextView.setTextColor(Color.parseColor("#333333"));
        noPassTextView.setTextColor(Color.parseColor("#333333"));
        waitTextView.setTextColor(Color.parseColor("#333333"));

        allIndicator.setVisibility(View.VISIBLE);
        passIndicator.setVisibility(View.INVISIBLE);
        noPassIndicator.setVisibility(View.INVISIBLE);
        waitIndicator.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        getMesage(findViewById(R.id.tread_measg));
        // The flag is cleared before the send, so a later resume does not broadcast again. The
        // broadcast's action is this class's qualified name, with isSuccess=true.
        if(sendSuccessOnResume) {
            sendSuccessOnResume = false;
            Intent intent = new Intent("com.torleza.uliaobao.Activity.User.userMyMatching");
            intent.putExtra("isSuccess",true);
            sendBroadcast(intent);
        }
    }

    /**
     * Acts only on IM_message. A true result extra sets MyApplication.flagN and shows the dot. A
     * false or missing extra (the default is false) clears the flag and hides the dot.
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
        // Registered without a handler argument, so onReceive runs on the main thread, where its
        // view updates are allowed.
        IntentFilter filter = new IntentFilter();
        filter.addAction("IM_message");
        registerReceiver(messageReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        // This unregisters the receiver that initViews registered through registerMessageReceiver.
        unregisterReceiver(messageReceiver);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
