/*
 * Shows a paged list of messages requested with a fixed type of 2, ten rows per page, through
 * MessageVerifyAdapter over a shared dataList. The request and its response handling are written
 * out three times. initData loads page 1, the pull-down listener reloads page 1, and the pull-up
 * listener increments pageNum and appends the next page. The first two replace dataList while
 * pull-up appends to it. initData and pull-down derive pageCount from the server's total, and
 * pull-down and pull-up compare pageNum with it to switch off pull-up after the last page. A
 * failed pull-up steps pageNum back so the same page is asked for again.
 */
package com.torleza.uliaobao.Activity.User;

import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.torleza.uliaobao.Adapter.MessageVerifyAdapter;
import com.torleza.uliaobao.Base.BaseActivity;
import com.torleza.uliaobao.Bean.JavaHttpBean;
import com.torleza.uliaobao.Bean.MessageVeriveBean;
import com.torleza.uliaobao.Bean.MessageVeriveBeans;
import com.torleza.uliaobao.R;
import com.torleza.uliaobao.Util.CommonUtils;
import com.torleza.uliaobao.Util.NetworkRequest;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class MessageVerifyActivity extends BaseActivity {
    private PullToRefreshListView listView;
    private RelativeLayout backLayout;
    private MessageVerifyAdapter adapter;
    /**
     * Passed to the adapter as the same object, so the adapter and this activity share one list
     * that the callbacks clear or extend.
     */
    private ArrayList<MessageVeriveBean> dataList = new ArrayList<>();
    /**
     * Last computed page total; pull-up reads the value left by the most recent initData or
     * pull-down response.
     */
    private int pageCount = 0;
    /**
     * 1-based page last requested; only the pull-down and pull-up paths change it, never initData.
     */
    private int pageNum = 1;
    private LinearLayout contentLayout, noDataLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.w_activity_messageverify;
    }

    @Override
    protected void initViews() {
        contentLayout = (LinearLayout) findViewById(R.id.news_gengxing);
        noDataLayout = (LinearLayout) findViewById(R.id.no_message_verify_lin);
        listView = (PullToRefreshListView) findViewById(R.id.user_message_list);
        backLayout = (RelativeLayout) findViewById(R.id.order_back);
        // getLoadingLayoutProxy(false, true) addresses the bottom pull-up indicator and (true,
        // false) the top pull-down one, so loading more and refreshing get different labels.
        listView.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载...");
        listView.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载...");
        listView.getLoadingLayoutProxy(false, true).setReleaseLabel("松开加载更多...");
        listView.getLoadingLayoutProxy(true, false).setPullLabel("下拉刷新...");
        listView.getLoadingLayoutProxy(true, false).setRefreshingLabel("正在加载...");
        listView.getLoadingLayoutProxy(true, false).setReleaseLabel("放开后刷新...");
        adapter = new MessageVerifyAdapter(this, dataList);
        listView.setAdapter(adapter);
        setListeners();
    }

    @Override
    protected void initData() {
        HashMap<String, Object> map = new HashMap<String, Object>();
        // type goes in as the integer 2, while the paging values are strings.
        map.put("type", 2);
        // initData always asks for page 1 and leaves pageNum untouched.
        map.put("pageNum", "1");
        map.put("pageSize", "10");
        JavaHttpBean httpBean = new JavaHttpBean();
        httpBean.setUserId(CommonUtils.getAccountId());
        httpBean.setUrl("http://api.fabricapp.example/v2/version/getSystemInfo");
        httpBean.setRequetboby(map);
        new NetworkRequest(MessageVerifyActivity.this).postMap(httpBean, new NetworkRequest.ResponseCallback() {
            @Override
            public void isSuccess(String json, int code) {
                try {
                    Log.e("系统审核消息", json);
                    if (200 == code && json != null) {
                        Gson gson = new Gson();
                        JSONObject obj = new JSONObject(json);
                        // HTTP 200 alone is not enough; the body's own "code" must be 0 before
                        // Gson maps it.
                        if (obj.getInt("code") == 0) {
                            MessageVeriveBeans bean = gson.fromJson(json, MessageVeriveBeans.class);
                            int count = bean.getCount();
                            if (count > 0) {
                                // With 10 or fewer rows only pull-down is offered; above that,
                                // pageCount is set (15 rows gives 2 pages) and both directions are
                                // enabled.
                                if (count <= 10) {
                                    listView.setMode(Mode.PULL_FROM_START);
                                } else {
                                    pageCount = (count % 10 > 0 ? count / 10 + 1 : count / 10);
                                    listView.setMode(Mode.BOTH);
                                }
                                // The first load replaces whatever the list held.
                                dataList.clear();
                                dataList.addAll(bean.getData());
                                adapter.setDataChange(dataList);
                                noDataLayout.setVisibility(View.GONE);
                                contentLayout.setVisibility(View.VISIBLE);
                            } else {
                                noDataLayout.setVisibility(View.VISIBLE);
                                contentLayout.setVisibility(View.GONE);
                            }
                        } else {
                            noDataLayout.setVisibility(View.VISIBLE);
                            contentLayout.setVisibility(View.GONE);
                        }
                    } else {
                        noDataLayout.setVisibility(View.VISIBLE);
                        contentLayout.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    // Only a parse failure shows a toast here; the other failure paths above
                    // switch to the empty layout instead.
                    Toast.makeText(getContext(), "系统订单消息加载失败", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
        });
    }

    private void setListeners() {
        backLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Pull-down issues its own page-1 request and handles the reply; pull-up issues the
        // next-page request and appends.
        listView.setOnRefreshListener(new OnRefreshListener2() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                HashMap<String, Object> map = new HashMap<String, Object>();
                map.put("type", 2);
                map.put("pageNum", "1");
                map.put("pageSize", "10");
                JavaHttpBean httpBean = new JavaHttpBean();
                httpBean.setUserId(CommonUtils.getAccountId());
                httpBean.setUrl("http://api.fabricapp.example/v2/version/getSystemInfo");
                httpBean.setRequetboby(map);
                new NetworkRequest(MessageVerifyActivity.this).postMap(httpBean, new NetworkRequest.ResponseCallback() {
                    @Override
                    public void isSuccess(String json, int code) {
                        try {
                            Log.e("系统审核消息", json);
                            if (200 == code && json != null) {
                                Gson gson = new Gson();
                                JSONObject obj = new JSONObject(json);
                                if (obj.getInt("code") == 0) {
                                    MessageVeriveBeans bean = gson.fromJson(json, MessageVeriveBeans.class);
                                    int count = bean.getCount();
                                    // A total of 0 hides the list and leaves only pull-down; any
                                    // other total shows the list with both directions, which the
                                    // check below may narrow.
                                    if (count == 0) {
                                        listView.setMode(Mode.PULL_FROM_START);
                                        noDataLayout.setVisibility(View.VISIBLE);
                                        contentLayout.setVisibility(View.GONE);
                                    } else {
                                        listView.setMode(Mode.BOTH);
                                        noDataLayout.setVisibility(View.GONE);
                                        contentLayout.setVisibility(View.VISIBLE);
                                    }
                                    // pageCount is recomputed only when this page returned rows;
                                    // an empty page keeps the previous value.
                                    if (bean.getData().size() > 0) {
                                        pageCount = (count % 10 > 0 ? count / 10 + 1 : count / 10);
                                        pageNum = 1;
                                    }
                                    dataList.clear();
                                    dataList.addAll(bean.getData());
                                    adapter.setDataChange(dataList);
                                    // Set to 1 regardless of the branch above, so the next pull-up
                                    // asks for page 2.
                                    pageNum = 1;
                                    // A total of 8 gives pageCount 1, which turns pull-up off; a
                                    // total of 25 gives 3, which leaves it on.
                                    if (pageNum >= pageCount) {
                                        listView.setMode(Mode.PULL_FROM_START);
                                    }
                                    listView.onRefreshComplete();
                                } else {
                                    // A nonzero body code only stops the animation, leaving the
                                    // list and both layouts as they were.
                                    listView.onRefreshComplete();
                                }
                            } else {
                                // A non-200 status or null body also switches to the empty layout.
                                listView.onRefreshComplete();
                                noDataLayout.setVisibility(View.VISIBLE);
                                contentLayout.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                            // Each outcome, including a parse failure, ends the refresh animation
                            // so the header does not stay spinning.
                            listView.onRefreshComplete();
                            Toast.makeText(getContext(), "系统审核消息加载失败", Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }
                    }
                });
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                // Incremented before the request so the body asks for the next page; every failure
                // path below decrements it back.
                pageNum = pageNum + 1;
                HashMap<String, Object> map = new HashMap<String, Object>();
                map.put("type", 2);
                map.put("pageNum", "" + pageNum);
                map.put("pageSize", "10");
                JavaHttpBean httpBean = new JavaHttpBean();
                httpBean.setUserId(CommonUtils.getAccountId());
                httpBean.setUrl("http://api.fabricapp.example/v2/version/getSystemInfo");
                httpBean.setRequetboby(map);
                new NetworkRequest(MessageVerifyActivity.this).postMap(httpBean, new NetworkRequest.ResponseCallback() {
                    @Override
                    public void isSuccess(String json, int code) {
                        try {
                            Log.e("系统审核消息", json);
                            if (200 == code && json != null) {
                                Gson gson = new Gson();
                                JSONObject obj = new JSONObject(json);
                                if (obj.getInt("code") == 0) {
                                    MessageVeriveBeans bean = gson.fromJson(json, MessageVeriveBeans.class);
                                    // Appends without clearing, so rows from earlier pages stay
                                    // ahead of the new ones.
                                    dataList.addAll(bean.getData());
                                    adapter.setDataChange(dataList);
                                    // With pageCount 3, the response for page 3 switches pull-up
                                    // off, so no request for page 4 is offered.
                                    if (pageNum >= pageCount) {
                                        listView.onRefreshComplete();
                                        listView.setMode(Mode.PULL_FROM_START);
                                    }
                                    listView.onRefreshComplete();
                                } else {
                                    // A nonzero body code rolls the page back so the next pull-up
                                    // retries it.
                                    pageNum = pageNum - 1;
                                    listView.onRefreshComplete();
                                }
                            } else {
                                pageNum = pageNum - 1;
                                listView.onRefreshComplete();
                            }
                        } catch (Exception e) {
                            // A parse failure also rolls the page back before showing the toast.
                            pageNum = pageNum - 1;
                            listView.onRefreshComplete();
                            Toast.makeText(getContext(), "系统审核消息加载失败", Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }
}
