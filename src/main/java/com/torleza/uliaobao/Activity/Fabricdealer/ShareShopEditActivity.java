/*
 * Lets the user edit one field of a shop share, either the title or the content, and save it to
 * the server. The intent extra "type" picks the field: "1" is the title, limited to 20 characters,
 * and "2" is the content, limited to 50. On save, the trimmed text is posted with server type "2"
 * or "3". When the reply has code 0, the value is written into a static field of ShareShopActivity
 * and the screen closes. While the screen is alive, a receiver for "IM_message" broadcasts keeps
 * MyApplication.flagN in step with the broadcast's "result" extra.
 */
package com.torleza.uliaobao.Activity.Fabricdealer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torleza.uliaobao.Application.AnalyticsHelper;
import com.torleza.uliaobao.Application.MyApplication;
import com.torleza.uliaobao.Base.BaseActivity;
import com.torleza.uliaobao.Bean.JavaHttpBean;
import com.torleza.uliaobao.R;
import com.torleza.uliaobao.Util.CommonUtils;
import com.torleza.uliaobao.Util.NetworkRequest;
import com.torleza.uliaobao.Util.ToastUtil;

import java.util.HashMap;

import org.json.JSONObject;

public class ShareShopEditActivity extends BaseActivity {

    private EditText dataEdit;
    private TextView titleText, dataLabel, saveText, limitText;
    private RelativeLayout backLayout;
    /**
     * Both start as empty strings, so a missing extra never reaches the equals checks or setText
     * as null. A type other than "1" or "2" leaves the layout's own texts in place and sets no
     * length filter.
     */
    private String shareType = "";
    private String shareData = "";

    @Override
    protected int getLayoutId() {
        return R.layout.share_shop_edit;
    }

    @Override
    protected void initViews() {
        // Registered here and unregistered in onDestroy, so each instance registers exactly once
        // for its lifetime.
        registerMessageReceiver();
        if (getIntent().getStringExtra("type") != null) {
            shareType = getIntent().getStringExtra("type");
        }
        if (getIntent().getStringExtra("data") != null) {
            shareData = getIntent().getStringExtra("data");
        }
        dataEdit = (EditText) findViewById(R.id.et_data);
        titleText = (TextView) findViewById(R.id.tv_title);
        dataLabel = (TextView) findViewById(R.id.tv_data);
        backLayout = (RelativeLayout) findViewById(R.id.rl_back);
        saveText = (TextView) findViewById(R.id.tv_save);
        limitText = (TextView) findViewById(R.id.tv_xianzhi);
        // "2" edits the share content with a 50-character cap. "1" below edits the title with a
        // 20-character cap.
        if ("2".equals(shareType)) {
            dataEdit.setHint("请输入分享内容");
            titleText.setText("修改内容");
            dataLabel.setText("分享内容");
            limitText.setText("(不超过50个字)");
            dataEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});
        } else if ("1".equals(shareType)) {
            dataEdit.setHint("请输入分享标题");
            titleText.setText("修改标题");
            dataLabel.setText("分享标题");
            limitText.setText("(不超过20个字)");
            dataEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        }
        // Set after the filters are in place, so a preset value longer than the cap is cut to it,
        // for example a 30-character title becomes 20 characters.
        dataEdit.setText(shareData);
        setListeners();
    }

    @Override
    protected void initData() {

    }

    private void setListeners() {
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        saveText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Input made only of spaces trims to an empty string and is rejected by the length
                // check.
                final String value = dataEdit.getText().toString().trim();
                if (value == null || value.length() <= 0) {
                    ToastUtil.showToast(ShareShopEditActivity.this, "保存内容不能为空");
                } else {
                    AnalyticsHelper.onEvent(ShareShopEditActivity.this, "biz_share_edit");
                    // Maps the local type to the server type: title "1" is sent as "2", and
                    // content "2" is sent as "3". Any other type logs the analytics event but
                    // sends nothing.
                    if ("1".equals(shareType)) {
                        saveShareInfo("2", value);
                    } else if ("2".equals(shareType)) {
                        saveShareInfo("3", value);
                    }
                }
            }
        });
    }

    /**
     * Posts a body of {type, defValue} for the current account. Only an HTTP 200 reply with a body
     * is parsed; code 0 counts as success.
     */
    private void saveShareInfo(final String type, final String value) {
        final HashMap<String, Object> map = new HashMap<>();
        map.put("type", type);
        map.put("defValue", value);
        JavaHttpBean bean = new JavaHttpBean();
        bean.setUserId(CommonUtils.getAccountId());
        bean.setUrl("https://api.shop-service.example/v2/shop/saveShareDefInfo");
        bean.setRequetboby(map);
        new NetworkRequest(this).postMap(bean, new NetworkRequest.ResponseCallback() {
            @Override
            public void isSuccess(String string, int state) {
                try {
                    if (200 == state && string != null) {
                        JSONObject object = new JSONObject(string);
                        if (object.optInt("code") == 0) {
                            if("2".equals(type)){
                                // The new value is handed to ShareShopActivity through its static
                                // fields rather than through a result intent.
                                ShareShopActivity.shareTitle = value;
                            }else if("3".equals(type)){
                                ShareShopActivity.shareContent = value;
                            }
                            // Skips finish() when the screen is already closing, for example after
                            // the user pressed back while the request was running.
                            if (!isFinishing()) {
                                finish();
                            }
                        } else {
                            // On a non-zero code, the server's "message" field is shown to the
                            // user. A null body or non-200 state shows the generic retry toast
                            // instead.
                            ToastUtil.showToast(ShareShopEditActivity.this, new JSONObject(string).optString("message"));
                        }
                    } else {
                        ToastUtil.showToast(ShareShopEditActivity.this, "网络异常请重试");
                    }
                } catch (Exception e) {
                    // A reply that is not valid JSON only prints the stack trace, so the user sees
                    // no message and the screen stays open.
                    e.printStackTrace();
                }
            }
        });
    }

    private BroadcastReceiver imReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("IM_message".equals(intent.getAction())) {
                // flagN mirrors the boolean "result" extra and falls back to false when the extra
                // is absent.
                if (intent.getBooleanExtra("result", false)) {
                    MyApplication.flagN = true;
                } else {
                    MyApplication.flagN = false;
                }
            }
        }
    };

    public void registerMessageReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("IM_message");
        registerReceiver(imReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        // The receiver is unregistered before super.onDestroy(), matching the single registration
        // made in initViews.
        unregisterReceiver(imReceiver);
        super.onDestroy();
    }
}
