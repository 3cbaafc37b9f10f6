/*
 * Drives the forgot-password screen: the user requests an SMS code, enters it with a new password,
 * and submits, and on success is sent on to the second login screen. A central Handler receives
 * messages from listener and network callbacks: 0 reveals the form after the slider, -1 shows the
 * picture code, and 1 finishes the password change. Sending a code needs either a typed picture
 * code or a completed slider, depending on the forgetPwdVerifyNum attempt count passed in by the
 * previous screen. Most actions first check that the country and phone still match what arrived in
 * the intent, and otherwise bounce back to LoginFirstActivity. The attempt counts and login
 * counters are read from the intent, never changed here, and passed back out on every navigation.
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
import com.torleza.uliaobao.Base.LoginBaseActivity;
import com.torleza.uliaobao.Bean.CheckSmsBean;
import com.torleza.uliaobao.Bean.JavaHttpBean;
import com.torleza.uliaobao.Bean.RegisterJavaBean;
import com.torleza.uliaobao.Bean.SmsBean;
import com.torleza.uliaobao.Bean.SmsJavaBean;
import com.torleza.uliaobao.R;
import com.torleza.uliaobao.Util.BitmapUtil;
import com.torleza.uliaobao.Util.NetworkRequest;
import com.torleza.uliaobao.Util.PhoneInputFormatter;
import com.torleza.uliaobao.Util.ToastUtil;
import com.torleza.uliaobao.Util.pickView.CountryPickView;
import com.torleza.uliaobao.View.CustomView.EditTextWithClear;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

/**
 * Screen state lives in fields shared by the listeners, network callbacks and the Handler.
 * selectedCountry and countryCode follow the picker, while countryName and initialPhone keep the
 * values received in the intent so that later edits can be compared against them.
 */
