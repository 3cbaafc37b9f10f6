/*
 * Pays an existing order either from the wallet balance or through WeChat Pay. initViews binds the
 * views and registers payResultReceiver; initData reads the order from the launching Intent,
 * preselects balance payment, fetches the balance and wires the clicks. The pay button sets
 * paying, which blocks repeat taps until a response callback or the receiver clears it. Balance
 * success opens PayFinishActivity and closes this screen, while WeChat success hands control to
 * the WeChat app. Leaving through the back row or the back key always goes through cancelPay,
 * which broadcasts the cancellation and reopens the order list if it is not running.
 */
package com.torleza.uliaobao.Activity.Trade;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.torleza.uliaobao.Application.AnalyticsHelper;
import com.torleza.uliaobao.Application.MyApplication;
import com.torleza.uliaobao.Base.BaseActivity;
import com.torleza.uliaobao.Bean.JavaHttpBean;
import com.torleza.uliaobao.R;
import com.torleza.uliaobao.Util.CommonUtils;
import com.torleza.uliaobao.Util.NetworkRequest;
import com.torleza.uliaobao.Util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * 支付订单：余额支付或微信支付
 */
public class BuyFabricActivity extends BaseActivity {
    /**
     * Static handle to the most recently created instance, assigned in initViews.
     */
    public static BuyFabricActivity instance;
    private RelativeLayout backLayout, balanceLayout, wxLayout;
    private ImageView fabricImage, balanceCheck, wxCheck;
    private TextView orderNumText, consigneeText, titleText, priceText, balanceText, payText;
    /**
     * The price is only displayed; both pay requests send just the order number, so the amount
     * charged comes from the server.
     */
    private String orderNum, price;
    // 1:余额支付 2:微信支付
    private String payType = "1";
    /**
     * Double-submission guard: set on the pay tap and cleared when a balance response arrives,
     * when WeChat cannot be launched, when the WeChat order request fails, or when the receiver
     * reports a result.
     */
    private boolean paying;

    @Override
    protected int getLayoutId() {
        return R.layout.h_buy_fabric_activity;
    }

