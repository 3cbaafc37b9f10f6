/*
 * Runs phone-number registration: the user picks a country and enters a number, then passes an
 * image code or a slider check to request an SMS code, then enters that code and a password and
 * submits. Text watchers and focus listeners keep the submit button and warning labels in step
 * with the inputs, and getAccountName builds the account string that every request sends. Server
 * replies and a countdown timer decide which of the send, resend and timer views show. verifyCount
 * rises each time an SMS goes out and decides when the slider replaces the image code. A
 * successful register call leads straight into login, which stores the session and opens the
 * identity screen.
 */
package com.torleza.uliaobao.Activity.login;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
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
import com.torleza.uliaobao.R;
import com.torleza.uliaobao.Activity.Main.AgreementActivity;
import com.torleza.uliaobao.Activity.Main.IdentityActivity;
import com.torleza.uliaobao.Application.MyApplication;
import com.torleza.uliaobao.Base.LoginBaseActivity;
import com.torleza.uliaobao.Bean.CheckSmsBean;
import com.torleza.uliaobao.Bean.JavaHttpBean;
import com.torleza.uliaobao.Bean.LoginSecondJavaBean;
import com.torleza.uliaobao.Bean.LoginSecondtBean;
import com.torleza.uliaobao.Bean.RegisterJavaBean;
import com.torleza.uliaobao.Bean.SmsBean;
import com.torleza.uliaobao.Bean.SmsJavaBean;
import com.torleza.uliaobao.Bean.UserFirstBean;
import com.torleza.uliaobao.Util.BitmapUtil;
import com.torleza.uliaobao.Util.NetworkRequest;
import com.torleza.uliaobao.Util.PhoneInputFormatter;
import com.torleza.uliaobao.Util.SensorsTracker;
import com.torleza.uliaobao.Util.ToastUtil;
import com.torleza.uliaobao.Util.pickView.CountryPickView;
import com.torleza.uliaobao.View.CustomView.EditTextWithClear;
import com.torleza.uliaobao.config.AppConfig;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * Helpers such as showShortToast, showLongToast, hideKeyboard, bindCallClick, showVoiceVerify and
 * checkUnreadMessages are called here but not defined in this class, so they are inherited through
 * LoginBaseActivity. The base class calls the getLayoutId, initViews and initData overrides;
 * initData relies on every view that initViews looks up.
 */
public class RegisterNewActivity extends LoginBaseActivity {
    /**
     * 获取验证码
     */
    private TextView sendRegisterTv;
    /**
     * 关闭注册界面
     */
    private TextView cancelRegisterTv;
    /**
     * 语音验证
     */
    private ImageView speakRegisterIv;
    /**
     * 再次获取验证码
     */
    private TextView resendRegisterTv;
    /**
     * 验证码发送的时间
     */
    private TextView timeRegisterTv;
    /**
     * Clickable country row; its click hides the keyboard and opens the country picker.
     */
    private View countrySelectView;
    private LinearLayout countrySelectLayout;
    private LinearLayout pwdPanel;

