package com.torleza.uliaobao.Activity.Trade;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.torleza.uliaobao.Adapter.MyTradeAdapter;
import com.torleza.uliaobao.Adapter.StyleSelAdapter2;
import com.torleza.uliaobao.Application.MyApplication;
import com.torleza.uliaobao.Base.BaseActivity;
import com.torleza.uliaobao.Base.JsonUtil;
import com.torleza.uliaobao.Bean.JavaHttpBean;
import com.torleza.uliaobao.Bean.MessageTypeBean;
import com.torleza.uliaobao.Bean.MyTreadListBean;
import com.torleza.uliaobao.Bean.OrderListBean;
import com.torleza.uliaobao.Bean.SystemInfoCntBeanNew;
import com.torleza.uliaobao.R;
import com.torleza.uliaobao.Util.ActivityHelper;
import com.torleza.uliaobao.Util.CommonUtils;
import com.torleza.uliaobao.Util.NetworkRequest;
import com.torleza.uliaobao.Util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 订单列表
 *
 */
public class MyTeadeListviewActivity extends BaseActivity {

    private ListView listView;
    private PullToRefreshListView pullListView;
    private RelativeLayout backLayout;
    public static MyTeadeListviewActivity instance;
    private String option = "1", orderStatus = "0";
    private ImageView emptyImage;
    private int pageNum = 1;
    private ArrayList<MyTreadListBean> orderList = new ArrayList<>();
    private MyTradeAdapter tradeAdapter;
    private int totalPages;
    private int currentPage;//当前页

    private RelativeLayout selectLayout;
    private TextView selectText;
    private ImageView selectArrow;
    private View popupView;
    private PopupWindow popupWindow;
    private ListView popupListView;
    private StyleSelAdapter2 styleAdapter;
    private String statusText = "全部";
    public ArrayList<String> statusList = new ArrayList<>();
    /*是否第一次进入*/
    private boolean firstLoad = true;

    private String designer, fabricDel;

    @Override
    protected int getLayoutId() {
        return R.layout.z_acftivity_mylistview;
    }

    @Override
    protected void initViews() {
        instance = this;
        Intent intent = getIntent();
        backLayout = (RelativeLayout) findViewById(R.id.z_item_play_black);
        popupView = getLayoutInflater().inflate(R.layout.t_select_popwin2_0, null);
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, false);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(true);
        popupListView = (ListView) popupView.findViewById(R.id.popwin_lv);

        selectLayout = (RelativeLayout) findViewById(R.id.select_RL);
        selectText = (TextView) findViewById(R.id.select_tv);
        selectArrow = (ImageView) findViewById(R.id.select_img);

        emptyImage = (ImageView) findViewById(R.id.show_tv);
        pullListView = (PullToRefreshListView) findViewById(R.id.z_fragmentplay_buy);
        listView = pullListView.getRefreshableView();
        //添加刷新模式：顶部刷新、底部刷新、顶部和底部都可刷新
        pullListView.setMode(PullToRefreshBase.Mode.BOTH);
        pullListView.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载...");// 刚上拉时，显示的提示
        pullListView.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载...");// 刷新时
        pullListView.getLoadingLayoutProxy(false, true).setReleaseLabel("松开加载更多...");// 上拉达到一定距离时，显示的提示
        pullListView.getLoadingLayoutProxy(true, false).setPullLabel("下拉刷新...");// 刚下拉时，显示的提示
        pullListView.getLoadingLayoutProxy(true, false).setRefreshingLabel("正在加载...");// 刷新时
        pullListView.getLoadingLayoutProxy(true, false).setReleaseLabel("放开后刷新...");// 下拉达到一定距离时，显示的提示

        // 取消支付或下单失败时显示待支付订单
        if (intent.getBooleanExtra("cancelPayFlag", false) || intent.getBooleanExtra("confirmOrderFailFlag", false) || intent.getBooleanExtra("shopCartFailFlag", false)) {
            designer = intent.getStringExtra("Designer");
            fabricDel = intent.getStringExtra("FabicDel");
            statusText = "待支付";
            orderStatus = "10";
            option = "2";
            selectText.setText(statusText);
            loadOrderList();
            firstLoad = false;
        }
        // 按用户身份设置订单类型
        if (intent.getBooleanExtra("DesignerUser", false) || intent.getBooleanExtra("fabicUser", false)) {
            designer = intent.getStringExtra("Designer");
            fabricDel = intent.getStringExtra("FabicDel");
            if (designer != null) {
                if (designer.equals("1")) {
                    orderStatus = "0";
                    option = "2";
                    MyApplication.flagG = true;
                }
            } else if (fabricDel != null) {
                if (fabricDel.equals("2")) {
                    orderStatus = "0";
                    option = "1";
                    MyApplication.flagG = false;
                }
            }
        }

