/*
 * Shows a paged, pull-to-refresh list of shops loaded from the server, with a popup grid of
 * business categories that narrows the request. initViews builds the list, the popup and both
 * adapters, and initData creates the one request object that every later load reuses before it
 * fetches the first page. Pull-down and a category tap reset to page 1 and replace the list, while
 * pull-up moves to the next page and appends to it. The loadingMore flag and pageNum are shared by
 * the listeners and the response callback, so both must be set before requestShopList is called. A
 * broadcast receiver registered in initViews and unregistered in onDestroy shows or hides the
 * message red dot.
 */
package com.torleza.uliaobao.Activity.Fabricdealer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.torleza.uliaobao.Activity.Main.AppStartActivity;
import com.torleza.uliaobao.Adapter.BusinessSelAdapter;
import com.torleza.uliaobao.Adapter.SelectShopAdapter;
import com.torleza.uliaobao.Application.MyApplication;
import com.torleza.uliaobao.Base.BaseActivity;
import com.torleza.uliaobao.Bean.FenLeiLevel2;
import com.torleza.uliaobao.Bean.GetDiscoverBean;
import com.torleza.uliaobao.Bean.GetDiscoverShopListBean;
import com.torleza.uliaobao.Bean.JavaHttpBean;
import com.torleza.uliaobao.Bean.ShopListBean;
import com.torleza.uliaobao.R;
import com.torleza.uliaobao.Util.CommonUtils;
import com.torleza.uliaobao.Util.NetworkRequest;
import com.torleza.uliaobao.Util.ToastUtil;
import com.torleza.uliaobao.Util.UiUtil;

import java.util.LinkedList;

import org.json.JSONObject;

/**
 * 显示商家列表的界面
 */

public class AllShopActivity extends BaseActivity {
    private RelativeLayout shopSelectLayout;//返回按钮
    private RelativeLayout zhuyingLayout;//商家主营布局
    private TextView shopFilterText;//商家筛选
    private ImageView zhuyingImage;//商家主营图标布局
    private PullToRefreshListView shopListView;//商家列表
    private SelectShopAdapter shopAdapter;//商家列表适配器
    /**
     * True while a pull-up request is in flight; the callback then appends instead of replacing,
     * and rolls pageNum back on failure.
     */
    private boolean loadingMore = false;
    /**
     * Reused by every load, so a category filter set on it stays in force through refreshes and
     * paging until the selected category is tapped again and a fresh object replaces it.
     */
    private GetDiscoverShopListBean shopListRequest;

    private LinkedList<ShopListBean> shopList = new LinkedList<>();//获取到的商家列表
    /**
     * Starts at 1; pull-up increments it before sending, and a failed load-more decrements it
     * again.
     */
    private int pageNum = 1;// 页码
    private int pageSize = 5;// 每页的最大条数
    private PopupWindow shopPopup;// 筛选商家的筛选
    private View popupView; // 商家布局
    private GridView businessGrid;// 商家种类网格布局
    private BusinessSelAdapter businessAdapter;// 商家种类适配器
    /**
     * Backs both the category grid and the shop adapter; each item's checked flag marks the
     * selected category, and at most one is checked after a grid tap.
     */
    public LinkedList<FenLeiLevel2> fenLeiLevel2List = new LinkedList<>();
    /**
     * Sent with every request through setRecommend; the category tap sets it back to 2.
     */
    private int recommend = 2;
    private ImageView messageRedDot;

    @Override
    protected int getLayoutId() {
        return R.layout.allshoplist;
    }

