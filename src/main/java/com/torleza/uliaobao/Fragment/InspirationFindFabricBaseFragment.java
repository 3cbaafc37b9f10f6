/*
 * Shows a paged, pull-to-refresh list of trend topics for one category, which a subclass supplies
 * through getCategoryId, narrowed by three lists of filter ids. onActivityCreated registers a
 * broadcast receiver, builds the list and adapter, requests page 1 and only then attaches
 * listeners. Each response is appended to trendList, which the adapter shares, and pageNum then
 * moves to the next page. Pull-down, pull-up and a filter broadcast all lead back into loadPage,
 * while scroll state changes are re-sent as broadcasts. The receiver registered at start is
 * unregistered in onDestroy, so the two calls must stay paired.
 */
package com.torleza.uliaobao.Fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.torleza.uliaobao.Activity.Designer.DesignerHomeActivity;
import com.torleza.uliaobao.Adapter.InspirationAdapter;
import com.torleza.uliaobao.Application.MyApplication;
import com.torleza.uliaobao.Bean.HomePageTrendBean;
import com.torleza.uliaobao.Bean.HomePageTrendListBean;
import com.torleza.uliaobao.Bean.JavaHttpBean;
import com.torleza.uliaobao.Bean.TrendSeasonBean;
import com.torleza.uliaobao.Bean.TrendStyleBean;
import com.torleza.uliaobao.Bean.TrendSuitableStyleBean;
import com.torleza.uliaobao.R;
import com.torleza.uliaobao.Util.NetworkRequest;
import com.torleza.uliaobao.Util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;

/**
 * Subclasses supply only the category id; paging, filtering and broadcasting are all handled here.
 */
public abstract class InspirationFindFabricBaseFragment extends Fragment {

    public PullToRefreshListView listView;

    /**
     * The adapter is given this same list object, so it is cleared and appended in place and never
     * replaced.
     */
    private LinkedList<HomePageTrendBean> trendList = new LinkedList<>();
    /**
     * Derived from the server's total count on every response, rounded up to pages of 10.
     */
    private int totalPages = 0;
    /**
     * Next page to request: it starts at 1 and grows only after a successful response with items,
     * so after a failure a pull-up asks for the same page again.
     */
    private int pageNum = 1;
    private LinkedList<TrendSuitableStyleBean> suitableStyles = new LinkedList<>();
    private LinkedList<TrendStyleBean> styles = new LinkedList<>();
    private LinkedList<TrendSeasonBean> seasons = new LinkedList<>();

    /**
     * Sent with every request and replaced wholesale by the filter broadcast; they start empty, so
     * the first load sends empty lists.
     */
    private ArrayList<Integer> suitableFilterIds = new ArrayList<>();
    private ArrayList<Integer> styleFilterIds = new ArrayList<>();
    private ArrayList<Integer> seasonFilterIds = new ArrayList<>();

    private ArrayList<Integer> selectedSuitableIds = new ArrayList<>();
    private ArrayList<Integer> selectedStyleIds = new ArrayList<>();
    private ArrayList<Integer> selectedSeasonIds = new ArrayList<>();
    private ArrayList<Integer> tempSuitableIds = new ArrayList<>();
    private ArrayList<Integer> tempStyleIds = new ArrayList<>();
    private ArrayList<Integer> tempSeasonIds = new ArrayList<>();

    private InspirationAdapter adapter;
    private Intent broadcastIntent;
    private String accountId;
    private View rootView;
    private ImageView noDataImage;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {

        // Inflated with a null parent through the activity's inflater, so the container passed in
        // is not used.
        rootView = getActivity().getLayoutInflater().inflate(R.layout.viewpager_fragment, null);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle bundle) {

        super.onActivityCreated(bundle);

        // Order matters: initViews must run before loadPage because the response callback uses
        // listView, noDataImage and adapter.
        registerFreshReceiver();

        initViews();

        loadPage(1, false);

        setListeners();
    }

