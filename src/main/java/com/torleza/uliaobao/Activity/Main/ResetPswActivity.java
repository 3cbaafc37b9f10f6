/*
 * Backs the forgotten-password screen: it reuses the registration password layout, sets the title
 * to 忘记密码, takes tel and checkNum from the launching intent, and checks the two typed passwords on
 * commit. Analytics session tracking follows the activity's resume and pause.
 */
package com.torleza.uliaobao.Activity.Main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torleza.uliaobao.Base.BaseActivity;
import com.torleza.uliaobao.R;
import com.torleza.uliaobao.Util.ToastUtil;
import com.umeng.analytics.MobclickAgent;

/**
 * 重新设置密码
 */
public class ResetPswActivity extends BaseActivity {
    private TextView titleView;
    private EditText passwordEdit1;
    private EditText passwordEdit2;
    private RelativeLayout backLayout;
    private TextView commitView;
    private Intent intent;
    private String tel;
    private String checkNum;

    @Override
    protected int getLayoutId() {
        return R.layout.t_register_checkok2_0;
    }

    @Override
    protected void initViews() {

        titleView = (TextView) findViewById(R.id.title_tv);
        titleView.setText("忘记密码");
        passwordEdit1 = (EditText) findViewById(R.id.register_password1_et);
        passwordEdit2 = (EditText) findViewById(R.id.register_password2_et);
        backLayout = (RelativeLayout) findViewById(R.id.back_rl);
        commitView = (TextView) findViewById(R.id.register_commit_tv);
    }

    @Override
    protected void initData() {
        setBackPressExit(false);
        // The extras are optional: without a bundle, tel and checkNum stay null.
        intent = getIntent();
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            tel = bundle.getString("tel", null);
            checkNum = bundle.getString("checkNum", null);
        }

        setListeners();
    }

    private void setListeners() {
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
                if (psw1 != null && psw2 != null) {
                    // Either entry shorter than 6 characters shows the length hint first; only
                    // when both are long enough are they compared, and entries that differ show
                    // 密码不一致.
                    if (psw1.length() < 6 || psw2.length() < 6) {
                        ToastUtil.showToast(ResetPswActivity.this, "请输入6到16位的密码");
                    } else if (!psw1.equals(psw2)) {
                        ToastUtil.showToast(ResetPswActivity.this, "密码不一致");
                    }
                } else {
                    ToastUtil.showToast(ResetPswActivity.this, "请输入密码");
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

}