    @Override
    protected void initViews() {
        shopSelectLayout = (RelativeLayout) findViewById(R.id.shop_select_activity);
        zhuyingLayout = (RelativeLayout) findViewById(R.id.zhuying);
        shopFilterText = (TextView) findViewById(R.id.shop_shaixuan_tv);
        zhuyingImage = (ImageView) findViewById(R.id.zhuyign_img);

        findViewById(R.id.allshop_list);


        shopListView = (PullToRefreshListView) findViewById(R.id.listview);
        // BOTH enables pull-down and pull-up, which call onPullDownToRefresh and onPullUpToRefresh
        // respectively.
        shopListView.setMode(PullToRefreshBase.Mode.BOTH);


        // The category list read below comes from MyApplication.allClassify; this asks for the
        // data dictionary when the application flag says it is not loaded yet.
        if (!MyApplication.dataDictLoaded) {
            AppStartActivity.loadDataDictionary(this);
        }


        popupView = getLayoutInflater().inflate(
                R.layout.zc_select_popwin_gv2, null);
        shopPopup = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, false);
        // A background drawable together with setOutsideTouchable lets a touch outside the popup
        // dismiss it.
        shopPopup.setBackgroundDrawable(new BitmapDrawable());
        shopPopup.setOutsideTouchable(true);
        shopPopup.setFocusable(true);
        businessGrid = (GridView) popupView.findViewById(R.id.slectshopD_gv);
        try {
            // Every checked flag is cleared so the grid opens with nothing selected; if the copy
            // throws, the field keeps its initial empty list and the grid shows no categories.
            fenLeiLevel2List = UiUtil.copyFenLeiLevel2List(MyApplication.allClassify.getCategory());
            for (int i = 0; i < fenLeiLevel2List.size(); i++) {
                fenLeiLevel2List.get(i).setIsChecked(false);
            }
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }

        shopAdapter = new SelectShopAdapter(this, shopListView, shopList, fenLeiLevel2List);

