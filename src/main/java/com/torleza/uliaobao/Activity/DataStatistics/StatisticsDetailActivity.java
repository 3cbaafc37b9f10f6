/*
 * Shows a list of statistics data points for one product, using query parameters passed in by the
 * launching intent. initViews binds the views, reads the account id from preferences and registers
 * a receiver for "IM_message" broadcasts. initData copies the intent extras into fields and calls
 * loadDataPoints, which posts them and fills the list adapter when the response code is 0. The
 * receiver shows or hides the unread-message badge and mirrors that state in MyApplication.flagN.
 * onDestroy unregisters the same receiver.
 */
package com.torleza.uliaobao.Activity.DataStatistics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.torleza.uliaobao.Adapter.StatisticsDetailAdapter;
import com.torleza.uliaobao.Application.MyApplication;
import com.torleza.uliaobao.Base.BaseActivity;
import com.torleza.uliaobao.Bean.JavaHttpBean;
import com.torleza.uliaobao.Bean.StatisticsTableBean;
import com.torleza.uliaobao.R;
import com.torleza.uliaobao.Util.NetworkRequest;
import com.torleza.uliaobao.Util.ToastUtil;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

public class StatisticsDetailActivity extends BaseActivity  implements View.OnClickListener{
    private RelativeLayout backLayout;
    private TextView titleText;
    private ImageView messageImage;
    private ImageView redDotImage;
    private RelativeLayout messageLayout;
    private RelativeLayout statisticsBarLayout;
    private RelativeLayout headTitleLayout;
    private TextView detailTimeText;
    private LinearLayout detailTimeLayout;
    private TextView timeSelectText;
    private TextView typeSelectText;
    private ListView detailListView;
    private String accountId;
    private String shopId;

    /**
     * Query parameters copied from the launching intent in initData; the int ones hold -1 when the
     * extra is absent.
     */
    private int dateType;
    private String dateStart;
    private String dateRange;
    private int type;
    private String typeTitle;
    private String time;
    private int productId;
    /**
     * Rows from the latest successful response, handed to the adapter on each refresh.
     */
    private LinkedList<Map<String, Integer>> dataList;
    /**
     * Created on the first successful response and reused afterwards, so later responses only swap
     * its data.
     */
    StatisticsDetailAdapter adapter;

    private ImageView messageBadge;
    @Override
    protected int getLayoutId() {
        return R.layout.statistics_detail_activity;
    }