public class ForgetPasswordActivity extends LoginBaseActivity {
    private ImageView pwdToggleIcon, countryIcon, speakIcon, pictureCodeImage;
    private TextView cancelText, loginText, resendText, contactText, submitButton, titleText, countryText, sendText, seekBarText;
    private TextView phoneWarnText, codeWarnText, timeText, seekWarnText;
    private EditText codeEdit, pwdEdit, pictureCodeInput;
    private EditTextWithClear phoneEdit;
    private RelativeLayout seekBarLayout;
    private SeekBar seekBar;
    private LinearLayout sendLayout, formLayout, countrySelectLayout, pictureCodeLayout, sendLineLayout;
    private FrameLayout rootLayout;
    private String countryName, countryCode, selectedCountry, initialPhone, codeInput, phoneInput, minTime, pwdInput, currentPhone;
    private String verifiedCode, userName, forgetPwdVerifyText, loginVerifyNum, loginNum;
    private int forgetPwdVerifyNum;
    private boolean codeFocused = false;
    private boolean pendingFlag = true;
    private boolean sliderReset;
    private String defaultPhone = "13800000000", accountName, requestCount;
    private Intent intent;
    private boolean passwordHidden = true;
    private View countryPickView;
    private int countdownSeconds = 60;
    private CountDownTimer countDownTimer;
    private Bitmap pictureBitmap;
    /**
     * Created with the no-argument constructor, so it is bound to the looper of the thread that
     * builds the activity. Background threads in this class post to it so that their view changes
     * run on that thread.
     */
    public Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 0://滑动验证完成后显示输入区域
                    formLayout.setVisibility(View.VISIBLE);
                    seekBarLayout.setVisibility(View.GONE);
                    pictureCodeLayout.setVisibility(View.VISIBLE);
                    sendLineLayout.setVisibility(View.VISIBLE);
                    break;
                // Also used as the fallback image when the download produced no bitmap, so the
                // user always has something to tap for a reload.
                case -1://获取图片验证码
                    if (pictureBitmap != null)
                        pictureCodeImage.setImageBitmap(pictureBitmap);
                    else
                        pictureCodeImage.setImageResource(R.drawable.btn_fresh);
                    break;
                // The new password has been accepted. The counter is stopped before leaving so
                // that it no longer updates this screen's views once the activity finishes.
                case 1://修改密码
                    //停止倒计时
                    if (countDownTimer != null)
                        countDownTimer.cancel();
                    //修改成功 结束当前activity 并跳转到登录页面
                    showShortToast("修改成功");
                    intent = new Intent(ForgetPasswordActivity.this, LoginSencodActivity.class);
                    intent.putExtra("countryName", selectedCountry);
                    intent.putExtra("countryCode", countryCode);
                    intent.putExtra("forgetPwdVerifyNum", forgetPwdVerifyNum + "");
                    intent.putExtra("loginVerifyNum", loginVerifyNum);
                    // Unlike the login button, which passes the received loginNum through, a
                    // successful change always sends "0".
                    intent.putExtra("loginNum", "0");
                    intent.putExtra("phone", phoneEdit.getText().toString().trim());
                    ToastUtil.log("phone", phoneEdit.getText().toString().trim() + "-------");
                    intent.putExtra("name", userName);
                    startActivity(intent);
                    finish();
                    break;
            }
        }

    };

    /**
     * Supplies the layout that LoginBaseActivity inflates before it calls initViews and initData.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.forget_password_activity;
    }

    /**
     * Only looks up views. Nothing is wired here; listeners are attached later in initData through
     * setListeners.
     */
    @Override
    protected void initViews() {
        rootLayout = (FrameLayout) findViewById(R.id.forget_psw_login);
        cancelText = (TextView) findViewById(R.id.cancle_forget_psw_tv);
        titleText = (TextView) findViewById(R.id.title_forget_psw_tv);
        contactText = (TextView) findViewById(R.id.contact_forget_psw_tv);
        phoneEdit = (EditTextWithClear) findViewById(R.id.tel_et);
        countryText = (TextView) findViewById(R.id.country_tv);
        countryIcon = (ImageView) findViewById(R.id.country_iv);
        countrySelectLayout = (LinearLayout) findViewById(R.id.country_select_view);
        phoneWarnText = (TextView) findViewById(R.id.warn_forget_psw_tv1);
        codeEdit = (EditText) findViewById(R.id.verification_code_forget_psw_et);
        sendText = (TextView) findViewById(R.id.send_forget_psw_tv);
        resendText = (TextView) findViewById(R.id.resend_forget_psw_tv);
        timeText = (TextView) findViewById(R.id.time_forget_psw_tv);
        speakIcon = (ImageView) findViewById(R.id.speak_forget_psw_iv);
        sendLayout = (LinearLayout) findViewById(R.id.send_forget_psw_llyt);
        codeWarnText = (TextView) findViewById(R.id.warn_forget_psw_tv2);
        formLayout = (LinearLayout) findViewById(R.id.forget_psw_llyt);
        pwdEdit = (EditText) findViewById(R.id.pwd_forget_pswet);
        pwdToggleIcon = (ImageView) findViewById(R.id.forget_psw_close_iv);
        seekBarLayout = (RelativeLayout) findViewById(R.id.seekbar_forget_psw_rlyt);
        seekBar = (SeekBar) findViewById(R.id.seekbar_forget_psw_sb);
        seekWarnText = (TextView) findViewById(R.id.warn_forget_psw_tv3);
        submitButton = (TextView) findViewById(R.id.submit_forget_psw_tv);
        countryPickView = findViewById(R.id.select_country_pickview_forget_psw);
        loginText = (TextView) findViewById(R.id.login_forget_psw_tv);
        sendLineLayout = (LinearLayout) findViewById(R.id.send_line_forget_psw_llyt);
        // This starting value is later reset to 6 when the slider is shown again; the two values
        // are kept apart from the completion threshold of 95.
        seekBar.setProgress(5);
        seekBarText = (TextView) findViewById(R.id.seekbar_forget_psw_tv);
        pictureCodeLayout = (LinearLayout) findViewById(R.id.llayout_picture_code);
        pictureCodeInput = (EditText) findViewById(R.id.et_picture_code);
        pictureCodeImage = (ImageView) findViewById(R.id.iv_picture_code);
    }

    /**
     * Reads the intent extras, fills in the country and phone, attaches the formatter, filters and
     * listeners, builds the resend countdown, and then loads the first picture code. initCountry
     * has to run before updatePhoneFilter and before any gate check, because both read
     * selectedCountry.
     */
    @Override
    protected void initData() {
        super.initData();
        hideKeyboard();
        intent = getIntent();
        if (intent != null) {
            intent = getIntent();
            initialPhone = intent.getStringExtra("phone");
            countryCode = intent.getStringExtra("countryCode");
            countryName = intent.getStringExtra("countryName");
            // The attempt count arrives as a decimal string. A missing or empty extra leaves
            // forgetPwdVerifyNum at its default of 0, which sends the user down the picture-code
            // path.
            forgetPwdVerifyText = intent.getStringExtra("forgetPwdVerifyNum");
            loginVerifyNum = intent.getStringExtra("loginVerifyNum");
            loginNum = intent.getStringExtra("loginNum");
            if (!TextUtils.isEmpty(forgetPwdVerifyText)) {
                forgetPwdVerifyNum = Integer.parseInt(forgetPwdVerifyText);
            }
            userName = intent.getStringExtra("name");
        }
        ToastUtil.log("mPhoneTemp", initialPhone + "---");
        // If no countryName was received, this falls back to mainland China with code +86.
        // selectedCountry then never equals countryName, so every gated action goes to
        // LoginFirstActivity.
        initCountry();
        //登录页面传递的电话号码进行展示
        if (initialPhone != null) {
            // The text is set before setListeners attaches the phone TextWatcher. As a result
            // phoneInput stays null until the user edits the field.
            currentPhone = initialPhone;
            phoneEdit.setText(initialPhone);
        }
        if (selectedCountry != null) {

        }
        // The formatter is attached after setText, so the phone that arrived in the intent is
        // shown exactly as it was passed.
        PhoneInputFormatter.attachFormatter(phoneEdit);
        bindCallClick(contactText, rootLayout);
        updatePhoneFilter();
        setListeners();
        bindCallClick(contactText, rootLayout);
        // At this point phoneInput is still null, so this always leaves the submit button disabled
        // when the screen opens.
        refreshSubmitByPhone();
        // Runs for 61 seconds with a tick every second. The on-screen number comes from
        // countdownSeconds rather than the millisecond argument, which is why the first tick shows
        // 60's and each later tick shows one less.
        countDownTimer = new CountDownTimer(61000, 1000) {

            // Every tick hides the send label and shows the counter. countdownSeconds is
            // decremented after it is displayed.
            @Override
            public void onTick(long second) {
                sendLayout.setVisibility(View.VISIBLE);
                sendText.setVisibility(View.GONE);
                timeText.setVisibility(View.VISIBLE);
                timeText.setText(countdownSeconds + "'s");
                countdownSeconds -= 1;
            }

            // Restores the resend label and clears the picture code. It then loads a fresh image,
            // so the next request has to use a new picture code.
            @Override
            public void onFinish() {
                sendLayout.setVisibility(View.VISIBLE);
                resendText.setVisibility(View.VISIBLE);
                resendText.setEnabled(true);
                timeText.setVisibility(View.GONE);
                timeText.setText("60's");
                pictureCodeInput.setText("");
                loadVerifyImage();
            }
        };
        // The first picture code is requested once the country is known. Without that,
        // getPhoneAccount could not build the phoneNo query parameter.
        loadVerifyImage();
    }

    /**
     * Attaches every click, focus, text and slider listener. Several of these handlers share the
     * same gate: the chosen country equals countryName, the phone field is non-empty, and it
     * equals initialPhone.
     */
    private void setListeners() {
        //刷新图形验证码
        pictureCodeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadVerifyImage();

            }
        });
        // 点击X键返回
        cancelText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
               finish();
            }
        });
        // 国家选择
        countrySelectLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                hideKeyboard();
                showCountryPicker();
            }
        });
        // 点击语音播放按钮
        speakIcon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Same gate as the send and login buttons. A changed number or country leaves this
                // screen instead of calling for a voice code.
                if (TextUtils.equals(selectedCountry, countryName) && !TextUtils.isEmpty(phoneEdit.getText().toString().trim()) && TextUtils.equals(phoneEdit.getText().toString().trim(), initialPhone)) {
                    showVoiceVerify(rootLayout, getPhoneAccount());
                } else {
                    jumpToLoginFirst();
                }

            }
        });
        // 点击登录按钮
        loginText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Passes the attempt counters back unchanged so that the login screen keeps
                // counting from where it was.
                if (TextUtils.equals(selectedCountry, countryName) && !TextUtils.isEmpty(phoneEdit.getText().toString().trim()) && TextUtils.equals(phoneEdit.getText().toString().trim(), initialPhone)) {
                    intent = new Intent(ForgetPasswordActivity.this, LoginSencodActivity.class);
                    intent.putExtra("countryName", selectedCountry);
                    intent.putExtra("countryCode", countryCode);
                    intent.putExtra("forgetPwdVerifyNum", forgetPwdVerifyNum + "");
                    intent.putExtra("loginVerifyNum", loginVerifyNum);
                    intent.putExtra("loginNum", loginNum);
                    intent.putExtra("phone", phoneEdit.getText().toString().trim());
                    ToastUtil.log("phone", phoneEdit.getText().toString().trim() + "-------");
                    intent.putExtra("name", userName);
                    startActivity(intent);
                    finish();
                } else {
                    jumpToLoginFirst();
                }

            }
        });
        // 点击控制密码显示隐藏
        pwdToggleIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switches between plain and masked text and swaps the icon. passwordHidden
                // records which of the two states is currently shown.
                if (passwordHidden) {
                    pwdToggleIcon.setImageResource(R.drawable.psw_open);
                    passwordHidden = false;
                    pwdEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    pwdToggleIcon.setImageResource(R.drawable.psw_close);
                    passwordHidden = true;
                    pwdEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                // Changing the transformation method can move the cursor, so it is put back after
                // the last character.
                String pwd = pwdEdit.getText().toString();
                if (!TextUtils.isEmpty(pwd) && pwd.length() > 0) {
                    pwdEdit.setSelection(pwd.length());
                    ToastUtil.log("length", pwd.length() + "ppp");
                }

            }
        });
        // 获取验证码
        sendText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtil.log("发送验证码", selectedCountry + "------" + countryName + ",,,,," + phoneEdit.getText().toString().trim() + "======" + initialPhone);
                // Checks that the screen still matches the number that arrived in the intent. If
                // it does not, the user is sent back to the first login screen.
                if (TextUtils.equals(selectedCountry, countryName) && !TextUtils.isEmpty(phoneEdit.getText().toString().trim()) && TextUtils.equals(phoneEdit.getText().toString().trim(), initialPhone)) {
                    // From the fourth attempt on (for example, a count of 4), the form is hidden
                    // and the slider is shown instead. Below that (for example, 3), a non-empty
                    // picture code is required before the SMS request is sent.
                    if (forgetPwdVerifyNum >= 4) {
                        formLayout.setVisibility(View.GONE);
                        seekBarLayout.setVisibility(View.VISIBLE);
                        seekBar.setProgress(6);
                        pictureCodeLayout.setVisibility(View.GONE);
                        sendLineLayout.setVisibility(View.GONE);
                        showShortToast("向右滑动验证");
                        codeWarnText.setVisibility(View.GONE);
                    } else if (forgetPwdVerifyNum < 4) {
                        pictureCodeLayout.setVisibility(View.VISIBLE);
                        sendLineLayout.setVisibility(View.VISIBLE);
                        formLayout.setVisibility(View.VISIBLE);
                        seekBarLayout.setVisibility(View.GONE);
                        // requestPhoneVerify declares UnsupportedEncodingException because of
                        // URLEncoder. Any such exception is printed and the click then does
                        // nothing else.
                        try {
                            if (!TextUtils.isEmpty(pictureCodeInput.getText().toString().trim())) {
                                requestPhoneVerify();
                            } else {
                                ToastUtil.showToast(ForgetPasswordActivity.this, "请输入图片验证码");
                            }
                        } catch (Exception e) {

                            e.printStackTrace();
                        }
                    }
                } else {
                    jumpToLoginFirst();
                }
            }
        });
        //重新发送获取验证码
        resendText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.equals(selectedCountry, countryName) && !TextUtils.isEmpty(phoneEdit.getText().toString().trim()) && TextUtils.equals(phoneEdit.getText().toString().trim(), initialPhone)) {
                    ToastUtil.log("1111111", requestCount + "ooooooo");
                    // Resend switches to the slider from 3 attempts on, one sooner than send does.
                    // Below 3, a non-empty picture code is required before requesting.
                    if (forgetPwdVerifyNum < 3) {
                        sendLineLayout.setVisibility(View.VISIBLE);
                        formLayout.setVisibility(View.VISIBLE);
                        pictureCodeLayout.setVisibility(View.VISIBLE);
                        seekBarLayout.setVisibility(View.GONE);
                        seekBar.setProgress(6);
                        try {
                            if (!TextUtils.isEmpty(pictureCodeInput.getText().toString().trim())) {
                                requestPhoneVerify();
                            } else {
                                ToastUtil.showToast(ForgetPasswordActivity.this, "请输入图片验证码");
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    } else if (forgetPwdVerifyNum >= 3) {
                        showShortToast("向右滑动验证");
                        formLayout.setVisibility(View.GONE);
                        sendLineLayout.setVisibility(View.GONE);
                        pictureCodeLayout.setVisibility(View.GONE);
                        seekBarLayout.setVisibility(View.VISIBLE);
                        seekBar.setProgress(6);
                    }
                    // Resets the countdown display so that the next timer start counts down from
                    // 60 again. Without this, a second countdown would continue from wherever the
                    // previous one stopped.
                    countdownSeconds = 60;
                } else {
                    jumpToLoginFirst();
                }
            }
        });
        // 滑动验证
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                ToastUtil.log("seekBar", progress + "------");
                // 95 is the completion threshold. At or above it the thumb shows the finished
                // drawable; below it the hint text is hidden.
                if (progress >= 95) {// 证明滑动已经完成,改变滑动图标
                    ForgetPasswordActivity.this.seekBar.setThumb(getResources().getDrawable(R.drawable.seekbar_thumb_compelete_selector));
                    seekBarText.setVisibility(View.VISIBLE);
                } else {
                    // Any position below 95 re-arms the slider. This lets a later crossing of 95
                    // send exactly one request.
                    sliderReset = true;
                    ForgetPasswordActivity.this.seekBar.setThumb(getResources().getDrawable(R.drawable.seekbar_thumb_uncompelete_selector));
                    seekBarText.setVisibility(View.GONE);
                }
                if (progress >= 95) {
                    // Example: dragging from 6 through 50 to 96 sets the flag at 50 and sends the
                    // request at 96. Moving on to 97 and 100 sends nothing more until the thumb
                    // drops below 95 again.
                    if (sliderReset) {
                        sliderReset = false;
                        try {
                            requestPhoneVerify();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        // Clears the code and password fields so that they match the new code that
                        // was just requested.
                        codeEdit.setText("");
                        pwdEdit.setText("");
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // A zero offset lets the thumb sit flush with the track ends while it is dragged.
                seekBar.setThumbOffset(0);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Releasing short of 95 snaps the slider back to its start. Releasing at or past
                // 95 waits 600 ms on a worker thread and then posts message 0 to bring the form
                // back.
                if (seekBar.getProgress() < 95) {
                    seekBar.setProgress(6);

                } else {
                    new Thread(new Runnable() {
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
        // 添加手机号码格式输入验证
        phoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Caches the trimmed text for refreshSubmitByPhone. The formatter's spaces are
                // kept here, since only getPhoneAccount strips them.
                phoneInput = s.toString().trim();
                refreshSubmitByPhone();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        phoneEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The check runs only when the field loses focus. An empty field always shows the
                // warning, and other countries skip the format check.
                if (!hasFocus) {
                    currentPhone = phoneEdit.getText().toString().trim();
                    if (!TextUtils.isEmpty(currentPhone)) {
                        if (!TextUtils.isEmpty(selectedCountry) && TextUtils.equals(selectedCountry, "中国大陆")) {
                            // For mainland China the raw text, spaces included, must be 13
                            // characters long and must start with 1. Any other length or first
                            // digit shows the warning.
                            if (currentPhone.length() != 13 || !currentPhone.startsWith("1")) {

                                phoneWarnText.setVisibility(View.VISIBLE);
                            } else {

                                phoneWarnText.setVisibility(View.GONE);
                            }
                        } else {

                            phoneWarnText.setVisibility(View.GONE);
                        }
                    } else {

                        phoneWarnText.setVisibility(View.VISIBLE);
                    }
                    // Leaving the field with a number other than the one passed in ends this
                    // screen. The form only serves the account it was opened for.
                    if (!TextUtils.equals(currentPhone, initialPhone)) {
                        hideKeyboard();
                        jumpToLoginFirst();

                    }
                }
            }
        });
        // Each edit to the code updates both the submit state and the code warning.
        codeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                codeInput = s.toString().trim();
                refreshSubmitByCode();
                updateCodeWarning();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // 添加密码格式输入验证
        pwdEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showKeyboard(v);
            }
        });
        pwdEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Stored trimmed, but the submit checks measure the untrimmed text and
                // submitNewPassword sends it untrimmed.
                pwdInput = s.toString().trim();
                refreshSubmitByPassword();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        pwdEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    ToastUtil.log("123456", "123456");
                    showKeyboard(v);
                }
            }
        });
        codeEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Losing focus sends the typed code for server checking. codeFocused is true
                // exactly while the field does not have focus, and updateCodeWarning relies on
                // that.
                if (!hasFocus) {
                    verifyPhoneCode();
                    codeFocused = true;
                } else {
                    codeFocused = false;
                }
            }
        });
        // 点击提交按钮,修改密码
        submitButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                submitNewPassword();
            }
        });
    }

    //跳转到登录页
    private void jumpToLoginFirst() {
        // Hands back the current phone and country, which may have been edited. smsLoginFlage is
        // set to true so the first login screen receives it, and the counters are passed along
        // unchanged.
        intent = new Intent(ForgetPasswordActivity.this, LoginFirstActivity.class);
        intent.putExtra("countryName", selectedCountry);
        intent.putExtra("countryCode", countryCode);
        intent.putExtra("phone", phoneEdit.getText().toString().trim());
        intent.putExtra("smsLoginFlage", true);
        intent.putExtra("name", userName);
        intent.putExtra("forgetPwdVerifyNum", forgetPwdVerifyNum + "");
        intent.putExtra("loginVerifyNum", loginVerifyNum);
        intent.putExtra("loginNum", loginNum);
        startActivity(intent);
        finish();
    }

    //显示键盘
    private void showKeyboard(View view) {
        // SHOW_FORCED keeps the keyboard up even though it was requested from code rather than by
        // a direct tap in the field.
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(view, InputMethodManager.SHOW_FORCED);
    }

    //修改账户的密码
    private void submitNewPassword() {
        // Posts the account, the new password and the SMS code. It relies on the submit button
        // having been enabled only after a non-empty phone and code and a password of at least 6
        // characters.
        JavaHttpBean javaHttpBean = new JavaHttpBean();
        HashMap<String, Object> map = new HashMap<>();
        map.put("accountName", getPhoneAccount());
        // The password is sent exactly as typed, without trimming, so leading or trailing spaces
        // are part of it.
        map.put("newPassWord", pwdEdit.getText().toString());
        map.put("verify", codeEdit.getText().toString().trim());
        javaHttpBean.setUrl("https://api.fabric-app.example/v2/login/smsModifyPassword");
        javaHttpBean.setRequetboby(map);
        new NetworkRequest(this).postMap(javaHttpBean, new NetworkRequest.ResponseCallback() {
            @Override
            public void isSuccess(String data, int code) {
                try {
                    // Non-200 or empty responses show a failure message. Parse errors land in the
                    // catch, which shows it too.
                    if (code == 200 && !data.isEmpty()) {
                        Gson gson = new Gson();
                        RegisterJavaBean bean = gson.fromJson(data, RegisterJavaBean.class);
                        // Appending an empty string turns the code into text whatever type the
                        // bean uses, so the comparison with "0" works either way.
                        String code1 = bean.getCode() + "";
                        ToastUtil.log("code====", code1);
                        if ("0".equals(code1)) {
                            hideKeyboard();
                            // On success, message 1 is handed to the Handler through a worker
                            // thread, and the Handler runs the navigation on its own looper.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        android.os.Message msg = handler.obtainMessage();
                                        msg.what = 1;
                                        handler.sendMessage(msg);
                                    } catch (Exception e) {

                                        e.printStackTrace();
                                    }

                                }
                            }).start();
                        } else {
                            ToastUtil.showToast(ForgetPasswordActivity.this, bean.getMessage());
                        }
                    } else {
                        showShortToast("修改失败");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showShortToast("修改失败");
                }

            }
        });
    }

    /**
     * Has an effect only while codeFocused is true, that is, while the field is unfocused, for
     * example when the slider clears it. It compares the current text with the last code sent for
     * checking: a different length hides the warning and an equal length shows it.
     */
    private void updateCodeWarning() {
        String currentCode = codeEdit.getText().toString().trim();
        // While the field has focus, the warning is always hidden.
        if (codeFocused) {
            if (!TextUtils.isEmpty(verifiedCode) && !TextUtils.isEmpty(currentCode)) {
                if (verifiedCode.length() != currentCode.length()) {

                    codeWarnText.setVisibility(View.GONE);
                } else if (verifiedCode.length() == currentCode.length()) {

                    codeWarnText.setVisibility(View.VISIBLE);

                }
            }
        } else {

            codeWarnText.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the account identifier from the phone field with all spaces removed. Example:
     * mainland China with "139 1234 5678" gives "13912345678", while a country with code "+44" and
     * "7911 123456" gives "+447911123456".
     */
    private String getPhoneAccount() {
        String content = phoneEdit.getText().toString().trim();
        if (!TextUtils.isEmpty(content)) {
            content = content.replaceAll(" ", "");
            // If the country or its code is empty, accountName keeps its earlier value, which is
            // null before the first successful build.
            if (!TextUtils.isEmpty(selectedCountry) && !TextUtils.isEmpty(countryCode)) {
                if (!TextUtils.equals(selectedCountry, "中国大陆")) {
                    accountName = countryCode + content;
                } else {
                    accountName = content;

                }
            }

        }
        // Because the result is stored in a field, an empty phone field returns whatever account
        // was built last.
        return accountName;
    }

    /**
     * Stores the code that is being checked in verifiedCode, which updateCodeWarning compares
     * against. The server result then shows or hides the warning.
     */
    private void verifyPhoneCode() {
        verifiedCode = codeEdit.getText().toString().trim();
        JavaHttpBean javaHttpBean = new JavaHttpBean();
        HashMap<String, Object> map = new HashMap<>();
        map.put("accountName", getPhoneAccount());
        map.put("verify", verifiedCode);
        javaHttpBean.setUrl("https://api.fabric-app.example/v2/login/verifyPhoneCode");
        javaHttpBean.setRequetboby(map);
        new NetworkRequest(this).postMap(javaHttpBean, new NetworkRequest.ResponseCallback() {
            @Override
            public void isSuccess(String data, int code) {
                try {
                    // Any non-200 status shows the warning. A 200 status with an empty body leaves
                    // the warning as it is.
                    if (code == 200) {
                        if (!data.isEmpty()) {
                            Gson gson = new Gson();
                            CheckSmsBean bean = gson.fromJson(data, CheckSmsBean.class);
                            String code1 = bean.getCode() + "";
                            ToastUtil.log("code====", code1);
                            if ("0".equals(code1)) {
                                // 验证成功
                                codeWarnText.setVisibility(View.GONE);

                            } else {
                                codeWarnText.setVisibility(View.VISIBLE);

                            }
                        }
                    } else {
                        codeWarnText.setVisibility(View.VISIBLE);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Downloads the picture code for the current account. A null account sends an empty phoneNo,
     * and non-200 responses are ignored, which leaves the old image in place.
     */
    private void loadVerifyImage() {
        String url = "", phoneNo = "";
        try {
            // URL-encoding keeps a country prefix intact in the query string. For example,
            // "+447911123456" is sent as "%2B447911123456".
            if (getPhoneAccount() != null) {
                phoneNo = URLEncoder.encode(getPhoneAccount(), "UTF-8");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        url = "https://api.fabric-app.example/v2/login/getVerifyImg?phoneNo=" + phoneNo;
        JavaHttpBean httpBean = new JavaHttpBean();
        httpBean.setUrl(url);
        new NetworkRequest(this).getStream(httpBean, new NetworkRequest.StreamCallback() {
            @Override
            public void onResponse(final InputStream inputStream, final int code) {
                // Decoding runs on a separate thread. The bitmap goes into the shared
                // pictureBitmap field and is displayed only after message -1 reaches the Handler.
                new Thread() {

                    @Override
                    public void run() {
                        super.run();
                        if (200 == code) {
                            try {
                                pictureBitmap = BitmapUtil.decodeStream(inputStream, inputStream.available());//获取图片
                                android.os.Message msg = handler.obtainMessage();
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
     * 验证码获取
     **/
    private void requestPhoneVerify() throws UnsupportedEncodingException {
        // Asks the server to send an SMS code for the account. It sends type "2" and the typed
        // picture code. The response decides whether the countdown starts or the resend and voice
        // options appear at once.
        JavaHttpBean httpBean = new JavaHttpBean();
        String phoneNo = "";
        if (getPhoneAccount() != null) {
            // The value is URL-encoded even though it goes into the request map, so a plus sign is
            // sent as %2B.
            phoneNo = URLEncoder.encode(getPhoneAccount(), "UTF-8");

        }

        HashMap<String, Object> map = new HashMap<>();
        map.put("phoneNo", phoneNo);
        map.put("type", "2");//验证码类型
        map.put("imgCode", pictureCodeInput.getText().toString().trim());//图片验证码
        httpBean.setUrl("https://api.fabric-app.example/v2/login/getPhoneVerify");
        httpBean.setRequetboby(map);
        new NetworkRequest(this).postMap(httpBean, new NetworkRequest.ResponseCallback() {
            @Override
            public void isSuccess(String data, int code) {
                try {
                    Log.e("123", "注册获取手机验证码==" + data);
                    if (code == 200 && !data.isEmpty()) {
                        Gson gson = new Gson();
                        SmsJavaBean bean = gson.fromJson(data, SmsJavaBean.class);
                        // A non-zero code shows the server message and leaves the send and resend
                        // controls unchanged.
                        if ("0".equals(bean.getCode() + "")) {
                            SmsBean smsBean = bean.getData();
                            String status = smsBean.getStatus();
                            minTime = smsBean.getMinTime();

                            // Status "0" skips the countdown. Resend becomes available right away,
                            // the voice icon appears, and the toast shows the minTime value from
                            // the server.
                            if (TextUtils.equals(status, "0")) {
                                sendText.setVisibility(View.GONE);
                                resendText.setVisibility(View.VISIBLE);
                                resendText.setFocusable(true);
                                resendText.setEnabled(true);
                                timeText.setVisibility(View.GONE);
                                sendLayout.setVisibility(View.VISIBLE);
                                //语音提示阶段
                                speakIcon.setVisibility(View.VISIBLE);
                                showLongToast("您可以在" + minTime + "s后再次获取验证码！");
                            } else {
                                // For any other status, the counter takes over the resend area and
                                // the countdown starts.
                                resendText.setVisibility(View.GONE);
                                timeText.setVisibility(View.VISIBLE);
                                requestCount = requestCount + "1";
                                if (countDownTimer != null) {
                                    countDownTimer.start();
                                }
                            }

                        } else {
                            ToastUtil.showToast(ForgetPasswordActivity.this, bean.getMessage());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Defaults to mainland China with +86 when no country name was passed in. Otherwise only the
     * name is copied and countryCode keeps the intent value.
     */
    private void initCountry() {
        if (TextUtils.isEmpty(countryName)) {
            selectedCountry = "中国大陆";
            countryCode = "+86";
        } else {
            selectedCountry = countryName;
        }
        countryText.setText(selectedCountry);
    }

    /**
     * Opens the picker with the current selection. The callback updates the code, the label and
     * the length filter, then re-evaluates submit.
     */
    private void showCountryPicker() {
        ToastUtil.log("mCountryName-----", selectedCountry);
        new CountryPickView(this, countrySelectLayout, countryPickView, selectedCountry, new CountryPickView.CountryPickListener() {
            @Override
            public void onCountryPicked(String currentCountry, String currentCode) {
                countryCode = currentCode;
                selectedCountry = currentCountry;
                countryText.setText(currentCountry);
                updatePhoneFilter();
                refreshSubmitByPhone();
                // Choosing any country other than the one received in the intent leaves for the
                // first login screen.
                if (!TextUtils.equals(selectedCountry, countryName)) {
                    hideKeyboard();
                    jumpToLoginFirst();
                }
            }
        });
    }

    /**
     * 根据所选国家设置手机号输入长度限制
     */
    private void updatePhoneFilter() {
        // Mainland China allows 13 characters and every other country allows 24.
        if (TextUtils.equals(selectedCountry, "中国大陆")) {

            String currentPhone = phoneEdit.getText().toString().trim();
            // A mainland number longer than 11 digits is cleared, not cut down.
            if (!TextUtils.isEmpty(currentPhone) && currentPhone.replaceAll(" ", "").length() > 11) {
                phoneEdit.setText("");
            }
            // Filters apply only to later edits. Text longer than 11 digits would stay in the
            // field, which is why it is cleared just above.
            phoneEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(13)});
        } else {

            phoneEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(24)});
        }
    }

    /**
     * The three refreshSubmit methods check the same three conditions from the point of view of
     * the field that changed: a non-empty phone, a non-empty code, and more than 5 password
     * characters. A 6-character password is the shortest that enables submit.
     */
    private void refreshSubmitByPhone() {
        String currentCode = codeEdit.getText().toString().trim();
        String currentPwd = pwdEdit.getText().toString();
        // This method reads the cached phoneInput, while the other two read the phone field
        // directly.
        if (!TextUtils.isEmpty(phoneInput)) {
            if (!TextUtils.isEmpty(currentCode) && currentPwd.length() > 5) {
                enableSubmitButton();
            } else {

                disableSubmitButton();
            }
        } else {

            disableSubmitButton();
        }
    }

    /**
     * Uses the cached codeInput from the code watcher and reads the phone and password straight
     * from their views.
     */
    private void refreshSubmitByCode() {
        String currentPhone = phoneEdit.getText().toString().trim();
        String currentPwd = pwdEdit.getText().toString();
        if (!TextUtils.isEmpty(codeInput)) {
            if (!TextUtils.isEmpty(currentPhone) && currentPwd.length() > 5) {
                enableSubmitButton();
            } else {

                disableSubmitButton();
            }
        } else {

            disableSubmitButton();
        }
    }

    /**
     * Measures the untrimmed password, so "abc   " of 6 characters counts as long enough.
     */
    private void refreshSubmitByPassword() {
        String currentPhone = phoneEdit.getText().toString().trim();
        String currentCode = codeEdit.getText().toString().trim();
        if (pwdEdit.getText().toString().length() > 5) {
            if (!TextUtils.isEmpty(currentPhone) && !TextUtils.isEmpty(currentCode)) {
                enableSubmitButton();
            } else {

                disableSubmitButton();
            }
        } else {

            disableSubmitButton();
        }
    }

    /**
     * Greys out the submit button and disables it, so clicks do nothing until all inputs are
     * valid.
     */
    private void disableSubmitButton() {
        submitButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_grag_2_radius_login));
        submitButton.setTextColor(getResources().getColor(R.color.eidtext_input_color));
        submitButton.setEnabled(false);
    }

    /**
     * Re-enables the button and restores its blue style. Only the refreshSubmit methods call this.
     */
    private void enableSubmitButton() {
        submitButton.setEnabled(true);
        submitButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_blue_2_radius_login));
        submitButton.setTextColor(getResources().getColor(R.color.white));
    }

    /**
     * Cancels the countdown so that its ticks do not touch this screen's views after it is
     * destroyed.
     */
    @Override
    protected void onDestroy() {
        if (countDownTimer != null)
            countDownTimer.cancel();
        super.onDestroy();
    }
}