    /**
     * Country name taken from the launching intent; initCountry falls back to the mainland China
     * entry when it is empty or missing.
     */
    private String countryName;
    private TextView countryTv;
    private EditTextWithClear telEt;
    // 电话号码
    private String phone;
    // 验证码
    private EditText verificationCodeEt;
    private EditText pwdEt;
    // 选择的国家名称
    private String selectedCountry;
    // 注册协议
    private TextView regularTv;
    //发送获取验证码的布局
    private LinearLayout sendRegisterLayout;
    private TextView contactRegisterTv;
    //点击查看密码明文, 默认是隐藏密码明文的
    private boolean passwordHidden = true;
    private ImageView registerCloseIv;
    //提交注册
    private TextView submitRegisterTv;
    //滑块
    private SeekBar seekBar;
    private TextView slide_tv;
    private RelativeLayout slideLayout;
    //图片验证码
    private LinearLayout pictureCodeLayout;
    //输入图片验证码
    private EditText pictureCodeEt;
    //图片验证码iv
    private ImageView pictureCodeIv;
    //发送验证码横线
    private LinearLayout sendLineLayout;
    // 图片验证码
    private Bitmap mVerifyBitmap;
    private boolean isFrist = false;
    /**
     * Trimmed phone text captured when telEt loses focus, used only for the phone format warning.
     */
    private String phoneText;
    //WarnPhoneNumber
    private TextView warnPhoneTv;
    private TextView warnCodeTv;
    private TextView warnPwdTv;
    private boolean isFocus = false;
    private boolean PhoneVerigy = true;
    private FrameLayout contactRegisterLayout;
    private TextView pwdHintTv;
    //选择的国家区号
    private String countryCode;
    //添加注册滑块的标识
    private boolean isFirst = true;
    //再次获取验证码的最短等待时间
    private String minTime;
    /**
     * phoneInput is the trimmed phone text kept by telEt's watcher and read by updateSubmitState;
     * it stays null until the first edit after bindListeners. sentCode is the code last sent to
     * the server by verifyPhoneCode, and updateCodeWarning compares lengths against it.
     */
    private String phoneInput, pwdInput, sentCode;
    /**
     * Container view handed to CountryPickView together with countrySelectLayout.
     */
    private View pickView;
    //输入账号的地方,即电话号码
    private String accountName;
    /**
     * Filled from every login reply before its code is checked, then read by saveUserPrefs and the
     * analytics login call.
     */
    private LoginSecondtBean loginData;
    private int verifyType;
    private String verifyTypeText;
    /**
     * Count of SMS codes sent, seeded from the registerVerifyNum extra and raised each time the
     * server confirms a send that starts the countdown. At 4 or more the send button, and at 3 or
     * more the resend button, show the slider instead of the image code.
     */
    private int verifyCount;
    /**
     * Seconds shown by the countdown label; onTick shows it and then subtracts one, and only the
     * resend click sets it back to 60.
     */
    private int countNum = 60;
    private Intent intent;
    /**
     * Created in initData, started by requestPhoneVerify and cancelled after login succeeds or
     * when the activity is destroyed.
     */
    private CountDownTimer countDownTimer;
    /**
     * Built with the default constructor, so it runs messages on the thread that created the
     * activity; the worker threads in this class reach the views only by posting to it. Message 0
     * restores the input panels after a completed slide, and message -1 shows the decoded image
     * code.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:

                    pwdPanel.setVisibility(View.VISIBLE);
                    slideLayout.setVisibility(View.GONE);
                    pictureCodeLayout.setVisibility(View.VISIBLE);
                    sendLineLayout.setVisibility(View.VISIBLE);
                    break;

                case -1:
                    // A null bitmap means decoding produced nothing, so a refresh icon is shown
                    // instead; tapping it calls loadVerifyImage again.
                    if (mVerifyBitmap != null) {
                        pictureCodeIv.setImageBitmap(mVerifyBitmap);
                    } else {
                        pictureCodeIv.setImageResource(R.drawable.btn_fresh);
                    }
                    break;
                case 1:
                    Intent intent = new Intent();
                    intent.putExtra("success", true);
                    setResult(-1, intent);
                    finish();
                    contactRegisterTv.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    if (msg.arg1 > 0) {
                        sendRegisterLayout.setVisibility(View.VISIBLE);
                        sendRegisterTv.setVisibility(View.GONE);
                        timeRegisterTv.setVisibility(View.VISIBLE);
                        timeRegisterTv.setText(msg.arg1 + "'s");

                    } else if (msg.arg1 == 0) {
                        sendRegisterLayout.setVisibility(View.VISIBLE);
                        resendRegisterTv.setVisibility(View.VISIBLE);
                        resendRegisterTv.setEnabled(true);
                        timeRegisterTv.setVisibility(View.GONE);
                        timeRegisterTv.setText("0's");
                    } else {
                        sendRegisterTv.setVisibility(View.VISIBLE);
                        sendRegisterLayout.setVisibility(View.GONE);
                        timeRegisterTv.setText("0's");
                    }
                    break;
            }

        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.register_new_activity;
    }

    @Override
    protected void initViews() {

        submitRegisterTv = (TextView) findViewById(R.id.submit_register_tv);
        contactRegisterTv = (TextView) findViewById(R.id.contact_register_tv);
        cancelRegisterTv = (TextView) findViewById(R.id.cancle_register_tv);
        contactRegisterLayout = (FrameLayout) findViewById(R.id.cantact_register);
        countryTv = (TextView) findViewById(R.id.country_tv);
        countrySelectLayout = (LinearLayout) findViewById(R.id.country_select_view);
        telEt = (EditTextWithClear) findViewById(R.id.tel_et);
        pwdEt = (EditText) findViewById(R.id.pwd_register_et);
        registerCloseIv = (ImageView) findViewById(R.id.register_close_iv);
        verificationCodeEt = (EditText) findViewById(R.id.verification_code_register_et);
        warnCodeTv = (TextView) findViewById(R.id.warn_register_tv3);
        warnPhoneTv = (TextView) findViewById(R.id.warn_register_tv1);
        warnPwdTv = (TextView) findViewById(R.id.warn_register_tv2);
        countrySelectView = findViewById(R.id.country_select_view);
        pickView = findViewById(R.id.select_country_pickview_register);
        pwdPanel = (LinearLayout) findViewById(R.id.register_psw_llyt);
        sendRegisterTv = (TextView) findViewById(R.id.send_register_tv);
        sendRegisterLayout = (LinearLayout) findViewById(R.id.send_register_llyt);
        resendRegisterTv = (TextView) findViewById(R.id.resend_register_tv);
        timeRegisterTv = (TextView) findViewById(R.id.time_register_tv);
        speakRegisterIv = (ImageView) findViewById(R.id.speak_register_iv);
        pwdHintTv = (TextView) findViewById(R.id.pwd_register_et);
        seekBar = (SeekBar) findViewById(R.id.seekbar_regiseter_sb);
        slide_tv = (TextView) findViewById(R.id.seekbar_regiseter_tv);
        slideLayout = (RelativeLayout) findViewById(R.id.seekbar_regiseter_rlyt);
        pictureCodeLayout = (LinearLayout) findViewById(R.id.llayout_picture_code);
        pictureCodeEt = (EditText) findViewById(R.id.et_picture_code);
        pictureCodeIv = (ImageView) findViewById(R.id.iv_picture_code);
        sendLineLayout = (LinearLayout) findViewById(R.id.send_line_register_llyt);
        regularTv = (TextView) findViewById(R.id.regular_register_tv);
        // Starts the slider near the left end; releasing it below 95 snaps it back to 6, and only
        // 95 or more counts as a completed slide.
        seekBar.setProgress(5);
    }

    @Override
    protected void initData() {
        super.initData();
        telEt.setFocusable(true);
        telEt.setFocusableInTouchMode(true);
        telEt.requestFocus();

        // The extras prefill country, phone and code and seed the send counter. A non-numeric
        // registerVerifyNum would make parseInt throw here, while a missing one leaves verifyCount
        // at 0, so the image code path is used.
        intent = getIntent();
        if (intent != null) {
            countryName = intent.getStringExtra("countryName");
            phone = intent.getStringExtra("phone");
            countryCode = intent.getStringExtra("countryCode");
            String registerVerifyNum = intent.getStringExtra("registerVerifyNum");

            if (registerVerifyNum != null) {
                verifyCount = Integer.parseInt(registerVerifyNum);
            }
        }

        if (!TextUtils.isEmpty(verifyTypeText)) {
            verifyType = Integer.parseInt(verifyTypeText);
        }

        // Wires the contact label and its layout through the base class helper before any other
        // listener is attached.
        bindCallClick(contactRegisterTv, contactRegisterLayout);
        PhoneInputFormatter.attachFormatter(telEt);
        initCountry();

        //判断电话号码是否已传进来
        if (phone != null) {
            // This runs before bindListeners attaches the watchers, so the prefilled text never
            // reaches phoneInput and the updateSubmitState call below leaves submit disabled.
            telEt.setText(phone);
        }

        if (selectedCountry != null) {
        }
        // Applies the length limit for the chosen country; a prefilled mainland number with more
        // than 11 digits is cleared here.
        updatePhoneFilter();
        updateSubmitState();
        bindListeners();

        // Lasts 61 seconds with a tick every second. Each tick hides the send button and shows
        // countNum. The finish swaps the timer label for an enabled resend button. Only
        // requestPhoneVerify starts it, after the server reports a sent code.
        countDownTimer = new CountDownTimer(61000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                sendRegisterLayout.setVisibility(View.VISIBLE);
                sendRegisterTv.setVisibility(View.GONE);
                timeRegisterTv.setVisibility(View.VISIBLE);
                timeRegisterTv.setText(countNum + "'s");
                countNum--;
            }

            @Override
            public void onFinish() {
                sendRegisterLayout.setVisibility(View.VISIBLE);
                resendRegisterTv.setVisibility(View.VISIBLE);
                resendRegisterTv.setEnabled(true);
                timeRegisterTv.setVisibility(View.GONE);
                timeRegisterTv.setText("60's");
                // Clears the typed image code and fetches a new image, so a resend after the
                // countdown needs the new image's code.
                pictureCodeEt.setText("");
                loadVerifyImage();
            }
        };

        // Fetches the first image code. getAccountName sees the prefilled phone here; with no
        // phone it returns null and the phoneNo parameter is sent empty.
        loadVerifyImage();
    }


    // 设置默认国家和区号
    private void initCountry() {
        // An empty name means the mainland China entry with +86. Otherwise countryCode keeps
        // whatever the intent gave, and if that is null getAccountName stops updating the account.
        if (TextUtils.isEmpty(countryName)) {
            selectedCountry = "中国大陆";
            countryCode = "+86";
        } else {
            selectedCountry = countryName;
        }
        countryTv.setText(selectedCountry);
    }

    //选择国家cancel confirm
    private void showCountryPicker() {
        // The picker callback replaces both code and name, then reapplies the length filter and
        // the submit rule, because either may depend on the new country.
        new CountryPickView(this, countrySelectLayout, pickView, selectedCountry, new CountryPickView.CountryPickListener() {
            @Override
            public void onCountryPicked(String countryName, String country) {
                countryCode = country;
                selectedCountry = countryName;
                countryTv.setText(countryName);
                updatePhoneFilter();
                updateSubmitState();
            }
        });
    }

    // 设置长度
    private void updatePhoneFilter() {
        // For the mainland the raw text may hold 13 characters while the space-free check uses 11
        // digits, which leaves room for two spaces, e.g. "138 1234 5678". Switching to the
        // mainland with a longer number, such as 12 digits typed for another country, clears the
        // field first. Every other country allows 24 characters.
        if (TextUtils.equals(selectedCountry, "中国大陆")) {
            String phoneInput = telEt.getText().toString().trim();
            if (!TextUtils.isEmpty(phoneInput) && phoneInput.replaceAll(" ", "").length() > 11) {
                telEt.setText("");
            }
            telEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(13)});
        } else {
            telEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(24)});
        }
    }

    //判断按钮是否可提交
    private void updateSubmitState() {
        // Submit is enabled only when phoneInput is non-empty, the trimmed code is non-empty and
        // the untrimmed password has at least 6 characters; a 5-character password keeps it
        // disabled. refreshSubmitWithCode and refreshSubmitWithPwd apply the same rule but read
        // the phone from the field itself.
        String verifyInput = verificationCodeEt.getText().toString().trim();
        String passwordInput = pwdEt.getText().toString();
        if (!TextUtils.isEmpty(phoneInput)) {
            if (TextUtils.isEmpty(verifyInput)
                    || passwordInput.length() <= 5) {
                disableSubmitButton();
            } else {
                enableSubmitButton();
            }
        } else {
            disableSubmitButton();
        }

    }

    /**
     * Grey style plus setEnabled(false), so the register click listener cannot fire;
     * enableSubmitButton reverses both with the blue style.
     */
    private void disableSubmitButton() {
        submitRegisterTv.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_grag_2_radius_login));
        submitRegisterTv.setTextColor(getResources().getColor(R.color.eidtext_input_color));
        submitRegisterTv.setEnabled(false);
    }

    private void enableSubmitButton() {
        submitRegisterTv.setEnabled(true);
        submitRegisterTv.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_blue_2_radius_login));
        submitRegisterTv.setTextColor(getResources().getColor(R.color.white));
    }

    private void bindListeners() {

        // Tapping the image fetches a new one for the current account without clearing the typed
        // image code.
        pictureCodeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadVerifyImage();
            }
        });

        cancelRegisterTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //点击注册协议
        regularTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the agreement screen and records an analytics event for the tap.
                Intent intent = new Intent(RegisterNewActivity.this, AgreementActivity.class);
                startActivity(intent);
                MobclickAgent.onEvent(getApplicationContext(), "register_click_register");
            }
        });

        registerCloseIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switches between plain and masked password text and swaps the eye icon to match;
                // passwordHidden starts true, matching the masked default.
                if (passwordHidden) {
                    registerCloseIv.setImageResource(R.drawable.psw_open);
                    passwordHidden = false;
                    pwdEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    registerCloseIv.setImageResource(R.drawable.psw_close);
                    passwordHidden = true;
                    pwdEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                // Moves the cursor to the end after the transformation change, so typing continues
                // after the last character.
                String content = pwdEt.getText().toString();
                if (!TextUtils.isEmpty(content) && content.length() > 0) {
                    pwdEt.setSelection(content.length());
                    ToastUtil.log("length", content.length() + "ppp");
                }
            }
        });

        telEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Keeps phoneInput current for updateSubmitState, which reads this field rather
                // than telEt.
                phoneInput = s.toString().trim();
                updateSubmitState();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        pwdEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // pwdInput is stored trimmed, but refreshSubmitWithPwd counts the raw field text,
                // so spaces count toward the 6-character minimum.
                pwdInput = s.toString().trim();
                refreshSubmitWithPwd();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        pwdEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    showKeyboard(v);
                }
            }
        });

        verificationCodeEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Each code edit rechecks the submit rule first, then the code warning, which
                // depends on isFocus set by the focus listener below.
                refreshSubmitWithCode();
                updateCodeWarning();


            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        telEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // On focus loss an empty number shows the warning. For the mainland the raw text
                // must be exactly 13 characters and start with "1", so "138 1234 5678" passes and
                // "138 1234 567" fails. Any non-empty number passes for other countries.
                if (!hasFocus) {
                    phoneText = telEt.getText().toString().trim();
                    if (!TextUtils.isEmpty(phoneText)) {
                        if (!TextUtils.isEmpty(selectedCountry) && TextUtils.equals(selectedCountry, "中国大陆")) {
                            if (phoneText.length() == 13 && phoneText.startsWith("1")) {
                                warnPhoneTv.setVisibility(View.GONE);
                            } else {
                                warnPhoneTv.setVisibility(View.VISIBLE);
                            }
                        } else {
                            warnPhoneTv.setVisibility(View.GONE);
                        }
                    } else {
                        warnPhoneTv.setVisibility(View.VISIBLE);
                    }
                }else{
                    showKeyboard(v);
                }

            }
        });

        verificationCodeEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Losing focus sends the typed code to the server for checking and sets isFocus to
                // true; gaining focus sets it back to false, which keeps updateCodeWarning from
                // showing the warning.
                if (!hasFocus) {
                    verifyPhoneCode();
                    isFocus = true;
                } else {
                    isFocus = false;
                }
            }
        });

        countrySelectView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
                showCountryPicker();
            }
        });

        // Reaching 95 marks the slide as done and requests an SMS code; isFirst lets only one
        // request through per slide until progress drops below 95 again.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                ToastUtil.log("seekBar", progress + "------");

                if (progress >= 95) {

                    seekBar.setThumb(getResources().getDrawable(R.drawable.seekbar_thumb_compelete_selector));
                    slide_tv.setVisibility(View.VISIBLE);
                    if (isFirst) {
                        isFirst = false;
                        try {
                            requestPhoneVerify();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Clearing code and password after the request forces both to be typed
                        // again, which also disables submit through their watchers.
                        verificationCodeEt.setText("");
                        pwdEt.setText("");
                    }
                } else {
                    isFirst = true;
                    seekBar.setThumb(getResources().getDrawable(R.drawable.seekbar_thumb_uncompelete_selector));
                    slide_tv.setVisibility(View.GONE);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                seekBar.setThumbOffset(0);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // A release short of 95 snaps the thumb back to 6. A completed release waits 600
                // ms on a worker thread, then posts message 0, so the finished thumb stays visible
                // briefly before the panels return.
                if (seekBar.getProgress() < 95) {
                    seekBar.setProgress(6);
                } else {

                    // 延迟后恢复输入面板
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Thread.sleep(600);
                                Message message = handler.obtainMessage();
                                message.what = 0;
                                handler.sendMessage(message);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }).start();
                }
            }
        });

        sendRegisterTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With 4 or more codes already sent the send button hides the password and image
                // code and shows the slider. Below that the image code panel is shown and a
                // request goes out only when an image code has been typed, otherwise a toast asks
                // for one.
                if (verifyCount >= 4) {
                    pwdPanel.setVisibility(View.GONE);
                    slideLayout.setVisibility(View.VISIBLE);
                    seekBar.setProgress(6);
                    pictureCodeLayout.setVisibility(View.GONE);
                    sendLineLayout.setVisibility(View.GONE);
                    showShortToast("向右滑动验证");
                    warnPwdTv.setVisibility(View.GONE);
                    ToastUtil.log("mRegisterVerifyNum============", verifyCount + "");
                } else if (verifyCount < 4) {
                    pictureCodeLayout.setVisibility(View.VISIBLE);
                    sendLineLayout.setVisibility(View.VISIBLE);
                    pwdPanel.setVisibility(View.VISIBLE);
                    slideLayout.setVisibility(View.GONE);
                    try {
                        if (TextUtils.isEmpty(pictureCodeEt.getText().toString().trim())) {
                            ToastUtil.show(RegisterNewActivity.this, "请输入图片验证码");
                        } else {
                            requestPhoneVerify();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    ToastUtil.log("mRegisterVerifyNum+++++++", verifyCount + "");

                }
            }
        });

        resendRegisterTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtil.log("1111111", verifyCount + "ooooooo");
                // The resend button uses a lower threshold of 3: under 3 it needs a typed image
                // code, at 3 or more it shows the slider. Either way countNum returns to 60 for
                // the next countdown.
                if (verifyCount < 3) {
                    pictureCodeLayout.setVisibility(View.VISIBLE);
                    sendLineLayout.setVisibility(View.VISIBLE);
                    pwdPanel.setVisibility(View.VISIBLE);
                    slideLayout.setVisibility(View.GONE);
                    seekBar.setProgress(6);
                    try {
                        if (TextUtils.isEmpty(pictureCodeEt.getText().toString().trim())) {
                            ToastUtil.show(RegisterNewActivity.this, "请输入图片验证码");
                        } else {
                            requestPhoneVerify();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (verifyCount >= 3) {
                    pwdPanel.setVisibility(View.GONE);
                    pictureCodeLayout.setVisibility(View.GONE);
                    sendLineLayout.setVisibility(View.GONE);
                    slideLayout.setVisibility(View.VISIBLE);
                    seekBar.setProgress(6);
                    showShortToast("向右滑动验证");
                }
                countNum = 60;
            }
        });

        speakRegisterIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the current account string, which includes the country code outside the
                // mainland, to the base class voice verification helper.
                showVoiceVerify(contactRegisterTv, getAccountName());
            }
        });
        submitRegisterTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                register();
            }
        });
    }

    private void showKeyboard(View v) {
        // SHOW_FORCED keeps the soft keyboard open after focus moves into the phone or password
        // field.
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(v, InputMethodManager.SHOW_FORCED);
    }

    //更新验证码的提示
    private void updateCodeWarning() {

        // This does anything only while isFocus is true. When both the input and sentCode are
        // non-empty, the warning shows if their lengths are equal and hides if they differ. A
        // 6-digit sentCode with 4 digits typed hides it. When isFocus is false the warning is
        // hidden.
        String verifyInput = verificationCodeEt.getText().toString().trim();
        if (isFocus) {
            if (!TextUtils.isEmpty(sentCode) && !TextUtils.isEmpty(verifyInput) && sentCode.length() != verifyInput.length()) {
                warnPwdTv.setVisibility(View.GONE);

            } else if (!TextUtils.isEmpty(sentCode) && !TextUtils.isEmpty(verifyInput) && sentCode.length() == verifyInput.length()) {
                warnPwdTv.setVisibility(View.VISIBLE);
            }
        } else {
            warnPwdTv.setVisibility(View.GONE);
        }

    }

    private void verifyPhoneCode() {
        // Records the typed code in sentCode before sending it with the account name. A reply code
        // of 0 hides the warning, any other code or a non-200 status shows it, and an empty 200
        // body changes nothing.
        sentCode = verificationCodeEt.getText().toString().trim();
        JavaHttpBean verifyCodeBean = new JavaHttpBean();
        HashMap<String, Object> verifyCodeMap = new HashMap<>();
        verifyCodeMap.put("accountName", getAccountName());
        verifyCodeMap.put("verify", sentCode);
        verifyCodeBean.setUrl("https://api.market.example/v2/login/verifyPhoneCode");
        verifyCodeBean.setRequetboby(verifyCodeMap);

        new NetworkRequest(this).postMap(verifyCodeBean, new NetworkRequest.ResponseCallback() {

            @Override
            public void isSuccess(String json, int httpCode) {

                try {
                    if (httpCode == 200) {
                        if (!json.isEmpty()) {
                            Gson gson = new Gson();
                            CheckSmsBean resultBean = gson.fromJson(json, CheckSmsBean.class);
                            String code = "" + resultBean.getCode();
                            ToastUtil.log("code====", code);
                            if ("0".equals(code)) {
                                warnPwdTv.setVisibility(View.GONE);
                            } else {
                                warnPwdTv.setVisibility(View.VISIBLE);
                            }
                        }

                    } else {
                        warnPwdTv.setVisibility(View.VISIBLE);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }


    private void refreshSubmitWithCode() {
        // Same rule as updateSubmitState, reached from the code watcher; an empty code disables
        // submit before the other fields are looked at.
        String verifyInput = verificationCodeEt.getText().toString().trim();
        String phoneInput = telEt.getText().toString().trim();
        String passwordInput = pwdEt.getText().toString();

        if (!TextUtils.isEmpty(verifyInput)) {
            if (TextUtils.isEmpty(phoneInput)
                    || passwordInput.length() <= 5) {
                disableSubmitButton();
            } else {
                enableSubmitButton();
            }
        } else {
            disableSubmitButton();
        }
    }

    private void refreshSubmitWithPwd() {
        // Same rule reached from the password watcher, checking the 6-character minimum first.
        String verifyInput = verificationCodeEt.getText().toString().trim();
        String phoneInput = telEt.getText().toString().trim();
        String passwordInput = pwdEt.getText().toString();

        if (passwordInput.length() > 5) {
            if (!TextUtils.isEmpty(phoneInput)
                    && !TextUtils.isEmpty(verifyInput)) {
                enableSubmitButton();
            } else {
                disableSubmitButton();
            }
        } else {
            disableSubmitButton();
        }
    }

    private String getAccountName() {

        // Spaces are removed. Outside the mainland the country code is prefixed, so "+852" and
        // "9123 4567" give "+85291234567"; for the mainland "138 1234 5678" gives "13812345678".
        // An empty field, or a missing country name or code, returns the previous value.
        String account = telEt.getText().toString().trim();
        if (!TextUtils.isEmpty(account)) {
            account = account.replaceAll(" ", "");
            if (!TextUtils.isEmpty(selectedCountry) && !TextUtils.isEmpty(countryCode)) {
                if (!TextUtils.equals(selectedCountry, "中国大陆")) {
                    accountName = countryCode + account;
                } else {
                    accountName = account;
                }
            }
        }
        return accountName;
    }

    //load验证码图片
    private void loadVerifyImage() {
        // The account is URL-encoded so a leading "+" travels as "%2B"; if encoding throws,
        // phoneNum stays empty and the image is still requested.
        String phoneNum = "";
        try {
            if (getAccountName() != null) {
                phoneNum = URLEncoder.encode(getAccountName(), "UTF-8");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        String imgUrl = "https://api.market.example/v2/login/getVerifyImg?phoneNo=" + phoneNum;

        JavaHttpBean yanZhengMaBean = new JavaHttpBean();
        yanZhengMaBean.setUrl(imgUrl);

        new NetworkRequest(this).getStream(yanZhengMaBean, new NetworkRequest.StreamCallback() {//展示图片验证码接口

            @Override
            public void onResponse(InputStream inputStream, int httpCode) {

                // Decoding runs on its own thread, sized by available(), and the result goes to
                // the handler as message -1. Non-200 replies post nothing, so the old image stays
                // on screen.
                new Thread() {
                    @Override
                    public void run() {
                        super.run();
                        if (200 == httpCode) {
                            try {
                                mVerifyBitmap = BitmapUtil.decodeStream(inputStream, inputStream.available());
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

    private void requestPhoneVerify() throws UnsupportedEncodingException {

        // Sends the URL-encoded account as phoneNo, the fixed type "3" and the typed image code.
        // The caller must check for an empty image code on the button paths; the slider path sends
        // whatever is in the field.
        JavaHttpBean forgetBean = new JavaHttpBean();
        String phoneNum = "";
        if (getAccountName() != null) {
            phoneNum = URLEncoder.encode(getAccountName(), "UTF-8");
        }

        HashMap<String, Object> verifyMap = new HashMap<>();
        verifyMap.put("phoneNo", phoneNum);
        verifyMap.put("type", "3");
        verifyMap.put("imgCode", pictureCodeEt.getText().toString().trim());
        forgetBean.setUrl("https://api.market.example/v2/login/getPhoneVerify");//获取短信验证码
        forgetBean.setRequetboby(verifyMap);
        new NetworkRequest(this).postMap(forgetBean, new NetworkRequest.ResponseCallback() {

            @Override
            public void isSuccess(String json, int httpCode) {
                try {
                    Log.e("123", "注册获取手机验证码==" + json);
                    if (httpCode == 200 && !json.isEmpty()) {

                        Gson gson = new Gson();
                        SmsJavaBean smsJavaBean = gson.fromJson(json, SmsJavaBean.class);
                        String code = smsJavaBean.getCode() + "";
                        // A reply code other than 0 shows the server message. For code 0, status
                        // "0" enables resend at once and tells the user to wait minTime seconds.
                        // Any other status counts the send, shows the timer and starts the
                        // countdown.
                        if ("0".equals(code)) {

                            SmsBean data = smsJavaBean.getData();
                            String status = data.getStatus();
                            minTime = data.getMinTime();
                            if (TextUtils.equals(status, "0")) {
                                sendRegisterTv.setVisibility(View.GONE);
                                resendRegisterTv.setVisibility(View.VISIBLE);
                                resendRegisterTv.setFocusable(true);
                                resendRegisterTv.setEnabled(true);
                                timeRegisterTv.setVisibility(View.GONE);
                                sendRegisterLayout.setVisibility(View.VISIBLE);
                                speakRegisterIv.setVisibility(View.VISIBLE);

                                String str = "您可以在" + minTime + "s后再次获取验证码！";
                                showLongToast(str);
                            } else {

                                resendRegisterTv.setVisibility(View.GONE);
                                timeRegisterTv.setVisibility(View.VISIBLE);
                                verifyCount++;
                                if (countDownTimer != null) {
                                    countDownTimer.start();
                                }

                            }
                        } else {
                            ToastUtil.show(RegisterNewActivity.this, smsJavaBean.getMessage());
                        }

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    private void register() {

        JavaHttpBean loginBean = new JavaHttpBean();
        HashMap<String, Object> loginMap = new HashMap<>();

        // Posts account, raw password, platform, build channel, trimmed SMS code and an empty
        // device number.
        loginMap.put("accountName", getAccountName());
        loginMap.put("passWord", pwdEt.getText().toString());
        loginMap.put("source", "android");
        loginMap.put("channel", AppConfig.channel);
        loginMap.put("verify", verificationCodeEt.getText().toString().trim());
        loginMap.put("deviceNum", "");
        loginBean.setUrl("https://api.market.example/v2/account/register");//register
        loginBean.setRequetboby(loginMap);

        new NetworkRequest(this).postMap(loginBean, new NetworkRequest.ResponseCallback() {

            @Override
            public void isSuccess(String json, int httpCode) {

                // Only 200 replies are read; any other status leaves the screen as it was. A reply
                // code of 0 hides the keyboard and logs in with the same account and password; any
                // other code shows the password warning and the server message.
                if (httpCode == 200) {
                    try {
                        ToastUtil.log("isSuccess22222", httpCode + "ppp");
                        if (!json.isEmpty()) {
                            Gson gson = new Gson();
                            RegisterJavaBean resultBean = gson.fromJson(json, RegisterJavaBean.class);
                            String code = "" + resultBean.getCode();
                            ToastUtil.log("code====", code);
                            if ("0".equals(code)) {
                                hideKeyboard();
                                //请求登录网络
                                login();
                            } else {
                                warnPwdTv.setVisibility(View.VISIBLE);
                                ToastUtil.show(RegisterNewActivity.this, resultBean.getMessage());
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // A body that cannot be parsed shows a generic retry toast instead of a
                        // server message.
                        ToastUtil.show(RegisterNewActivity.this, "注册失败，请重试");
                    }
                }
            }
        });
    }

    private void login() {
        JavaHttpBean loginBean = new JavaHttpBean();
        HashMap<String, Object> loginMap = new HashMap<>();

        // Posts the same account and password as the register call, plus the device id held by the
        // application.
        loginMap.put("accountName", getAccountName());
        loginMap.put("passWord", pwdEt.getText().toString());
        loginMap.put("sOs", "android");
        loginMap.put("deviceId", MyApplication.appInfo.getDeviceId());

        loginBean.setUrl("https://api.market.example/v2/login/user");//登录网址
        loginBean.setRequetboby(loginMap);

        new NetworkRequest(this).postMap(loginBean, new NetworkRequest.ResponseCallback() {

            @Override
            public void isSuccess(String json, int httpCode) {
                try {
                    if (httpCode == 200) {
                        if (!json.isEmpty()) {
                            Gson gson = new Gson();
                            LoginSecondJavaBean resultBean = gson.fromJson(json, LoginSecondJavaBean.class);
                            String code = "" + resultBean.getCode();
                            // loginData is taken before the code check, so even a failed reply
                            // replaces it.
                            loginData = resultBean.getData();
                            if ("0".equals(code)) {
                                JSONObject obj = new JSONObject(json);
                                // The data object is parsed a second time into UserFirstBean and
                                // stored on the application, replacing any earlier user.
                                UserFirstBean userFirstBean = new Gson().fromJson(obj.opt("data").toString(), UserFirstBean.class);
                                if (MyApplication.userFirst == null) { // 存储用户信息
                                    MyApplication.userFirst = new UserFirstBean();
                                }
                                MyApplication.userFirst = userFirstBean;
                                // Stops the SMS countdown before leaving, so its callbacks no
                                // longer update this screen's views.
                                if (countDownTimer != null) {
                                    countDownTimer.cancel();
                                }
                                saveUserPrefs();
                                showShortToast("注册成功");
                                contactRegisterTv.setVisibility(View.VISIBLE);

                                // Marks the logged-in state in shared preferences before opening
                                // the identity screen and reporting the customer id.
                                MyApplication.preferences.edit().putString("logining", "1").commit();
                                Intent intent = new Intent(RegisterNewActivity.this, IdentityActivity.class);
                                startActivity(intent);
                                SensorsTracker.login2(getApplicationContext(), loginData.getCustomerId());
                                checkUnreadMessages();
                            } else {
                                ToastUtil.showMessage(RegisterNewActivity.this, "登录失败，请重试");
                            }
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    //登录后设置用户状态
    private void saveUserPrefs() {
        // The password is always written. Country, account, avatar, background and shop values are
        // written only when loginData is non-null, and extraText is set only when the account id
        // is non-null. Each put is committed on its own.
        MyApplication.preferences.edit().putString("password", pwdEt.getText().toString()).commit();
        if (loginData != null) {
            MyApplication.preferences.edit().putString("CountryName", selectedCountry).commit();
            MyApplication.preferences.edit().putString("CountryCode", countryCode).commit();
            MyApplication.preferences.edit().putString("iAccountID", loginData.getiAccountID()).commit();
            MyApplication.preferences.edit().putString("sAccountName", getAccountName()).commit();
            MyApplication.preferences.edit().putString("f_background", loginData.getsBackgroundPath()).commit();
            MyApplication.preferences.edit().putString("sAvatar", loginData.getsAvatar()).commit();
            MyApplication.preferences.edit().putString("user_shopid", loginData.getiShopId()).commit();
            if (loginData.getiAccountID() != null) {
                MyApplication.extraText = loginData.getiAccountID();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels the countdown so it does not tick on views of a destroyed activity.
        if (countDownTimer != null)
            countDownTimer.cancel();
        super.onDestroy();
    }
}