    @Override
    protected void initViews() {
        // Null when no account id is stored; the value is sent as the request's user id.
        accountId = MyApplication.preferences.getString("iAccountID", null);
        shopId = MyApplication.preferences.getString("user_shopid","");
        backLayout = (RelativeLayout) findViewById(R.id.back_statistics);
        backLayout.setOnClickListener(this);
        titleText = (TextView) findViewById(R.id.statistics_detail_title_tv);
        messageImage = (ImageView) findViewById(R.id.base_message_img);
        redDotImage = (ImageView) findViewById(R.id.base_msg_red);
        messageLayout = (RelativeLayout) findViewById(R.id.base_message_rel);
        statisticsBarLayout = (RelativeLayout) findViewById(R.id.tiao_statistics_detail);
        headTitleLayout = (RelativeLayout) findViewById(R.id.head_title);
        detailTimeText = (TextView) findViewById(R.id.detail_time_tv);
        detailTimeLayout = (LinearLayout) findViewById(R.id.detail_time_llyt);
        timeSelectText = (TextView) findViewById(R.id.time_select_tv);
        typeSelectText = (TextView) findViewById(R.id.type_select_tv);
        detailListView = (ListView) findViewById(R.id.listview_detail);
        messageBadge = (ImageView) findViewById(R.id.base_msg_red);
        // Registered here so that the unregister in onDestroy has a matching registration.
        registerMessageReceiver();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_statistics:
                StatisticsDetailActivity.this.finish();
                break;
        }
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            // Missing int extras become -1. loadDataPoints leaves type out when it is -1, but
            // productId and dateType are sent even as -1.
            dateType = intent.getIntExtra("dateType", -1);
            dateStart = intent.getStringExtra("dateStart");
            dateRange = intent.getStringExtra("dateRange");
            time = intent.getStringExtra("time");
            type = intent.getIntExtra("type", -1);
            ToastUtil.log("mType", type + "");
            typeTitle = intent.getStringExtra("typeTitle");
            ToastUtil.log("mTitle", typeTitle);
            productId = intent.getIntExtra("productId", -1);
            // The request is made only when an intent is present; the title below is set whether
            // or not it was.
            loadDataPoints();
        }
        if (typeTitle != null) {
            titleText.setText(typeTitle);
            typeSelectText.setText(typeTitle);
        }

    }

    /**
     * Builds the request body from the intent fields. For example, with time present and type 2
     * the body is productId, type=2 and time; with time null it holds productId, type=2, dateType,
     * dateStart and dateRange instead.
     */
    private void loadDataPoints() {
        JavaHttpBean javaHttpBean = new JavaHttpBean();
        HashMap<String,Object> map = new HashMap<>();
        map.put("productId",productId);
        if (type != -1) {
            map.put("type",type);
        }
        // A single time value and the dateType/dateStart/dateRange range are alternatives; the
        // range is sent only when time is absent.
        if (time != null) {
            ToastUtil.log("time",time);
            map.put("time",time);
        }else {
            map.put("dateType",dateType);
            map.put("dateStart",dateStart);
            map.put("dateRange",dateRange);
        }

        javaHttpBean.setUserId(accountId);
        javaHttpBean.setUrl("https://api.textile.example/v2/fabric/qrcode/dataPoint");
        javaHttpBean.setRequetboby(map);
        NetworkRequest request = new NetworkRequest(this);
        request.postMap(javaHttpBean, new NetworkRequest.ResponseCallback() {
            @Override
            public void isSuccess(String result, int responseCode) {
                try {
                    // A non-200 code or an empty body is ignored, and the list keeps its previous
                    // contents.
                    if (responseCode == 200 && !result.isEmpty()) {
                        Gson gson = new Gson();
                        StatisticsTableBean bean = gson.fromJson(result,StatisticsTableBean.class);
                        // Appending "" turns the code into text, so the comparison with "0" works
                        // whatever type the bean uses for it.
                        String code = bean.getCode()+"";
                        ToastUtil.log("code====",code);
                        if ("0".equals(code)) {
                            dataList = bean.getData();
                            if (adapter == null) {
                                adapter = new StatisticsDetailAdapter(StatisticsDetailActivity.this,dataList);
                                detailListView.setAdapter(adapter);
                            }
                            adapter.dataChange(dataList);//更新数据
                        }else {
                            // Any non-zero code shows the server's message instead of touching the
                            // list.
                            ToastUtil.showToast(StatisticsDetailActivity.this,bean.getMessage());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // On every resume, the message view is passed to getMesage inherited from BaseActivity.
        View messgeBateias = findViewById(R.id.detail_measge);
        getMesage(messgeBateias);
    }


    public  void  registerMessageReceiver(){
        IntentFilter filter=new IntentFilter();
        filter.addAction("IM_message");
        registerReceiver(imReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy(); it relies on initViews having registered the
        // receiver through registerMessageReceiver.
        unregisterReceiver(imReceiver);
        super.onDestroy();
    }


    /**
     * Reacts only to "IM_message". A "result" extra of true shows the badge and sets
     * MyApplication.flagN. A false or missing extra hides the badge and clears the flag.
     */
    private BroadcastReceiver imReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String actionname=intent.getAction();
            if("IM_message".equals(actionname)){
                Boolean message=intent.getBooleanExtra("result", false);
                if (message) {// 显示消息未读数
                    MyApplication.flagN = true;
                    messageBadge.setVisibility(View.VISIBLE);
                } else {
                    MyApplication.flagN = false;
                    messageBadge.setVisibility(View.GONE);
                }

            }
        }
    };
}
