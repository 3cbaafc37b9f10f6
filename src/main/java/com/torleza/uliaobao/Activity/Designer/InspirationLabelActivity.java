/*
 * Pages through trend topics, filtered by at most one suitable-style, style and season id from the
 * launching intent, into a pull-to-refresh list, ten per request. initViews parses the title and
 * filters and attaches the adapter to the shared trends list; initData loads page 1 and wires the
 * listeners. Pull-down clears the list and reloads page 1, and pull-up requests pageNum, which
 * each successful response with a positive total advances. Every response recomputes the page
 * count and switches the list between pull-down only and both directions. The empty image is
 * hidden before each request and shown on a null body, or while pageNum is 1, on an empty result
 * or failure.
 */
package com.torleza.uliaobao.Activity.Designer;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.torleza.uliaobao.Adapter.InspirationAdapter;
import com.torleza.uliaobao.Application.MyApplication;
import com.torleza.uliaobao.Base.BaseActivity;
import com.torleza.uliaobao.Bean.HomePageTrendBean;
import com.torleza.uliaobao.Bean.HomePageTrendListBean;
import com.torleza.uliaobao.Bean.JavaHttpBean;
import com.torleza.uliaobao.R;
import com.torleza.uliaobao.Util.CommonUtils;
import com.torleza.uliaobao.Util.NetworkRequest;
import com.torleza.uliaobao.Util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