        // 首页采购
        if (intent.getBooleanExtra("homeBuy", false)) {
            designer = intent.getStringExtra("Designer");
            fabricDel = intent.getStringExtra("FabicDel");
            statusText = "待处理";
            orderStatus = "1";
            option = "1";
            selectText.setText(statusText);
            loadOrderList();
            firstLoad = false;
        }

        // 支付成功后显示已付款订单
        if (intent.getStringExtra("flage") != null && "Sucre".equals(intent.getStringExtra("flage"))
                || intent.getBooleanExtra("confirmOrderSuccessFlag", false)
                || intent.getBooleanExtra("shopCartSuccessFlag", false)) {
            designer = intent.getStringExtra("Designer");
            fabricDel = intent.getStringExtra("FabicDel");
            MyApplication.flagG = true;
            statusText = "已付款";
            option = "2";
            orderStatus = "1";
            selectText.setText(statusText);
            loadOrderList();
            firstLoad = false;
            ToastUtil.log("付完款进来的", "1123333");
        }

        //采购的有关的聊天消息跳转
        if (intent.getBooleanExtra("messageToBizOrderList", false)) {
            fabricDel = intent.getStringExtra("FabicDel");

            String jumpType = intent.getStringExtra("jumpType");
            option = "1";

            if ("1".equals(jumpType)) {
                orderStatus = "1";
                statusText = "待处理";
            } else if ("2".equals(jumpType)) {
                statusText = "待支付";
                orderStatus = "10";
            } else if ("3".equals(jumpType)) {
                statusText = "已取消";
                orderStatus = "5";
            } else if ("4".equals(jumpType)) {
                statusText = "退货中";
                orderStatus = "3";
            }
            selectText.setText(statusText);
            loadOrderList();
            firstLoad = false;
        }

        //设计师的有关的聊天消息跳转

