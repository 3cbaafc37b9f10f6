/*
 * Receives the WeChat SDK's payment result and shows it on a result screen, with two flows chosen
 * by MyApplication.counterO: a fabric purchase when it is 0, a wallet recharge otherwise. onCreate
 * wires the buttons, registers a receiver for unread-message broadcasts that toggles the
 * notification icon, and hands the launching intent to IWXAPI.handleIntent, which calls back
 * onResp. onResp sets the texts by errCode, logs purchase outcomes through AnalyticsHelper and
 * broadcasts actionName on failed purchases, while a successful recharge fetches and shows the
 * wallet balance.
 */
package com.torleza.uliaobao.wxapi;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torleza.uliaobao.Activity.Designer.DesignerHomeActivity;
import com.torleza.uliaobao.Activity.Trade.BuyFabricActivity;
import com.torleza.uliaobao.Activity.Trade.MyTeadeListviewActivity;
import com.torleza.uliaobao.Activity.User.MessageCentreActivity;
import com.torleza.uliaobao.Application.AnalyticsHelper;
import com.torleza.uliaobao.Application.MyApplication;
import com.torleza.uliaobao.Bean.JavaHttpBean;
import com.torleza.uliaobao.R;
import com.torleza.uliaobao.Util.CommonUtils;
import com.torleza.uliaobao.Util.NetworkRequest;
import com.torleza.uliaobao.Util.ToastUtil;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * WXPayEntryActivity 类说明：微信支付结果页面
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    // IWXAPI 是第三方app和微信通信的openapi接口
    private IWXAPI wxApi;
    private TextView titleText,memo1Text,memo2Text,lookOrderText,goHomeText;
    private RelativeLayout  backLayout,walletLayout;
    private ImageView notifyIcon;
    public WXPayEntryActivity() {
        super();
    }
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.h_payfinish_wx_activity);
        titleText = (TextView) findViewById(R.id.tv_title);
        backLayout = (RelativeLayout) findViewById(R.id.rl_back);
        walletLayout = (RelativeLayout) findViewById(R.id.tiao_mywallet);
        lookOrderText = (TextView) findViewById(R.id.tv_lookorder);
        goHomeText = (TextView) findViewById(R.id.tv_gohome);
        memo1Text = (TextView) findViewById(R.id.tv_memo1);
        memo2Text = (TextView) findViewById(R.id.tv_memo2);
        notifyIcon = (ImageView) findViewById(R.id.msg_tozhi);
        backLayout.setOnClickListener(new View.OnClickListener() {   //返回
            @Override
            public void onClick(View v) {
                WXPayEntryActivity.this.finish();

            }
        });
        walletLayout.setOnClickListener(new View.OnClickListener() {   //消息
            @Override
            public void onClick(View v) {
                startActivity(new Intent(WXPayEntryActivity.this, MessageCentreActivity.class));

            }
        });
        lookOrderText.setOnClickListener(new View.OnClickListener() {   //查看订单
            @Override
            public void onClick(View v) {
                // Finishes any open order list instance first, so only the newly started one
                // remains.
                if (MyTeadeListviewActivity.instance != null) {
                    if (!MyTeadeListviewActivity.instance.isFinishing()) {
                        MyTeadeListviewActivity.instance.finish();
                    }
                }
                Intent intent = new Intent(WXPayEntryActivity.this, MyTeadeListviewActivity.class);
                intent.putExtra("Designer", "1");
                intent.putExtra("flage", "Sucre");
                startActivity(intent);
                WXPayEntryActivity.this.finish();

            }
        });
        goHomeText.setOnClickListener(new View.OnClickListener() {   //返回首页
            @Override
            public void onClick(View v) {
                // In the purchase flow (counterO 0) the designer home is opened before closing; in
                // the recharge flow this screen just closes.
                if(MyApplication.counterO == 0){
                    startActivity(new Intent(WXPayEntryActivity.this,DesignerHomeActivity.class));
                    WXPayEntryActivity.this.finish();
                }else{
                    WXPayEntryActivity.this.finish();
                }
            }
        });

        // Registered here and unregistered in onDestroy, so the receiver lives for the whole
        // activity, paused or not.
        registerImReceiver();
        wxApi = WXAPIFactory.createWXAPI(this, "WEIXIN_APP_ID_PLACEHOLDER");
        // handleIntent parses the WeChat response in the intent and calls onResp on this handler;
        // it comes last because onResp writes to the views looked up above.
        wxApi.handleIntent(getIntent(), this);
    }

    /**
     * 付款结果广播的action
     */
    private final String actionName = "com.torleza.uliaobao.wxapi.WXPayEntryActivity";

    /**
     * 注册IM消息BroadcastReceiver
     */
    public void registerImReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("IM_message");
        this.registerReceiver(imReceiver, filter);
    }

    /**
     * IM接收UNread消息BroadcastReceiver
     */
    private BroadcastReceiver imReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // A result extra of true marks unread messages; false or a missing extra clears the
            // mark. The shared flagN is updated as well, so onResume shows the same state later.
            if ("IM_message".equals(action)) {
                if (intent.getBooleanExtra("result", false)) {
                    MyApplication.flagN = true;
                    notifyIcon.setVisibility(View.VISIBLE);
                } else {
                    MyApplication.flagN = false;
                    notifyIcon.setVisibility(View.GONE);
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        this.unregisterReceiver(imReceiver);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        // Syncs the icon with MyApplication.flagN each time the screen comes to the front.
        if (MyApplication.flagN) {
            notifyIcon.setVisibility(View.VISIBLE);
        } else {
            notifyIcon.setVisibility(View.GONE);
        }
        super.onResume();

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest intent; handleIntent then delivers its
        // result to onResp again.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {

    }

    @Override
    public void onResp(BaseResp resp) {
        Log.i("123", "onPayFinish, errCode = " + resp.errCode);

        // errCode as this code reads it: 0 success, -2 cancelled by the user, -1 a configuration
        // error, anything else an abnormal payment.
        if (MyApplication.counterO == 0) {
            if (resp.errCode == -2) {
                // Each purchase failure broadcasts before updating the screen; success sends no
                // broadcast, finishes any open BuyFabricActivity instead, and leaves the title as
                // the layout sets it.
                sendPayResultBroadcast();  //发送广播
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("user_type", "stylist");
                map.put("status", "fail");
                AnalyticsHelper.onEventWithParams(getApplicationContext(),"fabric_purchase_finish", map);
                titleText.setText("付款失败");
                memo1Text.setText("用户取消付款");
                lookOrderText.setVisibility(View.GONE);

            } else if (resp.errCode == 0) {
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("user_type", "stylist");
                map.put("status", "succeed");
                AnalyticsHelper.onEventWithParams(getApplicationContext(),"fabric_purchase_finish", map);

                memo1Text.setText("支付完成");
                memo2Text.setText("等待卖家发货");
                lookOrderText.setVisibility(View.VISIBLE);
                if(BuyFabricActivity.instance != null && !BuyFabricActivity.instance.isFinishing()){
                	BuyFabricActivity.instance.finish();
                }

            } else if (resp.errCode == -1) {
                sendPayResultBroadcast();
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("user_type", "stylist");
                map.put("status", "fail");
                AnalyticsHelper.onEventWithParams(getApplicationContext(),"fabric_purchase_finish", map);
                titleText.setText("付款失败");
                memo1Text.setText("微信配置有误");
                lookOrderText.setVisibility(View.GONE);
            } else {
                sendPayResultBroadcast();
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("user_type", "stylist");
                map.put("status", "fail");
                AnalyticsHelper.onEventWithParams(getApplicationContext(),"fabric_purchase_finish", map);
                titleText.setText("付款失败");
                memo1Text.setText("付款异常");
                lookOrderText.setVisibility(View.GONE);
            }
        }else{
            // Recharge outcomes log no analytics and send no broadcast; failures relabel the home
            // button as a plain return, and success as continue buying.
            if (resp.errCode == -2) {
                titleText.setText("充值失败");
                memo1Text.setText("用户取消充值");
                lookOrderText.setVisibility(View.GONE);
                goHomeText.setText("返回");

            } else if (resp.errCode == 0) {
                titleText.setText("充值成功");
                memo1Text.setText("充值完成");
                // Only this branch queries the balance, and memo2Text is filled in later, when the
                // request returns.
                loadBalance();
                lookOrderText.setVisibility(View.GONE);
                goHomeText.setText("继续购买");
            } else if (resp.errCode == -1) {
                titleText.setText("充值失败");
                memo1Text.setText("微信配置有误");
                goHomeText.setText("返回");
                lookOrderText.setVisibility(View.GONE);
            } else {
                titleText.setText("充值失败");
                memo1Text.setText("付款异常");
                goHomeText.setText("返回");
                lookOrderText.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Requests wallet info for the current account and shows data.balance in memo2Text; a mark
     * other than 200, a null body or a code other than 0 shows the generic error toast, while
     * malformed JSON or a missing field is only logged.
     */
    public void loadBalance() {
        JavaHttpBean javaHttpBean = new JavaHttpBean();
        // 请求参数
        javaHttpBean.setUserId(CommonUtils.getAccountId());
        javaHttpBean.setUrl("https://api.shop.example/v2/wallet/getInfo");
        NetworkRequest networkRequest = new NetworkRequest(this);
        // 开始请求
        networkRequest.get(javaHttpBean, new NetworkRequest.ResponseCallback() {

            @Override
            public void isSuccess(String result, int mark) {
                try {
                    if (200 == mark && result != null) {
                        // 获取JSON数据
                        JSONObject object = new JSONObject(result);
                        if (object.getInt("code") == 0) {
                            JSONObject jsonObject = object.getJSONObject("data");
                            String banlance = jsonObject.getString("balance");
                            memo2Text.setText("账户余额:" + banlance);
                        } else {
                            ToastUtil.showToast(WXPayEntryActivity.this,getString(R.string.exception_name));
                        }
                    } else {
                        ToastUtil.showToast(WXPayEntryActivity.this,getString(R.string.exception_name));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

    }

    /**
     * 发送付款结果广播
     */
    private void sendPayResultBroadcast(){
        // The result extra is true for every kind of failure.
        Intent intent = new Intent(actionName);
        intent.putExtra("result",true);
        sendBroadcast(intent);

    }
}
