/*
 * Runs a paged keyword search over trend topics and shows the results in a pull-to-refresh list.
 * The keyword comes from the fragment arguments when MyApplication.searchPage is "0", and later
 * from a broadcast that restarts the search at page 1. pageNum is raised before a pull-up request
 * and lowered again if that request fails. When a search finds nothing, a second request loads
 * recommendations into the same list. A search-tracking call is made only while
 * MyApplication.flagW is set, and all three MyApplication flags are cleared after each parsed
 * response.
 */
package com.torleza.uliaobao.Fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.torleza.uliaobao.Adapter.InspirationAdapter;
import com.torleza.uliaobao.Application.MyApplication;
import com.torleza.uliaobao.Bean.HomePageTrendBean;
import com.torleza.uliaobao.Bean.HomePageTrendListBean;
import com.torleza.uliaobao.Bean.JavaHttpBean;
import com.torleza.uliaobao.R;
import com.torleza.uliaobao.Util.NetworkRequest;
import com.torleza.uliaobao.Util.SensorsTracker;
import com.torleza.uliaobao.Util.ToastUtil;

import java.util.HashMap;
import java.util.LinkedList;

public class InspirationSearchResultFragment extends Fragment {

    private LinkedList<HomePageTrendBean> latestTrends;
    private LinkedList<HomePageTrendBean> trendList = new LinkedList<>();
    private int totalPages = 0;
    /**
     * The page being requested: a pull-up raises it first, and failure paths lower it again so the
     * next pull-up retries the same page.
     */
    private int pageNum = 1;
    private int startPage = 1;
    private InspirationAdapter adapter;
    private PullToRefreshListView listView;
    private String accountId;
    private View rootView;
    private ImageView noDataImage;
    /**
     * While empty, no keyword parameter is sent with the search.
     */
    private String keyword = "";
    private ImageView noSearchImage;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        rootView = inflater.inflate(R.layout.search_result_inspiration_fragment, null);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);

        // Registered before the first search so a keyword broadcast arriving during loading is not
        // missed.
        registerKeywordReceiver();

        // Arguments are read only when searchPage is "0"; otherwise the keyword stays empty until
        // a broadcast sets it.
        if ("0".equals(MyApplication.searchPage)) {
            Bundle mBundle = getArguments();
            if (mBundle != null) {
                keyword = mBundle.getString("keyword");

                ToastUtil.log("mKeyword灵感", keyword + "===========");
            }
        }

        initViews();

        search();

        setListeners();
    }

    // 初始化控件
    private void initViews() {

        accountId = MyApplication.preferences.getString("iAccountID", null);

        listView = (PullToRefreshListView) rootView.findViewById(R.id.search_listView);
        noDataImage = (ImageView) rootView.findViewById(R.id.search_iv_nodata);

        noSearchImage = (ImageView) rootView.findViewById(R.id.inspiration_no_search_iv);

        adapter = new InspirationAdapter(getActivity(), trendList);

        listView.setAdapter(adapter);

        noDataImage.setVisibility(View.GONE);
    }

    // 注册广播
    public void registerKeywordReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.torleza.uliaobao.Fragment.SelectMainFragment.fenci");
        getActivity().registerReceiver(keywordReceiver, intentFilter);
    }

    // 设置监听
    private void setListeners() {

        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down restarts at page 1; the page-1 branch of the response also replaces
                // the list.
                pageNum = 1;
                trendList.clear();
                search();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Raised before the request; the callback lowers it on error, for example a failed
                // request for page 3 returns pageNum to 2.
                pageNum++;
                search();
            }
        });
    }

    // 搜索
    private void search() {

        HashMap<String, Object> params = new HashMap<>();
        // The page size must match the divisor 10 used for totalPages.
        params.put("PageSize", "10");
        params.put("PageNum", pageNum + "");
        // TextUtils.isEmpty is true for both null and "", so a null keyword from a broadcast is
        // also left out.
        if (!TextUtils.isEmpty(keyword)) {

            params.put("keyword", keyword);

            ToastUtil.log("keyword灵感--------", keyword + "++++++++");
        }

        JavaHttpBean mBean = new JavaHttpBean();
        mBean.setUserId(accountId);
        mBean.setUrl("http://api.fabric-app.example/v2/cms/trendTopic/search");
        mBean.setRequetboby(params);

        NetworkRequest request = new NetworkRequest(getActivity());
        request.postMap(mBean, new NetworkRequest.ResponseCallback() {
            @Override
            public void isSuccess(String content, int code) {
                try {
                    // Stops the refresh indicator before the response is checked, whatever the
                    // outcome.
                    listView.onRefreshComplete();
                    if (200 == code) {
                        if (content != null) {

                            HomePageTrendListBean infoBean = new Gson().fromJson(content, HomePageTrendListBean.class);

                            int resultCode = infoBean.getCode();

                            int count = infoBean.getCount();

                            latestTrends = infoBean.getData();

                            // flagW allows one tracking call, with flagU and flagV passed in; all
                            // three are then reset, so later pages and refreshes are not tracked
                            // until flagW is set again.
                            if (MyApplication.flagW) {
                                Log.e("搜索灵感第一次", "搜索灵感第一次");
                                SensorsTracker.trackSearch(getActivity(), count, keyword, "灵感", MyApplication.flagU, MyApplication.flagV);
                            }
                            MyApplication.flagV = false;
                            MyApplication.flagU = false;
                            MyApplication.flagW = false;

                            if (resultCode == 0) {
                                if (count > 0) {
                                    noSearchImage.setVisibility(View.GONE);
                                    // 计算页面总数
                                    if (count % 10 > 0) {
                                        // Rounds up to pages of 10: a count of 15 gives 2 pages
                                        // and a count of 20 gives 2.
                                        totalPages = count / 10 + 1;
                                    } else {
                                        totalPages = count / 10;
                                    }
                                    // On the last page only pull-down stays enabled; for example
                                    // page 2 of 2 gives 2 >= 2.
                                    if (pageNum >= totalPages) {
                                        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                                    } else {
                                        listView.setMode(PullToRefreshBase.Mode.BOTH);
                                    }
                                    // Page 1 replaces the list, because a keyword broadcast resets
                                    // pageNum without clearing the previous results.
                                    if (1 == pageNum) {
                                        trendList.clear();
                                        trendList.addAll(infoBean.getData());
                                    } else {
                                        trendList.addAll(infoBean.getData());
                                    }

                                    adapter.setDataChange(trendList);
                                } else {
                                    // With no matches the list is cleared and pulling is disabled;
                                    // the recommendation request answers later and refills the
                                    // same list.
                                    noSearchImage.setVisibility(View.VISIBLE);
                                    // 加载推荐
                                    loadRecommendations();
                                    listView.setMode(PullToRefreshBase.Mode.DISABLED);
                                    trendList.clear();
                                    adapter.setDataChange(trendList);
                                }
                            } else {
                                // A server error on page 1 shows the no-data image and clears the
                                // list, while on later pages only pageNum is stepped back.
                                if (1 == pageNum) {
                                    noDataImage.setVisibility(View.VISIBLE);
                                    listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                                    trendList.clear();
                                    adapter.setDataChange(trendList);
                                } else {
                                    pageNum--;
                                }
                            }
                        } else if (pageNum > 1) {
                            // A null body on a later page also undoes the pull-up increment.
                            pageNum--;
                        }
                    } else if (pageNum > 1) {
                        pageNum--;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception, including a parse failure, undoes the increment if past page
                    // 1.
                    if (pageNum > 1) {
                        pageNum--;
                    }
                }
            }
        });
    }

    // 搜索无结果时,加载推荐
    private void loadRecommendations() {

        // Reads the account id with an empty-string default into a local that hides the field of
        // the same name.
        String accountId = MyApplication.preferences.getString("iAccountID", "");

        HashMap<String, Object> params = new HashMap<>();
        params.put("size", "10");

        JavaHttpBean mBean = new JavaHttpBean();
        mBean.setUserId(accountId);
        mBean.setUrl("http://api.fabric-app.example/v2/cms/trendTopic/getRecommendList");
        mBean.setRequetboby(params);

        // Uses the "noDialog" constructor argument for this follow-up request.
        NetworkRequest request = new NetworkRequest(getActivity(), "noDialog");
        request.postMap(mBean, new NetworkRequest.ResponseCallback() {
            @Override
            public void isSuccess(String content, int code) {
                if (code == 200 && content != null) {
                    try {
                        HomePageTrendListBean infoBean = new Gson().fromJson(content, HomePageTrendListBean.class);
                        int resultCode = infoBean.getCode();// 返回码
                        int count = infoBean.getCount();// 页面总数据条数
                        // The list is replaced only when the result code is 0 with items;
                        // otherwise it stays as cleared by the search callback, and exceptions are
                        // ignored.
                        if (resultCode == 0 && count > 0) {

                            if (trendList.size() > 0) {
                                trendList.clear();
                            }

                            trendList.addAll(infoBean.getData());

                            // Recommendations are shown from the top of the list.
                            if (trendList.size() > 0) {
                                listView.getRefreshableView().setSelection(0);
                            }

                            adapter.setDataChange(trendList);
                        }
                    } catch (Exception e) {

                    }
                }
            }
        });
    }

    // 广播搜索关键字
    private BroadcastReceiver keywordReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String taskName = intent.getAction();
            if ("com.torleza.uliaobao.Fragment.SelectMainFragment.fenci".equals(taskName)) {

                // A new keyword restarts paging at 1; the list is replaced once the page-1
                // response succeeds.
                keyword = intent.getStringExtra("fenci");
                pageNum = 1;
                search();

                ToastUtil.log("mKeyword", keyword + "=====");

            }
        }
    };

    @Override
    public void onDestroy() {
        // Unregisters the receiver registered in onActivityCreated.
        super.onDestroy();
        // 注销广播
        getActivity().unregisterReceiver(keywordReceiver);
    }

}
