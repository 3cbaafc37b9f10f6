/*
 * Shows the user's matches as a paged pull-to-refresh list, filtered by a confirm status that each
 * subclass supplies through getConfirmStatus. onActivityCreated builds the views, loads page 1 and
 * then wires the refresh gestures: pull-down reloads page 1, pull-up asks for the next page, and
 * an adapter callback or a matching broadcast also reloads page 1. Every request goes through
 * requestMatches, whose response handler updates the shared matches list, the pull modes and
 * currentPage, stepping the page back on failure. After each successful first-page load a Timer
 * task posts message 0 to hideHandler, which hides the count banner 3 seconds later. onDestroy
 * stops the timer, drops pending messages and unregisters the receiver.
 */
package com.torleza.uliaobao.Fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.torleza.uliaobao.Adapter.UserMatchAllAdapter;
import com.torleza.uliaobao.Bean.FabricQiuGouMatchBeans;
import com.torleza.uliaobao.Bean.FebricMatchBean;
import com.torleza.uliaobao.Bean.JavaHttpBean;
import com.torleza.uliaobao.R;
import com.torleza.uliaobao.Util.CommonUtils;
import com.torleza.uliaobao.Util.NetworkRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

/*
* 我的撮单(求购撮单)基类
*/
public abstract class UserMyMatchingBaseFragment extends Fragment {
    /**
     * Inflated in onCreateView; initViews reads every child view from it, so it must exist before
     * onActivityCreated runs.
     */
    private View rootView;
    private RelativeLayout missLayout;
    private TextView countText;
    private PullToRefreshListView pullListView;
    private ListView contentListView;
    private UserMatchAllAdapter adapter;
    private ImageView emptyImage;

    /**
     * The same list instance is given to the adapter; requestMatches clears or appends to it and
     * then calls setDataChange with it.
     */
    ArrayList<FebricMatchBean> matches = new ArrayList<>();

    /**
     * Ceiling of count / 10, the page size sent in requestMatches; it decides whether pull-up
     * loading stays enabled.
     */
    private int totalPages = 0;
    /**
     * 1-based page counter. A pull-up raises it before the request, and the failure paths lower it
     * again, so the next pull-up asks for the same page.
     */
    private int currentPage = 1;

    /**
     * One Timer thread for the fragment's lifetime. onDestroy cancels it, and a cancelled Timer
     * throws IllegalStateException on any later schedule call.
     */
    Timer timer = new Timer();
    TimerTask refreshTask;