    @Override
    protected void initViews() {
        instance = this;
        backLayout = (RelativeLayout) findViewById(R.id.rl_back);
        balanceLayout = (RelativeLayout) findViewById(R.id.rl_balance_pay);
        wxLayout = (RelativeLayout) findViewById(R.id.rl_wx_pay);
        fabricImage = (ImageView) findViewById(R.id.iv_fabric);
        balanceCheck = (ImageView) findViewById(R.id.iv_balance_check);
        wxCheck = (ImageView) findViewById(R.id.iv_wx_check);
        orderNumText = (TextView) findViewById(R.id.tv_ordernum);
        consigneeText = (TextView) findViewById(R.id.tv_consignee);
        titleText = (TextView) findViewById(R.id.tv_fabric_title);
        priceText = (TextView) findViewById(R.id.tv_total_price);
        balanceText = (TextView) findViewById(R.id.tv_balance);
        payText = (TextView) findViewById(R.id.tv_pay);
        // The receiver lives from here until onDestroy; the action must match exactly what the
        // sender broadcasts.
        IntentFilter filter = new IntentFilter("com.torleza.uliaobao.wxapi.WXPayEntryActivity");
        registerReceiver(payResultReceiver, filter);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        orderNum = intent.getStringExtra("orderNum");
        // 升级为样本卡时支付样本卡价格
        price = "1".equals(intent.getStringExtra("isCheck")) ? intent.getStringExtra("cardPrice") : intent.getStringExtra("total_price");
        orderNumText.setText(orderNum);
        consigneeText.setText(intent.getStringExtra("consignee"));
        titleText.setText(intent.getStringExtra("title"));
        priceText.setText("¥" + price);
        ArrayList<String> images = intent.getStringArrayListExtra("listFabric");
        // Only the first image is loaded; a null or empty list, or a null or empty first path,
        // skips loading and the ImageView keeps its layout default.
        if (images != null && images.size() > 0 && images.get(0) != null && images.get(0).length() > 0) {
            Picasso.with(this).load(images.get(0)).placeholder(R.drawable.t_defult150_150).into(fabricImage);
        }
        // Matches the initial payType of "1" so the tick and the routing agree from the start.
        selectPayType("1");
        loadBalance();

        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same path as the hardware back key, so both leave the order pending in the same
                // way.
                cancelPay();
            }
        });
        balanceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPayType("1");
            }
        });
        wxLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPayType("2");
            }
        });
        payText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (paying) {
                    return;
                }
                paying = true;
                // Any payType other than "1" goes to WeChat; selectPayType is only called with "1"
                // or "2".
                if ("1".equals(payType)) {
                    balancePay();
                } else {
                    wxPay();
                }
            }
        });
    }

    /**
     * Records the choice and shows only the matching tick; INVISIBLE rather than GONE keeps both
     * rows the same width.
     */
    private void selectPayType(String type) {
        payType = type;
        balanceCheck.setVisibility("1".equals(type) ? View.VISIBLE : View.INVISIBLE);
        wxCheck.setVisibility("2".equals(type) ? View.VISIBLE : View.INVISIBLE);
    }

    // 账户余额
    private void loadBalance() {
        JavaHttpBean bean = new JavaHttpBean();
        bean.setUserId(CommonUtils.getAccountId());
        bean.setUrl("https://api.shop.example/v2/wallet/getInfo");
        // Errors and non-zero codes are only logged, so the balance text keeps its layout value;
        // the amount is shown exactly as the server sends it.
        new NetworkRequest(this, "nodialog").get(bean, new NetworkRequest.ResponseCallback() {
            @Override
            public void isSuccess(String result, int code) {
                try {
                    if (200 == code && result != null) {
                        JSONObject object = new JSONObject(result);
                        if (object.getInt("code") == 0) {
                            // getJSONObject and getString throw when "data" or "balance" is
                            // missing; the catch below absorbs it.
                            balanceText.setText("可用余额 ¥" + object.getJSONObject("data").getString("balance"));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    // 余额支付，余额不足时由服务端拒绝
    private void balancePay() {
        postPay("https://api.shop.example/v2/pay/balancePay", new NetworkRequest.ResponseCallback() {
            @Override
            public void isSuccess(String result, int code) {
                // Cleared first, so any response, even one that fails to parse, re-enables the pay
                // button.
                paying = false;
                try {
                    if (200 == code && result != null) {
                        JSONObject object = new JSONObject(result);
                        HashMap<String, String> params = new HashMap<String, String>();
                        params.put("user_type", "stylist");
                        // Both server outcomes log the same event with a succeed or fail status;
                        // an HTTP failure only shows a toast and logs nothing.
                        if (object.getInt("code") == 0) {
                            params.put("status", "succeed");
                            AnalyticsHelper.onEventWithParams(getApplicationContext(), "fabric_purchase_finish", params);
                            startActivity(new Intent(BuyFabricActivity.this, PayFinishActivity.class));
                            // Finished after opening the result screen, so going back from there
                            // does not return to a paid order.
                            finish();
                        } else {
                            params.put("status", "fail");
                            AnalyticsHelper.onEventWithParams(getApplicationContext(), "fabric_purchase_finish", params);
                            ToastUtil.showToast(BuyFabricActivity.this, object.optString("message"));
                        }
                    } else {
                        ToastUtil.showToast(BuyFabricActivity.this, "支付失败");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    // 微信支付：服务端下单后调起微信，结果由WXPayEntryActivity显示
    private void wxPay() {
        postPay("https://api.shop.example/v2/pay/wxPay", new NetworkRequest.ResponseCallback() {
            @Override
            public void isSuccess(String result, int code) {
                try {
                    if (200 == code && result != null) {
                        JSONObject object = new JSONObject(result);
                        if (object.getInt("code") == 0) {
                            JSONObject data = object.getJSONObject("data");
                            PayReq req = new PayReq();
                            req.appId = data.optString("appid");
                            req.partnerId = data.optString("partnerid");
                            req.prepayId = data.optString("prepayid");
                            req.packageValue = data.optString("package");
                            req.nonceStr = data.optString("noncestr");
                            req.timeStamp = data.optString("timestamp");
                            req.sign = data.optString("sign");
                            MyApplication.counterO = 0;
                            IWXAPI api = WXAPIFactory.createWXAPI(BuyFabricActivity.this, req.appId);
                            api.registerApp(req.appId);
                            // sendReq returning false means WeChat did not accept the request, so
                            // paying is cleared for a retry; when it returns true, paying stays
                            // set until the receiver sees result=true.
                            if (!api.sendReq(req)) {
                                ToastUtil.showToast(BuyFabricActivity.this, "支付失败");
                                paying = false;
                            }
                            // Skips the final paying=false so the button stays locked while WeChat
                            // is open.
                            return;
                        }
                        ToastUtil.showToast(BuyFabricActivity.this, object.optString("message"));
                    } else {
                        ToastUtil.showToast(BuyFabricActivity.this, "支付失败");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Reached on a non-zero code, an HTTP failure or an exception.
                paying = false;
            }
        });
    }

    /**
     * Shared by both payment methods: the body carries only the order number, and the account id
     * travels on the bean.
     */
    private void postPay(String url, NetworkRequest.ResponseCallback callback) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("sOrderNum", orderNum);
        JavaHttpBean bean = new JavaHttpBean();
        bean.setUserId(CommonUtils.getAccountId());
        bean.setUrl(url);
        bean.setRequetboby(map);
        new NetworkRequest(this).postMap(bean, callback);
    }

    // 未支付离开：订单留在待支付
    private void cancelPay() {
        // Other screens learn of the cancellation through this broadcast; the action string is
        // this class's full name.
        Intent cancel = new Intent("com.torleza.uliaobao.Activity.Trade.BuyFabricActivity");
        cancel.putExtra("cancelPay", true);
        sendBroadcast(cancel);
        // The order list is started only when no live instance exists, so a running list is not
        // stacked twice; cancelPayFlag tells the new one that it came from a cancelled payment.
        if (MyTeadeListviewActivity.instance == null || MyTeadeListviewActivity.instance.isFinishing()) {
            Intent intent = new Intent(this, MyTeadeListviewActivity.class);
            intent.putExtra("cancelPayFlag", true);
            intent.putExtra("Designer", "1");
            startActivity(intent);
        }
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed so it can never finish the screen without the cancellation
        // broadcast.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            cancelPay();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    // 微信支付未成功
    private BroadcastReceiver payResultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only result=true unlocks the pay button; false or a missing extra leaves paying set.
            if (intent.getBooleanExtra("result", false)) {
                paying = false;
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Pairs with the registration in initViews.
        unregisterReceiver(payResultReceiver);
        super.onDestroy();
    }
}
