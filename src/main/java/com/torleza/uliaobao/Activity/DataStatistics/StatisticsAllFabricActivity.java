/*
 * Shows a paged list of per-fabric statistics fetched from a remote endpoint, with a time range
 * and an ordering field picked from drop-down popups, and opens a detail screen for a tapped row.
 * initData builds the popups, sets default filters, loads the first page and then attaches
 * listeners. Pull-down and each popup choice call loadData, which restarts at the first page.
 * Pull-up calls loadMoreData, which appends the page at offset. Both loaders fill the listData
 * that the adapter holds, and requestGeneration lets a reload discard an older load-more answer.
 */
package com.torleza.uliaobao.Activity.DataStatistics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.torleza.uliaobao.Adapter.StatisticsAdapter;
import com.torleza.uliaobao.Adapter.StatisticsPopWinAdapter;
import com.torleza.uliaobao.Application.MyApplication;
import com.torleza.uliaobao.Base.BaseActivity;
import com.torleza.uliaobao.Bean.JavaHttpBean;
import com.torleza.uliaobao.Bean.StatisticsFabricHomeBean;
import com.torleza.uliaobao.Bean.StatisticsHomeBean;
import com.torleza.uliaobao.R;
import com.torleza.uliaobao.Util.NetworkRequest;
import com.torleza.uliaobao.Util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;

public class StatisticsAllFabricActivity extends BaseActivity {

    /**
     * True while the matching popup is open; a selector tap shows its popup only when this is
     * false, and the dismiss listeners clear it and restore the arrow and text colour.
     */
    private boolean timePopShowing = false;
    private boolean typePopShowing = false;
    /**
     * Rows on screen; the adapter is built around this same list, so the loaders change it in
     * place with clear and addAll and then notify the adapter, never replacing the reference.
     */
    private LinkedList<StatisticsFabricHomeBean> listData = new LinkedList<>();
    /**
     * Start index for the next pull-up request: loadData sets it to 10 after a first page, and
     * loadMoreData adds 10 after each page of 10 or more rows, e.g. 10, then 20, then 30.
     */
    private int offset = 0;
    private String shopId;
    private String userId;
    private StatisticsAdapter adapter;
    /**
     * Set once a page came back with fewer than 10 rows; loadMoreData then shows a no-more-content
     * toast instead of appending rows it still receives.
     */
    private boolean noMoreData;
    //筛选的下拉选项
    private ArrayList<String> timeOptions;
    private ArrayList<String> typeOptions;
    //当前选中的时间和种类
    private String selectedTime;
    private String selectedType;
    /**
     * Request values tied to the selected labels: dateStart and dateRange follow the time option,
     * orderField the type option, and initPopData and the popup item handler set them together
     * with selectedTime and selectedType.
     */
    private String dateStart;
    private String dateRange;
    private String orderField;
    /**
     * Tells the shared popup list which options it currently holds: true after the time selector
     * filled it, false after the type selector, so item clicks update the right filter.
     */
    private boolean isTimeMode;
    //返回箭头
    private RelativeLayout backLayout;
    //消息红点
    private ImageView messageRed;
    //消息页的布局
    private RelativeLayout messageLayout4;
    private ImageView messageImage;
    private RelativeLayout barLayout;
    private RelativeLayout headLayout;
    private TextView selectTimeText;
    private ImageView selectTimeArrow;
    private LinearLayout selectTimeLayout;
    private TextView selectTypeText;
    private ImageView selectTypeArrow;
    private LinearLayout selectTypeLayout;
    private LinearLayout selectLayout;
    private RelativeLayout noDataLayout;
    private LinearLayout contentLayout;
    private PullToRefreshListView refreshListView;
    private ListView listView;
    //筛选的下拉选项的多功能列表
    private StatisticsPopWinAdapter popAdapter;
    private Intent detailIntent;
    private PopupWindow timePopWindow;
    private PopupWindow typePopWindow;
    private ListView popListView;
    /**
     * Rows of the latest page parsed by either loader, before they are copied into listData.
     */
    private LinkedList<StatisticsFabricHomeBean> dataList;
    //每次重新加载第一页时递增
    private int requestGeneration;
    //消息的红点标示
    private ImageView messageRedDot;

