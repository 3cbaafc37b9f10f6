/*
 * Runs the SMS-code login screen: the user confirms a phone number, gets a picture code, requests
 * an SMS code, types it and submits it to log in. initData reads the phone, country and counters
 * passed in the launching Intent, fills the fields, then registers listeners and builds the
 * countdown timer. Sending a code goes through requestPhoneVerify, which needs a picture code from
 * loadVerifyImage, or a completed slider once loginVerifyCount reaches three. Background threads
 * hand results to the main thread through the shared handler and fields such as verifyBitmap.
 * Changing the phone or country, or choosing password login or forgotten password, starts another
 * login activity with the same extras and finishes this one.
 */
package com.torleza.uliaobao.Activity.login;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.torleza.uliaobao.Activity.Main.IdentityActivity;
import com.torleza.uliaobao.Application.MyApplication;
import com.torleza.uliaobao.Base.LoginBaseActivity;
import com.torleza.uliaobao.Bean.CheckSmsBean;
import com.torleza.uliaobao.Bean.JavaHttpBean;
import com.torleza.uliaobao.Bean.LoginSecondJavaBean;
import com.torleza.uliaobao.Bean.LoginSecondtBean;
import com.torleza.uliaobao.Bean.SmsBean;
import com.torleza.uliaobao.Bean.SmsJavaBean;
import com.torleza.uliaobao.Bean.UserFirstBean;
import com.torleza.uliaobao.R;
import com.torleza.uliaobao.Util.BitmapUtil;
import com.torleza.uliaobao.Util.NetworkRequest;
import com.torleza.uliaobao.Util.PhoneInputFormatter;
import com.torleza.uliaobao.Util.SensorsTracker;
import com.torleza.uliaobao.Util.ToastUtil;
import com.torleza.uliaobao.Util.pickView.CountryPickView;
import com.torleza.uliaobao.View.CustomView.EditTextWithClear;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

import org.json.JSONObject;

public class SmsLoginActivity extends LoginBaseActivity {

    private TextView cancelTextView;
    private TextView contactTextView;
    private FrameLayout contactLayout;
    private EditTextWithClear telEdit;
    private TextView countryTextView;
    private ImageView countryImage;
    private LinearLayout countrySelectView;
    private EditText verificationEdit;
    private LinearLayout sendLayout;
    private TextView sendTextView;
    private TextView resendTextView;
    private TextView timeTextView;
    private ImageView speakImage;
    private TextView phoneWarnTextView;
    private TextView codeWarnTextView;
    private TextView submitTextView;
    private TextView forgetPasswordTextView;
    private TextView passwordLoginTextView;
    private View countryPickView;

    /**
     * Dialing prefix joined to the number by getAccountName for any country other than the
     * default; it comes from the Intent or the picker, and initCountry sets "+86" only when no
     * country name was passed.
     */
    private String countryCode;

    private Intent intent;
    /**
     * Phone number passed in by the launching screen; once listeners are set, any edit that makes
     * the field differ from it leaves this screen through redirectIfPhoneChanged.
     */
    private String phone;
    /**
     * Country name from the Intent, kept unchanged so showCountryPicker can tell whether the user
     * picked a different country.
     */
    private String countryName;
    private String verifyCodeText;

    private String userName;
    private String loginNum;
    private String forgetPwdVerifyNum;
    private String selectedCountryName;
    private String accountName;
    private String trimmedPhone;
    /**
     * Set only at its declaration here.
     */
    private boolean initialized = false;
    private String phoneText;
    private String verifyCode;
    private CountDownTimer countDownTimer;
    /**
     * Parsed from the "loginVerifyNum" extra; at 3 or more, send and resend show the slider
     * instead of the picture-code row.
     */
    private int loginVerifyCount;
    private String loginVerifyNumText;
    private LinearLayout sendSmsLayout;
    private LoginSecondtBean loginBean;
    private TextView topTextView;
    private String role;
    private RelativeLayout seekBarLayout;
    private SeekBar seekBar;
    private TextView seekBarHint;
    /**
     * Latch for the slider: cleared when progress first reaches 95 so one drag sends one SMS
     * request, and set again once progress falls below 95.
     */
    private boolean seekBarReset = true;
    private String minTime;
    private boolean pending = true;
    /**
     * Seconds shown by the countdown; onTick shows it and then decrements it, and only the resend
     * click sets it back to 60.
     */
    private int countdownSeconds = 60;
    private boolean checkOnBlur = false;
    /**
     * Written by the image-decoding thread in loadVerifyImage and read by the handler on the main
     * thread after the what = -1 message arrives.
     */
    private Bitmap verifyBitmap;
    private LinearLayout pictureCodeLayout;
    private EditText pictureCodeEdit;
    private ImageView pictureCodeImage;