        if (intent.getBooleanExtra("messageToDesOrderList", false)) {
            designer = intent.getStringExtra("Designer");
            String jumpType = intent.getStringExtra("jumpType");
            option = "2";
            if ("9".equals(jumpType)) {
                orderStatus = "10";
                statusText = "待支付";
            } else if ("10".equals(jumpType)) {
                statusText = "待支付";
                orderStatus = "10";
            } else if ("11".equals(jumpType)) {
                statusText = "已发货";
                orderStatus = "2";
            }
            selectText.setText(statusText);
            loadOrderList();
            firstLoad = false;
        }
    }

    @Override
    protected void initData() {
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //注册 下拉与上拉刷新数据的监听器
        setupRefreshListener();

        /*下啦状态列表*/
        selectLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectArrow.setImageResource(R.drawable.t_blue_up);
                statusList.clear();
                statusList.add("全部");
                statusList.add("待支付");
                if (option.equals("1")) {
                    statusList.add("待处理");
                } else if (option.equals("2")) {
                    statusList.add("已付款");
                }
                statusList.add("已发货");
                statusList.add("退货中");
                statusList.add("冻结中");
                statusList.add("已取消");
                statusList.add("已关闭");
                statusList.add("已完成");
                styleAdapter = new StyleSelAdapter2(MyTeadeListviewActivity.this, statusList, statusText, true, "-111");
                popupListView.setAdapter(styleAdapter);
                popupWindow.showAsDropDown(v);
            }
        });

        popupListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch ((int) id) {
                    case 0:
                        orderStatus = "0";
                        statusText = "全部";
                        break;
                    case 1:
                        orderStatus = "10";
                        statusText = "待支付";
                        break;
                    case 2:
                        orderStatus = "1";
                        if (option.equals("1")) {
                            statusText = "待处理";
                        } else if (option.equals("2")) {
                            statusText = "已付款";
                        }
                        break;
                    case 3:
                        orderStatus = "2";
                        statusText = "已发货";
                        break;
                    case 4:
                        orderStatus = "3";
                        statusText = "退货中";
                        break;
                    case 5:
                        orderStatus = "4";
                        statusText = "冻结中";
                        break;
                    case 6:
                        orderStatus = "5";
                        statusText = "已取消";
                        break;
                    case 7:
                        orderStatus = "6";
                        statusText = "已关闭";
                        break;
                    case 8:
                        orderStatus = "7";
                        statusText = "已完成";
                        break;
                    default:
                        break;
                }
                loadOrderList();
                firstLoad = false;
                selectText.setText(statusText);
                popupWindow.dismiss();
            }
        });

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                selectArrow.setImageResource(R.drawable.t_gray_down);
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            private Intent detailIntent;

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                detailIntent = new Intent(MyTeadeListviewActivity.this, OrderDetailStatusActivity.class);
                detailIntent.putExtra("option", option);
                detailIntent.putExtra("iOrderId", orderList.get(position - 1).getiOrderId());
                detailIntent.putExtra("skuStatus", orderList.get(position - 1).getSkuStatus());
                MyApplication.searchText = orderList.get(position - 1).getiOrderId();
                detailIntent.putExtra("iProductType", orderList.get(position - 1).getiProductType());
                ToastUtil.log("iProductType", "iProductType=" + orderList.get(position - 1).getiProductType());
                startActivity(detailIntent);
            }
        });

        //注册订单相关广播
        registerOrderReceiver();
    }

    public void registerOrderReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.torleza.uliaobao.Activity.Trade.OrderDetailStatusActivity");
        filter.addAction("com.torleza.uliaobao.Activity.Trade.BuyFabricActivity");
        filter.addAction("com.torleza.uliaobao.Activity.Trade.AlterOrderFormPriceActivity");
        filter.addAction("IM_message");
        registerReceiver(orderReceiver, filter);
    }

    private BroadcastReceiver orderReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("com.torleza.uliaobao.Activity.Trade.OrderDetailStatusActivity".equals(action)) {
                boolean result = intent.getBooleanExtra("result", false);
                if (result) {
                    if (!MyTeadeListviewActivity.this.isFinishing()) {
                        MyTeadeListviewActivity.this.finish();
                    }
                }
            } else if ("com.torleza.uliaobao.Activity.Trade.AlterOrderFormPriceActivity".equals(action)) {//更改价格之后
                boolean b = intent.getBooleanExtra("isSuccess", false);
                if (b) {
                    loadOrderList();
                }
            } else if ("com.torleza.uliaobao.Activity.Trade.BuyFabricActivity".equals(action)) {
                boolean cancelPay = intent.getBooleanExtra("cancelPay", false);
                if (cancelPay) {
                    statusText = "待支付";
                    orderStatus = "10";
                    option = "2";
                    selectText.setText(statusText);
                    loadOrderList();
                    firstLoad = false;
                }
            }
        }
    };

    private void loadOrderList() {
        emptyImage.setVisibility(View.GONE);
        if (orderList.size() > 0) {
            orderList.clear();
            tradeAdapter.dataChage(orderList);
        }
        String sid = CommonUtils.getAccountId();
        HashMap<String, Object> mapBoby = new HashMap<>();
        mapBoby.put("option", option);
        mapBoby.put("orderStatus", orderStatus);
        mapBoby.put("pageNum", pageNum + "");
        mapBoby.put("pageSize", "10");
        JavaHttpBean javaHttpBean = new JavaHttpBean();
        javaHttpBean.setUserId(sid);
        javaHttpBean.setUrl("https://api.shop.example/v2/order/list");
        javaHttpBean.setRequetboby(mapBoby);
        NetworkRequest networkRequest = new NetworkRequest(this);
        networkRequest.postMap(javaHttpBean, new NetworkRequest.ResponseCallback() {
            @Override
            public void isSuccess(String response, int code) {
                try {
                    Gson gson = new Gson();
                    Log.e("订单列表", response);
                    if (200 == code && null != response) {
                        JSONObject jsonObject = new JSONObject(response);
                        if (jsonObject.getInt("code") == 0) {
                            OrderListBean orderListBean;
                            ArrayList<MyTreadListBean> tempList = new ArrayList<>();
                            orderListBean = gson.fromJson(response, OrderListBean.class);

                            Log.e("订单列表记录数", orderListBean.getData().size() + "");
                            if (0 == orderListBean.getCount()) {
                                pullListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                                emptyImage.setVisibility(View.VISIBLE);
                            } else {
                                pullListView.setMode(PullToRefreshBase.Mode.BOTH);
                            }
                            tempList = parseOrderList(jsonObject);
                            if (tempList.size() > 0) {
                                totalPages = (0 < orderListBean.getCount() % 10) ? (orderListBean.getCount() / 10 + 1) : orderListBean.getCount() / 10;
                                currentPage = 1;
                            }
                            tradeAdapter = new MyTradeAdapter(MyTeadeListviewActivity.this, tempList, designer, fabricDel);
                            listView.setAdapter(tradeAdapter);
                            if (orderList.size() > 0) {
                                orderList.clear();
                            }
                            orderList.addAll(tempList);
                            tradeAdapter.dataChage(orderList);
                        } else {
                            emptyImage.setVisibility(View.VISIBLE);
                            Toast.makeText(getApplicationContext(),
                                    jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        emptyImage.setVisibility(View.VISIBLE);
                        Toast.makeText(getApplicationContext(), "网络连接失败！", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), "获取数据失败！", Toast.LENGTH_SHORT).show();
                    pullListView.onRefreshComplete();
                    pullListView.onRefreshComplete();
                    emptyImage.setVisibility(View.VISIBLE);
                    e.printStackTrace();
                }
            }
        });
    }

    //解析orderList
    private ArrayList<MyTreadListBean> parseOrderList(JSONObject jsonObject) {
        ArrayList<MyTreadListBean> tempList = new ArrayList<>();
        JsonUtil jsonUtil = new JsonUtil();
        JSONObject tempObject;
        try {
            JSONArray tempArray = jsonObject.getJSONArray("data");
            for (int i = 0; i < tempArray.length(); i++) {
                MyTreadListBean orderBean = new MyTreadListBean();
                tempObject = tempArray.optJSONObject(i);
                JSONObject accountInfoJson = tempObject.optJSONObject("accountInfo");
                JSONObject snapshootInfoJson = tempObject.optJSONObject("snapshootInfo");
                JSONObject orderInfoJson = tempObject.optJSONObject("orderInfo");

                JSONObject printPopJson = orderInfoJson.optJSONObject("printPop");
                orderBean.setsAvatar(jsonUtil.getJsonString(accountInfoJson, "sAvatar"));//头像
                orderBean.setsCompanyName(jsonUtil.getJsonString(accountInfoJson, "sCompanyName"));
                orderBean.setsImgPath1(jsonUtil.getJsonString(snapshootInfoJson, "sImgPath1"));
                orderBean.setsTitle(jsonUtil.getJsonString(snapshootInfoJson, "sTitle"));
                orderBean.setiPriceFrom(jsonUtil.getJsonString(snapshootInfoJson, "iPriceFrom"));
                orderBean.setiLogisticsFee(jsonUtil.getJsonString(snapshootInfoJson, "iLogisticsFee"));
                orderBean.setiOrderId(jsonUtil.getJsonString(orderInfoJson, "iOrderId"));
                orderBean.setiEncodeOrderId(jsonUtil.getJsonString(orderInfoJson, "iEncodeOrderid"));
                orderBean.setsShopName(jsonUtil.getJsonString(orderInfoJson, "sShopName"));
                orderBean.setsPriceUnit(jsonUtil.getJsonString(snapshootInfoJson, "sPriceUnit"));
                orderBean.setsTotalFee(jsonUtil.getJsonString(orderInfoJson, "sTotalFee"));
                orderBean.setsOrderAmount(jsonUtil.getJsonString(orderInfoJson, "sOrderAmount"));//订单金额
                orderBean.setiAmountUnit(jsonUtil.getJsonString(orderInfoJson, "iAmountUnit"));
                orderBean.setiOrderStatus(jsonUtil.getJsonString(orderInfoJson, "iOrderStatus"));//订单状态
                orderBean.setdCreateTime(jsonUtil.getJsonString(orderInfoJson, "dCreateTime"));
                orderBean.setSkuStatus(jsonUtil.getJsonString(orderInfoJson, "skuStatus"));

                orderBean.setiProductType(jsonUtil.getJsonString(orderInfoJson, "iProductType"));
                orderBean.setSmallPic(jsonUtil.getJsonString(printPopJson, "smallPic"));
                orderBean.setBigPic(jsonUtil.getJsonString(printPopJson, "bigPic"));
                orderBean.setAiPicName(jsonUtil.getJsonString(printPopJson, "aiPicName"));



                tempList.add(orderBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return tempList;
    }

    //上拉下拉刷新数据
    private void setupRefreshListener() {
        pullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                emptyImage.setVisibility(View.GONE);
                String sid = MyApplication.preferences.getString("iAccountID", "");
                HashMap<String, Object> mapBoby = new HashMap<>();
                mapBoby.put("option", option);
                mapBoby.put("orderStatus", orderStatus);
                mapBoby.put("pageNum", "1");
                mapBoby.put("pageSize", "10");
                JavaHttpBean javaHttpBean = new JavaHttpBean();
                javaHttpBean.setUserId(sid);
                javaHttpBean.setUrl("https://api.shop.example/v2/order/list");
                javaHttpBean.setRequetboby(mapBoby);
                NetworkRequest networkRequest = new NetworkRequest(MyTeadeListviewActivity.this);
                networkRequest.postMap(javaHttpBean, new NetworkRequest.ResponseCallback() {
                    @Override
                    public void isSuccess(String response, int code) {
                        try {
                            Gson gson = new Gson();
                            Log.e("订单列表", response);
                            if (200 == code && null != response) {
                                JSONObject jsonObject = new JSONObject(response);
                                if (jsonObject.getInt("code") == 0) {
                                    pullListView.onRefreshComplete();
                                    OrderListBean orderListBean;
                                    ArrayList<MyTreadListBean> tempList = new ArrayList<>();
                                    orderListBean = gson.fromJson(response, OrderListBean.class);
                                    tempList = parseOrderList(jsonObject);
                                    if (0 == orderListBean.getCount()) {
                                        pullListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                                        emptyImage.setVisibility(View.VISIBLE);
                                    } else if (tempList.size() > 0) {
                                        totalPages = (0 < orderListBean.getCount() % 10) ? (orderListBean.getCount() / 10 + 1) : orderListBean.getCount() / 10;
                                        orderList.clear();
                                        orderList.addAll(tempList);
                                        if (tradeAdapter != null) {
                                            tradeAdapter.dataChage(orderList);
                                        }
                                        currentPage = 1;
                                        pullListView.setMode(PullToRefreshBase.Mode.BOTH);
                                        pullListView.onRefreshComplete();
                                    } else {
                                        emptyImage.setVisibility(View.VISIBLE);
                                        if (orderList.size() > 0) {
                                            orderList.clear();
                                        }
                                        if (tradeAdapter != null) {
                                            tradeAdapter.dataChage(orderList);
                                        }
                                        pullListView.onRefreshComplete();
                                    }
                                } else {
                                    emptyImage.setVisibility(View.VISIBLE);
                                    Toast.makeText(getApplicationContext(),
                                            jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                emptyImage.setVisibility(View.VISIBLE);
                                Toast.makeText(getApplicationContext(), "网络连接失败！", Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            Toast.makeText(getApplicationContext(), "获取数据失败！", Toast.LENGTH_SHORT).show();
                            pullListView.onRefreshComplete();
                            emptyImage.setVisibility(View.VISIBLE);
                            e.printStackTrace();
                        }
                    }
                });
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                String sid = MyApplication.preferences.getString("iAccountID", null);
                HashMap<String, Object> mapBoby = new HashMap<>();
                mapBoby.put("option", option);
                mapBoby.put("orderStatus", orderStatus);
                mapBoby.put("pageNum", ++currentPage + "");
                mapBoby.put("pageSize", "10");
                JavaHttpBean javaHttpBean = new JavaHttpBean();
                javaHttpBean.setUserId(sid);
                javaHttpBean.setUrl("https://api.shop.example/v2/order/list");
                javaHttpBean.setRequetboby(mapBoby);
                NetworkRequest networkRequest = new NetworkRequest(MyTeadeListviewActivity.this);
                networkRequest.postMap(javaHttpBean, new NetworkRequest.ResponseCallback() {
                    @Override
                    public void isSuccess(String response, int code) {
                        try {
                            Gson gson = new Gson();
                            Log.e("订单列表", response);
                            if (200 == code && null != response) {
                                JSONObject jsonObject = new JSONObject(response);
                                if (jsonObject.getInt("code") == 0) {
                                    pullListView.onRefreshComplete();
                                    OrderListBean orderListBean;
                                    ArrayList<MyTreadListBean> tempList = new ArrayList<>();
                                    orderListBean = gson.fromJson(response, OrderListBean.class);
                                    if (orderList.size() < orderListBean.getCount()) {
                                        tempList = parseOrderList(jsonObject);
                                        orderList.addAll(tempList);
                                        if (tradeAdapter != null) {
                                            tradeAdapter.dataChage(orderList);
                                        }
                                        listView.smoothScrollToPositionFromTop((currentPage - 1) * 10 - 1, 0, 200);
                                        if (currentPage >= totalPages) {
                                            ToastUtil.log("123", "加载中count==" + orderListBean.getCount());
                                            pullListView.onRefreshComplete();
                                            Toast.makeText(MyTeadeListviewActivity.this, "订单已加载完", Toast.LENGTH_SHORT).show();
                                        } else {
                                            ToastUtil.log("123", "count==" + orderListBean.getCount());
                                            pullListView.onRefreshComplete();
                                        }
                                    } else {
                                        currentPage = currentPage - 1;
                                        Toast.makeText(MyTeadeListviewActivity.this, "订单已加载完", Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    emptyImage.setVisibility(View.VISIBLE);
                                    Toast.makeText(getApplicationContext(),
                                            jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                emptyImage.setVisibility(View.VISIBLE);
                                Toast.makeText(getApplicationContext(), "网络连接失败！", Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            Toast.makeText(getApplicationContext(), "获取数据失败！", Toast.LENGTH_SHORT).show();
                            pullListView.onRefreshComplete();
                            emptyImage.setVisibility(View.VISIBLE);
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadMessageCount();
        /*刷新进入这里*/
        loadOrderList();
    }

    /***
     * 获取未读消息数并刷新消息提示
     */
    public void loadMessageCount() {
        if (ActivityHelper.isLoggedIn()) {
            JavaHttpBean javaHttpBean = new JavaHttpBean();
            javaHttpBean.setUrl(CommonUtils.getSystemInfoUrl());
            Log.e("123","订单列表获取消息的Url=="+CommonUtils.getSystemInfoUrl());
            if (!TextUtils.isEmpty(CommonUtils.getAccountId())) {
                javaHttpBean.setUserId(CommonUtils.getAccountId());
            }
            NetworkRequest networkRequest = new NetworkRequest(MyTeadeListviewActivity.this,"nodialog");
            networkRequest.get(javaHttpBean, new NetworkRequest.ResponseCallback() {
                @Override
                public void isSuccess(String response, int code) {
                    try {
                        if (code == 200 && !response.isEmpty()) {
                            Gson gson = new Gson();
                            SystemInfoCntBeanNew infoCntBean = gson.fromJson(response, SystemInfoCntBeanNew.class);
                            String statusCode = "" + infoCntBean.getCode();
                            LinkedList<MessageTypeBean> infoCnt = new LinkedList<>();
                            if ("0".equals(statusCode)) {
                                infoCnt.addAll(infoCntBean.getData());
                                int messageCount = 0;
                                for (int i = 0; i < infoCnt.size(); i++) {
                                    messageCount += Integer.parseInt(infoCnt.get(i).getInfoCnt());
                                }
                                Log.e("123","未读消息数=="+messageCount);
                                if (messageCount > 0) {
                                    MyApplication.preferences.edit().putString("0","1").commit();
                                } else {
                                    MyApplication.preferences.edit().putString("0","0").commit();
                                }
                            }
                            getMesage(findViewById(R.id.tread_measg));
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });

        } else {
            MyApplication.flagN = false;
            getMesage(findViewById(R.id.tread_measg));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(orderReceiver);
    }
}
