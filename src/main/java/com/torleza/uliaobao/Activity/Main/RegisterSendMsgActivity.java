/*
 * Runs the first registration step: the user picks a country, types a phone number and an image
 * captcha fetched from the server, requests a verification code, then submits that code for
 * validation before moving on to RegisterActivity. A background countdown thread and the captcha
 * loader report to the UI only through handler, which reads arg1 as a signal: -1 means a new
 * captcha bitmap is ready, a positive value is seconds left, and 0 ends the countdown and offers a
 * voice-call code. The isPosting flag is shared between the countdown thread and the click
 * handlers, and clearing it stops further ticks. Every request body takes its number from
 * getFullPhone, so the country fields must be set before any request.
 */
package com.torleza.uliaobao.Activity.Main;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torleza.uliaobao.Application.AnalyticsHelper;
import com.torleza.uliaobao.Application.MyApplication;
import com.torleza.uliaobao.Base.BaseActivity;
import com.torleza.uliaobao.Bean.FabricLibListBean;
import com.torleza.uliaobao.Bean.JavaHttpBean;
import com.torleza.uliaobao.R;
import com.torleza.uliaobao.Util.BitmapUtil;
import com.torleza.uliaobao.Util.NetworkRequest;
import com.torleza.uliaobao.Util.ToastUtil;
import com.torleza.uliaobao.Util.UiUtil;
import com.torleza.uliaobao.Util.pickView.CountryPickView;
import com.torleza.uliaobao.View.CustomView.TelVoiceDialog;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * 注册第一步
 */
public class RegisterSendMsgActivity extends BaseActivity {
    private RelativeLayout backLayout;
    private EditText telEdit;
    private EditText checkCodeEdit;
    private TextView sendCodeView;
    private TextView agreementView;
    private ImageView agreeImage;
    private TextView commitView;
    /**
     * True while the code countdown runs; the countdown thread only sleeps and posts ticks while
     * it is set, and the back button, a successful commit and the final tick clear it.
     */
    private boolean isPosting = false;
    /**
     * Starts true, so the terms box begins checked; the agree image toggles it and commit refuses
     * to go on while it is false.
     */
    private boolean isAgreed = true;
    /**
     * Raw input captured when send is tapped, used only for the 11-character length check.
     */
    private String phone;
    private Thread countdownThread;
    private ImageView verifyImage;
    private EditText imageCodeEdit;
    /**
     * Written by the captcha worker thread and read by handler on arg1 == -1; null makes the
     * handler show the refresh drawable instead.
     */
    private Bitmap verifyBitmap;
    private TelVoiceDialog telVoiceDialog;
    private RelativeLayout telVoiceLayout;
    /**
     * Number as sent to the server, recomputed through getFullPhone on each send, commit and
     * voice-dialog opening.
     */
    private String fullPhone;
    private LinearLayout countrySelectLayout;
    private TextView countryText;
    private String countryCode;
    private String countryName;
    /**
     * Cache filled by getFullPhone; it keeps its previous value, initially null, whenever the
     * country name or code is empty.
     */
    private String phoneWithCode;
    private View countryPickView;

    @Override
    protected int getLayoutId() {
        return R.layout.t_register2_0;
    }

    @Override
    protected void initViews() {

        backLayout = (RelativeLayout) findViewById(R.id.back_rl);
        telEdit = (EditText) findViewById(R.id.register_tel_et);
        checkCodeEdit = (EditText) findViewById(R.id.register_check_et);
        sendCodeView = (TextView) findViewById(R.id.register_send_tv);
        agreementView = (TextView) findViewById(R.id.register_danbao_tv);
        agreeImage = (ImageView) findViewById(R.id.register_isagree_iv);
        commitView = (TextView) findViewById(R.id.register_commit_tv);
        verifyImage = (ImageView) findViewById(R.id.register_image_but);
        imageCodeEdit = (EditText) findViewById(R.id.register_image_et);
        telEdit.setEnabled(true);

        agreementView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);  //下划线
        // Anti-aliasing is set on the same Paint as the underline so the underlined link text
        // draws smoothly.
        agreementView.getPaint().setAntiAlias(true);