public class InspirationLabelActivity extends BaseActivity {
    private RelativeLayout backLayout;
    private TextView titleText;
    private ImageView emptyImage;
    private PullToRefreshListView listView;
    private Intent intent;
    private int categoryId;
    private String accountId;
    private LinkedList<HomePageTrendBean> trends = new LinkedList<>();
    private InspirationAdapter adapter;
    /**
     * Number of pages of ten for the last reported total, rounded up.
     */
    private int pageCount = 0;
    /**
     * Next page to request: starts at 1, grows after each successful response with a positive
     * total, and returns to 1 on pull-down.
     */
    private int pageNum = 1;
    /**
     * Each holds at most one id from the intent, or none when the extra is missing or empty, and
     * is sent as-is in every request body.
     */
    private ArrayList<Integer> suitableStyleIds=new ArrayList<>();
    private ArrayList<Integer> styleIds=new ArrayList<>();
    private ArrayList<Integer> seasonIds=new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.inspiration_label_activity;
    }

    @Override
    protected void initViews() {
        accountId = MyApplication.preferences.getString("iAccountID", null);
        backLayout = findViewById(R.id.z_item_play_black);
        titleText=findViewById(R.id.title_inspiration_tv);
        emptyImage = findViewById(R.id.nodata_iv);
        listView = findViewById(R.id.inspiration_lv);
        intent = getIntent();
        if (intent != null) {
            String  suitableStyleId=intent.getStringExtra("suitableStyleIds");
            String  seasonId=intent.getStringExtra("seasonIds");
            String  styleId=intent.getStringExtra("styleIds");
            String  title=intent.getStringExtra("title");
            categoryId = intent.getIntExtra("categoryId", -1);
            if (!TextUtils.isEmpty(title)){
                titleText.setText(title);
            }
            if (!TextUtils.isEmpty(suitableStyleId)){
                // parseInt throws on non-numeric text, so these extras must be decimal integer
                // strings.
                suitableStyleIds.add(Integer.parseInt(suitableStyleId));
            }
            if (!TextUtils.isEmpty(styleId)){
                styleIds.add(Integer.parseInt(styleId));
            }
            if (!TextUtils.isEmpty(seasonId)){
                seasonIds.add(Integer.parseInt(seasonId));
            }
        }
        adapter = new InspirationAdapter(getContext(), trends);
        listView.setAdapter(adapter);
        emptyImage.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        // This is the only call that passes isLoadMore as false, which allows the "nodialog"
        // request variant.
        loadTrends(1, false);
        setListeners();
    }

    private void setListeners() {
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Resets the page and empties the list before reloading, so the later page checks
                // and empty-image logic see first-page state.
                pageNum = 1;
                trends.clear();
                adapter.setDataChange(trends);
                loadTrends(1, true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // pageNum has already moved past the last page loaded, so this asks for the next
                // one.
                loadTrends(pageNum, true);
            }
        });
    }

    private void loadTrends(final int page, final boolean isLoadMore) {
        //请求前
        emptyImage.setVisibility(View.GONE);
        //数据请求
        Map<String, Object> map = new HashMap<>();
        map.put("pageNum", page + "");
        // The page size of 10 must match the divisor used to compute pageCount.
        map.put("size", "10");
        map.put("suitableStyleIds",suitableStyleIds);
        map.put("styleIds",styleIds);
        map.put("seasonIds",seasonIds);
        JavaHttpBean javaHttpBean = new JavaHttpBean();
        javaHttpBean.setUrl("https://api.fabric-market.example/v2/cms/trendTopic/queryList");
        String userId = CommonUtils.getAccountId();
        javaHttpBean.setUserId(userId);
        javaHttpBean.setRequetboby(map);
        NetworkRequest request;
        // The "nodialog" constructor is used only for the initial load, and only when
        // MyApplication.userId is "1"; pull-down and pull-up always use the single-argument form.
        if (!isLoadMore && "1".equals(MyApplication.userId)) {
            request = new NetworkRequest(this, "nodialog");
        } else {
            request = new NetworkRequest(this);
        }
        request.postMap(javaHttpBean, new NetworkRequest.ResponseCallback() {
            @Override
            public void isSuccess(String result, int statusCode) {
                // Stops the refresh indicator first, so it also ends on non-200 responses.
                listView.onRefreshComplete();
                if (statusCode == 200) {
                    try {
                        if (result != null) {
                            Gson gson = new Gson();
                            HomePageTrendListBean listBean = gson.fromJson(result, HomePageTrendListBean.class);
                            int code = listBean.getCode();
                            int total = listBean.getCount();
                            // Ceiling division: total 25 gives 25 % 10 = 5 > 0, so 2 + 1 = 3
                            // pages; total 20 gives 2; total 0 gives 0.
                            pageCount = (total % 10) > 0 ? (total / 10 + 1) : (total / 10);
                            // Compares before pageNum is advanced for this response. With total
                            // 25, responses for pages 1 and 2 leave both directions on; the page 3
                            // response sees 3 >= 3 and turns off pull-up. With total 0, 1 >= 0
                            // also disables it.
                            if (pageNum >= pageCount) {
                                listView.onRefreshComplete();
                                listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                            } else {
                                listView.onRefreshComplete();
                                listView.setMode(PullToRefreshBase.Mode.BOTH);
                            }
                            if (code == 0) {
                                // Checks the reported total rather than the data size; new items
                                // are appended after the existing ones, and a null data list
                                // throws, which the catch blocks below handle.
                                if (total > 0) {
                                    trends.addAll(listBean.getData());
                                    pageNum++;
                                } else {
                                    if (pageNum == 1) {
                                        emptyImage.setVisibility(View.VISIBLE);
                                    } else {
                                        emptyImage.setVisibility(View.GONE);
                                    }
                                }
                            } else {
                                ToastUtil.showToast(getContext(), listBean.getMessage());
                            }
                        } else {
                            emptyImage.setVisibility(View.VISIBLE);
                        }
                    } catch (JsonParseException e) {
                        e.printStackTrace();
                        if (pageNum == 1) {
                            emptyImage.setVisibility(View.VISIBLE);
                        } else {
                            emptyImage.setVisibility(View.GONE);
                        }
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                        if (pageNum == 1) {
                            emptyImage.setVisibility(View.VISIBLE);
                        } else {
                            emptyImage.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (pageNum == 1) {
                            emptyImage.setVisibility(View.VISIBLE);
                        } else {
                            emptyImage.setVisibility(View.GONE);
                        }
                    }
                } else {
                    if (pageNum == 1) {
                        emptyImage.setVisibility(View.VISIBLE);
                    } else {
                        emptyImage.setVisibility(View.GONE);
                    }
                }
                // Scrolls back to the top after a first-page load, not after load-more.
                if (page == 1 && trends.size() > 0) {
                    listView.getRefreshableView().setSelection(0);
                }
                // Runs after every response, including failures, so a list cleared by pull-down is
                // redrawn even when the reload fails.
                adapter.setDataChange(trends);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        getMesage(findViewById(R.id.inspiration_measg));
    }
}