    @Override
    protected int getLayoutId() {
        return R.layout.statistics_all_fabric_activity;
    }

    @Override
    protected void initViews() {
        // This account id is attached to each statistics request in loadData and loadMoreData.
        userId = MyApplication.preferences.getString("iAccountID", null);
        shopId = MyApplication.preferences.getString("user_shopid", "");
        backLayout = (RelativeLayout) findViewById(R.id.back_statistics);
        messageImage = (ImageView) findViewById(R.id.base_message_img);
        messageRed = (ImageView) findViewById(R.id.base_msg_red);
        messageLayout4 = (RelativeLayout) findViewById(R.id.base_message_rel);
        barLayout = (RelativeLayout) findViewById(R.id.tiao_statistics);
        headLayout = (RelativeLayout) findViewById(R.id.head_title);
        selectTimeText = (TextView) findViewById(R.id.select_time_tv);
        selectTimeArrow = (ImageView) findViewById(R.id.select_time_iv);
        selectTimeLayout = (LinearLayout) findViewById(R.id.select_time_llyt);
        selectTypeText = (TextView) findViewById(R.id.select_type_tv);
        selectTypeArrow = (ImageView) findViewById(R.id.select_type_iv);
        selectTypeLayout = (LinearLayout) findViewById(R.id.select_type_llyt);
        selectLayout = (LinearLayout) findViewById(R.id.select_llyt);
        noDataLayout = (RelativeLayout) findViewById(R.id.statistics_nodata_llyt);
        contentLayout = (LinearLayout) findViewById(R.id.statistics_all_llty);
        refreshListView = (PullToRefreshListView) findViewById(R.id.statistics_all_listview);
        listView = refreshListView.getRefreshableView();

        // BOTH enables pull-down, which reloads the first page, and pull-up, which fetches the
        // next one; the (false, true) labels belong to the pull-up end and the (true, false)
        // labels to the pull-down start.
        refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        refreshListView.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载...");
        refreshListView.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载...");
        refreshListView.getLoadingLayoutProxy(false, true).setReleaseLabel("松开加载更多...");

        refreshListView.getLoadingLayoutProxy(true, false).setPullLabel("下拉刷新...");
        refreshListView.getLoadingLayoutProxy(true, false).setRefreshingLabel("正在加载...");
        refreshListView.getLoadingLayoutProxy(true, false).setReleaseLabel("放开后刷新...");
        // This must be set before registerMessageReceiver registers the receiver, because the receiver changes
        // this view.
        messageRedDot = (ImageView) findViewById(R.id.base_msg_red);

        registerMessageReceiver();
    }

    @Override
    protected void initData() {
        // The popups must exist before listeners are attached to them, and initPopData must set
        // the filters before loadData sends them.
        initPopWindows();
        //初始化PopWindows的数据
        initPopData();
        //请求加载监听页网络数据
        loadData();
        //初始化监听器
        initListeners();
    }

    /**
     * 初始化PopWindows
     */
    private void initPopWindows() {
        View mView = getLayoutInflater().inflate(R.layout.t_select_popwin2_0, null);
        View mPopwinView = mView.findViewById(R.id.popwin_tv);
        mPopwinView.setVisibility(View.VISIBLE);
        // Both windows wrap the same inflated view, so popListView below serves whichever one is
        // shown; each selector handler dismisses the other window before showing its own.
        timePopWindow = new PopupWindow(mView, ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.FILL_PARENT, false);
        timePopWindow.setBackgroundDrawable(new BitmapDrawable());
        timePopWindow.setOutsideTouchable(true);//在外点击消失
        timePopWindow.setFocusable(true);

        typePopWindow = new PopupWindow(mView, ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.FILL_PARENT, false);
        typePopWindow.setBackgroundDrawable(new BitmapDrawable());
        typePopWindow.setOutsideTouchable(true);
        typePopWindow.setFocusable(true);
        // The single option list inside the shared view; its adapter is replaced each time a
        // selector opens it.
        popListView = (ListView) mView.findViewById(R.id.popwin_lv);
    }