    // 初始化控件
    private void initViews() {

        // May be null when the preference is absent; it is passed through as the request's user
        // id.
        accountId = MyApplication.preferences.getString("iAccountID", null);

        listView = (PullToRefreshListView) rootView.findViewById(R.id.listView);
        noDataImage = (ImageView) rootView.findViewById(R.id.iv_nodata);

        adapter = new InspirationAdapter(getActivity(), trendList);

        listView.setAdapter(adapter);

        noDataImage.setVisibility(View.GONE);
    }

    // 加载页面数据
    private void loadPage(final int page, boolean isDialog) {

        // Hidden before each request so a placeholder left by an earlier empty result does not
        // linger.
        noDataImage.setVisibility(View.GONE);

        // 上传服务器标签
        HashMap<String, Object> params = new HashMap<>();
        // A category of 0 or less is left out, so the request is not limited to a category.
        if (getCategoryId() > 0) {
            params.put("categoryId", getCategoryId() + "");
        }
        // The page size must match the divisor 10 used below to compute totalPages.
        params.put("pageNum", page + "");
        params.put("size", "10");
        params.put("suitableStyleIds", suitableFilterIds);
        params.put("styleIds", styleFilterIds);
        params.put("seasonIds", seasonFilterIds);

        JavaHttpBean mBean = new JavaHttpBean();
        mBean.setUrl("http://api.fabric-app.example/v2/cms/trendTopic/queryList");
        mBean.setUserId(accountId);
        mBean.setRequetboby(params);

        NetworkRequest request;
        // The "nodialog" constructor is used only when isDialog is false and MyApplication.userId
        // is "1"; pull and filter reloads pass true and always use the plain constructor.
        if (!isDialog && "1".equals(MyApplication.userId)) {
            request = new NetworkRequest(getActivity(), "nodialog");
        } else {
            request = new NetworkRequest(getActivity());
        }
        request.postMap(mBean, new NetworkRequest.ResponseCallback() {
            @Override
            public void isSuccess(String content, int code) {

                // Stops the refresh indicator first, whatever the outcome.
                listView.onRefreshComplete();

                if (code == 200) {
                    try {
                        if (content != null) {

                            HomePageTrendListBean infoBean = new Gson().fromJson(content, HomePageTrendListBean.class);
                            int resultCode = infoBean.getCode();// 返回码
                            // count is the total number of items across all pages, for example 25
                            // gives 25 / 10 + 1 = 3 pages while 30 gives exactly 3.
                            int count = infoBean.getCount();// 页面总数据条数

                            // 计算页面总数
                            if (count % 10 > 0) {
                                totalPages = count / 10 + 1;
                            } else {
                                totalPages = count / 10;
                            }

                            // Checked before pageNum is incremented below: with 3 pages, loading
                            // page 3 gives 3 >= 3 and allows only pull-down, while page 1 keeps
                            // both directions; a count of 0 gives 0 pages and also allows only
                            // pull-down.
                            if (pageNum >= totalPages) {
                                listView.onRefreshComplete();
                                listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                            } else {
                                listView.onRefreshComplete();
                                listView.setMode(PullToRefreshBase.Mode.BOTH);
                            }

                            // A non-zero result code shows the server's message and appends
                            // nothing, leaving pageNum unchanged.
                            if (resultCode == 0) {
                                if (count > 0) {

                                    // Appends rather than replaces, so a fresh load must clear
                                    // trendList first, as the pull-down and filter handlers do.
                                    trendList.addAll(infoBean.getData());
                                    pageNum++;

                                } else {

                                    // The empty placeholder appears only when the first page
                                    // itself is empty; an empty later page keeps the existing rows
                                    // visible.
                                    if (pageNum == 1) {
                                        noDataImage.setVisibility(View.VISIBLE);
                                    } else {
                                        noDataImage.setVisibility(View.GONE);
                                    }
                                }
                            } else {
                                ToastUtil.showToast(getActivity(), infoBean.getMessage());
                            }
                        } else {
                            noDataImage.setVisibility(View.VISIBLE);
                        }
                    } catch (JsonParseException e) {
                        e.printStackTrace();
                        // Parse, null and other failures use the same rule: placeholder only while
                        // still on the first page.
                        if (pageNum == 1) {
                            noDataImage.setVisibility(View.VISIBLE);
                        } else {
                            noDataImage.setVisibility(View.GONE);
                        }
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                        if (pageNum == 1) {
                            noDataImage.setVisibility(View.VISIBLE);
                        } else {
                            noDataImage.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (pageNum == 1) {
                            noDataImage.setVisibility(View.VISIBLE);
                        } else {
                            noDataImage.setVisibility(View.GONE);
                        }
                    }
                } else {
                    // A non-200 HTTP code is treated like an empty first page.
                    if (pageNum == 1) {
                        noDataImage.setVisibility(View.VISIBLE);
                    } else {
                        noDataImage.setVisibility(View.GONE);
                    }
                }

                // After a page-1 load the list jumps back to the top, so a refreshed or filtered
                // list does not keep the old scroll position.
                if (page == 1 && trendList.size() > 0) {
                    listView.getRefreshableView().setSelection(0);
                }

                // Runs on every path, including failures, so a list cleared before the request is
                // shown empty.
                adapter.setDataChange(trendList);
            }
        });
    }

    // 设置监听
    private void setListeners() {

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    // Idle sends the "enter" action and a touch scroll sends "exit", both with
                    // success true; a fling sends nothing.
                    case SCROLL_STATE_IDLE:

                        ToastUtil.log("SCROL", "停止动画--IDLE");

                        broadcastIntent = new Intent("com.torleza.uliaobao.Fragment.InspirationFindFabricBaseFragment.enter");
                        broadcastIntent.putExtra("success", true);
                        getActivity().sendBroadcast(broadcastIntent);

                        break;
                    case SCROLL_STATE_TOUCH_SCROLL:

                        ToastUtil.log("SCROL", "开始动画");

                        broadcastIntent = new Intent("com.torleza.uliaobao.Fragment.InspirationFindFabricBaseFragment.exit");
                        broadcastIntent.putExtra("success", true);
                        getActivity().sendBroadcast(broadcastIntent);

                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

                // Resets paging and empties the shared list before asking for page 1 again.
                pageNum = 1;
                trendList.clear();
                loadPage(pageNum, true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

                // pageNum already points at the next page because it is advanced only after a
                // successful load.
                loadPage(pageNum, true);
            }
        });
    }

    public void registerFreshReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        // The filter sender must broadcast exactly this action for the receiver to react.
        intentFilter.addAction("com.torleza.uliaobao.Fragment.InspirationFindFabricFragment.freshLabelData");
        getActivity().registerReceiver(freshLabelReceiver, intentFilter);
    }

    private BroadcastReceiver freshLabelReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            String taskName = intent.getAction();
            if ("com.torleza.uliaobao.Fragment.InspirationFindFabricFragment.freshLabelData".equals(taskName)) {

                // The three lists are replaced by the broadcast's extras and sent with the next
                // request.
                suitableFilterIds = intent.getIntegerArrayListExtra("suitableParms");
                styleFilterIds = intent.getIntegerArrayListExtra("styleParms");
                seasonFilterIds = intent.getIntegerArrayListExtra("seasonParms");
                // A new filter restarts at page 1 with an empty list so old results are not mixed
                // in.
                pageNum = 1;
                trendList.clear();
                loadPage(1, true);// 请求服务器数据

            }
        }
    };

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {

        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser) {
            if (DesignerHomeActivity.fromInspiration) {

                if (DesignerHomeActivity.tabIndex != 0) {


                }
            }
        }
    }

    /**
     * Called up to twice per request; only a value above 0 is sent as categoryId.
     */
    protected abstract int getCategoryId();

    @Override
    public void onDestroy() {

        // Unregisters the receiver registered in onActivityCreated, using the same activity.
        super.onDestroy();
        // 注销广播
        getActivity().unregisterReceiver(freshLabelReceiver);
    }
}
