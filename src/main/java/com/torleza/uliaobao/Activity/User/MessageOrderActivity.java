/*
 * Shows one of three paged message lists, chosen by the "intentType" extra ("0", "1" or "2"). That
 * value sets the title and the empty-state image, and it is sent both to the server and to
 * MessageOrderAdapter. initData and the pull-down listener set pageNum to 1, and the pull-up
 * listener increments it; all three then call loadMessages, which posts a request for that page of
 * 10. Its callback replaces dataList on page 1 and appends to it on later pages. It also derives
 * pageCount from the server's total to decide whether pull-up stays offered, and on failure steps
 * pageNum back so the next pull-up retries the same page.
 */
package com.torleza.uliaobao.Activity.User;

import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.torleza.uliaobao.Adapter.MessageOrderAdapter;
import com.torleza.uliaobao.Application.MyApplication;
import com.torleza.uliaobao.Base.BaseActivity;
import com.torleza.uliaobao.Bean.JavaHttpBean;
import com.torleza.uliaobao.Bean.MessageOrderBean;
import com.torleza.uliaobao.Bean.MessageOrderBeans;
import com.torleza.uliaobao.R;
import com.torleza.uliaobao.Util.CommonUtils;
import com.torleza.uliaobao.Util.NetworkRequest;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class MessageOrderActivity extends BaseActivity {
    private PullToRefreshListView listView;
    private RelativeLayout backLayout;
    private TextView titleView;
    private MessageOrderAdapter adapter;
    /**
     * The adapter is handed this same list object; loadMessages clears it only when pageNum is 1
     * and otherwise appends to it.
     */
    private ArrayList<MessageOrderBean> dataList = new ArrayList<>();
    /**
     * Page total at 10 rows per page, written only when the server reports more than 10 rows;
     * otherwise it keeps 0 or its previous value.
     */
    private int pageCount = 0;
    /**
     * 1-based page last requested; pull-up raises it before the request and failure paths lower it
     * again.
     */
    private int pageNum = 1;
    private ImageView emptyImage;
    /**
     * Stays "0" when the activity starts with no extras Bundle.
     */
    private String intentType = "0";
    private LinearLayout contentLayout, noDataLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.w_activity_messageorder;
    }

    @Override
    protected void initViews() {
        contentLayout = (LinearLayout) findViewById(R.id.news_gengxing);
        noDataLayout = (LinearLayout) findViewById(R.id.no_message_order_lin);
        listView = (PullToRefreshListView) findViewById(R.id.user_message_list);
        backLayout = (RelativeLayout) findViewById(R.id.order_back);
        titleView = (TextView) findViewById(R.id.tv_title);
        emptyImage = (ImageView) findViewById(R.id.iv_nodata);
        if (getIntent().getExtras() != null) {
            // A Bundle without this key makes getString return null, so none of the branches below
            // matches and the adapter receives null as its type.
            intentType = getIntent().getExtras().getString("intentType");
        }
        if ("0".equals(intentType)) {
            titleView.setText("订单求购消息");
            emptyImage.setImageResource(R.drawable.oder_message);
        } else if ("1".equals(intentType)) {
            titleView.setText("面料消息");
            emptyImage.setImageResource(R.drawable.audit_nil);
        } else if ("2".equals(intentType)) {
            titleView.setText("我的资产");
            emptyImage.setImageResource(R.drawable.asset_information);
        }

        adapter = new MessageOrderAdapter(this, dataList, intentType);
        listView.setAdapter(adapter);
        setListeners();
    }

    @Override
    protected void initData() {
        pageNum = 1;
        loadMessages();
    }

    private void loadMessages() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("type", intentType);
        map.put("pageNum", "" + pageNum);
        map.put("pageSize", "10");
        // A userId of "2" sends option "1" and any other value sends "2"; userId must be non-null
        // here or equals throws.
        if (MyApplication.userId.equals("2")) {
            map.put("option", "1");
        } else {
            map.put("option", "2");
        }

        JavaHttpBean httpBean = new JavaHttpBean();
        httpBean.setUserId(CommonUtils.getAccountId());
        httpBean.setUrl("http://api.fabricapp.example/v2/version/getSystemInfoNew");
        httpBean.setRequetboby(map);
        new NetworkRequest(this).postMap(httpBean, new NetworkRequest.ResponseCallback() {
            @Override
            public void isSuccess(String json, int code) {
                try {
                    Log.e("123", "消息列表==" + json);
                    // Ends the pull animation before parsing, so the spinner stops even when
                    // parsing below throws.
                    listView.onRefreshComplete();
                    if (200 == code && json != null) {
                        Gson gson = new Gson();
                        JSONObject obj = new JSONObject(json);
                        // HTTP 200 alone is not enough; the body's own "code" field must be 0
                        // before Gson maps the whole body.
                        if (obj.getInt("code") == 0) {
                            MessageOrderBeans bean = gson.fromJson(json, MessageOrderBeans.class);
                            final int count = bean.getCount();
                            if (count > 0) {
                                if (count <= 10) {
                                    listView.setMode(Mode.PULL_FROM_START);
                                } else {
                                    // Rounds up to whole pages: a count of 23 gives 23 / 10 + 1 =
                                    // 3, while 20 gives exactly 2.
                                    pageCount = (count % 10 > 0 ? count / 10 + 1 : count / 10);
                                    listView.setMode(Mode.BOTH);
                                }
                                // With 23 rows, requesting page 3 makes pageNum reach pageCount,
                                // so pull-up is switched off after the last page.
                                if (pageNum >= pageCount) {
                                    listView.setMode(Mode.PULL_FROM_START);
                                }
                                // Only the first page replaces the list; later pages append, so a
                                // pull-down refresh discards previously loaded pages.
                                if (pageNum == 1) {
                                    dataList.clear();
                                }
                                dataList.addAll(bean.getData());
                                adapter.setDataChange(dataList);
                                noDataLayout.setVisibility(View.GONE);
                                contentLayout.setVisibility(View.VISIBLE);
                            } else {
                                noDataLayout.setVisibility(View.VISIBLE);
                                contentLayout.setVisibility(View.GONE);
                            }
                        } else {
                            // Undoes the pull-up increment so the next pull asks for the same page
                            // again; pageNum never drops below 1.
                            if (pageNum > 1) {
                                pageNum--;
                            }
                            noDataLayout.setVisibility(View.VISIBLE);
                            contentLayout.setVisibility(View.GONE);
                        }
                    } else {
                        if (pageNum > 1) {
                            pageNum--;
                        }
                        noDataLayout.setVisibility(View.VISIBLE);
                        contentLayout.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    // A parse failure also rolls the page back, but leaves both layouts as they
                    // were.
                    if (pageNum > 1) {
                        pageNum--;
                    }
                    e.printStackTrace();
                }
            }
        });
    }

    private void setListeners() {
        listView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
            }
        });

        backLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Pull-down restarts at page 1, and pull-up asks for the next page, relying on the
        // callback to undo the step on failure.
        listView.setOnRefreshListener(new OnRefreshListener2() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                pageNum = 1;
                loadMessages();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                pageNum = pageNum + 1;
                loadMessages();
            }
        });
    }
}
