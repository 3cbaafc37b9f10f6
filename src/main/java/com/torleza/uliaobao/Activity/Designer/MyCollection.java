/*
 * Hosts the user's collections in a two-page ViewPager, with fabrics at position 0 and shops at
 * position 1, and tab headers whose indicator and text colour follow the selected page. Both pages
 * are driven through two static refresher callbacks that are set from outside through
 * setShopRefresher and setFrabicRefresher. The edit button and every page change call them,
 * passing a flag of 1 for fabrics or 2 for shops. A broadcast receiver, registered in initViews
 * and unregistered in onDestroy, toggles the message red dot and a shared application flag.
 */
package com.torleza.uliaobao.Activity.Designer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torleza.uliaobao.Adapter.MainActivityAdapter;
import com.torleza.uliaobao.Application.MyApplication;
import com.torleza.uliaobao.Base.BaseActivity;
import com.torleza.uliaobao.Fragment.MycollectionFrabic;
import com.torleza.uliaobao.Fragment.MycollectionShop;
import com.torleza.uliaobao.R;

import java.util.ArrayList;

public class MyCollection extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.z_activity_collention;
    }
    // ------------------------------------------
    private ViewPager viewPager;
    private MainActivityAdapter pagerAdapter;
    private ArrayList<Fragment> fragments = new ArrayList<>();

    private RelativeLayout frabicTabLayout, shopTabLayout, editLayout, backLayout;
    private TextView frabicTabText, shopTabText;
    private RelativeLayout frabicIndicator, shopIndicator;
    // ------------------------------------------
    private int pageIndex = 1;

    @Override
    protected void initViews() {
        // ----------------头部布局----------------------
        backLayout = (RelativeLayout) findViewById(R.id.mycollenctoin_black);
        editLayout = (RelativeLayout) findViewById(R.id.mycollection_edit);
        // ----------------tab布局----------------------
        frabicTabLayout = (RelativeLayout) findViewById(R.id.mycollection_frabic);
        shopTabLayout = (RelativeLayout) findViewById(R.id.mycollection_shop);
        // ----------------tab指示器----------------------
        frabicIndicator = (RelativeLayout) findViewById(R.id.myc_frabic_rel);
        shopIndicator = (RelativeLayout) findViewById(R.id.myc_shop_rel);
        frabicTabText = (TextView) findViewById(R.id.myc_frabic_tv);
        shopTabText = (TextView) findViewById(R.id.myc_shop_tv);
        // --------------------内容区域-----------------
        viewPager = (ViewPager) findViewById(R.id.myc_vp);
        messageRedDot = (ImageView) findViewById(R.id.base_msg_red);

        // Registered after messageRedDot is looked up, because the receiver sets that view's
        // visibility.
        registerMessageReceiver();
    }

    @Override
    protected void initData() {

        fragments.add(new MycollectionFrabic());
        fragments.add(new MycollectionShop());
        // The order of the fragments fixes the positions (0 for fabrics, 1 for shops), which the
        // tab handlers and onPageSelected rely on.
        pagerAdapter = new MainActivityAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(0);
        setClickListeners();
    }

    private void setClickListeners() {
        editLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The visible indicator tells which page is current; e.g. on the fabric page the
                // first tap calls refresh(true, 1, 1) and the next calls refresh(true, 1, 2).
                if (frabicIndicator.getVisibility() == View.VISIBLE) {
                    frabicRefresher.refresh(true, 1, pageIndex);
                } else {
                    shopRefresher.refresh(true, 2, pageIndex);
                }
                pageIndex++;
            }
        });
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        frabicTabLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the page actually changes, setCurrentItem also fires onPageSelected, which
                // refreshes both lists and applies the same styling.
                viewPager.setCurrentItem(0);
                frabicIndicator.setVisibility(View.VISIBLE);
                frabicTabText.setTextColor(getResources().getColor(R.color.navigation_bar_color));
                shopIndicator.setVisibility(View.GONE);
                shopTabText.setTextColor(Color.parseColor("#333333"));
            }
        });
        shopTabLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(1);
                shopIndicator.setVisibility(View.VISIBLE);
                shopTabText.setTextColor(getResources().getColor(R.color.navigation_bar_color));
                frabicIndicator.setVisibility(View.GONE);
                frabicTabText.setTextColor(Color.parseColor("#333333"));
            }
        });
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Any page change refreshes both lists with index 2 and restarts the edit index at
                // 1.
                shopRefresher.refresh(true, 2, 2);
                frabicRefresher.refresh(true, 1, 2);
                pageIndex = 1;
                // An odd position is the shop page; position 0 falls to the fabric branch.
                if (position % 2 == 1) {
                    shopIndicator.setVisibility(View.VISIBLE);
                    shopTabText.setTextColor(getResources().getColor(R.color.navigation_bar_color));
                    frabicIndicator.setVisibility(View.GONE);
                    frabicTabText.setTextColor(Color.parseColor("#333333"));
                } else {
                    frabicIndicator.setVisibility(View.VISIBLE);
                    frabicTabText.setTextColor(getResources().getColor(R.color.navigation_bar_color));
                    shopIndicator.setVisibility(View.GONE);
                    shopTabText.setTextColor(Color.parseColor("#333333"));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    //设置收藏商家的刷新管理器
    public void setShopRefresher(ShopRefresher refresher) {
        shopRefresher = refresher;
    }

    //设置收藏面料的刷新管理器
    public void setFrabicRefresher(FrabicRefresher refresher) {
        frabicRefresher = refresher;
    }

    public interface ShopRefresher {
        public void refresh(boolean lflag, int flag, int index);
    }

    public interface FrabicRefresher {
        public void refresh(boolean lflag, int flag, int index);
    }

    /**
     * These are static and called without null checks, so both must be set before the edit button
     * is tapped or the page changes.
     */
    private static ShopRefresher shopRefresher;
    private static FrabicRefresher frabicRefresher;

    private ImageView messageRedDot;

    @Override
    protected void onResume() {
        super.onResume();
        getMesage(findViewById(R.id.rl_message));
    }

    /**
     * Called once, from initViews, and paired with the unregisterReceiver call in onDestroy.
     */
    public void registerMessageReceiver() {
        // 动态注册广播接收器
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("IM_message");
        registerReceiver(messageReceiver, intentFilter);
    }

    private BroadcastReceiver messageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("IM_message".equals(intent.getAction())) {
                // A true result extra shows the dot and sets the global flag; a missing or false
                // extra clears both.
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
        unregisterReceiver(messageReceiver);
        super.onDestroy();
    }
}
