/*
 * Second login step: it takes the phone number and country handed over by the previous screen and
 * asks for a password, which it posts with the full phone number to the login endpoint. initData
 * reads the intent extras, settles the country, sets the phone length filter and then lets
 * loginAttempts decide whether the password area or a slide-to-verify bar is shown. Changing the
 * phone or the country, or tapping forget-password or SMS login with changed values, sends the
 * user back to LoginFirstActivity with the same extras and finishes this screen. A response code
 * of 0 stores the user in MyApplication and preferences. Any other code counts as a failed
 * attempt, and from three failures on the slider replaces the password area until it is pushed
 * past 95.
 */
package com.torleza.uliaobao.Activity.login;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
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
import com.torleza.uliaobao.Bean.JavaHttpBean;
import com.torleza.uliaobao.Bean.LoginSecondJavaBean;
import com.torleza.uliaobao.Bean.LoginSecondtBean;
import com.torleza.uliaobao.Bean.UserFirstBean;
import com.torleza.uliaobao.R;
import com.torleza.uliaobao.Util.NetworkRequest;
import com.torleza.uliaobao.Util.PhoneInputFormatter;
import com.torleza.uliaobao.Util.SensorsTracker;
import com.torleza.uliaobao.Util.ToastUtil;
import com.torleza.uliaobao.Util.pickView.CountryPickView;
import com.torleza.uliaobao.View.CustomView.EditTextWithClear;

import java.util.HashMap;

import org.json.JSONObject;

public class LoginSencodActivity extends LoginBaseActivity {
    private TextView                  submitTv;
    private TextView                  contactTv;
    /**
     * Cached result of getFullPhone; it keeps its previous value, possibly null, when the phone
     * box is empty or the country name or code is missing.
     */
    private String                    fullPhone;
    private TextView                  cancelTv;
    private FrameLayout               contactLayout;
    private LinearLayout              passwordLayout;
    private int                       enterAnim;
    private int                       exitAnim;
    private EditText                  passwordEt;
    private ImageView                 pswCloseIv;
    private TextView                  warnTv1;
    private TextView                  warnTv2;
    private TextView                  forgetPswTv;
    private TextView                  smsTv;
    private SeekBar                   seekBar;
    private TextView                  seekBarTv;
    private RelativeLayout            seekBarLayout;
    /**
     * The data part of the last login response, read by saveLoginInfo and by the role check after
     * a successful login.
     */
    private LoginSecondtBean          loginBean;
    private String                    role;
    private Intent                    intent;
    private TextView                  topTv;
    private String                    userName;
    /**
     * Phone and country received from the previous screen; they are the reference values, and a
     * phone or country that differs from them sends the user back to LoginFirstActivity.
     */
    private String                    initialPhone;
    private String                    initialCountryName;
    private EditTextWithClear         phoneEt;
    private TextView                  countryTv;
    private LinearLayout              countrySelectLayout;
    private View                      countryPickView;
    /**
     * Current country selection; initCountry defaults it to 中国大陆 with +86 when no country extra
     * arrives, and the picker overwrites both.
     */
    private String                    countryName;
    private String                    countryCode;
    private String                    phoneInput;
    private String                    passwordInput;
    private String                    currentPhone;
    /**
     * The full phone sent by the last login request; the password watcher compares the typed phone
     * with it to decide whether warnTv2 stays visible.
     */
    private String accountName;
    private boolean                   passwordHidden = true;
    /**
     * loginNum is the raw count string passed between screens, and loginAttempts is its parsed
     * value, raised on each failed login; a value of 3 or more switches the screen to the slider.
     */
    private String                    loginNum;
    private int                       loginAttempts;
    /**
     * Counters carried through unchanged to the forget-password, SMS and first login screens.
     */
    private String loginVerifyNum;
    private String forgetPwdVerifyNum;
    private boolean countryPicked = false;
    @Override
    protected int getLayoutId() {
        return R.layout.login_second_activity;
    }