        countrySelectLayout = (LinearLayout) findViewById(R.id.country_select_llyt);
        countryText = (TextView) findViewById(R.id.country_tv);
        countryPickView = findViewById(R.id.country_pickview_register);
    }

    @Override
    protected void initData() {
        // Country state is set before the listeners and the captcha request because getFullPhone
        // and the picker both read countryName and countryCode.
        setDefaultCountry();
        setListeners();
        setBackPressExit(false);

        loadImageCode();
    }

    private void setDefaultCountry() {

        // getFullPhone compares against this exact string to decide whether to leave out the
        // dialling prefix, so the default name must match it character for character.
        countryName = "中国大陆";
        countryCode = "+86";
        countryText.setText(countryName);
    }

    //获取验证码
    private void loadImageCode() {
        // The captcha is requested with this device's id, and the reply is taken as a raw stream
        // rather than parsed text.
        HashMap<String, Object> requestbody = new HashMap<>();
        requestbody.put("deviceId", MyApplication.appInfo.getDeviceId());
        final JavaHttpBean javaHttpBean = new JavaHttpBean();
        javaHttpBean.setUrl("https://api.textile-market.example/v2/login/getVerifyImg");
        javaHttpBean.setRequetboby(requestbody);
        new NetworkRequest(this).postStream(javaHttpBean, new NetworkRequest.StreamCallback() {
            @Override
            public void onResponse(final InputStream stream, final int code) {
                try {
                    // Copying the stream to disk and decoding it run on a new thread, keeping that
                    // I/O off the callback's thread; the result reaches the views only through
                    // handler.
                    new Thread() {
                        public void run() {
                            super.run();
                            if (200 == code) {
                                // With status 200 the stream is saved as image.jpg under external
                                // storage and decoded; a null stream yields a null bitmap, which
                                // the handler shows as the refresh icon.
                                verifyBitmap = saveStreamAsBitmap(stream, "/image.jpg");
                                Message message = handler.obtainMessage();
                                message.arg1 = -1;
                                handler.sendMessage(message);

                            } else if (stream != null) {
                                try {
                                    stream.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }.start();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
    private void showCountryPicker() {
        // The picker is given the current countryCode, and its callback overwrites both country
        // fields and the label, so the next getFullPhone call uses the new country.
        new CountryPickView(this, countrySelectLayout, countryPickView, countryCode, new CountryPickView.CountryPickListener() {
            @Override
            public void onCountryPicked(String name, String code) {
                countryCode = code;
                countryName = name;
                countryText.setText(countryName);
            }
        });
    }

    private void setListeners() {

        countrySelectLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCountryPicker();
            }
        });
        //图形验证码点击
        verifyImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the captcha fetches a fresh one; this is blocked while a countdown runs
                // because a successful send makes the image unclickable.
                loadImageCode();
            }
        });
        //返回
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing isPosting before finishing stops a running countdown thread from
                // posting more ticks.
                isPosting = false;
                finish();
            }
        });
        //图片是否同意协议，改变图片
        agreeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isAgreed = !isAgreed;
                if (isAgreed) {
                    agreeImage.setImageResource(R.drawable.new_relase_issel);
                } else {
                    agreeImage.setImageResource(R.drawable.new_relase_nosel);
                }
            }
        });
        //点击发送验证码
        sendCodeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                phone = telEdit.getText().toString();
                // The button is disabled before any check so repeated taps cannot fire duplicate
                // requests; every failure path below enables it again.
                sendCodeView.setEnabled(false);
                fullPhone = getFullPhone();


                // Only the length is checked: any 11 characters pass, whatever country is chosen.
                if (phone != null && phone.length() == 11) {
                    if (imageCodeEdit.getText().toString().trim().isEmpty()){
                        ToastUtil.showToast(RegisterSendMsgActivity.this,"请输入图片验证码");
                        sendCodeView.setEnabled(true);
                    }else {
                        HashMap<String, Object> requestbody = new HashMap<>();
                        // The voice-call request in showTelVoiceDialog sends this same body except
                        // that verifyType is 1.
                        requestbody.put("sPhone", fullPhone);
                        requestbody.put("type", "0");
                        requestbody.put("deviceId", MyApplication.appInfo.getDeviceId());
                        requestbody.put("imgCode", imageCodeEdit.getText().toString().trim());
                        requestbody.put("verifyType", "0");
                        JavaHttpBean javaHttpBean = new JavaHttpBean();
                        javaHttpBean.setUrl("https://api.textile-market.example/v2/login/getPhoneVerify");
                        javaHttpBean.setRequetboby(requestbody);
                        new NetworkRequest(RegisterSendMsgActivity.this).postMap(javaHttpBean, new NetworkRequest.ResponseCallback() {
                            @Override
                            public void isSuccess(String s, int code) {
                                try {
                                    // The body is parsed before the status is checked, so an
                                    // unparseable reply lands in the catch, which enables the send
                                    // button again at once.
                                    JSONObject jsonObject = new JSONObject(s);
                                    if (200 == code && s != null) {
                                        if (jsonObject.optInt("code") == 0) {
                                            // After a successful send the captcha image and its
                                            // input are locked, so the image code cannot change
                                            // during the countdown; showTelVoiceDialog unlocks
                                            // them when it ends.
                                            verifyImage.setClickable(false);
                                            imageCodeEdit.setEnabled(false);
                                            MobclickAgent.onEvent(getApplicationContext(), "register_click_getcode");
                                            isPosting = true;
                                            countdownThread = new Thread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    ToastUtil.log("ispost",isPosting+"");
                                                    // Counts from 60 down to 0, sleeping one second
                                                    // before each tick, so the button reads 60秒 after
                                                    // the first second and the final 0 arrives about 61
                                                    // seconds after the start. Once isPosting is
                                                    // cleared, the remaining iterations run without
                                                    // sleeping or posting.
                                                    for (int i = 60; i >= 0; i--) {
                                                        if (isPosting) {
                                                            try {
                                                                Thread.sleep(1000);
                                                                Message msg = handler.obtainMessage();
                                                                msg.arg1 = i;
                                                                handler.sendMessage(msg);
                                                            } catch (InterruptedException e) {
                                                                e.printStackTrace();
                                                            }
                                                        }
                                                    }


                                                }
                                            });
                                            countdownThread.start();
                                        } else {
                                            ToastUtil.showToast(RegisterSendMsgActivity.this, jsonObject.getString("message"));
                                            // On a server rejection the message is shown and the
                                            // button is enabled again through
                                            // UiUtil.callbackAfterDelay with 3000, so the user
                                            // cannot retry at once.
                                            UiUtil.callbackAfterDelay(RegisterSendMsgActivity.this, new UiUtil.OnSuccessCallback() {
                                                @Override
                                                public void isssucess() {
                                                    sendCodeView.setEnabled(true);
                                                }
                                            }, 3000);
                                        }
                                    } else {
                                        // A non-200 status or null body takes the same delayed
                                        // path, still reading message from the JSON parsed above.
                                        ToastUtil.showToast(RegisterSendMsgActivity.this, jsonObject.getString("message"));
                                        UiUtil.callbackAfterDelay(RegisterSendMsgActivity.this, new UiUtil.OnSuccessCallback() {
                                            @Override
                                            public void isssucess() {
                                                sendCodeView.setEnabled(true);
                                            }
                                        }, 3000);
                                    }
                                } catch (Exception e) {
                                    sendCodeView.setEnabled(true);
                                    e.printStackTrace();
                                }
                            }
                        });
                    }

                } else {
                    ToastUtil.showToast(RegisterSendMsgActivity.this, "请输入11位手机号");
                    sendCodeView.setEnabled(true);
                }
            }
        });
        agreementView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RegisterSendMsgActivity.this, AgreementActivity.class);
                startActivity(intent);
                // This analytics event id is the same one logged after a successful commit.
                MobclickAgent.onEvent(getApplicationContext(), "register_click_register");
            }
        });
        //提交
        commitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String tel = telEdit.getText().toString();
                fullPhone = getFullPhone();
                // Checks run in this order: an 11-character phone, a 6-character code, a non-empty
                // image code, then agreement; the first failure shows its toast and stops, so a
                // bad phone is reported even when other fields are also wrong.
                if (tel != null && tel.length() == 11) {
                    final String checkNum = checkCodeEdit.getText().toString();

                    if (checkNum != null && checkNum.length() == 6) {
                        if (imageCodeEdit.getText().toString().trim().isEmpty()){
                            ToastUtil.showToast(RegisterSendMsgActivity.this,"请输入图片验证码");
                            return;
                        }
                        if (!isAgreed) {
                            ToastUtil.showToast(RegisterSendMsgActivity.this, "请阅读并接受服务条款");
                            return;
                        }


                        // Only the full phone and the typed code are sent for validation.
                        HashMap<String, Object> requestbody = new HashMap<>();
                        requestbody.put("sPhone", fullPhone);
                        requestbody.put("sVerify", checkNum);
                        JavaHttpBean javaHttpBean = new JavaHttpBean();
                        javaHttpBean.setUrl("https://api.textile-market.example/v2/login/validatePhoneVerify");
                        javaHttpBean.setRequetboby(requestbody);
                        new NetworkRequest(RegisterSendMsgActivity.this).postMap(javaHttpBean, new NetworkRequest.ResponseCallback() {
                            @Override
                            public void isSuccess(String s, int code) {
                                // A non-200 status or null body is dropped without any message,
                                // and the user can tap commit again.
                                if (200 == code && s != null) {
                                    try {
                                        JSONObject respon = new JSONObject(s);
                                        if (respon.optInt("code") == 0) {
                                            // On success the full phone and code go to
                                            // RegisterActivity as the extras tel and checkNum, and
                                            // the app-wide fabricLibList is replaced with a new
                                            // bean that carries this phone as its contact.
                                            Intent intent = new Intent(RegisterSendMsgActivity.this,
                                                    RegisterActivity.class);
                                            intent.putExtra("tel", fullPhone);
                                            intent.putExtra("checkNum", checkNum);
                                            startActivity(intent);
                                            MyApplication.fabricLibList = new FabricLibListBean();
                                            MyApplication.fabricLibList.setContactPhone(fullPhone);
                                            MobclickAgent.onEvent(getApplicationContext(), "register_click_register");
                                            // Clearing isPosting before finish stops the countdown
                                            // thread from posting to this closing activity.
                                            isPosting = false;
                                            finish();
                                        } else {
                                            ToastUtil.showToast(RegisterSendMsgActivity.this, respon.optString("message"));
                                        }

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }
                            }
                        });

                    } else {
                        ToastUtil.showToast(RegisterSendMsgActivity.this, "请输入正确的验证码");
                    }
                } else {
                    ToastUtil.showToast(RegisterSendMsgActivity.this, "请输入11位手机号");
                }
            }
        });
    }

    /**
     * For 中国大陆 the number is returned as typed; for any other country the code goes in front, so
     * countryCode +1 with 12345678901 gives +112345678901. If either country field is empty, the
     * last computed value is returned unchanged.
     */
    private String getFullPhone() {
        String phone = telEdit.getText().toString();
        if (!TextUtils.isEmpty(countryName) && !TextUtils.isEmpty(countryCode)) {
            if (TextUtils.equals("中国大陆", countryName)) {
                phoneWithCode = phone;
            } else {
                phoneWithCode = countryCode + phone;
            }
        }
        return phoneWithCode;
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Logs a page-view event for the registration screen on every resume.
        AnalyticsHelper.onEvent(getApplication(), "registerPage");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Built in a field initializer while the activity is constructed on the main thread, so the
     * no-argument Handler binds to the main looper and handleMessage runs on the UI thread; only
     * arg1 is read.
     */
    public Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            if (msg.arg1 == -1) {

                if (verifyBitmap != null) {
                    verifyImage.setImageBitmap(verifyBitmap);
                } else {
                    verifyImage.setImageResource(R.drawable.btn_fresh);
                }
                return;
            } else if (msg.arg1 != 0) {
                String time = msg.arg1 + "秒";
                sendCodeView.setEnabled(false);
                sendCodeView.setText(time);
            } else {
                // A tick of 0 ends the countdown: the flag is cleared, the button restored, and a
                // voice-code dialog offered unless the activity is finishing, since a dialog
                // cannot be shown for a closing activity.
                isPosting = false;
                sendCodeView.setText("发送验证码");
                sendCodeView.setEnabled(true);
                if (!isFinishing()) {
                    showTelVoiceDialog();
                }
            }
        }
    };

    /**
     * 语音验证码dialog
     */
    private void showTelVoiceDialog() {
        // Undoes the captcha lock set when the code was sent, and recomputes fullPhone so the
        // voice call goes to the number and country currently shown.
        verifyImage.setClickable(true);
        imageCodeEdit.setEnabled(true);
        fullPhone = getFullPhone();
        telVoiceDialog = new TelVoiceDialog(RegisterSendMsgActivity.this, 160, 120, R.layout.h_dialog_telvoice, R.style.TelVoiceCustomDialog);
        telVoiceLayout = (RelativeLayout) telVoiceDialog.findViewById(R.id.rl_tel_voice);
        telVoiceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, Object> requestbody = new HashMap<>();
                requestbody.put("sPhone", fullPhone);
                requestbody.put("type", "0");
                requestbody.put("deviceId", MyApplication.appInfo.getDeviceId());
                requestbody.put("imgCode", imageCodeEdit.getText().toString().trim());
                requestbody.put("verifyType", "1");
                JavaHttpBean javaHttpBean = new JavaHttpBean();
                javaHttpBean.setUrl("https://api.textile-market.example/v2/login/getPhoneVerify");
                javaHttpBean.setRequetboby(requestbody);
                new NetworkRequest(RegisterSendMsgActivity.this).postMap(javaHttpBean, new NetworkRequest.ResponseCallback() {
                    @Override
                    public void isSuccess(String s, int code) {

                        try {
                            if (200 == code && s != null) {
                                JSONObject respone = new JSONObject(s);
                                // The dialog closes only when the reply code is 0; any other reply
                                // leaves it open with no message, so the user can tap again.
                                if (respone.optInt("code") == 0) {
                                    ToastUtil.showToast(getApplicationContext(), "请等待语音验证码电话");
                                    telVoiceDialog.dismiss();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
        // Taps outside do not dismiss the dialog, so it stays until the voice request succeeds or
        // the dialog itself closes it.
        telVoiceDialog.setCanceledOnTouchOutside(false);
        telVoiceDialog.show();
    }

    /**
     * Copies stream into a file at path under external storage, replacing any existing file, then
     * decodes that file with BitmapUtil. A null stream returns null without touching storage;
     * otherwise the input stream is closed whether the copy succeeds or fails.
     */
    public Bitmap saveStreamAsBitmap(InputStream stream, String path) {
        if (stream != null) {
            File file = new File(Environment.getExternalStorageDirectory(), path);
            try {
                // An existing file is deleted and recreated empty; creation errors are only
                // printed, and the copy is still attempted.
                if (file.exists()) {
                    file.delete();
                    file.createNewFile();
                } else {
                    file.createNewFile();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            int len = -1;
            byte data[] = new byte[1024];
            FileOutputStream os = null;
            try {
                try {
                    os = new FileOutputStream(file);
                    // Copies in 1024-byte chunks, writing only len bytes of each read because the
                    // last chunk is usually shorter than the buffer.
                    while ((len = stream.read(data)) != -1) {
                        os.write(data, 0, len);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } finally {
                if (stream != null) {
                    try {
                        stream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (os != null) {
                    try {
                        os.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            return BitmapUtil.decodeFile(file);
        }
        return null;
    }

}
