/*
 * Collects free-text feedback and posts it to a feedback endpoint, closing the screen once the
 * server reports success. The input is focused on creation, and a 300 ms timer then forces the
 * soft keyboard open. A broadcast receiver registered in initViews and unregistered in onDestroy
 * keeps a red-dot indicator and MyApplication.flagN in step with "IM_message" broadcasts.
 * Submission runs only when the trimmed text is non-empty, and the server's JSON reply decides
 * between a thank-you message and an error toast.
 */
package com.torleza.uliaobao.Activity.User;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.torleza.uliaobao.Application.MyApplication;
import com.torleza.uliaobao.Base.BaseActivity;
import com.torleza.uliaobao.Bean.JavaHttpBean;
import com.torleza.uliaobao.R;
import com.torleza.uliaobao.Util.CommonUtils;
import com.torleza.uliaobao.Util.NetworkRequest;
import com.torleza.uliaobao.Util.ToastUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class UserFanKuiActivity extends BaseActivity {
    private EditText feedbackInput;
    private RelativeLayout confirmButton;
    private RelativeLayout backButton;
    private String feedbackText;
    /**
     * Runs the one delayed keyboard request; cancelled in onDestroy so it cannot fire after the
     * activity is gone.
     */
    private Timer showKeyboardTimer;
    /**
     * Stays null until the timer task runs, which the back button's null check relies on.
     */
    private InputMethodManager inputMethodManager;
    private String accountId = "";
    private ImageView redDotView;

    @Override
    protected int getLayoutId() {
        return R.layout.h_fankui_activity;
    }

    @Override
    protected void initViews() {
        feedbackInput = (EditText) findViewById(R.id.et_fankui);
        confirmButton = (RelativeLayout) findViewById(R.id.rl_confirm);
        backButton = (RelativeLayout) findViewById(R.id.rl_back);
        feedbackInput.requestFocus();

        showKeyboardTimer = new Timer();
        // The 300 ms delay gives the focused EditText time to be attached to the window before the
        // keyboard is requested; the task runs on the Timer's own thread, not the UI thread.
        showKeyboardTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                inputMethodManager.showSoftInput(feedbackInput, InputMethodManager.SHOW_FORCED);
                inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
            }
        }, 300);
        redDotView = (ImageView) findViewById(R.id.base_msg_red);

        registerMessageReceiver();
    }

    @Override
    protected void initData() {
        accountId = MyApplication.preferences.getString("iAccountID", null);
        backButton.setOnClickListener(new View.OnClickListener() {//返回
            @Override
            public void onClick(View v) {
                // Hides the keyboard only if the timer has already fetched the manager and it is
                // active, then closes the screen.
                if (inputMethodManager != null && inputMethodManager.isActive()) {
                    inputMethodManager.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                }
                finish();
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                feedbackText = feedbackInput.getText().toString().trim();
                // Removes every occurrence of that two-character sequence after trimming, so input
                // consisting only of it counts as empty and gets the "cannot be empty" toast.
                feedbackText =feedbackText.replace("\ufffd\ufffd","");
                if (!feedbackText.equals("") && feedbackText.length() > 0) {
                    submitFeedback();
                } else {
                    ToastUtil.showToast(UserFanKuiActivity.this, "反馈意见不能为空~");
                }
            }
        });
    }

    private void submitFeedback() {
        //发送意见反馈
        JavaHttpBean httpbean = new JavaHttpBean();
        Map<String, String> map = new HashMap<>();
        HashMap<String,Object> requetboby = new HashMap<>();
        requetboby.put("sMemo",feedbackText);
        httpbean =  new JavaHttpBean();
        // The request carries the account id from CommonUtils and a body whose single key "sMemo"
        // holds the cleaned feedback text.
        httpbean.setUserId(CommonUtils.getAccountId());
        httpbean.setUrl("http://api.fabric-app.example/v2/feedback/add");
        httpbean.setRequetboby(requetboby);
                new NetworkRequest(UserFanKuiActivity.this).postMap(httpbean, new NetworkRequest.ResponseCallback() {
                    @Override
                    public void isSuccess(String k, int code) {
                        try {
                            Log.e("意见反馈",k);
                            // The body is parsed before the status is checked, so a non-JSON
                            // reply, or one without the expected "code" or "message" keys, ends in
                            // the catch block and its network-error toast.
                            JSONObject jsonObject = new JSONObject(k);
                            // Success needs both HTTP status 200 and a JSON "code" of 0; the input
                            // is cleared and the activity finished only in that case.
                            if (200==code&&k!=null) {

                                if (jsonObject.getInt("code")==0) {
                                    ToastUtil.showToast(UserFanKuiActivity.this, "感谢您的宝贵意见");
                                    feedbackInput.setText("");
                                    finish();

                                } else {
                                    Toast.makeText(getApplicationContext(), jsonObject.getString("message"),
                                            Toast.LENGTH_SHORT).show();

                                }
                            } else {

                                   // On a non-200 status the server's "message" field is still
                                   // shown as the toast text.
                                   Toast.makeText(getApplicationContext(), jsonObject.getString("message"),
                                            Toast.LENGTH_SHORT).show();

                            }

                        } catch (Exception e) {
                            Toast.makeText(getApplicationContext(), "网络异常！", Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }
                    }
                });


    }
    @Override
    protected void onResume() {
        getMesage(findViewById(R.id.include_message));
        super.onResume();
    }

    public void registerMessageReceiver(){
        IntentFilter filter = new IntentFilter();
        filter.addAction("IM_message");
        // Registration happens in initViews after redDotView is found, because the receiver writes
        // to that view as soon as a broadcast arrives.
        registerReceiver( messageReceiver, filter);
    }

    /**
     * Initialised with the instance, so it already exists when initViews registers it; a "result"
     * extra of true shows the dot and sets the global flag, and false or a missing extra hides it
     * and clears the flag.
     */
    private BroadcastReceiver messageReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            if ("IM_message".equals(intent.getAction())) {
                boolean flag = intent.getBooleanExtra("result", false);
                if (flag) {
                    MyApplication.flagN = true;
                    redDotView.setVisibility(View.VISIBLE);
                } else {
                    MyApplication.flagN = false;
                    redDotView.setVisibility(View.GONE);
                }
            }
        }
    };
    @Override
    protected void onDestroy() {
        // Pairs with the registration in initViews; each registration needs exactly one unregister
        // before the activity is destroyed.
        unregisterReceiver(messageReceiver);
        if (showKeyboardTimer != null) {
            showKeyboardTimer.cancel();
        }
        super.onDestroy();
    }
}