    /**
     * Built with no Looper argument, so it handles messages on the thread that creates the
     * activity; worker threads post here so that view changes run on that thread.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                // Sent by loadVerifyImage after decoding; a null bitmap (failed decode) shows the
                // refresh icon instead, so the user can still tap to retry.
                case -1:
                    if (verifyBitmap != null) {

                        pictureCodeImage.setImageBitmap(verifyBitmap);
                    } else {

                        pictureCodeImage.setImageResource(R.drawable.btn_fresh);
                    }
                    break;
                // Sent 600 ms after a completed slider drag: the slider is swapped for the
                // SMS-code row and the picture-code row.
                case 0:

                    seekBarLayout.setVisibility(View.GONE);
                    sendSmsLayout.setVisibility(View.VISIBLE);
                    codeWarnTextView.setVisibility(View.GONE);
                    pictureCodeLayout.setVisibility(View.VISIBLE);

                    break;
                // arg1 carries the seconds left: above 0 shows the count, exactly 0 shows an
                // enabled resend button, and a negative value brings back the first send button.
                case 2:

                    if (msg.arg1 > 0) {

                        sendLayout.setVisibility(View.VISIBLE);
                        sendTextView.setVisibility(View.GONE);
                        timeTextView.setVisibility(View.VISIBLE);
                        timeTextView.setText(msg.arg1 + "'s");
                    } else if (msg.arg1 == 0) {

                        sendLayout.setVisibility(View.VISIBLE);
                        resendTextView.setVisibility(View.VISIBLE);
                        resendTextView.setEnabled(true);
                        timeTextView.setVisibility(View.GONE);
                        timeTextView.setText("0's");

                    } else {

                        sendTextView.setVisibility(View.VISIBLE);
                        sendLayout.setVisibility(View.GONE);
                        timeTextView.setText("0's");
                    }

                    break;
            }
        }

    };

    @Override
    protected int getLayoutId() {

        return R.layout.sms_login_activity;
    }

    @Override
    protected void initViews() {

        cancelTextView = (TextView) findViewById(R.id.cancle_sms_login_tv);
        contactTextView = (TextView) findViewById(R.id.contact_sms_login_tv);
        contactLayout = (FrameLayout) findViewById(R.id.contact_sms_login);
        telEdit = (EditTextWithClear) findViewById(R.id.tel_et);
        countryTextView = (TextView) findViewById(R.id.country_tv);
        countryImage = (ImageView) findViewById(R.id.country_iv);
        countrySelectView = (LinearLayout) findViewById(R.id.country_select_view);
        verificationEdit = (EditText) findViewById(R.id.verification_code_login_et);
        sendLayout = (LinearLayout) findViewById(R.id.send_llyt);
        sendTextView = (TextView) findViewById(R.id.send_login_tv);
        resendTextView = (TextView) findViewById(R.id.resend_login_tv);
        timeTextView = (TextView) findViewById(R.id.time_sms_login_tv);
        speakImage = (ImageView) findViewById(R.id.speak_login_iv);
        phoneWarnTextView = (TextView) findViewById(R.id.warn_sms_login_tv1);
        codeWarnTextView = (TextView) findViewById(R.id.warn_sms_login_tv2);
        submitTextView = (TextView) findViewById(R.id.submit_sms_login_tv);
        forgetPasswordTextView = (TextView) findViewById(R.id.forget_psw_sms_login_second_tv);
        passwordLoginTextView = (TextView) findViewById(R.id.password_login_tv);
        countryPickView = findViewById(R.id.select_country_pickview_sms_login);
        sendSmsLayout = (LinearLayout) findViewById(R.id.send_sms_login_llyt);
        seekBarLayout = (RelativeLayout) findViewById(R.id.seekbar_sms_login_rlyt);
        seekBar = (SeekBar) findViewById(R.id.seekbar_sms_login_sb);
        seekBarHint = (TextView) findViewById(R.id.seekbar_sms_login_tv);
        topTextView = (TextView) findViewById(R.id.top_sms_login_tv);
        // Progress 6 is the slider's resting position; every reset below uses the same value.
        seekBar.setProgress(6);
        pictureCodeLayout = (LinearLayout) findViewById(R.id.llayout_picture_code);
        pictureCodeEdit = (EditText) findViewById(R.id.et_picture_code);
        pictureCodeImage = (ImageView) findViewById(R.id.iv_picture_code);
    }

    @Override
    protected void initData() {

        super.initData();
        intent = getIntent();
        if (intent != null) {

            // Fetches the same Intent a second time; every extra below is read from it.
            intent = getIntent();
            countryName = intent.getStringExtra("countryName");
            phone = intent.getStringExtra("phone");
            countryCode = intent.getStringExtra("countryCode");
            loginVerifyNumText = intent.getStringExtra("loginVerifyNum");
            loginNum = intent.getStringExtra("loginNum");
            forgetPwdVerifyNum = intent.getStringExtra("forgetPwdVerifyNum");
            // The extra is a decimal string; a non-numeric value makes parseInt throw here, and an
            // absent or empty one leaves the count at 0.
            if (!TextUtils.isEmpty(loginVerifyNumText)) {

                loginVerifyCount = Integer.parseInt(loginVerifyNumText);
            }
            userName = intent.getStringExtra("name");
            if (!TextUtils.isEmpty(userName)) {

                topTextView.setText(userName + ",欢迎回来");
            }

        }
        // Must run before updatePhoneFilter and getAccountName, which both depend on
        // selectedCountryName.
        initCountry();
        if (phone != null) {
            // Filled before setListeners runs, so the text watcher does not see this first fill
            // and does not redirect.
            telEdit.setText(phone);
        }

        if (selectedCountryName != null) {
        }

        PhoneInputFormatter.attachFormatter(telEdit);
        updatePhoneFilter();
        setListeners();
        bindCallClick(contactTextView, contactLayout);
        // phoneText is still null here, so this call disables submit and hides the phone warning.
        updateLoginButton();

        // Runs 61 seconds with 1-second ticks; the label comes from countdownSeconds, not from
        // millisUntilFinished, so the first tick shows "60's" and each later tick shows one second
        // less.
        countDownTimer = new CountDownTimer(61 * 1000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {

                sendLayout.setVisibility(View.VISIBLE);
                sendTextView.setVisibility(View.GONE);
                timeTextView.setVisibility(View.VISIBLE);
                timeTextView.setText(countdownSeconds + "'s");
                countdownSeconds--;
            }

            // When the countdown ends, resend is offered and the old picture code is cleared, and
            // a new image is fetched because the next request needs a fresh picture code.
            @Override
            public void onFinish() {


                sendLayout.setVisibility(View.VISIBLE);
                resendTextView.setVisibility(View.VISIBLE);
                resendTextView.setEnabled(true);
                timeTextView.setVisibility(View.GONE);
                timeTextView.setText("60's");
                pictureCodeEdit.setText("");
                loadVerifyImage();
            }
        };

        // First picture code for the number shown, fetched once the country and phone are set.
        loadVerifyImage();
    }

    private void initCountry() {

        if (TextUtils.isEmpty(countryName)) {
            selectedCountryName = "中国大陆";
            countryCode = "+86";
        } else {
            selectedCountryName = countryName;
        }
        countryTextView.setText(selectedCountryName);
    }

    private void setListeners() {

        pictureCodeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadVerifyImage();
            }
        });

        cancelTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();
            }
        });

        countrySelectView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                hideKeyboard();
                showCountryPicker();
            }
        });

        speakImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The account name gives the number with its country prefix, the same form the
                // login request uses.
                showVoiceVerify(contactTextView, getAccountName());
            }
        });

        sendTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // after three attempts a slide verification replaces the picture code
                if (loginVerifyCount >= 3) {

                    seekBarLayout.setVisibility(View.VISIBLE);
                    seekBar.setProgress(6);
                    sendSmsLayout.setVisibility(View.GONE);
                    pictureCodeLayout.setVisibility(View.GONE);
                    showShortToast("向右滑动验证");
                    codeWarnTextView.setVisibility(View.GONE);
                } else if (loginVerifyCount < 3) {

                    sendSmsLayout.setVisibility(View.VISIBLE);
                    seekBarLayout.setVisibility(View.GONE);
                    pictureCodeLayout.setVisibility(View.VISIBLE);

                    // requestPhoneVerify declares UnsupportedEncodingException from URL-encoding;
                    // it and any other exception are printed here and the screen stays as it is.
                    try {

                        // Send and resend both require a picture code.
                        if (!TextUtils.isEmpty(pictureCodeEdit.getText().toString().trim())) {

                            requestPhoneVerify();

                        } else {
                            ToastUtil.showToast(SmsLoginActivity.this, "请输入图片验证码");

                        }


                    } catch (Exception e) {

                        e.printStackTrace();
                    }

                }
            }
        });

        // Resend applies the same threshold as send, so a user past three attempts has to complete
        // the slider again.
        resendTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (loginVerifyCount < 3) {

                    sendSmsLayout.setVisibility(View.VISIBLE);
                    pictureCodeLayout.setVisibility(View.VISIBLE);

                    seekBarLayout.setVisibility(View.GONE);
                    seekBar.setProgress(6);
                    try {
                        if (!TextUtils.isEmpty(pictureCodeEdit.getText().toString().trim())) {
                            requestPhoneVerify();
                        } else {
                            ToastUtil.showToast(SmsLoginActivity.this, "请输入图片验证码");
                        }
                    } catch (Exception e) {

                        e.printStackTrace();
                    }
                    ToastUtil.logDebug("mLoginVerifyNum", loginVerifyCount + "-------");
                } else if (loginVerifyCount >= 3) {

                    sendSmsLayout.setVisibility(View.GONE);
                    pictureCodeLayout.setVisibility(View.GONE);
                    seekBarLayout.setVisibility(View.VISIBLE);
                    seekBar.setProgress(6);
                    showShortToast("向右滑动验证");
                }
                // Resetting the counter here lets the next countdown start again from 60.
                countdownSeconds = 60;
            }

        });

        telEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                if (hasFocus) {

                    showKeyboard(v);
                }
            }
        });

        telEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // Each change in the phone field first checks whether it still matches the number
            // passed in, which may finish the screen, and then refreshes the submit state and the
            // number warning.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                phoneText = s.toString().trim();
                redirectIfPhoneChanged();
                updateLoginButton();

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        verificationEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // Typing a code enables submit once both fields are non-empty; this is looser than
            // updateLoginButton, which wants more than four characters.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                verifyCode = s.toString().trim();
                updateSubmitButton();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // When the code field loses focus, the typed code is checked with the server, so a wrong
        // code shows the warning before submitting.
        verificationEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                if (!hasFocus) {
                    if (!hasFocus) {

                        verifyPhoneCode();
                        checkOnBlur = true;

                    } else {

                        checkOnBlur = false;
                    }

                }
            }
        });

        // Hands the current phone, country and counters to the password-reset screen and closes
        // this one; the verify count goes as a string, the form initData reads back.
        forgetPasswordTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                hideKeyboard();
                intent = new Intent(SmsLoginActivity.this, ForgetPasswordActivity.class);
                intent.putExtra("countryName", selectedCountryName);
                intent.putExtra("countryCode", countryCode);
                intent.putExtra("phone", telEdit.getText().toString().trim());
                intent.putExtra("smsLoginFlage", true);
                intent.putExtra("name", userName);
                intent.putExtra("loginNum", loginNum);
                intent.putExtra("forgetPwdVerifyNum", forgetPwdVerifyNum);
                intent.putExtra("loginVerifyNum", "" + loginVerifyCount);
                startActivity(intent);
                finish();

            }
        });

        // Switches to password login with the same extras; the country name here is read from the
        // label, which initCountry and the picker keep equal to selectedCountryName.
        passwordLoginTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                hideKeyboard();
                intent = new Intent(SmsLoginActivity.this, LoginSencodActivity.class);
                intent.putExtra("countryName", countryTextView.getText().toString().trim());
                intent.putExtra("phone", telEdit.getText().toString().trim());
                intent.putExtra("countryCode", countryCode);
                intent.putExtra("smsLoginFlage", true);
                intent.putExtra("name", userName);
                intent.putExtra("loginNum", loginNum);
                intent.putExtra("forgetPwdVerifyNum", forgetPwdVerifyNum);
                intent.putExtra("loginVerifyNum", "" + loginVerifyCount);
                startActivity(intent);
                finish();
            }

        });

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                ToastUtil.logDebug("seekBar", progress + "------");
                // Progress of 95 or more counts as a completed slide; the latch makes the SMS
                // request fire once per drag, and the code field is cleared because a new code is
                // on its way.
                if (progress >= 95) {

                    seekBar.setThumb(getResources().getDrawable(R.drawable.seekbar_thumb_compelete_selector));
                    seekBarHint.setVisibility(View.VISIBLE);
                    if (seekBarReset) {
                        seekBarReset = false;
                        try {

                            requestPhoneVerify();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        verificationEdit.setText("");

                    }


                } else {

                    seekBarReset = true;
                    seekBar.setThumb(getResources().getDrawable(R.drawable.seekbar_thumb_uncompelete_selector));
                    seekBarHint.setVisibility(View.GONE);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                seekBar.setThumbOffset(0);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

                // A release short of 95 snaps back to the start; a completed one waits 600 ms on a
                // worker thread, so the main thread is not blocked, and then asks the handler to
                // show the SMS rows.
                if (seekBar.getProgress() < 95) {

                    seekBar.setProgress(6);
                } else {

                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {

                                Thread.sleep(600);
                                Message msg = handler.obtainMessage();
                                msg.what = 0;
                                handler.sendMessage(msg);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }).start();
                }
            }
        });

        submitTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                submitLogin();
            }
        });
    }

    /**
     * Posts the account name, typed code, platform and device id for an SMS login. Only an HTTP
     * 200 with a non-empty body is handled, and status 0 means success. On success the "data"
     * object is parsed again into the global user bean, the countdown stops, account details are
     * stored, and the user is sent to IdentityActivity when no role is returned. Any other status
     * shows the code warning and the server message. Any exception, such as a missing data object
     * when reading the customer id, is caught and printed, leaving the screen unchanged.
     */
    private void submitLogin() {

        JavaHttpBean javaHttpBean = new JavaHttpBean();
        HashMap<String, Object> map = new HashMap<>();
        map.put("accountName", getAccountName());
        map.put("verify", verificationEdit.getText().toString().trim());
        map.put("sOs", "android");
        map.put("deviceId", MyApplication.appInfo.getDeviceId());

        javaHttpBean.setUrl("https://api.service.example/v2/login/smsUser");
        javaHttpBean.setRequetboby(map);

        new NetworkRequest(SmsLoginActivity.this).postMap(javaHttpBean, new NetworkRequest.ResponseCallback() {
            @Override
            public void isSuccess(String content, int code) {

                try {

                    if (code == 200 && !content.isEmpty()) {

                        Gson gson = new Gson();
                        LoginSecondJavaBean loginJavaBean = gson.fromJson(content, LoginSecondJavaBean.class);
                        String statusCodes = loginJavaBean.getCode() + "";
                        loginBean = loginJavaBean.getData();

                        ToastUtil.logDebug("code====", statusCodes);

                        if ("0".equals(statusCodes)) {

                            // The body is read a second time as raw JSON so its "data" field can
                            // be mapped onto UserFirstBean, a different type from the login data
                            // bean.
                            JSONObject jsonObject = new JSONObject(content);
                            Gson userGson = new Gson();
                            UserFirstBean bean = userGson.fromJson(jsonObject.opt("data").toString(), UserFirstBean.class);
                            if (MyApplication.userFirst == null) {

                                MyApplication.userFirst = new UserFirstBean();
                            }
                            MyApplication.userFirst = bean;

                            if (countDownTimer != null) {

                                countDownTimer.cancel();
                            }

                            saveLoginInfo();//保存登录信息
                            showShortToast("登录成功");
                            contactTextView.setVisibility(View.VISIBLE);

                            // Marks the app as logged in; this flag is stored apart from the
                            // account details written by saveLoginInfo.
                            MyApplication.preferences.edit().putString("logining", "1").commit();
                            Thread.sleep(800);
                            if (loginBean != null) {

                                role = loginBean.getiRole();
                            }

                            // An empty or missing role sends the user to pick an identity first;
                            // the steps that follow run either way.
                            if (TextUtils.isEmpty(role)) {

                                startActivity(new Intent(SmsLoginActivity.this, IdentityActivity.class));
                            }
                            SensorsTracker.login2(getApplicationContext(), loginBean.getCustomerId());
                            checkUnreadMessages();
                            sendLoginBroadcast(true);

                        } else {

                            codeWarnTextView.setVisibility(View.VISIBLE);
                            ToastUtil.showToast(SmsLoginActivity.this, loginJavaBean.getMessage());

                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * SHOW_FORCED opens the soft keyboard even when focus alone would not.
     */
    private void showKeyboard(View view) {

        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
    }

    /**
     * Example: if "13800000000" was passed in and the user deletes one digit, the strings differ
     * and the user is sent to LoginFirstActivity with the partial number and "secondFlage", and
     * this screen finishes. TextUtils.equals accepts null, so a null passed-in phone counts as
     * different from any text.
     */
    private void redirectIfPhoneChanged() {

        trimmedPhone = telEdit.getText().toString().trim();
        if (!TextUtils.equals(trimmedPhone, phone)) {

            hideKeyboard();
            intent = new Intent(SmsLoginActivity.this, LoginFirstActivity.class);
            intent.putExtra("countryName", selectedCountryName);
            intent.putExtra("countryCode", countryCode);
            intent.putExtra("phone", telEdit.getText().toString().trim());
            intent.putExtra("secondFlage", true);
            intent.putExtra("name", userName);
            intent.putExtra("loginNum", loginNum);
            intent.putExtra("forgetPwdVerifyNum", forgetPwdVerifyNum);
            intent.putExtra("loginVerifyNum", "" + loginVerifyCount);
            startActivity(intent);
            finish();

        }
    }

    /**
     * Submit is enabled only when both the code and the phone are non-empty after trimming; an
     * empty field in either disables it.
     */
    private void updateSubmitButton() {

        String code = verificationEdit.getText().toString().trim();
        String phone = telEdit.getText().toString().trim();
        if (!TextUtils.isEmpty(code)) {

            if (!TextUtils.isEmpty(phone)) {

                setSubmitEnabled();
            } else {
                setSubmitDisabled();
            }
        } else {

            setSubmitDisabled();
        }
    }

    private void setSubmitDisabled() {

        submitTextView.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_grag_2_radius_login));
        submitTextView.setTextColor(getResources().getColor(R.color.eidtext_input_color));
        submitTextView.setEnabled(false);
    }

    private void setSubmitEnabled() {

        submitTextView.setEnabled(true);
        submitTextView.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_blue_2_radius_login));
        submitTextView.setTextColor(getResources().getColor(R.color.white));
    }

    /**
     * Strips spaces and adds the dialing prefix unless the default country is selected. Example:
     * "+852" with "9123 4567" gives "+85291234567", while the default country with "138 0000 0000"
     * gives "13800000000". When the phone is empty or the country name or code is missing, the
     * last value built is returned instead, and it is null before any value has been built.
     */
    private String getAccountName() {

        String phone = telEdit.getText().toString().trim();
        if (!TextUtils.isEmpty(phone)) {

            String phoneNum;
            phoneNum = phone.replaceAll(" ", "");
            if (!TextUtils.isEmpty(selectedCountryName) && !TextUtils.isEmpty(countryCode)) {

                if (!TextUtils.equals(selectedCountryName, "中国大陆")) {

                    accountName = countryCode + phoneNum;
                } else {
                    accountName = phoneNum;
                }
            }

        }
        return accountName;
    }

    /**
     * A status of 0 in the body hides the code warning and any other status shows it. A non-200
     * response also shows it, while a 200 with an empty body leaves the warning as it was.
     */
    private void verifyPhoneCode() {

        verifyCodeText = verificationEdit.getText().toString().trim();

        JavaHttpBean javaHttpBean = new JavaHttpBean();
        HashMap<String, Object> map = new HashMap<>();
        map.put("accountName", getAccountName());
        map.put("verify", verifyCodeText);

        javaHttpBean.setUrl("https://api.service.example/v2/login/verifyPhoneCode");
        javaHttpBean.setRequetboby(map);

        new NetworkRequest(SmsLoginActivity.this).postMap(javaHttpBean, new NetworkRequest.ResponseCallback() {
            @Override
            public void isSuccess(String content, int code) {

                try {

                    if (code == 200) {

                        if (!content.isEmpty()) {

                            Gson gson = new Gson();
                            CheckSmsBean checkSmsBean = gson.fromJson(content, CheckSmsBean.class);
                            String statusCode = checkSmsBean.getCode() + "";
                            ToastUtil.logDebug("code====", statusCode);
                            if ("0".equals(statusCode)) {

                                codeWarnTextView.setVisibility(View.GONE);
                            } else {
                                codeWarnTextView.setVisibility(View.VISIBLE);
                            }
                        }

                    } else {

                        codeWarnTextView.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Requests the picture code for the current account name. URLEncoder turns "+" into "%2B", so
     * "+85291234567" goes out as "%2B85291234567"; with no account name the parameter is empty.
     * Decoding runs on its own thread and the result reaches the view through the handler, so
     * views are only changed on the main thread; a non-200 response changes nothing.
     */
    private void loadVerifyImage() {

        String url = "";
        String name = "";


        try {

            if (getAccountName() != null) {
                name = URLEncoder.encode(getAccountName(), "UTF-8");
            }

        } catch (Exception e) {

            e.printStackTrace();
        }

        url = "https://api.service.example/v2/login/getVerifyImg?phoneNo=" + name;

        JavaHttpBean javaHttpBean = new JavaHttpBean();
        javaHttpBean.setUrl(url);

        new NetworkRequest(SmsLoginActivity.this).
                getStream(javaHttpBean, new NetworkRequest.StreamCallback() {
                    @Override
                    public void onResponse(final InputStream stream, final int code) {

                        new Thread() {
                            @Override
                            public void run() {

                                super.run();
                                if (200 == code) {

                                    try {

                                        // available() is passed as the expected size, so the size
                                        // hint is only as good as the stream's report of readable
                                        // bytes.
                                        verifyBitmap = BitmapUtil.decodeStream(stream, stream.available());
                                        Message msg = handler.obtainMessage();
                                        msg.what = -1;
                                        msg.arg1 = -1;
                                        handler.sendMessage(msg);

                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }.start();
                    }
                });

    }

    /**
     * Asks the server to send an SMS code, using the picture code typed by the user. A data status
     * of "0" means the request came too soon: resend is shown at once and minTime tells the user
     * how long to wait. Any other status means a code was sent: loginNum goes up by one and the
     * countdown starts. loginNum must hold an integer string; otherwise parseInt throws, the catch
     * below prints it, and the countdown does not start. A non-zero top-level code shows the
     * server message.
     */
    private void requestPhoneVerify() throws UnsupportedEncodingException {

        JavaHttpBean javaHttpBean = new JavaHttpBean();

        String name = "";

        if (getAccountName() != null) {

            name = URLEncoder.encode(getAccountName(), "UTF-8");
        }

        HashMap<String, Object> map = new HashMap<>();
        // The phone number is URL-encoded here even though it is sent in a map body.
        map.put("phoneNo", name);
        map.put("type", "1");
        map.put("imgCode", pictureCodeEdit.getText().toString().trim());

        javaHttpBean.setUrl("https://api.service.example/v2/login/getPhoneVerify");
        javaHttpBean.setRequetboby(map);

        new NetworkRequest(SmsLoginActivity.this).postMap(javaHttpBean, new NetworkRequest.ResponseCallback() {
            @Override
            public void isSuccess(String content, int code) {

                try {
                    Log.e("123", "注册获取手机验证码==" + content);
                    if (code == 200) {

                        if (!content.isEmpty()) {

                            Gson gson = new Gson();
                            SmsJavaBean smsJavaBean = gson.fromJson(content, SmsJavaBean.class);
                            String statusCode = smsJavaBean.getCode() + "";

                            if ("0".equals(statusCode)) {

                                SmsBean smsBean = smsJavaBean.getData();
                                String status = smsBean.getStatus();
                                minTime = smsBean.getMinTime();

                                if (TextUtils.equals(status, "0")) {

                                    sendTextView.setVisibility(View.GONE);
                                    resendTextView.setVisibility(View.VISIBLE);
                                    resendTextView.setFocusable(true);
                                    resendTextView.setEnabled(true);
                                    timeTextView.setVisibility(View.GONE);

                                    sendLayout.setVisibility(View.VISIBLE);
                                    speakImage.setVisibility(View.VISIBLE);
                                    showLongToast("您可以在" + minTime + "s后再次获取验证码！");

                                } else {

                                    resendTextView.setVisibility(View.GONE);
                                    timeTextView.setVisibility(View.VISIBLE);
                                    loginNum = (Integer.parseInt(loginNum) + 1) + "";
                                    if (countDownTimer != null) {

                                        countDownTimer.start();
                                    }
                                }

                            } else {

                                ToastUtil.showToast(SmsLoginActivity.this, smsJavaBean.getMessage());
                            }
                        }

                    }
                } catch (Exception e) {

                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Each key is committed on its own, so each value is on disk before the next write; nothing is
     * stored when the login data is missing.
     */
    private void saveLoginInfo() {

        if (loginBean != null) {

            MyApplication.preferences.edit().putString("CountryName", selectedCountryName).commit();
            MyApplication.preferences.edit().putString("CountryCode", countryCode).commit();
            MyApplication.preferences.edit().putString("iAccountID", loginBean.getiAccountID()).commit();
            MyApplication.preferences.edit().putString("sAccountName", getAccountName()).commit();
            MyApplication.preferences.edit().putString("f_background", loginBean.getsBackgroundPath()).commit();
            MyApplication.preferences.edit().putString("sAvatar", loginBean.getsAvatar()).commit();
            MyApplication.preferences.edit().putString("user_shopid", loginBean.getiShopId()).commit();
            if (loginBean.getiAccountID() != null) {

                MyApplication.extraText = loginBean.getiAccountID();
            }
        }
    }

    /**
     * The picker shows with the current selection. A pick updates the code, label and length
     * filter, and any country other than the one passed in leads to LoginFirstActivity, because a
     * code-login screen is tied to one number and country.
     */
    private void showCountryPicker() {

        ToastUtil.logDebug("mCountryName-----", selectedCountryName);
        new CountryPickView(this, countrySelectView, countryPickView, selectedCountryName, new CountryPickView.CountryPickListener() {
            @Override
            public void onCountryPicked(String name, String code) {

                countryCode = code;
                selectedCountryName = name;

                countryTextView.setText(name);
                updatePhoneFilter();

                if (!TextUtils.equals(selectedCountryName, countryName)) {

                    hideKeyboard();
                    intent = new Intent(SmsLoginActivity.this, LoginFirstActivity.class);
                    intent.putExtra("countryName", selectedCountryName);
                    intent.putExtra("countryCode", countryCode);
                    intent.putExtra("phone", telEdit.getText().toString().trim());
                    intent.putExtra("smsLoginFlage", true);
                    intent.putExtra("name", userName);
                    intent.putExtra("loginNum", loginNum);
                    intent.putExtra("forgetPwdVerifyNum", forgetPwdVerifyNum);
                    intent.putExtra("loginVerifyNum", "" + loginVerifyCount);
                    startActivity(intent);
                    finish();
                }
            }
        });
    }

    /**
     * For the default country, 13 characters allows the 11 digits plus two spaces, and other
     * countries get 24. setFilters replaces the array of filters on the field.
     */
    private void updatePhoneFilter() {

        if (TextUtils.equals(selectedCountryName, "中国大陆")) {

            String phone = telEdit.getText().toString().trim();
            // More than 11 digits once spaces are removed clears the field. After listeners are
            // registered, that clear reaches the text watcher and redirects.
            if (!TextUtils.isEmpty(phone) && phone.replaceAll(" ", "").length() > 11) {

                telEdit.setText("");
            }
            telEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(13)});
        } else {
            telEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(24)});
        }
    }

    /**
     * Runs on phone changes and once from initData. Example: with a phone entered, code "1234"
     * keeps submit disabled and "12345" enables it. For the default country, a number not starting
     * with "1" shows the phone warning; an empty phone hides it and disables submit.
     */
    private void updateLoginButton() {

        String verificationCode = verificationEdit.getText().toString().trim();

        if (!TextUtils.isEmpty(phoneText)) {

            if (TextUtils.isEmpty(verificationCode) || verificationCode.length() <= 4) {

                submitTextView.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_grag_2_radius_login));
                submitTextView.setTextColor(getResources().getColor(R.color.eidtext_input_color));
                submitTextView.setEnabled(false);
            } else {

                submitTextView.setEnabled(true);
                submitTextView.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_blue_2_radius_login));
                submitTextView.setTextColor(getResources().getColor(R.color.white));
            }

            ToastUtil.logDebug("ccccccc", phoneText.length() + "yyyyyyy");
            if (TextUtils.equals("中国大陆", selectedCountryName)) {
                ToastUtil.logDebug("aaaaaaaa", "aaaaaaaaaaaa");
                if (!phoneText.startsWith("1")) {

                    phoneWarnTextView.setVisibility(View.VISIBLE);
                } else {
                    phoneWarnTextView.setVisibility(View.GONE);
                }

            } else {

                phoneWarnTextView.setVisibility(View.GONE);
            }
        } else {

            submitTextView.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_grag_2_radius_login));
            submitTextView.setTextColor(getResources().getColor(R.color.eidtext_input_color));
            submitTextView.setEnabled(false);
            phoneWarnTextView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops further ticks from touching the views of a destroyed activity.
        if (countDownTimer != null)
            countDownTimer.cancel();
        super.onDestroy();
    }
}
