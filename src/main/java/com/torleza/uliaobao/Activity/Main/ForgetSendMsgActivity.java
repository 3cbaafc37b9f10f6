/*
 * Runs the first step of password recovery: the user picks a country, enters a phone number,
 * solves an image captcha fetched by device id and requests an SMS code, and the server then
 * checks that code before ResetPswActivity is opened with the phone and code. Server replies
 * arrive through NetworkRequest callbacks. The captcha download and the 60-second resend countdown
 * run on worker threads and report back through one main-thread Handler, which tells them apart by
 * msg.arg1. The country fields, set by setDefaultCountry or by the picker, feed buildFullPhone,
 * which both the send path and the verify path call before building their requests.
 */
package com.torleza.uliaobao.Activity.Main;

import android.content.Intent;
import android.graphics.Bitmap;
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

import com.torleza.uliaobao.Application.MyApplication;
import com.torleza.uliaobao.Base.BaseActivity;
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
import java.net.HttpURLConnection;
import java.util.HashMap;

import org.json.JSONObject;

public class ForgetSendMsgActivity extends BaseActivity {
    private RelativeLayout backLayout;
    private TextView titleView;
    private EditText phoneEdit;
    private EditText checkEdit;
    private TextView sendCodeView;
    private TextView commitView;
    /**
     * True while the resend countdown runs. It is set on the main thread after a successful send
     * and cleared by the Handler when the count reaches 0, and the countdown thread posts ticks
     * only while it is true.
     */
    private boolean counting = false;

    /**
     * Hidden in initViews with INVISIBLE, so the row still keeps its space in the layout.
     */
    private RelativeLayout hiddenLayout;
    private RelativeLayout voiceLayout;

    private EditText imageCodeEdit;
    private ImageView imageCodeView;

    //国家选择控件相关
    private LinearLayout countryLayout;
    private TextView countryView;
    private View countryPickView;
    /**
     * Display name of the chosen country. The literal mainland name switches phone validation to
     * exactly 11 characters and makes buildFullPhone leave out the dial code.
     */
    private String countryName;
    /**
     * Dial code with its leading plus, which buildFullPhone puts in front of the number for every
     * country except the mainland.
     */
    private String countryCode;
    private TelVoiceDialog voiceDialog;
    private String phone;
    private String phoneWithCode;
    /**
     * Last value built by buildFullPhone. It is returned unchanged when either country field is
     * empty, so it stays null until a first successful build.
     */
    private String fullPhone;

    @Override
    protected int getLayoutId() {
        return R.layout.t_register2_0;
    }

    @Override
    protected void initViews() {
        backLayout = (RelativeLayout) findViewById(R.id.back_rl);
        phoneEdit = (EditText) findViewById(R.id.register_tel_et);
        checkEdit = (EditText) findViewById(R.id.register_check_et);
        sendCodeView = (TextView) findViewById(R.id.register_send_tv);
        commitView = (TextView) findViewById(R.id.register_commit_tv);
        titleView = (TextView) findViewById(R.id.title_tv);
        titleView.setText("忘记密码");
        commitView.setText("验证");
        hiddenLayout = (RelativeLayout) findViewById(R.id.rl3);
        hiddenLayout.setVisibility(View.INVISIBLE);
        phoneEdit.setEnabled(true);
        //图片验证码
        imageCodeEdit = (EditText) findViewById(R.id.register_image_et);
        imageCodeView = (ImageView) findViewById(R.id.register_image_but);

        //国家选择
        countryLayout = (LinearLayout) findViewById(R.id.country_select_llyt);
        countryView = (TextView) findViewById(R.id.country_tv);
        countryPickView = this.findViewById(R.id.country_pickview_register);
    }


    @Override
    protected void initData() {
        // The country must be set before any listener can fire, because both click paths read
        // countryName through buildFullPhone. The captcha is fetched once here and again on each
        // tap of the image.
        setDefaultCountry();
        setClickListeners();
        setBackPressExit(false);
        loadImageCode();
    }