    @Override
    protected void initViews() {
            submitTv = findViewById(R.id.submit_login_second_tv);
            contactTv = findViewById(R.id.contact_login_second_tv);
            cancelTv = findViewById(R.id.cancle_login_second_tv);
            contactLayout = findViewById(R.id.contact_login_second);
            countryTv = findViewById(R.id.country_tv);
            countrySelectLayout = findViewById(R.id.country_select_view);
            phoneEt = findViewById(R.id.tel_et);
            passwordEt = findViewById(R.id.pwd_login_second_et);
            pswCloseIv = findViewById(R.id.psw_close_iv);
            warnTv1 = findViewById(R.id.warn_login_first_tv1);
            warnTv2 = findViewById(R.id.warn_login_first_tv2);
            countryPickView = findViewById(R.id.select_country_pickview_login_second);
            passwordLayout = findViewById(R.id.password_login_llyt);
            forgetPswTv = findViewById(R.id.forget_psw_login_second_tv);
            smsTv = findViewById(R.id.sms_login_second_tv);
            seekBar = findViewById(R.id.seekbar_sb);
            // 5 is the resting start position of the verification slider.
            seekBar.setProgress(5);//设置拖动条初始位置
            seekBarTv = findViewById(R.id.seekbar_tv);
            seekBarLayout = findViewById(R.id.seekbar_rlyt);
            topTv = findViewById(R.id.top_tv);
    }

    @Override
    protected void initData() {
        super.initData();
        hideKeyboard();
        // Gives the password box focus so the user can type at once, since the phone normally
        // arrives already filled in.
        passwordEt.setFocusable(true);
        passwordEt.setFocusableInTouchMode(true);
        passwordEt.requestFocus();
        intent = getIntent();
        if (intent!=null){
            initialCountryName = intent.getStringExtra("countryName");
            initialPhone = intent.getStringExtra("phone");
            countryCode = intent.getStringExtra("countryCode");
            loginVerifyNum = intent.getStringExtra("loginVerifyNum");
            forgetPwdVerifyNum = intent.getStringExtra("forgetPwdVerifyNum");
            loginNum = intent.getStringExtra("loginNum");
            userName = intent.getStringExtra("name");
            if (userName!=null){
                topTv.setText(userName+",欢迎回来");
            }
        }

        // loginNum must be a decimal integer string, or parseInt throws NumberFormatException; a
        // null or empty extra leaves loginAttempts at 0.
        if (!TextUtils.isEmpty(loginNum)){
            loginAttempts = Integer.parseInt(loginNum);
        }

        ToastUtil.log("111111",initialCountryName+"-------");
        ToastUtil.log("111111","-------"+initialPhone+"-------");
        bindCallClick(contactTv, contactLayout);
        PhoneInputFormatter.attachFormatter(phoneEt);
        // initCountry must run before updatePhoneFilter, because the filter chooses its length
        // from countryName.
        initCountry();
        if (initialPhone!=null){
            currentPhone = initialPhone;
            // Listeners are attached only later in bindListeners, so filling in the received phone
            // here neither fires the phone watcher nor triggers the redirect on focus loss.
            phoneEt.setText(initialPhone);
        }
        if (countryName!=null){
        }
        updatePhoneFilter();
        // Picks the password area or the slider from the count of attempts received from the
        // previous screen.
        updateLoginState();
        // Registered last so that the setup steps above do not trigger any redirect or button
        // update.
        bindListeners();
    }