        shopListView.setAdapter(shopAdapter);
        businessAdapter = new BusinessSelAdapter(fenLeiLevel2List, this);
        businessGrid.setAdapter(businessAdapter);
        messageRedDot = (ImageView) findViewById(R.id.base_msg_red);
        // Must stay paired with the unregisterReceiver call in onDestroy.
        registerMessageReceiver();

    }

    @Override
    protected void initData() {
        shopListRequest = new GetDiscoverShopListBean();
        shopListRequest.setPageNum(pageNum + "");
        shopListRequest.setPageSize(pageSize + "");
        // Listeners are attached before the first request, so a pull gesture during the initial
        // load already has a handler.
        setListeners();
        requestShopList(shopListRequest);
    }

    /**
     * 网络请求 获取店铺列表
     *
     * @param shopListRequest 请求参数
     */
    private void requestShopList(GetDiscoverShopListBean shopListRequest) {
        // Copies the field's current value onto whatever request object is passed, so a reset
        // recommend value takes effect on the next call.
        shopListRequest.setRecommend(recommend);
        JavaHttpBean bean = new JavaHttpBean();
        bean.setUserId(CommonUtils.getAccountId());
        bean.setUrl("https://api.fabric-market.example/v2/shop/getShopList");
        bean.setRequetJson(shopListRequest);
        new NetworkRequest(this).postBean(bean, new NetworkRequest.ResponseCallback() {

            @Override
            public void isSuccess(String json, int code) {

                try {
                    Log.e("推荐店铺列表", json);
                    // The HTTP status must be 200 with a body; otherwise the load counts as a
                    // timeout. Inside the body, a "code" of 0 marks success.
                    if (200 == code && json != null) {
                        JSONObject object = new JSONObject(json);
                        int code2 = object.getInt("code");
                        if (code2 == 0) {
                            Gson gson = new Gson();
                            GetDiscoverBean discoverListBean = gson.fromJson(json, GetDiscoverBean.class);


                            // A null data array leaves the list untouched, but the adapter is
                            // still refreshed below.
                            if (discoverListBean.getData() != null) {

                                // Example: with 5 shops shown and pageNum 2, a 5-item page is
                                // appended for 10 rows; a refresh would clear the list and leave
                                // 5.
                                if (loadingMore) {// 加载更多时调用

                                    shopList.addAll(discoverListBean.getData());
                                } else {// 刷新时调用
                                    shopList.clear();
                                    shopList.addAll(discoverListBean.getData());
                                }
                            }

                        } else if (loadingMore) {
                            pageNum--;
                        }

                    } else {// 网络链接超时
                        if (loadingMore) {
                            pageNum--;
                        }
                        ToastUtil.showToast(AllShopActivity.this, "网络连接超时！");
                    }

                    // Reached by every path that parses without an exception, so the adapter is
                    // notified and the pull indicator stops even on failure.
                    shopAdapter.setDataChange(shopList);
                    shopListView.onRefreshComplete();


                } catch (Exception e) {

                    // A bad body or a missing "code" lands here; the page is rolled back the same
                    // way, and the indicator is stopped so the list does not stay stuck in its
                    // loading state.
                    e.printStackTrace();
                    if (loadingMore) {
                        pageNum--;
                    }
                    shopListView.onRefreshComplete();
                    ToastUtil.showToast(AllShopActivity.this, "数据加载失败！");
                }

            }

        });
    }

    /**
     * 设置筛选、刷新和返回的监听
     */
    private void setListeners() {
        zhuyingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the category popup anchored below the tapped layout.
                shopPopup.showAsDropDown(v);
            }
        });
        businessGrid
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        // Tapping the checked category unchecks it and swaps in a new request
                        // object, which drops the business-scope filter; tapping any other one
                        // clears all flags, checks it and filters by its id.
                        if (fenLeiLevel2List.get(position).isChecked()) {
                            fenLeiLevel2List.get(position).setIsChecked(false);
                            shopListRequest = new GetDiscoverShopListBean();
                        } else {
                            for (int i = 0; i < fenLeiLevel2List.size(); i++) {
                                fenLeiLevel2List.get(i).setIsChecked(false);

                            }
                            fenLeiLevel2List.get(position).setIsChecked(true);
                            businessAdapter.dateChanged(fenLeiLevel2List);
                            shopListRequest.setsBusinessScope(fenLeiLevel2List
                                    .get(position).getId() + "");
                        }
                        // In both cases the list restarts from page 1 in replace mode with the
                        // current filter.
                        shopPopup.dismiss();
                        loadingMore = false;
                        recommend = 2;
                        pageNum = 1;
                        shopListRequest.setPageSize(pageSize + "");
                        shopListRequest.setPageNum(pageNum + "");
                        requestShopList(shopListRequest);
                    }
                });

        shopListView
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

                    @Override
                    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                        // Keeps the current category filter; only the page is reset, and the
                        // result replaces the list.
                        pageNum = 1;
                        loadingMore = false;
                        shopListRequest.setPageSize(pageSize + "");
                        shopListRequest.setPageNum(pageNum + "");
                        requestShopList(shopListRequest);

                    }

                    @Override
                    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                        // Example: pageNum 1 becomes 2 here; if that load fails, the callback sets
                        // it back to 1.
                        pageNum++;
                        loadingMore = true;
                        shopListRequest.setPageNum(pageNum + "");
                        shopListRequest.setPageSize(pageSize + "");
                        requestShopList(shopListRequest);
                    }

                });

        shopSelectLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AllShopActivity.this.finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs each time the screen returns to the foreground, not only on creation.
        getMesage(findViewById(R.id.allshop_message));

    }

    /**
     * 广播接收
     */
    private BroadcastReceiver messageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("IM_message".equals(intent.getAction())) {
                // A missing "result" extra counts as false and hides the dot.
                boolean willKillUniOrder = intent.getBooleanExtra("result",
                        false);
                if (willKillUniOrder) {
                    // flagN is application-wide, so this receiver also changes state seen
                    // by other screens.
                    MyApplication.flagN = true;
                    messageRedDot.setVisibility(View.VISIBLE);
                } else {
                    MyApplication.flagN = false;
                    messageRedDot.setVisibility(View.GONE);

                }
            }

        }
    };

    /**
     * 注册消息广播接收器
     */
    public void registerMessageReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("IM_message");
        registerReceiver(messageReceiver, intentFilter);
    }

    @Override
    protected void onDestroy() {
        // Balances the registration in initViews.
        unregisterReceiver(messageReceiver);
        super.onDestroy();

    }


}
