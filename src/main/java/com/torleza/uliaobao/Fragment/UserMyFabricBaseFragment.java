/*
 * Loads the user's fabrics ten per page from a remote list endpoint and shows them in a
 * pull-to-refresh list, with subclasses choosing the status filter through getStatus.
 * onActivityCreated fetches page 1, then registers broadcast receivers and the refresh listener;
 * onDestroy unregisters the receivers. Pull-down, pull-up and three broadcast actions all drive
 * loadFabricList through the shared pageNum, keyword and selectedTab fields. The response callback
 * decides whether rows replace or extend fabricList, rolls pageNum back on failed later pages, and
 * switches the pull mode so pull-up is offered only while pages remain.
 */
package com.torleza.uliaobao.Fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.bitmaploader.core.ImageLoader;
import com.bitmaploader.core.scroll.ScrollPauseListener;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.torleza.uliaobao.Adapter.UserMyFabricAdapter;
import com.torleza.uliaobao.Application.MyApplication;
import com.torleza.uliaobao.Bean.JavaHttpBean;
import com.torleza.uliaobao.Bean.MyFabricListBean;
import com.torleza.uliaobao.Bean.MyFabricListBeans;
import com.torleza.uliaobao.R;
import com.torleza.uliaobao.Util.NetworkRequest;
import com.torleza.uliaobao.Util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * abstract:我的面料页面
 *
 */
public abstract class UserMyFabricBaseFragment extends Fragment {
    // view
    private View rootView;
    // 我的面料主列表
    private PullToRefreshListView pullListView;
    private ListView contentListView;
    private RelativeLayout emptyView;
    // 我的面料列表的适配器
    private UserMyFabricAdapter adapter;

    //我的面料列表
    ArrayList<MyFabricListBean> fabricList = new ArrayList<MyFabricListBean>();

