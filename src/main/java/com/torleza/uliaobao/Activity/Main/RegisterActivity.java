/*
 * Second registration step, where the user sets a password. The phone number and verification code
 * arrive as extras. Submit checks both password entries, then posts the account name, password,
 * source, channel, code and device id to the register endpoint. Code 0 shows success and closes
 * the screen; any other code shows the server message. MobclickAgent session tracking follows
 * onResume and onPause.
 */
package com.torleza.uliaobao.Activity.Main;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torleza.uliaobao.Application.MyApplication;
import com.torleza.uliaobao.Base.BaseActivity;
import com.torleza.uliaobao.Bean.JavaHttpBean;
import com.torleza.uliaobao.R;
import com.torleza.uliaobao.Util.NetworkRequest;
import com.torleza.uliaobao.Util.ToastUtil;
import com.torleza.uliaobao.config.AppConfig;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * 注册第二步：设置密码
 */
public class RegisterActivity extends BaseActivity {
    private TextView titleView;
    private EditText passwordEdit1;
    private EditText passwordEdit2;
    private RelativeLayout backLayout;
    private TextView commitView;
    /**
     * Filled from the starting extras, and stays null when they are missing.
     */
    private String tel;
    private String checkNum;

    @Override
    protected int getLayoutId() {
        return R.layout.t_register_checkok2_0;
    }

    @Override
    protected void initViews() {
        titleView = (TextView) findViewById(R.id.title_tv);
        titleView.setText("注册");
        passwordEdit1 = (EditText) findViewById(R.id.register_password1_et);
        passwordEdit2 = (EditText) findViewById(R.id.register_password2_et);
        backLayout = (RelativeLayout) findViewById(R.id.back_rl);
        commitView = (TextView) findViewById(R.id.register_commit_tv);
    }

    @Override
    protected void initData() {
        setBackPressExit(false);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            tel = bundle.getString("tel", null);
            checkNum = bundle.getString("checkNum", null);
        }
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        commitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String psw1 = passwordEdit1.getText().toString();
                String psw2 = passwordEdit2.getText().toString();
                // Either field under 6 characters shows the length hint; for example, a
                // 5-character entry fails here.
                if (psw1.length() < 6 || psw2.length() < 6) {
                    ToastUtil.showToast(RegisterActivity.this, "请输入6到16位的密码");
                } else if (!psw1.equals(psw2)) {
                    ToastUtil.showToast(RegisterActivity.this, "密码不一致");
                } else {
                    register(psw1);
                }
            }
        });
    }

    private void register(String password) {
        // tel and checkNum go in exactly as they were read from the extras.
        HashMap<String, Object> requestbody = new HashMap<>();
        requestbody.put("accountName", tel);
        requestbody.put("passWord", password);
        requestbody.put("source", "android");
        requestbody.put("channel", AppConfig.channel);
        requestbody.put("verify", checkNum);
        requestbody.put("deviceNum", MyApplication.appInfo.getDeviceId());
        JavaHttpBean javaHttpBean = new JavaHttpBean();
        javaHttpBean.setUrl("https://api.textile-market.example/v2/account/register");
        javaHttpBean.setRequetboby(requestbody);
        new NetworkRequest(this).postMap(javaHttpBean, new NetworkRequest.ResponseCallback() {
            @Override
            public void isSuccess(String s, int code) {
                // A non-200 code or a null body ends silently.
                if (200 == code && s != null) {
                    try {
                        JSONObject respon = new JSONObject(s);
                        // optInt gives 0 when code is absent, so a body without a code also takes
                        // the success branch.
                        if (respon.optInt("code") == 0) {
                            ToastUtil.showToast(RegisterActivity.this, "注册成功");
                            finish();
                        } else {
                            ToastUtil.showToast(RegisterActivity.this, respon.optString("message"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with MobclickAgent.onPause below; the resume and pause calls together bound one
        // analytics session.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