    // 根据所选国家限制手机号输入长度
    private void updatePhoneFilter() {
        // For mainland China a value with more than 11 digits once spaces are removed is cleared.
        // The limit of 13 characters leaves room for 11 digits plus two spaces, because
        // LengthFilter counts the spaces too.
        if(TextUtils.equals(countryName,"中国大陆")){
            String phone = phoneEt.getText().toString().trim();
            if (!TextUtils.isEmpty(phone) && phone.replaceAll(" ","").length()>11){
                phoneEt.setText("");
            }
            phoneEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(13)});

        }else {
            // Other countries get a looser limit of 24 characters, spaces included.
            phoneEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(24)});

        }
    }


    /**
     * With 3 or more failed attempts the password area is hidden, the submit button is greyed and
     * disabled, and the slider is shown. Otherwise only the visibility is restored, and the button
     * state is left to updateButtonState.
     */
    private void updateLoginState(){
        if (loginAttempts >= 3){
            seekBarLayout.setVisibility(View.VISIBLE);
            seekBarTv.setVisibility(View.GONE);
            seekBar.setProgress(6);// 默认是5 如果是6  在滑动的时候 直接停止不会回到最初的状态
            submitTv.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_grag_2_radius_login));
            submitTv.setTextColor(getResources().getColor(R.color.eidtext_input_color));
            submitTv.setEnabled(false);
            showShortToast("向右滑动验证");
            passwordLayout.setVisibility(View.GONE);
        }else {
            seekBarLayout.setVisibility(View.GONE);
            passwordLayout.setVisibility(View.VISIBLE);

        }

    }

    /**
     * countryCode is set only in the default branch; when a country name arrives, the code read
     * from the intent is kept as it is.
     */
    private void initCountry() {
        if (TextUtils.isEmpty(initialCountryName)){
            this.countryName = "中国大陆";
            countryCode = "+86";
        }else {
            this.countryName = initialCountryName;

        }
        countryTv.setText(countryName);

    }

    /**
     * Created on the UI thread when the activity is built, so messages posted from the slider's
     * worker thread are handled on that thread. what 0 brings back an empty password area; what 1
     * returns RESULT_OK with success=true and finishes.
     */
    private Handler           handler        = new Handler() {


        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // loginAttempts is not reset here, so after the slider has been passed a
                    // single further failure (for example 3 to 4) calls updateLoginState and shows
                    // the slider again.
                    passwordEt.setText("");
                    passwordLayout.setVisibility(View.VISIBLE);
                    seekBarLayout.setVisibility(View.GONE);
                    ToastUtil.log("1111111","222222222222");
                    break;
                case 1:
                    Intent intent = new Intent();
                    intent.putExtra("success", true);
                    setResult(RESULT_OK, intent);
                    finish();
                    contactTv.setVisibility(View.VISIBLE);
                    break;

                default:
                    break;
            }
        }
    };

    // 绑定监听事件
    private void bindListeners(){
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes this screen without opening another one.
                enterAnim = R.anim.down_to_up_enter;
                exitAnim = R.anim.up_to_down_exit;
                finish();
            }
        });
        forgetPswTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Forget-password opens only while the country name and the trimmed phone text
                // both equal the values this screen received; in every other case the user goes
                // back to the first step.
                if (TextUtils.equals(countryName,initialCountryName)){
                    if (!TextUtils.isEmpty(phoneEt.getText().toString().trim())){
                        if (TextUtils.equals(phoneEt.getText().toString().trim(),initialPhone)){
                            hideKeyboard();
                            intent = new Intent(LoginSencodActivity.this, ForgetPasswordActivity.class);
                            intent.putExtra("countryName",countryName);
                            intent.putExtra("phone",phoneEt.getText().toString().trim());
                            intent.putExtra("countryCode",countryCode);
                            ToastUtil.log("countryCode",countryCode+"----");
                            intent.putExtra("forgetPwdVerifyNum",forgetPwdVerifyNum);
                            intent.putExtra("loginVerifyNum",loginVerifyNum);
                            // The count goes out as a string so the next screen can hand it back
                            // through the same loginNum extra.
                            intent.putExtra("loginNum",loginAttempts+"");
                            intent.putExtra("name",userName);
                            startActivity(intent);
                            finish();
                            return;
                        }
                    }
                }
                goToLoginFirst();




            }
        });

        pswCloseIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips between plain and masked password display and swaps the eye icon to match
                // passwordHidden.
                if (passwordHidden==true){
                    pswCloseIv.setImageResource(R.drawable.psw_open);//更改图片
                    passwordHidden = false;
                    passwordEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());//显示密码  隐藏密码为:PasswordTransformationMethod.getInstance()
                }else {
                    pswCloseIv.setImageResource(R.drawable.psw_close);//更改图片
                    passwordHidden = true;
                    passwordEt.setTransformationMethod(PasswordTransformationMethod.getInstance());//隐藏密码

                }
                // Limits password input to the listed letters, digits and symbols; it is set again
                // on every toggle.
                passwordEt.setKeyListener(DigitsKeyListener.getInstance("-ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789.+-*/%() ,@#!?/、’‘ \"\"。，~="));//输入密码时英文和数组都兼容

                String password = passwordEt.getText().toString();
                if (!TextUtils.isEmpty(password)){
                    if (password.length()>0){
                        // Keeps the cursor at the end of the existing password after the display
                        // mode changes.
                        passwordEt.setSelection(password.length());//跳转到光标位置
                        ToastUtil.log("length",password.length()+"ppp");
                    }
                }


            }
        });

        phoneEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                // Stored trimmed, so that the password watcher can compare it with accountName.
                phoneInput = s.toString().trim();
                updateButtonState();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        passwordEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                // Each keystroke re-evaluates the submit button. The warnTv2 failure warning is
                // hidden once the typed phone no longer equals the account used by the last login.
                passwordInput = s.toString();
                updateButtonState();
                //如果6位密码没有输完,登录按钮是无法操作的
                if (accountName!=null){
                    if (!TextUtils.equals(phoneInput,accountName)){
                        warnTv2.setVisibility(View.GONE);
                    }
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        phoneEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // On losing focus, a phone that no longer equals initialPhone counts as a
                // different account. The user goes back to the first step with secondFlage true
                // and this screen finishes. An unchanged phone stays here.
                if (!hasFocus){
                    currentPhone = phoneEt.getText().toString().trim();
                    if (!TextUtils.equals(currentPhone,initialPhone)){
                        hideKeyboard();
                        intent = new Intent(LoginSencodActivity.this, LoginFirstActivity.class);
                        intent.putExtra("countryName",countryName);
                        intent.putExtra("phone",phoneEt.getText().toString().trim());
                        intent.putExtra("secondFlage",true);
                        intent.putExtra("countryCode",countryCode);
                        intent.putExtra("name",userName);
                        intent.putExtra("forgetPwdVerifyNum",forgetPwdVerifyNum);
                        intent.putExtra("loginVerifyNum",loginVerifyNum);
                        intent.putExtra("loginNum",loginAttempts+"");
                        startActivity(intent);
                        finish();
                    }


                }

            }
        });

        passwordEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // On losing focus, 1 to 5 characters shows warnTv1 and disables submit, and an
                // empty box disables submit without a warning. 6 or more characters only hides the
                // warning, since enabling the button is left to updateButtonState.
                if (!hasFocus){
                    String password = passwordEt.getText().toString();
                    if (!TextUtils.isEmpty(password)){
                        if (password.length()<6){
                            warnTv1.setVisibility(View.VISIBLE);
                            submitTv.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_grag_2_radius_login));
                            submitTv.setTextColor(getResources().getColor(R.color.eidtext_input_color));
                            submitTv.setEnabled(false);
                        }else {
                            warnTv1.setVisibility(View.GONE);

                        }


                    }else {
                        warnTv1.setVisibility(View.GONE);
                        submitTv.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_grag_2_radius_login));
                        submitTv.setTextColor(getResources().getColor(R.color.eidtext_input_color));
                        submitTv.setEnabled(false);
                    }

                }


            }
        });

 
        countrySelectLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the keyboard before the picker appears so it does not cover the list.
                hideKeyboard();
                showCountryPicker();
               
            }
        });

        smsTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // SMS login uses the same check as forget-password: the same country and the same
                // non-empty trimmed phone are needed, otherwise the user goes back to the first
                // step.
                if (TextUtils.equals(countryName,initialCountryName)){
                    if (!TextUtils.isEmpty(phoneEt.getText().toString().trim())){
                        if (TextUtils.equals(phoneEt.getText().toString().trim(),initialPhone)){
                            hideKeyboard();
                            intent = new Intent(LoginSencodActivity.this, SmsLoginActivity.class);
                            intent.putExtra("countryName",countryName);
                            intent.putExtra("phone",phoneEt.getText().toString().trim());
                            intent.putExtra("countryCode",countryCode);
                            ToastUtil.log("countryCode",countryCode+"----");
                            intent.putExtra("forgetPwdVerifyNum",forgetPwdVerifyNum);
                            intent.putExtra("loginVerifyNum",loginVerifyNum);
                            intent.putExtra("loginNum",loginAttempts+"");
                            intent.putExtra("name",userName);
                            startActivity(intent);
                            finish();
                            return;
                        }
                    }
                }
                goToLoginFirst();
            }
        });


        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // At progress 95 or more the thumb switches to the completed drawable and the hint
                // text appears; below 95 both are reverted, so moving back undoes the look.
                if (i>=95){
                    seekBar.setThumb(getResources().getDrawable(R.drawable.seekbar_thumb_compelete_selector));
                    seekBarTv.setVisibility(View.VISIBLE);
                }else {
                    seekBar.setThumb(getResources().getDrawable(R.drawable.seekbar_thumb_uncompelete_selector));
                    seekBarTv.setVisibility(View.GONE);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                seekBar.setThumbOffset(0);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Released below 95, the slider snaps to 6 instead of 5, the value
                // updateLoginState also uses. Released at 95 or more, a worker thread waits 600 ms
                // and then posts what 0, so the view changes run on the handler's thread.
                if (seekBar.getProgress() < 95){
                    seekBar.setProgress(6);//此时不是从起始位置
                }else {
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
        submitTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submit is only clickable once updateButtonState has enabled it, that is with a
                // phone and at least 6 password characters.
                login();
            }
        });

    }


    /**
     * Builds the account name sent to the server. Mainland numbers are sent as digits only, and
     * other countries get their code prefixed, e.g. +44 with "7700 900123" gives "+447700900123".
     */
    private String getFullPhone(){
        String phoneInput = phoneEt.getText().toString().trim();
        if (!TextUtils.isEmpty(phoneInput)){
            String phoneWithoutSpace = phoneInput.replaceAll(" ","");

            if (!TextUtils.isEmpty(countryName)&&!TextUtils.isEmpty(countryCode)){
                if (!TextUtils.equals(countryName,"中国大陆")){
                    fullPhone = countryCode+phoneWithoutSpace;
                }else {
                    fullPhone = phoneWithoutSpace;
                }
            }
        }
        return fullPhone;

    }
    /**
     * Goes back to the first step with the current values. Here loginNum is passed as the original
     * string, not as the updated loginAttempts. Concatenating with "" turns a null
     * forgetPwdVerifyNum into the text "null".
     */
    private void goToLoginFirst(){
        intent = new Intent(LoginSencodActivity.this, LoginFirstActivity.class);
        intent.putExtra("countryName",countryName);
        intent.putExtra("countryCode",countryCode);
        intent.putExtra("phone",phoneEt.getText().toString().trim());
        intent.putExtra("name",userName);
        intent.putExtra("forgetPwdVerifyNum",forgetPwdVerifyNum+"");
        intent.putExtra("loginVerifyNum",loginVerifyNum);
        intent.putExtra("loginNum",loginNum);
        startActivity(intent);
        finish();
    }


    private void login() {
        final JavaHttpBean javaHttpBean = new JavaHttpBean();
        HashMap<String, Object> params = new HashMap<>();
        // Kept in a field so the password watcher can tell later whether the user has switched
        // accounts.
        accountName = getFullPhone();
        params.put("accountName", accountName);
        params.put("passWord", passwordEt.getText().toString());
        params.put("sOs", "android");
        // The device id comes from the application-wide appInfo, which must already be set up, or
        // building the request fails.
        params.put("deviceId", MyApplication.appInfo.getDeviceId());

        javaHttpBean.setUrl("https://api.fabric-app.example/v2/login/user");
        javaHttpBean.setRequetboby(params);

        new NetworkRequest(this).postMap(javaHttpBean, new NetworkRequest.ResponseCallback() {

            @Override
            public void isSuccess(String result, int code) {
                try {
                    // Only an HTTP 200 with a non-empty body is handled. Other statuses do
                    // nothing, and parsing errors end in the catch block, which just prints them.
                    if (code==200){
                        Log.e("登录应用信息",result);
                        if (!result.isEmpty()){
                            LoginSecondJavaBean fegPwdBean =new Gson().fromJson(result, LoginSecondJavaBean.class);
                            // The server code is turned into a string whatever its type, so both a
                            // numeric 0 and a string "0" count as success.
                            String resultCode = fegPwdBean.getCode()+"";
                            loginBean = fegPwdBean.getData();
                            if ("0".equals(resultCode)) {
                                JSONObject jsonObject =new JSONObject(result);
                                // The same response is parsed again, this time into UserFirstBean,
                                // to fill the global user object that the rest of the app reads.
                                UserFirstBean userFirstBean = new Gson().fromJson(jsonObject.opt("data").toString(), UserFirstBean.class);
                                if (MyApplication.userFirst == null) {
                                    MyApplication.userFirst = new UserFirstBean();
                                }

                                MyApplication.userFirst = userFirstBean;
                                hideKeyboard();
                                // Runs while loginBean still holds this response, because the
                                // saved values come from it.
                                saveLoginInfo();
                                showShortToast("登录成功");

                                SensorsTracker.login2(getApplicationContext(),loginBean.getCustomerId());

                                contactTv.setVisibility(View.VISIBLE);
                                //#########保存登录状态到本地
                                MyApplication.preferences.edit().putString("logining", "1").commit();
                                // Blocks the thread running this callback for one second before
                                // the role check and the follow-up calls.
                                Thread.sleep(1000);
                                if (loginBean != null){
                                    role = loginBean.getiRole();
                                }
                                // An empty or missing role opens IdentityActivity.
                                // checkUnreadMessages and sendLoginBroadcast(true) run either way.
                                if (TextUtils.isEmpty(role)){
                                    startActivity(new Intent(LoginSencodActivity.this,IdentityActivity.class));
                                }
                                 checkUnreadMessages();
                                 sendLoginBroadcast(true);
                            }else {
                                // Failure path. For example a count of 2 becomes 3: warnTv2 is
                                // shown, and updateLoginState swaps the password area for the
                                // slider. The warning shows for counts 1 to 3 and is hidden from 4
                                // on, when the slider alone is shown.
                                loginAttempts++;
                                if (loginAttempts>3){
                                    warnTv2.setVisibility(View.GONE);
                                }else {
                                    warnTv2.setVisibility(View.VISIBLE);

                                }
                                updateLoginState();
                            }

                        }

                    }

                }catch (Exception e){
                    e.printStackTrace();
                }


            }
        });
    }



    /**
     * The password is always stored. The country, account id, full phone, background, avatar and
     * shop id are stored only when the response carried data. Each commit writes synchronously.
     */
    private void saveLoginInfo(){
        MyApplication.preferences.edit().putString("password",passwordEt.getText().toString()).commit();
        if (loginBean!=null){
            MyApplication.preferences.edit().putString("CountryName",countryName).commit();
            MyApplication.preferences.edit().putString("CountryCode",countryCode).commit();
            MyApplication.preferences.edit().putString("iAccountID", loginBean.getiAccountID()).commit();
            // Recomputed from the current phone box and country, so it matches the accountName
            // just used for the request.
            MyApplication.preferences.edit().putString("sAccountName", getFullPhone()).commit();//真实手机号
            MyApplication.preferences.edit().putString("f_background", loginBean.getsBackgroundPath()).commit();
            MyApplication.preferences.edit().putString("sAvatar", loginBean.getsAvatar()).commit();
            MyApplication.preferences.edit().putString("user_shopid", loginBean.getiShopId()).commit();
            if (loginBean.getiAccountID() != null) {
                // Also keeps the account id in MyApplication.extraText for the rest of the app.
                MyApplication.extraText = loginBean.getiAccountID();
            }

        }
    }
    private void showCountryPicker() {
        // Snapshot of the phone taken before the picker opens.
        currentPhone = phoneEt.getText().toString().trim();

        new CountryPickView(LoginSencodActivity.this, countrySelectLayout, countryPickView, countryName, new CountryPickView.CountryPickListener() {
            @Override
            public void onCountryPicked(String sName, String sCode) {
                // The new country is applied at once. If it differs from the received country, the
                // user goes back to the first step. Picking the same country keeps the screen with
                // the updated code.
                countryPicked = true;
                countryCode = sCode;
                countryName = sName;
                countryTv.setText(sName);

                if (!TextUtils.equals(countryName,initialCountryName)){
                    hideKeyboard();

                    intent = new Intent(LoginSencodActivity.this, LoginFirstActivity.class);
                    intent.putExtra("countryName",countryName);
                    intent.putExtra("countryCode",countryCode);
                    intent.putExtra("phone",phoneEt.getText().toString().trim());
                    intent.putExtra("secondFlage",true);
                    intent.putExtra("name",userName);
                    intent.putExtra("forgetPwdVerifyNum",forgetPwdVerifyNum);
                    // On this path the loginVerifyNum extra carries the current attempt count,
                    // while loginNum carries the original string.
                    intent.putExtra("loginVerifyNum",""+loginAttempts);
                    intent.putExtra("loginNum",loginNum);
                    startActivity(intent);
                    finish();
                }
            }
        });
    }


    /**
     * Called from both text watchers. Submit is enabled and turns blue only when the password has
     * more than 5 characters and the trimmed phone is non-empty; for example 6 characters enable
     * it and 5 keep it grey and disabled.
     */
    private void updateButtonState(){
        String password = passwordEt.getText().toString();
        currentPhone = phoneEt.getText().toString().trim();
        if (password.length()>5 && !TextUtils.isEmpty(currentPhone)){
            submitTv.setEnabled(true);
            submitTv.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_blue_2_radius_login));
            submitTv.setTextColor(getResources().getColor(R.color.white));
        }else {
            submitTv.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_grag_2_radius_login));
            submitTv.setTextColor(getResources().getColor(R.color.eidtext_input_color));
            submitTv.setEnabled(false);
        }

    }
    private boolean unusedFlag = true;

}
