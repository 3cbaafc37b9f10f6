/*
 * Shows the wallet balance, pending income and pending outlay, and links to transaction details,
 * withdrawal accounts, coupons and withdrawal. initData sends a GET for the wallet info, and its
 * callback fills the text views and keeps balance, which the withdraw handler passes on.
 * onActivityResult calls initData again, so the figures reload after the withdraw screen returns.
 * An "IM_message" receiver, registered in initViews and unregistered in onDestroy, sets
 * MyApplication.flagN and shows or hides a red dot.
 */
package com.torleza.uliaobao.Activity.Wallet;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torleza.uliaobao.Application.MyApplication;
import com.torleza.uliaobao.Base.BaseActivity;
import com.torleza.uliaobao.Bean.JavaHttpBean;
import com.torleza.uliaobao.R;
import com.torleza.uliaobao.Util.NetworkRequest;

import java.text.DecimalFormat;

import org.json.JSONObject;

public class MyWalletActivity extends BaseActivity {

    private RelativeLayout backLayout, couponLayout, bankCardLayout, detailLayout;
    private TextView moneyText, receiveText, payText, withdrawText, couponHintText;
    /**
     * Holds the last balance text from the server, or "0.00" when the server sent none. It stays
     * empty until the first response, so a withdraw tap before then passes an empty string.
     */
    private String balance = "";
    private DecimalFormat moneyFormat = new DecimalFormat("##0.00");
    private ImageView msgRedDot;

    @Override
    protected int getLayoutId() {
        return R.layout.w_wallet_mywallet;
    }

    @Override
    protected void onResume() {
        super.onResume();
        getMesage(findViewById(R.id.wallet_message));
    }

    @Override
    protected void initViews() {
        backLayout = (RelativeLayout) findViewById(R.id.black_mywallet);
        bankCardLayout = (RelativeLayout) findViewById(R.id.rl_bankcard);
        couponLayout = (RelativeLayout) findViewById(R.id.rl_coupon);
        detailLayout = (RelativeLayout) findViewById(R.id.rl_mingxi);
        moneyText = (TextView) findViewById(R.id.tv_money);
        receiveText = (TextView) findViewById(R.id.tv_daishou);
        payText = (TextView) findViewById(R.id.tv_daifu);
        withdrawText = (TextView) findViewById(R.id.tv_tixian);
        couponHintText = (TextView) findViewById(R.id.tv_coupon_hint);

        // The receiver reads msgRedDot, so it is assigned before the receiver is registered.
        msgRedDot = (ImageView) findViewById(R.id.base_msg_red);

        registerMessageReceiver();

        setListeners();
    }

    public void registerMessageReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("IM_message");
        registerReceiver(messageReceiver, filter);

    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(messageReceiver);
        super.onDestroy();
    }

    /**
     * A missing "result" extra reads as false and hides the dot. flagN is static on MyApplication,
     * so other screens see the value set here.
     */
    private BroadcastReceiver messageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("IM_message".equals(intent.getAction())) {
                boolean str = intent.getBooleanExtra("result", false);
                if (str) {
                    //有消息
                    MyApplication.flagN = true;
                    msgRedDot.setVisibility(View.VISIBLE);
                } else {
                    //没消息
                    MyApplication.flagN = false;
                    msgRedDot.setVisibility(View.GONE);
                }
            }

        }
    };

    @Override
    protected void initData() {
        // When no account is stored, the request is sent with an empty user id.
        String iAccountID = MyApplication.preferences.getString("iAccountID", "");
        JavaHttpBean javaHttpBean = new JavaHttpBean();
        javaHttpBean.setUserId(iAccountID);
        javaHttpBean.setUrl("https://api.app.example/v2/wallet/getInfo");
        new NetworkRequest(MyWalletActivity.this).get(javaHttpBean, new NetworkRequest.ResponseCallback() {

            @Override
            public void isSuccess(String str, int id) {
                try {
                    if (200 == id && str != null) {
                        JSONObject object = new JSONObject(str);
                        // optJSONObject returns null when "data" is missing or is not an object.
                        // The calls below would then throw inside the try, and the views keep
                        // their previous text.
                        JSONObject data = object.optJSONObject("data");
                        Log.e("123", "钱包信息==" + str);
                        // The null fallback lets the check below detect a missing balance, which
                        // is then shown and stored as "0.00".
                        balance = data.optString("balance", null);
                        // optString without a fallback returns "" for a missing key, so the null
                        // checks below pass and a missing value shows as empty text.
                        String income = data.optString("income");
                        String outlay = data.optString("outlay");

                        // 余额
                        if (balance != null) {
                            moneyText.setText(balance);
                        } else {
                            balance = "0.00";
                            moneyText.setText(balance);
                        }
                        // 待收款
                        if (income != null) {
                            receiveText.setText(income);
                        }
                        // 待付款
                        if (outlay != null) {
                            payText.setText(outlay);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every return from a started activity reloads the wallet info, whatever its request or
        // result code.
        initData();
    }

    /**
     * Binds the navigation handlers.
     */
    private void setListeners() {
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // 交易明细
        detailLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MyWalletActivity.this, TradeMingXi.class));
            }
        });
        // 提现账户
        bankCardLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MyWalletActivity.this, WalletBankActivity.class));
            }
        });
        // 优惠券
        couponLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MyWalletActivity.this, CouponActivity.class));
            }
        });
        // 提现
        withdrawText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent bankIntent = new Intent(MyWalletActivity.this, WalletTiXianActivity.class);
                bankIntent.putExtra("balance", balance);
                // The balance is started for result with request code 1, so onActivityResult
                // reloads the figures when the withdraw screen closes.
                startActivityForResult(bankIntent, 1);
            }
        });
    }
}