    /**
     * Created during field initialisation on the main thread, so the no-argument constructor binds
     * it to the main Looper and every branch may touch views. arg1 works as a tag: -1 means a
     * captcha download finished, 1 to 60 are countdown ticks, and 0 ends the countdown. Ticks
     * never go below 0, so they cannot collide with the -1 tag.
     */
    public Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            if (msg.arg1 == -1) {
                // When no bitmap came back, a refresh icon is shown instead, and tapping it loads
                // a new captcha.
                if (codeBitmap != null) {
                    imageCodeView.setImageBitmap(codeBitmap);
                } else {
                    imageCodeView.setImageResource(R.drawable.btn_fresh);
                }
            } else if (msg.arg1 != 0) {
                String code = msg.arg1 + "秒";
                sendCodeView.setEnabled(false);
                sendCodeView.setText(code);
            } else {
                // A 0 tick is the last one: the button is re-enabled and the voice dialog is
                // offered, unless the activity is already closing and can no longer host a dialog.
                counting = false;
                sendCodeView.setText("发送验证码");
                sendCodeView.setEnabled(true);
                if (!isFinishing()) {
                    showVoiceDialog();   //显示语音验证码dialog对话框
                }
            }
        }
    };
    /**
     * Latest decoded captcha image. The download thread writes it, and the Handler reads it after
     * the -1 message that thread posts.
     */
    private Bitmap codeBitmap;

    /**
     * Posts the device id and receives the captcha as a raw stream. saveStreamAsBitmap does disk
     * I/O, so it runs on a new thread, and the result reaches the UI only through the -1 message.
     * On a non-200 reply the stream is only closed and no message is sent, so the previous image
     * stays on screen.
     */
    private void loadImageCode() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("deviceId", MyApplication.appInfo.getDeviceId());
        JavaHttpBean bean = new JavaHttpBean();
        bean.setUrl("https://api.appserver.example/v2/login/getVerifyImg");
        bean.setRequetboby(map);
        new NetworkRequest(this).postStream(bean, new NetworkRequest.StreamCallback() {
            @Override
            public void onResponse(final InputStream stream, final int code) {
                try {
                    Thread thread = new Thread() {
                        public void run() {
                            super.run();
                            if (HttpURLConnection.HTTP_OK == code) {
                                    // The bitmap is assigned before the message is sent, so the
                                    // Handler sees the new bitmap when it processes -1.
                                    codeBitmap = saveStreamAsBitmap(stream, "/image.jpg");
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
                    };
                    thread.start();
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        });
    }

    /**
     * 设置控件的点击事件监听器
     */
    private void setClickListeners() {

        countryLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCountryPicker();
            }
        });

        //图片验证刷新
        imageCodeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadImageCode();
            }
        });

        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        sendCodeView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The button is disabled at once to stop repeat taps during the request, and every
                // path that does not start a countdown turns it back on.
                phone = phoneEdit.getText().toString();
                sendCodeView.setEnabled(false);
                phoneWithCode = buildFullPhone();
                // Accepts exactly 11 characters for any country, or any non-empty input when the
                // country is not the mainland. For example, with the mainland chosen, 1381234 (7
                // characters) is rejected with the 11-digit toast. With another country and dial
                // code +44, 7911123 passes and becomes +447911123.
                if ((phone != null) && (phone.length() == 11 || !TextUtils.equals("中国大陆", countryName) && phone.length() > 0)) {
                    if (imageCodeEdit.getText().toString().trim().isEmpty()) {
                        ToastUtil.showToast(ForgetSendMsgActivity.this, "请输入图片验证码");
                        sendCodeView.setEnabled(true);
                    } else {
                        // The request carries the built phone, the device id the captcha was
                        // issued to and the typed captcha text, so the server can check the text
                        // against that device's image.
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("sPhone", phoneWithCode);
                        map.put("type", "1");
                        map.put("deviceId", MyApplication.appInfo.getDeviceId());
                        map.put("imgCode", imageCodeEdit.getText().toString().trim());
                        map.put("verifyType", "0");
                        JavaHttpBean bean = new JavaHttpBean();
                        bean.setUrl("https://api.appserver.example/v2/login/getPhoneVerify");
                        bean.setRequetboby(map);
                        new NetworkRequest(ForgetSendMsgActivity.this).postMap(bean, new NetworkRequest.ResponseCallback() {
                            @Override
                            public void isSuccess(String result, int code) {
                                JSONObject object;
                                try {
                                    object = new JSONObject(result);
                                    if ((HttpURLConnection.HTTP_OK == code) && (result != null)) {
                                        if (object.optInt("code") == 0) {
                                            // After a successful send, the captcha image and its
                                            // input stay locked until showVoiceDialog unlocks them
                                            // when the countdown ends.
                                            imageCodeView.setClickable(false);
                                            imageCodeEdit.setEnabled(false);
                                            MobclickAgent.onEvent(getApplicationContext(), "register_click_getcode");
                                            counting = true;
                                            new Thread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    ToastUtil.log("ispost", counting + "");
                                                    // Each post comes after a one-second sleep, so the
                                                    // button shows 60 after one second and 0 after about
                                                    // 61 seconds. No more ticks are posted once counting
                                                    // turns false.
                                                    for (int i = 60; i >= 0; i--) {
                                                        if (counting) {
                                                            try {
                                                                Thread.sleep(1000);
                                                                Message message = handler.obtainMessage();
                                                                message.arg1 = i;
                                                                handler.sendMessage(message);
                                                            } catch (InterruptedException e) {
                                                                e.printStackTrace();
                                                            }
                                                        }
                                                    }
                                                }
                                            }).start();
                                        } else {
                                            ToastUtil.showToast(ForgetSendMsgActivity.this, object.getString("message"));
                                            // A server refusal keeps the button disabled for 3000
                                            // ms before re-enabling it, which spaces out retries.
                                            UiUtil.callbackAfterDelay(ForgetSendMsgActivity.this, new UiUtil.OnSuccessCallback() {
                                                @Override
                                                public void isssucess() {
                                                    sendCodeView.setEnabled(true);
                                                }
                                            }, 3000);
                                        }
                                    } else {
                                        ToastUtil.showToast(ForgetSendMsgActivity.this, object.getString("message"));
                                        UiUtil.callbackAfterDelay(ForgetSendMsgActivity.this, new UiUtil.OnSuccessCallback() {
                                            @Override
                                            public void isssucess() {
                                                sendCodeView.setEnabled(true);
                                            }
                                        }, 3000);
                                    }
                                } catch (Exception e) {
                                    // A reply that is not JSON, or that has no message field,
                                    // lands here and re-enables the button at once.
                                    sendCodeView.setEnabled(true);
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                } else {
                    ToastUtil.showToast(ForgetSendMsgActivity.this, "请输入11位手机号");
                    sendCodeView.setEnabled(true);
                }


            }
        });



        commitView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                phone = phoneEdit.getText().toString();
                phoneWithCode = buildFullPhone();
                // Uses the same phone rule as the send button.
                if ((phone != null) && (phone.length() == 11 || !TextUtils.equals("中国大陆", countryName) && phone.length() > 0)) {
                    final String code = checkEdit.getText().toString();
                    // The SMS code must be exactly 6 characters and the captcha field must be
                    // non-empty before anything is sent. The request itself carries only the phone
                    // and the SMS code.
                    if ((code != null) && (code.length() == 6)) {
                        if (imageCodeEdit.getText().toString().trim().isEmpty()) {
                            ToastUtil.showToast(ForgetSendMsgActivity.this, "请输入图片验证码");
                        } else {
                            HashMap<String, Object> map = new HashMap<>();
                            map.put("sPhone", phoneWithCode);
                            map.put("sVerify", code);
                            JavaHttpBean bean = new JavaHttpBean();
                            bean.setUrl("https://api.appserver.example/v2/login/validatePhoneVerify");
                            bean.setRequetboby(map);
                            new NetworkRequest(ForgetSendMsgActivity.this).postMap(bean, new NetworkRequest.ResponseCallback() {
                                @Override
                                public void isSuccess(String result, int statusCode) {

                                    try {
                                        if ((HttpURLConnection.HTTP_OK == statusCode) && (result != null)) {
                                            JSONObject object = new JSONObject(result);
                                            // Only a code of 0 moves on: the phone and code go to
                                            // ResetPswActivity, and this screen is closed so back
                                            // does not return to it. A non-200 reply ends without
                                            // any message.
                                            if (object.optInt("code") == 0) {
                                                MobclickAgent.onEvent(getApplicationContext(), "forgetpwd_click_verify");
                                                Intent intent = new Intent(ForgetSendMsgActivity.this,
                                                        ResetPswActivity.class);
                                                intent.putExtra("tel", phoneWithCode);
                                                intent.putExtra("checkNum", code);
                                                startActivity(intent);
                                                finish();
                                            } else {
                                                ToastUtil.showToast(ForgetSendMsgActivity.this, object.optString("message"));
                                            }
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        }


                    } else {
                        ToastUtil.showToast(ForgetSendMsgActivity.this, "请输入正确的验证码");
                    }
                } else {
                    ToastUtil.showToast(ForgetSendMsgActivity.this, "请输入11位手机号");
                }

            }
        });
    }

    /**
     * 设置默认国家
     */
    private void setDefaultCountry() {
        // Defaults to the mainland entry with +86, which also selects the 11-character validation.
        countryName = "中国大陆";
        countryCode = "+86";
        countryView.setText(countryName);
    }

    /**
     * 显示国家选择框
     */
    private void showCountryPicker() {
        // The picker gets the current dial code. Its callback replaces both country fields and the
        // label, which changes how later buildFullPhone calls format the number.
        new CountryPickView(this, countryLayout, countryPickView, countryCode, new CountryPickView.CountryPickListener() {
            @Override
            public void onCountryPicked(String countryName, String countryCode) {
                ForgetSendMsgActivity.this.countryCode = countryCode;
                ForgetSendMsgActivity.this.countryName = countryName;
                countryView.setText(ForgetSendMsgActivity.this.countryName);
            }
        });
    }


    /**
     * Called by the Handler when the countdown reaches 0. It first unlocks the captcha controls
     * that were locked after the send, so a fresh image can be requested for the next send.
     */
    private void showVoiceDialog() {
        imageCodeEdit.setEnabled(true);
        imageCodeView.setClickable(true);

        voiceDialog = new TelVoiceDialog(this, 160, 120,
                R.layout.h_dialog_telvoice, R.style.TelVoiceCustomDialog);

        voiceLayout = (RelativeLayout) voiceDialog.findViewById(R.id.rl_tel_voice);

        // Rebuilt here so phoneWithCode follows any edit to the phone field or country made since
        // the code was sent.
        phoneWithCode = buildFullPhone();
        //语音验证码
        voiceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        voiceDialog.show();
    }


    /**
     * 构建完整的手机号码，中国大陆为手机号，其他为国家区号+手机号
     *
     * @return 完整的手机号码
     */
    private String buildFullPhone() {
        // Mainland numbers are returned as typed, with no dial code, and any other country gets
        // its code in front: +852 with 91234567 gives +85291234567. The result is also cached in
        // fullPhone.
        String tel = phoneEdit.getText().toString();
        if (TextUtils.isEmpty(countryName) || TextUtils.isEmpty(countryCode)) {
            return fullPhone;
        } else {
            if (TextUtils.equals("中国大陆", countryName)) {
                fullPhone = tel;
            } else {
                fullPhone = (countryCode + tel);
            }
        }
        return fullPhone;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts Umeng analytics tracking for this page, paired with the call in onPause.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Copies the whole stream into a file under external storage, replacing any file of that name,
     * then decodes the file with BitmapUtil. It returns null when the stream is null. It blocks on
     * I/O, so callers run it on a worker thread, and it closes the caller's stream whenever that
     * stream is non-null.
     */
    public Bitmap saveStreamAsBitmap(InputStream stream,String fileName) {
        Bitmap decodedBitmap = null;
        if (stream != null) {
            File file = new File(
                    Environment.getExternalStorageDirectory(),
                    fileName);
            try {
                if (file.exists()) {
                    file.delete();
                    file.createNewFile();
                } else {
                    file.createNewFile();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            FileOutputStream out = null;
            try {
                out = new FileOutputStream(file);
                byte[] buffer = new byte[1024];
                // Copies 1024 bytes at a time until read returns -1 at the end of the stream, and
                // writes only the len bytes actually read.
                for (int len = 0; (len = stream.read(buffer)) != -1; ) {
                    out.write(buffer, 0, len);
                }

            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (stream != null) {
                    try {
                        stream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

            }
            // Decoding happens after both streams are closed, so the file is complete when it is
            // read.
            decodedBitmap = BitmapUtil.decodeFile(file);
        }
        return decodedBitmap;
    }
}
