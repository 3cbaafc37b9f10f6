/*
 * Shows a shop's fabric scan statistics, read from shared preferences ids and three POST requests
 * sent from initData. Two count requests go out with start offsets "0" and "1", and one asks for
 * the top five fabrics ranked by scan number for offset "0". Each count response is parsed into
 * the shared detailBean field and then drawn into either the today or the yesterday views, chosen
 * by the offset it was sent with. The list response refills fabricList and rebinds the list view.
 * Tapping a row opens the detail screen with that row's fields, and a broadcast receiver
 * registered in initData and removed in onDestroy toggles the message red dot.
 */
package com.torleza.uliaobao.Activity.DataStatistics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.torleza.uliaobao.Adapter.StatisticsAdapter;
import com.torleza.uliaobao.Application.MyApplication;
import com.torleza.uliaobao.Base.BaseActivity;
import com.torleza.uliaobao.Bean.JavaHttpBean;
import com.torleza.uliaobao.Bean.StatisticsDetailBean;
import com.torleza.uliaobao.Bean.StatisticsFabricDeatailBean;
import com.torleza.uliaobao.Bean.StatisticsFabricHomeBean;
import com.torleza.uliaobao.Bean.StatisticsHomeBean;
import com.torleza.uliaobao.R;
import com.torleza.uliaobao.Util.NetworkRequest;
import com.torleza.uliaobao.Util.ToastUtil;
import com.torleza.uliaobao.View.CustomView.MyListView;

import java.util.HashMap;
import java.util.LinkedList;