    // 总页数
    private int totalPages = 0;
    // 当前页数
    private int pageNum = 1;
    //我的面料列表的默认状态
    private int defaultStatus = 2;
    //用户Id
    private String userId;
    //搜索时的内容
    private String keyword = "";
    // 当前选中的tab
    // 0面料状态，1关键字
    private String selectedTab = "0";


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = getActivity().getLayoutInflater().inflate(R.layout.myfabric_viewpager_fragment, null);

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initList();
        loadFabricList();
        //注册广播监听
        registerReceivers();
        //初始化“下拉刷新”
        setupRefresh();
    }

    /**
     * 初始化我的面料列表
     */
    private void initList() {
        // An absent account id becomes an empty string, which is still sent as the request's user
        // id.
        userId = MyApplication.preferences.getString("iAccountID", "");
        pullListView = (PullToRefreshListView) rootView.findViewById(R.id.myfabriclistView);
        emptyView = (RelativeLayout) rootView.findViewById(R.id.rl_nodata);
        contentListView = pullListView.getRefreshableView();

        pullListView.setMode((Mode.BOTH));
        // The (false, true) proxy labels the bottom load-more footer, and the (true, false) proxy
        // labels the top refresh header.
        pullListView.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载...");
        pullListView.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载...");
        pullListView.getLoadingLayoutProxy(false, true).setReleaseLabel("松开加载更多...");
        pullListView.getLoadingLayoutProxy(true, false).setPullLabel("下拉刷新...");
        pullListView.getLoadingLayoutProxy(true, false).setRefreshingLabel("正在加载...");
        pullListView.getLoadingLayoutProxy(true, false).setReleaseLabel("放开后刷新...");
        ImageLoader imageLoader = new ImageLoader(getActivity());
        adapter = new UserMyFabricAdapter(getActivity(), fabricList);
        contentListView.setAdapter(adapter);
        // 设置是否在滚动
        contentListView.setOnScrollListener(new ScrollPauseListener(imageLoader, false, true));

    }


    /**
     * 获取我的面料
     */
    private void loadFabricList() {
        // The empty view is hidden before every request and shown again only when the response has
        // no rows or a first page fails.
        emptyView.setVisibility(View.GONE);
        HashMap<String, String> params = new HashMap<>();
        params.put("PageSize", "10");
        params.put("PageNum", pageNum + "");
        params.put("status", getStatus());
        // The keyword is sent only while the keyword tab "1" is selected; under the status tab "0"
        // it is left out even if a search was made.
        if ("1".equals(selectedTab))
            params.put("keyword", keyword);
        JavaHttpBean javaHttpBean = new JavaHttpBean();
        javaHttpBean.setUserId(userId);
        javaHttpBean.setUrl("http://api.fabric-market.example/v2/inquiry/getMySPU");
        javaHttpBean.setRequetboby(params);
        NetworkRequest request = new NetworkRequest(getActivity());
        request.postMap(javaHttpBean, new NetworkRequest.ResponseCallback() {
            @Override
            public void isSuccess(String result, int responeCode) {
                try {
                    // Ends the refresh animation first, so the spinner stops whatever the outcome.
                    pullListView.onRefreshComplete();
                    if (200 == responeCode && result != null) {
                        Log.e("123", "我的面料列表==" + result);
                        MyFabricListBeans myFabricListBeans = new Gson().fromJson(result, MyFabricListBeans.class);
                        if ("0".equals(myFabricListBeans.getCode())) {
                            int count = myFabricListBeans.getCount();
                            Log.e("123", "我的面料数量==" + count);
                            // Pages are the count rounded up by tens: 23 items give 23 / 10 + 1 =
                            // 3 pages, while 20 give exactly 2.
                            if (count > 0) {
                                // 所有数据的页数
                                if (count % 10 > 0) {
                                    totalPages = count / 10 + 1;
                                } else {
                                    totalPages = count / 10;
                                }
                                // 设置到达底部的页数
                                if (pageNum >= totalPages) {
                                    // Once the last page is loaded only pull-down stays enabled;
                                    // for 3 pages, pageNum 3 disables pull-up.
                                    pullListView.setMode(Mode.PULL_FROM_START);
                                } else {
                                    pullListView.setMode(Mode.BOTH);
                                }

                                // 重新请求数据
                                if (1 == pageNum) {
                                    // Page 1 replaces the rows, as after a pull-down or broadcast
                                    // reset; later pages append.
                                    fabricList.clear();
                                    fabricList.addAll(myFabricListBeans.getData());
                                } else {
                                    fabricList.addAll(myFabricListBeans.getData());
                                }
                                adapter.setDataChange(fabricList);
                            } else {
                                // 发送广播，通知搜索无数据
                                if ("all".equals(getStatus()) && "1".equals(selectedTab))
                                    showNoDataBroadcast();
                                // 显示无数据页面
                                emptyView.setVisibility(View.VISIBLE);
                                // With zero matches the list is emptied and pull-up is dropped.
                                // The no-data broadcast above goes out only when getStatus returns
                                // "all" and the keyword tab "1" is active.
                                pullListView.setMode(Mode.PULL_FROM_START);
                                fabricList.clear();
                                adapter.setDataChange(fabricList);
                            }
                        } else {
                            ToastUtil.showToast(getActivity(), myFabricListBeans.getMessage());
                            // A code other than "0" on page 1 empties the list. On a later page,
                            // pageNum is stepped back so the next pull-up asks for the same page
                            // again.
                            if (1 == pageNum) {
                                // 显示无数据页面
                                emptyView.setVisibility(View.VISIBLE);
                                pullListView.setMode(Mode.PULL_FROM_START);
                                fabricList.clear();
                                adapter.setDataChange(fabricList);
                            } else {
                                pageNum = pageNum - 1;
                            }
                        }
                    } else if (pageNum > 1) {
                        // A non-200 code or null body also undoes a pull-up's increment, leaving
                        // page 1 as is.
                        pageNum = pageNum - 1;
                    }
                } catch (Exception e) {
                    // Any exception here, such as a Gson parse failure, is printed and leaves
                    // fabricList as it was and pageNum at its requested value.
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * 初始化下拉刷新
     */
    private void setupRefresh() {
        pullListView.setOnRefreshListener(new OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down always restarts from page 1.
                pageNum = 1;
                loadFabricList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // 加载更多
                pageNum++;
                // pageNum is raised before the request; the callback lowers it again if that page
                // fails.
                loadFabricList();
            }
        });
    }

    /**
     * 发送广播，通知搜索无数据
     */
    private void showNoDataBroadcast() {
        // Sent with result true when a keyword search under the "all" status finds nothing.
        Intent intent = new Intent("SelectMyFabricNoData");
        intent.putExtra("result", true);
        getActivity().sendBroadcast(intent);
    }

    /**
     * 注册广播
     */
    public void registerReceivers() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.torleza.uliaobao.Activity.User.userMyMatching");
        intentFilter.addAction("com.torleza.uliaobao.Fragment.EditFabricTypeFragment");
        intentFilter.addAction("SelectMyFabric");
        // Registered on the hosting activity, so onDestroy must unregister it from that same
        // activity.
        getActivity().registerReceiver(refreshReceiver, intentFilter);
    }

    /**
     * Each action reloads from page 1 only when its boolean extra is true; a missing extra counts
     * as false.
     */
    private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("com.torleza.uliaobao.Activity.User.userMyMatching".equals(action)){
                boolean isSuccess = intent.getBooleanExtra("isSuccess",false);
                if (isSuccess){
                    pageNum = 1 ;
                    loadFabricList();
                }
            }else  if ("com.torleza.uliaobao.Fragment.EditFabricTypeFragment".equals(action)) {
                boolean deleteSuccess = intent.getBooleanExtra("deleteSuccess",false);
                if (deleteSuccess){
                    // 重新请求数据
                    pageNum = 1;
                    loadFabricList();
                }
        }else if ("SelectMyFabric".equals(action)) {
            boolean isSuccess = intent.getBooleanExtra("result", false);
            // Keyword and tab are stored even when result is false, so later loads use them. A
            // missing tab extra leaves selectedTab null, which loadFabricList treats as the status
            // tab.
            keyword = intent.getStringExtra("keyword");
            selectedTab = intent.getStringExtra("tab");
            if (isSuccess) {
                // 重新请求数据
                pageNum = 1;
                loadFabricList();
            }
        }
        }
    };
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceivers, which runs once from onActivityCreated.
        getActivity().unregisterReceiver(refreshReceiver);
    }

    // 各tab对应的面料状态
    protected abstract String getStatus();

}