    /**
     * Created in initHandler on the thread that runs onActivityCreated. Timer tasks run on the
     * Timer thread, so they pass work to this handler instead of touching views themselves.
     */
    private Handler hideHandler;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = getActivity().getLayoutInflater().inflate(R.layout.mymatching_viewpager_fragment, null);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initViews must come first: requestMatches uses emptyImage and pullListView at once, and
        // its response uses adapter, countText and hideHandler.
        initViews();
        reloadFirstPage();
        //注册我的撮单的广播接收器
        registerMatchReceiver();
        setupRefreshListener();


    }

    private void initViews() {
        missLayout = (RelativeLayout) rootView.findViewById(R.id.mymaching_miss);
        countText = (TextView) rootView.findViewById(R.id.user_mymaching_tvshu);

        pullListView = (PullToRefreshListView) rootView.findViewById(R.id.mymaching_listview);

        // (false, true) targets the pull-up loading layout at the end of the list; the (true,
        // false) calls below target the pull-down layout at the start.
        pullListView.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载...");
        pullListView.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载...");
        pullListView.getLoadingLayoutProxy(false, true).setReleaseLabel("松开加载更多...");
        pullListView.getLoadingLayoutProxy(true, false).setPullLabel("下拉刷新...");
        pullListView.getLoadingLayoutProxy(true, false).setRefreshingLabel("正在加载...");
        pullListView.getLoadingLayoutProxy(true, false).setReleaseLabel("放开后刷新...");

        contentListView = pullListView.getRefreshableView();

        contentListView.setItemsCanFocus(true);
        // The adapter works on the shared matches list. When its callback reports success, the
        // whole list reloads from page 1, so counts and paging are recomputed from the server.
        adapter = new UserMatchAllAdapter(getActivity(), contentListView, matches, 1, new UserMatchAllAdapter.ResultCallback() {

            @Override
            public void onResult(boolean isSuccess, int position) {
                if (isSuccess) {
                    reloadFirstPage();

                }
            }
        });

        pullListView.setAdapter(adapter);
        emptyImage = (ImageView) rootView.findViewById(R.id.mymaching_no);
        initHandler();
    }


    /**
     * Shared entry point for the first load, the adapter callback and the broadcast receiver. Any
     * of them discards paging and starts from page 1.
     */
    private void reloadFirstPage() {
        currentPage = 1;

        requestMatches();
    }

    /**
     * 请求初始化数据
     */
    private void requestMatches() {
        // Hidden before every request; only an empty or failed page-1 response shows it again.
        emptyImage.setVisibility(View.GONE);
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("PageNum", currentPage + "");
        // Must stay in step with the divisor 10 used for totalPages.
        hashMap.put("PageSize", "10");
        hashMap.put("iConfirmStatus", getConfirmStatus());

        JavaHttpBean bean = new JavaHttpBean();
        bean.setUserId(CommonUtils.getAccountId());
        bean.setUrl("http://api.fabric-service.example/v2/search/fabricStyleRelationLists");
        bean.setRequetboby(hashMap);
        new NetworkRequest(getActivity()).postMap(bean, new NetworkRequest.ResponseCallback() {
            @Override
            public void isSuccess(String data, int code) {
                try {

                    // Called before any branch, so the refresh indicator stops even when the
                    // response fails or parsing throws.
                    pullListView.onRefreshComplete();
                    if (200 == code && data != null) {
                        FabricQiuGouMatchBeans allMatchBean = new Gson().fromJson(data, FabricQiuGouMatchBeans.class);

                        // Code "0" is success. Any other code on page 1 leaves the list as it was;
                        // on a later page it only steps currentPage back.
                        if ("0".equals(allMatchBean.getCode())) {
                            //请求成功
                            if (1 == currentPage) {
                                if (refreshTask != null) {
                                    refreshTask.cancel();
                                }
                                // The task runs on the Timer thread, so it only sends message 0;
                                // hideHandler hides missLayout on its own thread.
                                refreshTask = new TimerTask() {

                                    @Override
                                    public void run() {
                                        Message message = new Message();
                                        message.what = 0;
                                        hideHandler.sendMessage(message);
                                    }
                                };
                                countText.setText("您共匹配了" + allMatchBean.getCount() + "个求购信息");
                                // A new task is scheduled on each first-page load, and any earlier
                                // pending hide is cancelled above.
                                timer.schedule(refreshTask, 3000);
                                // The banner becomes visible now and is hidden by refreshTask 3000
                                // ms later.
                                missLayout.setVisibility(View.VISIBLE);
                            }

                            if (allMatchBean.getCount() > 0) {
                                // Ceiling division by the page size, e.g. count 25 gives 25 % 10 =
                                // 5 > 0, so 2 + 1 = 3 pages; count 20 gives exactly 2.
                                totalPages = allMatchBean.getCount() % 10 > 0 ? allMatchBean.getCount() / 10 + 1 : allMatchBean.getCount() / 10;

                                // On the last page only pull-down stays enabled, e.g. count 25 on
                                // page 3 gives 3 >= 3, so pull-up is switched off; on page 2 both
                                // directions stay on.
                                if (currentPage >= totalPages) {
                                    pullListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                                } else {
                                    pullListView.setMode(PullToRefreshBase.Mode.BOTH);
                                }
                            } else {
                                //没有获取到数据
                                if (1 == currentPage) {
                                    // A zero count on page 1 shows the empty image and allows only
                                    // pull-down. A zero count on a later page changes neither the
                                    // list nor the mode here.
                                    emptyImage.setVisibility(View.VISIBLE);
                                    matches.clear();
                                    pullListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                                }
                            }


                            // Page 1 replaces the list and later pages append, so the adapter
                            // always receives every page loaded so far.
                            if (1 == currentPage) {
                                matches.clear();

                            }
                            matches.addAll(allMatchBean.getData());
                            adapter.setDataChange(matches);
                        } else if (currentPage > 1) {
                            // A failed next-page request steps the counter back, so the same page
                            // is asked for again on the next pull-up.
                            --currentPage;
                        }

                    } else {
                        // A non-200 code or null data on page 1 empties the list and shows the
                        // empty image; on a later page only the counter is rolled back.
                        if (currentPage <= 1) {
                            currentPage = 1;
                            emptyImage.setVisibility(View.VISIBLE);
                            matches.clear();
                            adapter.setDataChange(matches);
                        } else {
                            --currentPage;
                        }


                    }

                } catch (Exception e) {
                    // Any exception, for example from Gson on malformed data, rolls a later page
                    // back and pushes the unchanged list to the adapter again.
                    e.printStackTrace();
                    if (currentPage > 1) {
                        --currentPage;
                    }
                    adapter.setDataChange(matches);
                }
            }
        });
    }

    private void setupRefreshListener() {
        pullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {   //下拉刷新
                // Pull-down always restarts at page 1; requestMatches clears the old rows only
                // once the response succeeds.
                currentPage = 1;
                requestMatches();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {   //上拉加载
                // Raised before the request; requestMatches lowers it again if the page fails.
                currentPage = currentPage + 1;
                requestMatches();
            }

        });
    }

    //子类返回一个确认状态
    protected abstract String getConfirmStatus();

    /**
     * 我的撮单的广播接收器
     */
    private BroadcastReceiver matchReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Reloads only for this action and only when the isSuccess extra is true; a missing
            // extra defaults to false and is ignored.
            if ("com.torleza.uliaobao.Activity.User.userMyMatching".equals(intent.getAction())) {
                if (intent.getBooleanExtra("isSuccess", false)) {
                    reloadFirstPage();
                }
            }
        }
    };


    public void registerMatchReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.torleza.uliaobao.Activity.User.userMyMatching");
        // Registered on the host activity once per onActivityCreated and unregistered from that
        // activity in onDestroy.
        getActivity().registerReceiver(matchReceiver, filter);
    }

    private void initHandler() {
        hideHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Message 0 is the only one handled; it hides the count banner that requestMatches
                // shows.
                switch (msg.what) {
                    case 0:
                        missLayout.setVisibility(View.GONE);
                        break;

                    default:
                        break;
                }
                super.handleMessage(msg);
            }
        };
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling the timer discards hide tasks not yet run. Removing the handler's messages
        // drops any hide already posted, so missLayout is not touched after destruction.
        timer.cancel();
        hideHandler.removeCallbacksAndMessages(null);
        getActivity().unregisterReceiver(matchReceiver);
    }
}