    /**
     * 初始化PopWindows的数据
     */
    private void initPopData() {
        // Order matters: the popup item handler maps positions 0 to 3 to these time labels and 0
        // to 1 to the type labels by index, so label and request values depend on this order.
        timeOptions = new ArrayList<>();
        timeOptions.add("今日");
        timeOptions.add("昨日");
        timeOptions.add("近7日");
        timeOptions.add("近30日");

        typeOptions = new ArrayList<>();
        typeOptions.add("扫码数优先");
        typeOptions.add("下单数优先");

        selectedTime = "今日";
        selectedType = "扫码数优先";

        // These defaults equal what position 0 of each list sets in the item handler, so the first
        // load asks for the same range and order as tapping the first option of each list.
        dateStart = "0";
        dateRange = "1";
        orderField = "scanNum";
    }

    /**
     * 初始化监听器
     */
    private void initListeners() {
        //返回箭头
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //popWindows被关闭时
        timePopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Both listeners clear whichever flag is set, so dismissing either window resets
                // the arrow and text colour of the selector that opened it.
                if (timePopShowing) {
                    selectTimeArrow.setImageResource(R.drawable.arrow_down_gary_big);
                    selectTimeText.setTextColor(getResources().getColor(R.color.shopcart_text_color));
                    timePopShowing = false;
                }
                if (typePopShowing) {
                    selectTypeArrow.setImageResource(R.drawable.arrow_down_gary_big);
                    selectTypeText.setTextColor(getResources().getColor(R.color.shopcart_text_color));
                    typePopShowing = false;
                }
            }
        });

        typePopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (timePopShowing) {
                    selectTimeArrow.setImageResource(R.drawable.arrow_down_gary_big);
                    selectTimeText.setTextColor(getResources().getColor(R.color.shopcart_text_color));
                    timePopShowing = false;
                }
                if (typePopShowing) {
                    selectTypeArrow.setImageResource(R.drawable.arrow_down_gary_big);
                    selectTypeText.setTextColor(getResources().getColor(R.color.shopcart_text_color));
                    typePopShowing = false;
                }
            }
        });


        //选择时间
        selectTimeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing the type popup first keeps at most one popup open at a time.
                typePopWindow.dismiss();
                // A tap while this popup is already open does nothing; isTimeMode is set before
                // the list gets the time options so later item clicks are read as time choices.
                if (timePopShowing == false) {
                    timePopShowing = true;
                    isTimeMode = true;
                    selectTimeArrow.setImageResource(R.drawable.arrow_up_blue_big);
                    selectTimeText.setTextColor(getResources().getColor(R.color.navigation_bar_color));
                    //设置弹出窗口上的数据和选中条目
                    popAdapter = new StatisticsPopWinAdapter(StatisticsAllFabricActivity.this, timeOptions, selectedTime);
                    popListView.setAdapter(popAdapter);
                    //显示弹出窗口
                    timePopWindow.showAsDropDown(selectLayout);
                }
            }
        });
        //选择种类
        selectTypeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same steps as the time selector with the roles swapped: close the time popup,
                // flag type mode, fill the list with type options.
                timePopWindow.dismiss();
                if (typePopShowing == false) {
                    isTimeMode = false;
                    typePopShowing = true;
                    selectTypeArrow.setImageResource(R.drawable.arrow_up_blue_big);
                    selectTypeText.setTextColor(getResources().getColor(R.color.navigation_bar_color));
                    //设置弹出窗口上的数据和选中条目
                    popAdapter = new StatisticsPopWinAdapter(StatisticsAllFabricActivity.this, typeOptions, selectedType);
                    popListView.setAdapter(popAdapter);
                    //显示弹出窗口
                    typePopWindow.showAsDropDown(selectLayout);
                }
            }
        });
        //选择时间或者种类
        popListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position indexes whichever list is in popListView, and both flags are checked so
                // only the filter whose popup is open changes; cases 2 and 3 exist only in the
                // time list. Example: position 1 in time mode sets 昨日 with dateStart 1 and
                // dateRange 1, in type mode it sets orderField to orderNum.
                switch (position) {
                    case 0:
                        if (isTimeMode && timePopShowing) {
                            selectedTime = "今日";
                            dateStart = "0";
                            dateRange = "1";
                        } else if (!isTimeMode && typePopShowing) {
                            selectedType = "扫码数优先";
                            orderField = "scanNum";
                        }
                        break;
                    case 1:
                        if (isTimeMode && timePopShowing) {
                            selectedTime = "昨日";
                            dateStart = "1";
                            dateRange = "1";
                        } else if (!isTimeMode && typePopShowing) {
                            selectedType = "下单数优先";
                            orderField = "orderNum";
                        }
                        break;
                    case 2:
                        if (isTimeMode && timePopShowing) {
                            selectedTime = "近7日";
                            ToastUtil.print("mTimeName222", "" + position);
                            dateStart = "0";
                            dateRange = "7";
                        }
                        break;
                    case 3:
                        if (isTimeMode && timePopShowing) {
                            selectedTime = "近30日";
                            ToastUtil.print("mTimeName333", "" + position);
                            dateStart = "0";
                            dateRange = "30";
                        }
                        break;
                    default:
                        break;

                }

                // Runs after every click, including positions no case matched; the flag is cleared
                // here as well as by the dismiss listener, and the selector label and adapter show
                // the new choice.
                if (isTimeMode) {
                    //如果是时间，选中时间
                    timePopWindow.dismiss();
                    timePopShowing = false;
                    selectTimeText.setText(selectedTime);
                    popAdapter.setDataChange(timeOptions, selectedTime);
                } else {
                    //如果是种类，选中种类
                    typePopWindow.dismiss();
                    typePopShowing = false;
                    selectTypeText.setText(selectedType);
                    popAdapter.setDataChange(typeOptions, selectedType);
                }
                // Every selection reloads from the first page with the current filters, even when
                // the chosen value did not change.
                loadData();
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                detailIntent = new Intent(StatisticsAllFabricActivity.this, FabricDataStatisticsDetialActivity.class);
                try {
                    // Row positions run one ahead of listData, so position 1 reads index 0;
                    // position 0 gives index -1 and a position past the data overflows, both
                    // making LinkedList.get throw IndexOutOfBoundsException, which the catch below
                    // swallows without opening the detail screen.
                    StatisticsFabricHomeBean selectedBean = listData.get(position - 1);
                    ToastUtil.print("position----", "" + position);
                    // A null row still opens the detail screen, just without extras.
                    if (selectedBean != null) {
                        detailIntent.putExtra("title", selectedBean.getFabricTitle());
                        detailIntent.putExtra("imgUrl", selectedBean.getImagePath());
                        detailIntent.putExtra("price", selectedBean.getPrice());
                        detailIntent.putExtra("fabricId", selectedBean.getFabricId());
                    }
                    startActivity(detailIntent);
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
            }
        });

        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down throws away loaded pages and starts again at index 0.
                loadData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadMoreData();
            }
        });
    }

    /**
     * 请求加载监听页网络数据
     */
    public void loadData() {
        // Bumping the generation makes any load-more request still in flight ignore its response,
        // since that page belongs to the list being replaced.
        requestGeneration++;
        JavaHttpBean javaHttpBean = new JavaHttpBean();
        HashMap<String, Object> params = new HashMap<>();

        params.put("orderField", orderField);
        params.put("dateType", "6");
        params.put("dateStart", dateStart);
        params.put("dateRange", dateRange);
        // 10 is the page size: both handlers compare each page with 10 to set noMoreData, and
        // offset advances in steps of 10.
        params.put("limit", 10);
        params.put("start", "0");


        javaHttpBean.setUserId(userId);
        javaHttpBean.setUrl("https://api.fabricstats.example/v2/fabric/qrcodes");
        javaHttpBean.setRequetboby(params);

        NetworkRequest mNetworkRequest = new NetworkRequest(this);
        mNetworkRequest.postMap(javaHttpBean, new NetworkRequest.ResponseCallback() {
            @Override
            public void isSuccess(String s, int resCode) {
                try {
                    // Failure paths (non-200, empty body, non-zero code, exceptions) show the
                    // no-data view and end the refresh but keep listData as it was; only a
                    // non-zero code also hides the content area.
                    if (resCode == 200) {
                        if (!s.isEmpty()) {
                            noDataLayout.setVisibility(View.GONE);
                            Gson gson = new Gson();
                            StatisticsHomeBean mAllFabricHomeBean = gson.fromJson(s, StatisticsHomeBean.class);
                            String mCode = mAllFabricHomeBean.getCode() + "";
                            ToastUtil.print("code====", mCode);
                            // The code is turned into text first, so whatever type getCode
                            // returns, only a value that prints as 0 counts as success.
                            if ("0".equals(mCode)) {
                                contentLayout.setVisibility(View.VISIBLE);
                                // The next pull-up asks for rows from index 10, right after this
                                // first page.
                                offset=10;
                                dataList = mAllFabricHomeBean.getData();
                                ToastUtil.print("mDataList",(dataList != null ? dataList.size() : 0)+"ccccc");
                                if (dataList != null && dataList.size() > 0) {
                                    // A short page means nothing further; exactly 10 clears the
                                    // flag and re-enables both pull directions, while a page
                                    // longer than 10 leaves noMoreData as it was.
                                    if (dataList.size() < 10) {
                                        noMoreData = true;
                                    } else if (dataList.size() == 10) {
                                        noMoreData = false;
                                        refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
                                    }
                                    // Replaces rows in place so the adapter, built on this same
                                    // list the first time, shows the new page.
                                    listData.clear();
                                    listData.addAll(dataList);
                                    if (adapter == null) {
                                        adapter = new StatisticsAdapter(StatisticsAllFabricActivity.this, listData);
                                        listView.setAdapter(adapter);
                                    }
                                    adapter.setOnDatachang(listData);
                                    refreshListView.onRefreshComplete();
                                } else {
                                    listData.clear();
                                    if (adapter != null) {
                                        adapter.setOnDatachang(listData);
                                    }
                                    noDataLayout.setVisibility(View.VISIBLE);
                                    refreshListView.onRefreshComplete();
                                }
                            } else {
                                noDataLayout.setVisibility(View.VISIBLE);
                                refreshListView.onRefreshComplete();
                                contentLayout.setVisibility(View.GONE);
                            }
                        } else {
                            noDataLayout.setVisibility(View.VISIBLE);
                            refreshListView.onRefreshComplete();
                        }
                    } else {
                        noDataLayout.setVisibility(View.VISIBLE);
                        refreshListView.onRefreshComplete();
                    }
                } catch (Exception e) {
                    // Any exception, such as a null body failing at isEmpty or malformed JSON
                    // rejected by Gson, still ends the refresh and shows the no-data view.
                    e.printStackTrace();
                    noDataLayout.setVisibility(View.VISIBLE);
                    refreshListView.onRefreshComplete();
                }
            }
        });
    }

    /**
     * 加载更多数据
     */
    private void loadMoreData() {
        // Captures the generation at send time; the callback drops its result if loadData ran
        // since then.
        final int generation = requestGeneration;
        JavaHttpBean javaHttpBean = new JavaHttpBean();
        HashMap<String, Object> params = new HashMap<>();

        params.put("orderField", orderField);
        params.put("dateType", "6");
        params.put("dateStart", dateStart);
        params.put("dateRange", dateRange);
        params.put("limit", 10);
        // Unlike loadData this sends the running offset; after a first page and one full extra
        // page it is 20.
        params.put("start", offset);


        javaHttpBean.setUserId(userId);
        javaHttpBean.setUrl("https://api.fabricstats.example/v2/fabric/qrcodes");
        javaHttpBean.setRequetboby(params);

        NetworkRequest mNetworkRequest = new NetworkRequest(this);
        mNetworkRequest.postMap(javaHttpBean, new NetworkRequest.ResponseCallback() {
            @Override
            public void isSuccess(String s, int resCode) {
                // A first-page reload since this request makes its answer stale.
                if (generation != requestGeneration) {
                    return;
                }
                try {
                    if (resCode == 200) {
                        if (!s.isEmpty()) {
                            noDataLayout.setVisibility(View.GONE);
                            Gson gson = new Gson();
                            StatisticsHomeBean mAllFabricHomeBean = gson.fromJson(s, StatisticsHomeBean.class);
                            String mCode = mAllFabricHomeBean.getCode() + "";
                            ToastUtil.print("code====", mCode);
                            if ("0".equals(mCode)) {
                                dataList = mAllFabricHomeBean.getData();
                                ToastUtil.print("mDataList", String.valueOf(dataList) + "aa");
                                if (dataList != null && !dataList.isEmpty()) {
                                    // When an earlier page was short, newly received rows are not
                                    // appended; a message with what 0, the obtainMessage default,
                                    // makes the handler show the no-more-content toast.
                                    if (noMoreData) {
                                        noMoreData = true;
                                        Message msg = messageHandler.obtainMessage();
                                        messageHandler.sendMessage(msg);
                                    } else {
                                        listData.addAll(dataList);
                                    }

                                    if (adapter == null) {
                                        adapter = new StatisticsAdapter(StatisticsAllFabricActivity.this, listData);
                                        listView.setAdapter(adapter);
                                    }
                                    adapter.setOnDatachang(listData);
                                    // This page's size decides the next step: fewer than 10 sets
                                    // noMoreData and keeps offset, otherwise offset moves on by
                                    // 10. Example: offset 10 and a page of 10 give offset 20; a
                                    // following page of 3 is appended, sets noMoreData and leaves
                                    // offset at 20.
                                    if (dataList.size() < 10) {
                                        noMoreData = true;
                                    } else {
                                        offset = offset+10;
                                        noMoreData = false;
                                    }
                                    refreshListView.onRefreshComplete();
                                } else {
                                    // An empty page shows the no-data view only when no rows are
                                    // on screen, so a list that simply ran out stays visible.
                                    if (listData.size() <= 0) {
                                        noDataLayout.setVisibility(View.VISIBLE);
                                        ToastUtil.print("mDataList", "aabbbbbbbbbb");
                                    }
                                    ToastUtil.print("mDataList", "aabbbbbbbbbb");
                                    refreshListView.onRefreshComplete();
                                }
                            } else {
                                // A non-zero code likewise keeps existing rows and shows no-data
                                // only for an empty list.
                                if (listData.size() <= 0) {
                                    noDataLayout.setVisibility(View.VISIBLE);
                                }
                                refreshListView.onRefreshComplete();
                            }
                        } else {
                            // Empty body, non-200 status and exceptions only end the refresh,
                            // leaving the list and offset untouched.
                            refreshListView.onRefreshComplete();
                        }
                    } else {
                        refreshListView.onRefreshComplete();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    refreshListView.onRefreshComplete();
                }
            }
        });
    }

    /**
     * Handles the what 0 message from loadMoreData by toasting that nothing more exists and ending
     * the pull-up refresh; built with the no-argument constructor, it uses the looper of the
     * thread that creates the activity.
     */
    Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    Toast.makeText(StatisticsAllFabricActivity.this, "没有更多内容了", Toast.LENGTH_SHORT).show();
                    if (refreshListView != null) {
                        refreshListView.onRefreshComplete();
                        ToastUtil.print("onRefreshComplete", "onRefreshComplete完成");
                    }
                    break;
            }
            super.handleMessage(msg);
        }

    };

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume passes the message area view to the inherited getMesage.
        View messageLayout = findViewById(R.id.statistics_all_measg);
        getMesage(messageLayout);
    }

    /**
     * 注册REC广播
     */
    public void registerMessageReceiver() {
        IntentFilter filter = new IntentFilter();
        // Only the IM_message action is received, and onReceive checks the same action string
        // again.
        filter.addAction("IM_message");
        registerReceiver(imReceiver, filter);
    }

    private BroadcastReceiver imReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String msg = intent.getAction();
            if ("IM_message".equals(msg)) {
                // A missing result extra counts as false and hides the dot; the state is also
                // copied into the shared MyApplication.flagN.
                if (intent.getBooleanExtra("result", false)) {
                    //显示消息有红点
                    MyApplication.flagN = true;
                    messageRedDot.setVisibility(View.VISIBLE);
                } else {
                    //取消消息有红点
                    MyApplication.flagN = false;
                    messageRedDot.setVisibility(View.GONE);
                }
            }
        }

    };

    @Override
    protected void onDestroy() {
        // Removes the receiver registered in initViews so broadcasts no longer reach this
        // activity's views after it is destroyed.
        unregisterReceiver(imReceiver);
        super.onDestroy();
    }
}
