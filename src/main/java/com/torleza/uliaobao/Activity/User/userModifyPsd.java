/*
 * Changes the user's password. The confirm button reads the three inputs, checks them locally in a
 * fixed order, and only when every check passes posts the account id with the old and new
 * passwords through NetworkRequest. A successful reply stores the new password in the shared
 * preferences and opens ModifPsdFinish; a rejected reply shows the server's message, and an
 * unparseable one shows a generic failure toast. A broadcast receiver, registered in initViews and
 * removed in onDestroy, shows or hides the message red dot.
 */
package com.torleza.uliaobao.Activity.User;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torleza.uliaobao.Application.MyApplication;
import com.torleza.uliaobao.Base.BaseActivity;
import com.torleza.uliaobao.Bean.JavaHttpBean;
import com.torleza.uliaobao.R;
import com.torleza.uliaobao.Util.CommonUtils;
import com.torleza.uliaobao.Util.NetworkRequest;
import com.torleza.uliaobao.Util.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

import org.json.JSONObject;

/*
*
* 修改密码
* */
public class userModifyPsd extends BaseActivity {

    private RelativeLayout backLayout;
    private EditText oldPasswordInput;
    private EditText newPasswordInput;
    private EditText confirmPasswordInput;
    private TextView confirmButton;
    private ImageView redDot;


    /**
     * Refilled from the inputs on every click. The response callback reads newPasswordValue when
     * the reply arrives, so a later click before then would change the value it stores.
     */
    private String oldPasswordValue;
    private String newPasswordValue;
    private String confirmPasswordValue;

    @Override
    protected int getLayoutId() {
        return R.layout.z_qingchushezi__xiugaimima_activity;
    }

    @Override
    protected void initViews() {
        backLayout = (RelativeLayout) findViewById(R.id.huancun_xiugaimima_fanhui);
        oldPasswordInput = (EditText) findViewById(R.id.user_mimaxiugai_input1);
        newPasswordInput = (EditText) findViewById(R.id.user_mimaxiugai_input2);
        confirmPasswordInput = (EditText) findViewById(R.id.user_mimaxiugai_input3);
        confirmButton = (TextView) findViewById(R.id.user_mimaxiugai_queren);
        redDot = (ImageView) findViewById(R.id.base_msg_red);
        // redDot is assigned just above, before registration, so an early broadcast finds it set.
        registerMessageReceiver();
    }

    @Override
    protected void initData() {
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                oldPasswordValue = oldPasswordInput.getText().toString();
                newPasswordValue = newPasswordInput.getText().toString();
                confirmPasswordValue = confirmPasswordInput.getText().toString();

                // The checks run in this order, and the first one that fails shows its toast and
                // stops: empty old password, new password shorter than 6 characters, confirmation
                // mismatch, new password equal to the old one. Example: old "abc123" with new
                // "abc12" fails the length check before the match check is reached.
                if (oldPasswordValue == null || oldPasswordValue.length() < 1) {
                    ToastUtil.showToast(userModifyPsd.this, "请输入旧密码");
                } else if (newPasswordValue.length() < 6) {
                    ToastUtil.showToast(userModifyPsd.this, "请输入6位以上的新密码");
                } else if (confirmPasswordValue == null || newPasswordValue == null || !newPasswordValue.equals(confirmPasswordValue)) {
                    ToastUtil.showToast(userModifyPsd.this, "新密码不一致，请重新输入");
                } else if (newPasswordValue.equals(oldPasswordValue)) {
                    ToastUtil.showToast(userModifyPsd.this, "新旧密码不能一致，请重新输入");
                } else {
                    // The request body carries "sP" set to "modify", the account id, and both
                    // passwords as plain strings; the account id is also set on the bean itself.
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("sP", "modify");
                    map.put("iUid", CommonUtils.getAccountId());
                    map.put("sNewPassWord", newPasswordValue);
                    map.put("sOldPassWord", oldPasswordValue);
                    JavaHttpBean javaHttpBean = new JavaHttpBean();
                    javaHttpBean.setUserId(CommonUtils.getAccountId());
                    javaHttpBean.setUrl("https://api.fabric-market.example/v2/login/modifyPassword");
                    javaHttpBean.setRequetboby(map);
                    new NetworkRequest(userModifyPsd.this).postMap(javaHttpBean, new NetworkRequest.ResponseCallback() {
                        @Override
                        public void isSuccess(String responseInfo, int code) {
                            try {
                                Log.e("123", "修改密码==" + responseInfo);
                                // The body is parsed before the status is looked at, so a body
                                // that is not JSON lands in the catch block and shows the generic
                                // failure toast, whatever the HTTP code.
                                JSONObject jsonObject = new JSONObject(responseInfo);
                                // Success needs both HTTP 200 and a JSON "code" of 0. Any other
                                // HTTP status with a valid JSON body shows nothing to the user.
                                if (200 == code) {
                                    if (responseInfo != null) {
                                        if (jsonObject.optInt("code") == 0) {
                                            // The stored password changes only after the server
                                            // accepts the change; commit writes to the preferences
                                            // synchronously on this thread.
                                            MyApplication.preferences.edit().putString("password", newPasswordValue).commit();
                                            Intent intent = new Intent(userModifyPsd.this, ModifPsdFinish.class);
                                            startActivity(intent);
                                        } else {
                                            // Any non-zero code shows the server's "message"
                                            // field; optString returns an empty string when that
                                            // field is absent.
                                            ToastUtil.showToast(userModifyPsd.this, jsonObject.optString("message"));
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                ToastUtil.showToast(userModifyPsd.this, "修改密码失败，请稍后重试");
                            }
                        }
                    });
                }
            }
        });
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        getMesage(findViewById(R.id.include_message));
        super.onResume();
        MobclickAgent.onResume(this);

    }
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    //注册消息提醒广播
    public void registerMessageReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("IM_message");
        registerReceiver(messageReceiver, intentFilter);
    }


    private BroadcastReceiver messageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("IM_message".equals(intent.getAction())) {
                // A broadcast without a "result" extra counts as false and hides the dot; the same
                // state is kept in the shared static MyApplication.flagN.
                if (intent.getBooleanExtra("result", false)) {
                    MyApplication.flagN =true;
                    redDot.setVisibility(View.VISIBLE);
                } else {
                    MyApplication.flagN =false;
                    redDot.setVisibility(View.GONE);
                }

            }

        }
    };
    @Override
    protected void onDestroy() {
        // Undoes the registration made in initViews so the receiver does not outlive the activity.
        unregisterReceiver(messageReceiver);
        super.onDestroy();
    }
}
