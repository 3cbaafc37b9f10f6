/*
 * Lets the user pick a courier company and enter a waybill number, then posts both, with the order
 * id held in MyApplication.searchText, to the order express endpoint. The company can arrive as a
 * serialized ExpressCompanyBean extra or as a plain name extra, and is shown in companyText. The
 * confirm click reads that text and calls submitExpressInfo, which finishes the screen only when
 * the server returns code 0. A broadcast receiver, registered in initViews and unregistered in
 * onDestroy, toggles the unread-message dot and the shared MyApplication.flagN flag.
 */
package com.torleza.uliaobao.Activity.Trade;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torleza.uliaobao.Application.MyApplication;
import com.torleza.uliaobao.Base.BaseActivity;
import com.torleza.uliaobao.Bean.ExpressCompanyBean;
import com.torleza.uliaobao.Bean.JavaHttpBean;
import com.torleza.uliaobao.R;
import com.torleza.uliaobao.Util.ToastUtil;
import com.torleza.uliaobao.Util.NetworkRequest;
import com.torleza.uliaobao.Util.CommonUtils;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 发货 Activity
 */
public class SendOutActivity extends BaseActivity {
    private String pendingText = null;
    private String companyName = null;// 快递公司名称
    /**
     * Set only from the bean extra, so it stays null when the company arrived just by name, and is
     * sent as null in that case.
     */
    private String companyId = null;// 公司id
    private EditText numberEdit;
    private TextView companyText;
    /**
     * Bean from the "bean" extra; when present it supplies both companyId and companyName.
     */
    private ExpressCompanyBean expressCompany;
    private RelativeLayout walletBarLayout;
    private ImageView redDotImage;

    RelativeLayout backLayout;
    RelativeLayout chooseCompanyLayout;
    RelativeLayout numberLayout;
    RelativeLayout confirmLayout;



    @Override
    protected int getLayoutId() {
        return R.layout.h_sendout_activity;
    }

    @Override
    protected void initViews() {
        walletBarLayout = (RelativeLayout) findViewById(R.id.tiao_mywallet);
        backLayout = (RelativeLayout) findViewById(R.id.rl_sendout_back);
        chooseCompanyLayout = (RelativeLayout) findViewById(R.id.rl_send_kuaidi);
        numberLayout = (RelativeLayout) findViewById(R.id.rl_send_kuaidi_number);
        confirmLayout = (RelativeLayout) findViewById(R.id.rl_affirm_send);
        companyText = (TextView) findViewById(R.id.tv_company);
        numberEdit = (EditText) findViewById(R.id.et_sendnum);
        redDotImage = (ImageView) findViewById(R.id.base_msg_red);
        registerMessageReceiver();
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // Both checks are needed because getExtras returns null when the intent carries no extras.
        if (null != bundle && null != bundle.getSerializable("bean")) {
            expressCompany = (ExpressCompanyBean) bundle.getSerializable("bean");
            companyId = expressCompany.getiExpressCompanyID();
            companyName = expressCompany.getCompanyName();
            companyText.setText(companyName);
        }
        // A "postCompanyName" extra replaces the displayed name but leaves companyId and
        // companyName unchanged.
        if (null != intent.getStringExtra("postCompanyName")) {
            companyText.setText(intent.getStringExtra("postCompanyName"));
        }
        setListeners();
    }

    /**
     * 事件处理
     */
    protected void setListeners() {
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                finish();
            }
        });
        // Picking a company opens the chooser and closes this screen, so any number already typed
        // is lost.
        chooseCompanyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(SendOutActivity.this,
                        ChooseSendCompanyActivity.class);
                startActivity(intent);
                finish();
            }
        });

        confirmLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The submitted name is whatever the text view shows, not the bean's name, so a
                // postCompanyName display is what gets sent.
                companyName = companyText.getText().toString().trim();
                String number = numberEdit.getText().toString().trim();
                // An empty company check runs before the number check, so with both fields empty
                // only the company prompt appears.
                if (null == companyName || companyName.length() < 1) {
                    ToastUtil.showMessage(SendOutActivity.this, "请选择配送公司");
                    return;
                } else if (null == number || number.length() < 1) {
                    ToastUtil.showToast(getApplicationContext(), "请输入配送单号");
                    return;
                } else {
                    if (expressCompany != null) {
                        companyId = expressCompany.getiExpressCompanyID();
                    }
                    submitExpressInfo(number);
                }

            }
        });
    }

    /**
     * Builds the request body from shared and local state; the order id comes from the static
     * MyApplication.searchText, which must hold the current order before this runs.
     */
    protected void submitExpressInfo(String number) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("orderId", MyApplication.searchText);
        map.put("expressCompanyID", companyId);
        map.put("expressCompanyName", companyName);
        map.put("expressNo", number);
        JavaHttpBean bean = new JavaHttpBean();
        bean.setUrl("https://api.fabric-market.example/v2/order/setOrderExpressInfo");
        bean.setUserId(CommonUtils.getAccountId());
        bean.setRequetboby(map);
        NetworkRequest networkRequest = new NetworkRequest(this);
        networkRequest.postMap(bean, new NetworkRequest.ResponseCallback() {
            @Override
            public void isSuccess(String result, int code) {
                try {
                    Log.e("123", "快递信息设置==" + result);
                    // A non-200 status or null body counts as a network failure, whatever the JSON
                    // would say.
                    if (200 == code && result != null) {
                        JSONObject obj = new JSONObject(result);
                        // Only a business code of 0 counts as success; any other code shows the
                        // server's message and keeps the screen open for another try.
                        if (obj.optInt("code") == 0) {
                            ToastUtil.showToast(getApplicationContext(), "发货成功");
                            finish();
                        } else {
                            ToastUtil.showToast(getApplicationContext(), obj.optString("message"));
                        }
                    } else {
                        ToastUtil.showToast(getApplicationContext(), "网络异常,请重试");
                    }
                } catch (Exception e) {
                    ToastUtil.showToast(getApplicationContext(), "网络异常,请重试");
                    e.printStackTrace();
                }
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        getMesage(findViewById(R.id.send_message));
        // Re-applies the stored name on every resume, overwriting the text view; companyName is
        // non-null once a bean arrived or confirm was pressed.
        if (companyName != null) {
            companyText.setText(companyName);
        }
    }

    /**
     * Only "IM_message" broadcasts are handled; a missing "result" extra reads as false and hides
     * the dot.
     */
    private BroadcastReceiver imReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("IM_message".equals(intent.getAction())) {// 判断消息类型
                boolean im = intent.getBooleanExtra("result", false);
                if (im) {
                    // Writes the flag shared through MyApplication so other screens see the same
                    // unread state.
                    MyApplication.flagN = true;
                    redDotImage.setVisibility(View.VISIBLE);
                } else {
                    MyApplication.flagN = false;
                    redDotImage.setVisibility(View.GONE);
                }
            }
        }
    };

    /**
     * Must run before onDestroy, since unregisterReceiver throws IllegalArgumentException for a
     * receiver that was never registered.
     */
    public void registerMessageReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("IM_message");
        registerReceiver(imReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(imReceiver);
        super.onDestroy();
    }
}