public class FabricDataStatisticsActivity extends BaseActivity {
    private RelativeLayout backLayout, statisticsBar, headLayout;
    private TextView titleText, scanTodayTimes, orderTodayTimes, scanYesterdayTimes, orderYesterdayTimes, scanTodayNumber, scanTodayNumberCeil,
            payTodayNumber, payTodayNumberCeil, cartTodayNumber, cartTodayNumberCeil, collectTodayNumber, collectTodayNumberCeil;
    private MyListView listView;
    private String userId;
    private ImageView messageImg, msgRedImg, allImg, msgRedDot;
    private RelativeLayout messageLayout2, allLayout;
    private Intent intent;
    private StatisticsAdapter adapter;
    private String shopId;
    /**
     * Both count responses write this one field, so it holds whichever response was parsed last;
     * each callback reads it only right after assigning it.
     */
    private StatisticsFabricDeatailBean detailBean;
    /**
     * Backing list for the adapter and the source the item click reads by position, so rows and
     * click targets stay aligned only while both use this same list.
     */
    private LinkedList<StatisticsFabricHomeBean> fabricList = new LinkedList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fabric_data_statistics_activity;
    }

    @Override
    protected void initViews() {
        backLayout = findViewById(R.id.back_statistics);
        messageImg = findViewById(R.id.base_message_img);
        msgRedImg = findViewById(R.id.base_msg_red);
        messageLayout2 = findViewById(R.id.base_message_rel);
        statisticsBar = findViewById(R.id.tiao_statistics);
        headLayout = findViewById(R.id.head_title);
        titleText = findViewById(R.id.statistics_title_tv);
        scanTodayTimes = findViewById(R.id.sao_today_times_tv);
        orderTodayTimes = findViewById(R.id.order_today_times_tv);
        scanYesterdayTimes = findViewById(R.id.sao_yesterday_time_tv);
        orderYesterdayTimes = findViewById(R.id.order_yesterday_times_tv);
        scanTodayNumber = findViewById(R.id.sao_today_number_tv);
        payTodayNumber = findViewById(R.id.pay_today_number_tv);
        cartTodayNumber = findViewById(R.id.shop_today_number_tv);
        collectTodayNumber = findViewById(R.id.collect_today_number_tv);
        allImg = findViewById(R.id.all_iv);
        allLayout = findViewById(R.id.all_rlyt);
        listView = findViewById(R.id.listview_statistics);
        scanTodayNumberCeil = findViewById(R.id.sao_today_number_ceil_tv);
        payTodayNumberCeil = findViewById(R.id.pay_today_number_ceil_tv);
        collectTodayNumberCeil = findViewById(R.id.collect_today_number_ceil_tv);
        cartTodayNumberCeil = findViewById(R.id.shop_today_number_ceil_tv);
        msgRedDot = findViewById(R.id.base_msg_red);
    }

    @Override
    protected void initData() {
        // Both ids must be read before loadStatistics, because every request built there puts them
        // into its body or header bean.
        userId = MyApplication.preferences.getString("iAccountID", null);
        ToastUtil.log("mUserId000", userId);
        shopId = MyApplication.preferences.getString("user_shopid", "");
        ToastUtil.log("shopId", shopId);
        loadStatistics();
        // Listeners are attached after the requests are sent, so a tap can arrive before the list
        // has been filled.
        initListeners();
        // Paired with unregisterReceiver in onDestroy; registration must happen once per instance
        // for that call to match it.
        registerMessageReceiver();

    }

    /**
     * 点击事件监听
     */
    private void initListeners() {
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //列表项的点击事件
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The shared intent field is replaced on each click, so no extras from an earlier
                // row carry over.
                intent = new Intent(FabricDataStatisticsActivity.this, FabricDataStatisticsDetialActivity.class);
                StatisticsFabricHomeBean fabricHomeBean = fabricList.get(position);
                ToastUtil.log("position----", position + "");
                // A null row still opens the detail screen, only without any extras.
                if (fabricHomeBean != null) {
                    intent.putExtra("title", fabricHomeBean.getFabricTitle());
                    intent.putExtra("imgUrl", fabricHomeBean.getImagePath());
                    intent.putExtra("price", fabricHomeBean.getPrice());
                    intent.putExtra("fabricId", fabricHomeBean.getFabricId());
                }
                startActivity(intent);
            }
        });
        //查看所有的织样
        allLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent = new Intent(FabricDataStatisticsActivity.this, StatisticsAllFabricActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * 注册广播消息
     */
    public void registerMessageReceiver() {
        IntentFilter it = new IntentFilter();
        it.addAction("IM_message");
        registerReceiver(messageReceiver, it);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, not just at creation, so the message indicator
        // is refreshed after other screens.
        getMesage(findViewById(R.id.statistics_measg));
    }

    @Override
    protected void onDestroy() {
        // Removes the receiver registered in registerMessageReceiver before the activity is torn
        // down, so it no longer touches msgRedDot afterwards.
        unregisterReceiver(messageReceiver);
        super.onDestroy();
    }

    /**
     * 加载今日与昨日数据
     */
    public void loadStatistics() {
        // Each load builds its own request and handles its own response, so neither waits for the
        // other to finish.
        loadTodayStatistics();
        loadYesterdayStatistics();
    }

    /**
     * 加载今日数据
     */
    public void loadTodayStatistics() {
        // Offset "0" is used for both the counts and the top list, so today's numbers and today's
        // ranking use the same start value.
        loadStatisticsCount("0");
        loadTopFabrics("0");
    }

    /**
     * 加载昨日数据
     */
    public void loadYesterdayStatistics() {
        loadStatisticsCount("1");
    }

    /**
     * 查询按扫码次数排序的前5个织样
     */
    public void loadTopFabrics(final String dateStart) {
        // 1 调用后台接口
        JavaHttpBean httpBean = new JavaHttpBean();
        // Asks for at most five rows ordered by scanNum with a range of one; unlike the count
        // request, the body carries no shopId and the user id travels only on the http bean.
        HashMap<String, Object> rMap = new HashMap<>();
        rMap.put("orderField", "scanNum");
        rMap.put("limit", "5");
        rMap.put("dateType", "6");
        rMap.put("dateStart", dateStart);
        rMap.put("dateRange", "1");
        httpBean.setUserId(userId);
        httpBean.setUrl("https://api.fabricstats.example/v2/fabric/qrcodes");
        httpBean.setRequetboby(rMap);
        new NetworkRequest(FabricDataStatisticsActivity.this).postMap(httpBean, new NetworkRequest.ResponseCallback() {

            @Override
            public void isSuccess(String list, int code) {
                // Non-200 responses, empty bodies and parse failures all leave the current list
                // and adapter untouched; only body code 0 changes them.
                if (code == 200) {
                    try {
                        ToastUtil.log("isSuccess-----", code + "");
                        if (!list.isEmpty()) {
                            Gson gson = new Gson();
                            StatisticsHomeBean bean = gson.fromJson(list, StatisticsHomeBean.class);
                            if ((bean.getCode() + "").equals("0")) {
                                // Clearing before addAll makes a repeated load replace the rows
                                // instead of appending a second copy of them.
                                if (fabricList.size() > 0) {
                                    fabricList.clear();
                                }
                                fabricList.addAll(bean.getData());
                                // A fresh adapter is built on every successful load, wrapped
                                // around the same fabricList instance the click handler reads.
                                adapter = new StatisticsAdapter(FabricDataStatisticsActivity.this, fabricList);
                                listView.setAdapter(adapter);
                            } else {
                                ToastUtil.showToast(FabricDataStatisticsActivity.this, bean.getMessage());
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
        });
    }

    /**
     * 查询数量
     */
    public void loadStatisticsCount(final String dateType) {
        // 1 调用后台接口
        JavaHttpBean httpBean = new JavaHttpBean();
        HashMap<String, Object> rMap = new HashMap<>();
        // Only this request sends shopId, so counts are scoped to the shop read in initData.
        rMap.put("shopId", shopId);
        rMap.put("dateType", "6");
        rMap.put("dateStart", dateType);
        rMap.put("dateRange", "1");
        httpBean.setUserId(userId);
        httpBean.setUrl("https://api.fabricstats.example/v2/fabric/getQrcodeRecordCountByType");
        httpBean.setRequetboby(rMap);
        new NetworkRequest(FabricDataStatisticsActivity.this).postMap(httpBean, new NetworkRequest.ResponseCallback() {

            @Override
            public void isSuccess(String list, int code) {
                if (code == 200) {
                    try {
                        ToastUtil.log("isSuccess22222", code + "ppp");
                        if (!list.isEmpty()) {
                            Gson gson = new Gson();
                            StatisticsDetailBean bean = gson.fromJson(list, StatisticsDetailBean.class);
                            // The code is turned into text so that only an exact "0" counts as
                            // success; anything else shows the server message as a toast.
                            String code1 = bean.getCode() + "";
                            ToastUtil.log("code====", code1);
                            if (code1.equals("0")) {
                                detailBean = bean.getData();
                                // Offset "0" fills the today views and "1" the yesterday views;
                                // any other offset stores detailBean but updates nothing on
                                // screen.
                                if ("0".equals(dateType)){
                                    showTodayCounts();
                                }else if ("1".equals(dateType))
                                showYesterdayCounts();
                            } else {
                                ToastUtil.showToast(FabricDataStatisticsActivity.this, bean.getMessage());
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 显示昨日数量
     */
    private void showYesterdayCounts() {
        // Yesterday's views carry their unit inside the text, whereas the today views show bare
        // numbers and use separate unit views.
        scanYesterdayTimes.setText(detailBean.getScanCodeCount() + " 次");
        orderYesterdayTimes.setText(detailBean.getOrderCount() + " 笔");
    }

    /**
     * 显示今日数量
     */
    private void showTodayCounts() {
        scanTodayTimes.setText(detailBean.getScanCodeCount() + "");
        ToastUtil.log("mSaoTodayTimesTv", detailBean.getScanCodeCount() + "");
        orderTodayTimes.setText(detailBean.getOrderCount() + "");
        ToastUtil.log("mOrderTodayTimesTv", detailBean.getOrderCount() + "");
        //扫码人数     达到四位数时以万为单位显示
        String scanPersonCount = formatCountText(Integer.toString(detailBean.getScanCodePersonCount()), scanTodayNumberCeil);
        scanTodayNumber.setText(scanPersonCount);
        ToastUtil.log("今日扫码人数", scanPersonCount + "zz");
        //支付笔数
        String payCount = formatCountText(Integer.toString(detailBean.getPayCount()), payTodayNumberCeil);
        payTodayNumber.setText(payCount);
        ToastUtil.log("今日支付笔数", payCount);
        //加购人数
        String cartCount = formatCountText(Integer.toString(detailBean.getBuyCarCount()), cartTodayNumberCeil);
        cartTodayNumber.setText(cartCount);
        ToastUtil.log("今日加购人数", cartCount);
        //收藏人数
        String collectCount = formatCountText(Integer.toString(detailBean.getCollectCount()), collectTodayNumberCeil);
        collectTodayNumber.setText(collectCount);
        ToastUtil.log("今日收藏人数", collectCount);
    }

    /**
     * 格式化显示的次数与人数，四位数及以上时换算为万并显示单位
     *
     * @param people   数量文本
     * @param textView 单位“万”的控件
     */
    private String formatCountText(String people, TextView textView) {
        // The test counts characters of the decimal text: "999" stays as is with the unit hidden,
        // while "1000" becomes "0.1" with the unit visible.
        if (people.length() >= 4) {
            textView.setVisibility(View.VISIBLE);
            // Float division gives the value in units of ten thousand, so 12345 turns into
            // "1.2345" and 25000 into "2.5".
            float peopleNumber = Float.parseFloat(people) / 10000;
            people = peopleNumber + "";

        } else {
            textView.setVisibility(View.GONE);
        }
        return people;
    }


    // 消息推送广播
    private BroadcastReceiver messageReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            if ("IM_message".equals(intent.getAction())) {

                // A missing extra defaults to false, which hides the dot.
                boolean abc = intent.getBooleanExtra("result", false);

                if (abc) {
                    // The same visible or hidden state is also written to MyApplication.flagN so
                    // it matches the dot.
                    MyApplication.flagN = true;
                    msgRedDot.setVisibility(View.VISIBLE);

                } else {
                    MyApplication.flagN = false;
                    msgRedDot.setVisibility(View.GONE);
                }
            }
        }
    };

}
