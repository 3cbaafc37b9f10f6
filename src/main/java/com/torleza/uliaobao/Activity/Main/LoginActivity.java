/*
 * Logs a user in by phone number and password, then chains network calls that fill shared state
 * before the screen closes. On a code-0 login reply, the returned profile is written key by key to
 * MyApplication.preferences. fetchAccountInfo then loads the user record into
 * MyApplication.userFirst, may open IdentityActivity, and calls loadSystemInfoCountAndFinish,
 * which sets MyApplication.flagN from pending counts and finishes. The country name and code come
 * from preferences or the picker, and they decide how the account name is built. initData also
 * loads the table config while MyApplication.tableConfigLoaded is false.
 */
package com.torleza.uliaobao.Activity.Main;

import android.content.Intent;
import android.net.Uri;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.torleza.uliaobao.Application.AnalyticsHelper;
import com.torleza.uliaobao.Application.MyApplication;
import com.torleza.uliaobao.Base.BaseActivity;
import com.torleza.uliaobao.Bean.AllClassifyBean;
import com.torleza.uliaobao.Bean.ClassificationBean;
import com.torleza.uliaobao.Bean.JavaHttpBean;
import com.torleza.uliaobao.Bean.MessageBean;
import com.torleza.uliaobao.Bean.SystemInfoCntJavaBean;
import com.torleza.uliaobao.Bean.TableConfigJavaBean;
import com.torleza.uliaobao.Bean.UserFirstBean;
import com.torleza.uliaobao.Bean.UserInformationBean;
import com.torleza.uliaobao.Bean.VideoLinkBean;
import com.torleza.uliaobao.Bean.VideoLinkJavaBean;
import com.torleza.uliaobao.R;
import com.torleza.uliaobao.Util.ActivityHelper;
import com.torleza.uliaobao.Util.NetworkRequest;
import com.torleza.uliaobao.Util.ToastUtil;
import com.torleza.uliaobao.Util.CommonUtils;
import com.torleza.uliaobao.Util.pickView.CountryPickView;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.LinkedList;

import org.json.JSONObject;

/**
 * 登录界面
 */
public class LoginActivity extends BaseActivity {
    /**
     * Static handle to the live screen. It is set in initViews and cleared in onDestroy only while
     * it still points at this object, so an older screen's teardown does not wipe a newer one.
     */
    public static LoginActivity instance;
    private EditText phoneEdit, passwordEdit;
    private TextView registerText, forgetPasswordText;
    private RelativeLayout loginButton, activityLayout;
    private ImageView countryIcon;
    private TextView countryText;
    private LinearLayout countrySelectLayout;
    /**
     * accountName is built only when the login button is tapped; countryName and countryCode start
     * from preferences and change through the picker.
     */
    private String accountName, countryName, countryCode;
    private View countryPickView;

    @Override
    protected int getLayoutId() {
        return R.layout.loging2;
    }

    @Override
    protected void initViews() {
        instance = this;
        phoneEdit = (EditText) findViewById(R.id.tel);
        passwordEdit = (EditText) findViewById(R.id.pass);
        registerText = (TextView) findViewById(R.id.log_zhuce);
        forgetPasswordText = (TextView) findViewById(R.id.forge_mima);
        loginButton = (RelativeLayout) findViewById(R.id.loging_commit);
        activityLayout = (RelativeLayout) findViewById(R.id.rl_know_ulw);
        countryIcon = (ImageView) findViewById(R.id.country_iv);
        countryText = (TextView) findViewById(R.id.country_tv);
        countrySelectLayout = (LinearLayout) findViewById(R.id.country_select_login_llyt);
        countryPickView = findViewById(R.id.select_country_pickview);


    }

    @Override
    protected void initData() {
        // The load is skipped once an earlier one succeeded, because the success callback sets the
        // flag; a failed load leaves it false, so the next login screen tries again.
        if (!MyApplication.tableConfigLoaded) {
            loadTableConfig();
        }
        setListeners();
        initCountry();

    }


    private void initCountry() {
        // Falls back to mainland China with "+86" only when no country name is stored; a stored
        // name with an empty code is kept as it is.
        countryCode = MyApplication.preferences.getString("CountryCode", "");
        countryName = MyApplication.preferences.getString("CountryName", "");
        if (TextUtils.isEmpty(countryName)) {
            countryName = "中国大陆";
            countryCode = "+86";
        }
        countryText.setText(countryName);
    }

    private void setListeners() {
        activityLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JavaHttpBean bean = new JavaHttpBean();
                // The activity link is fetched fresh on each tap. A user id is attached only when
                // an account id exists, so the request also runs before login.
                bean.setUrl("http://api.service.example/v2/cms/getActivityLink");
                if (!TextUtils.isEmpty(CommonUtils.getAccountId())) {
                    bean.setUserId(CommonUtils.getAccountId());
                }
                new NetworkRequest(LoginActivity.this).get(bean, new NetworkRequest.ResponseCallback() {
                    @Override
                    public void isSuccess(String result, int code) {
                        try {
                            if (code == 200 && !result.isEmpty()) {
                                VideoLinkJavaBean videoLinkJavaBean = new Gson().fromJson(result, VideoLinkJavaBean.class);
                                VideoLinkBean data = videoLinkJavaBean.getData();
                                String resultcode = videoLinkJavaBean.getCode() + "";
                                if ("0".equals(resultcode)) {
                                    if (data != null && data.getLink() != null) {
                                        String url = data.getLink();
                                        Intent mIntent = new Intent(Intent.ACTION_VIEW);
                                        String type = "";
                                        // The MIME type becomes "video/mp4" for links ending in
                                        // .mp4 and the bare "video/" for any other link, for
                                        // example one ending in .m3u8.
                                        if (url.endsWith(".mp4")) {
                                            type = "mp4";
                                        }
                                        mIntent.setDataAndType(Uri.parse(url), "video/" + type);
                                        // resolveActivity guards startActivity, which would throw
                                        // ActivityNotFoundException when no app handles the
                                        // intent; in that case the user sees a toast instead.
                                        if (mIntent.resolveActivity(getPackageManager()) != null) {
                                            startActivity(mIntent);
                                        } else {
                                            ToastUtil.showShort(LoginActivity.this, "未找到可用播放器");
                                        }
                                    }
                                } else {
                                    // Any non-zero code shows this toast; a code-0 reply with no
                                    // link does nothing.
                                    ToastUtil.showShort(LoginActivity.this, "暂无示例应用简介");
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });

        loginButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Clears the stored account id before each attempt, so a failed login leaves no
                // id; a new one is written only on success.
                MyApplication.preferences.edit().putString("iAccountID", null).commit();

                final String phoneNumberString = phoneEdit.getText().toString().trim();
                if (!TextUtils.isEmpty(countryName) && !TextUtils.isEmpty(countryCode)) {
                    // Mainland China numbers are sent bare and all others carry the dialing
                    // prefix: code "+852" with "91234567" gives "+85291234567".
                    if (TextUtils.equals("中国大陆", countryName)) {
                        accountName = phoneNumberString;
                    } else {
                        accountName = countryCode + phoneNumberString;
                    }
                }
                final String passwordString = passwordEdit.getText().toString();
                // The phone number is trimmed but the password is not, so spaces in a password are
                // sent as typed.
                if (phoneNumberString == null || phoneNumberString.length() == 0) {
                    ToastUtil.showShort(LoginActivity.this, "请输入手机号");
                } else if (passwordString == null || passwordString.length() == 0) {
                    ToastUtil.showShort(LoginActivity.this, "请输入密码");
                } else {
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("accountName", accountName);
                    map.put("passWord", passwordString);
                    map.put("sOs", "android");
                    // The device id from MyApplication.appInfo is sent with every login.
                    map.put("deviceId", MyApplication.appInfo.getDeviceId());

                    JavaHttpBean bean = new JavaHttpBean();
                    bean.setUrl("https://api.service.example/v2/login/user");
                    bean.setRequetboby(map);

                    new NetworkRequest(LoginActivity.this).postMap(bean, new NetworkRequest.ResponseCallback() {
                        @Override
                        public void isSuccess(String result, int code) {
                            try {
                                // Only HTTP 200 with a body is parsed; other statuses end the
                                // callback with no feedback, and parse errors are caught and
                                // printed.
                                if (200 == code && result != null) {
                                    Gson gson = new Gson();
                                    JSONObject jsonResult = new JSONObject(result);
                                    int resultcode = jsonResult.optInt("code");
                                    // Server code 0 means success; any other code toasts the
                                    // server's message.
                                    if (resultcode == 0) {
                                        String userinfo = jsonResult.optString("data");
                                        UserInformationBean loginBean = gson.fromJson(userinfo, UserInformationBean.class);
                                        // Each key is committed on its own. onResume reads
                                        // "sAccountName" and "password" back to refill the form.
                                        MyApplication.preferences.edit().putString("user_shopid", loginBean.getiShopId()).commit();
                                        MyApplication.preferences.edit().putString("password", passwordString).commit();
                                        MyApplication.preferences.edit().putString("iAccountID", loginBean.getiAccountID()).commit();
                                        MyApplication.preferences.edit().putString("f_background", loginBean.getsBackgroundPath()).commit();
                                        // Stores the number without the country prefix, so
                                        // onResume shows it exactly as it was typed.
                                        MyApplication.preferences.edit().putString("sAccountName", phoneNumberString).commit();
                                        MyApplication.preferences.edit().putString("CountryName", countryName).commit();
                                        if (!TextUtils.isEmpty(countryName) && !TextUtils.isEmpty(countryCode)) {
                                            if (TextUtils.equals("中国大陆", countryName)) {
                                                accountName = phoneNumberString;
                                            } else {
                                                accountName = countryCode + phoneNumberString;
                                            }
                                        }
                                        MyApplication.preferences.edit().putString("CountryCode", countryCode).commit();
                                        MyApplication.preferences.edit().putString("sCellPhone", loginBean.getsCellPhone()).commit();
                                        MyApplication.preferences.edit().putString("sAvatar", loginBean.getsAvatar()).commit();
                                        MyApplication.preferences.edit().putString("sUserName", loginBean.getsUserName()).commit();
                                        MyApplication.preferences.edit().putString("sCompanyName", loginBean.getsCompanyName()).commit();
                                        MyApplication.preferences.edit().putString("sPositionName", loginBean.getsPositionName()).commit();
                                        MyApplication.preferences.edit().putString("sOpenId", loginBean.getsOpenId()).commit();
                                        MyApplication.preferences.edit().putString("sGender", loginBean.getsGender()).commit();
                                        // extraText is overwritten only when an id came back, so a
                                        // null id keeps the previous value.
                                        if (loginBean.getiAccountID() != null) {
                                            MyApplication.extraText = loginBean.getiAccountID();
                                        }
                                        // Next step in the chain. This screen stays open until
                                        // loadSystemInfoCountAndFinish finishes it.
                                        fetchAccountInfo();
                                        MobclickAgent.onEvent(LoginActivity.this, "login_click_login");
                                    } else {
                                        ToastUtil.showShort(LoginActivity.this, jsonResult.optString("message"));
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            }
        });


        registerText.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The register screen opens on top of this one, which stays on the back stack.
                Intent intent = new Intent(LoginActivity.this, RegisterSendMsgActivity.class);
                startActivity(intent);
            }
        });

        forgetPasswordText.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(LoginActivity.this, ForgetSendMsgActivity.class);
                startActivity(intent);
            }

        });
        countrySelectLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCountryPicker();
            }
        });
        //  返回
        findViewById(R.id.iv_cancel_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    /**
     * 显示 国家地区选择列表
     */
    private void showCountryPicker() {
        // The current code is passed to the picker. The listener updates both fields and the
        // label, but nothing is saved to preferences until a login succeeds.
        new CountryPickView(this, countrySelectLayout, countryPickView, countryCode, new CountryPickView.CountryPickListener() {
            @Override
            public void onCountryPicked(String desCountryName, String desCountryCode) {
                countryCode = desCountryCode;
                countryName = desCountryName;
                countryText.setText(countryName);
            }
        });

    }

    /**
     * Finishes the screen. When ActivityHelper reports a logged-in user, it first refreshes the
     * pending-count flag and finishes only on server code 0; otherwise it finishes at once.
     */
    public void loadSystemInfoCountAndFinish() {
        if (ActivityHelper.isLoggedIn()) {
            JavaHttpBean bean = new JavaHttpBean();
            bean.setUrl("http://api.service.example/v2/version/getSystemInfoCnt");
            if (!TextUtils.isEmpty(CommonUtils.getAccountId())) {
                bean.setUserId(CommonUtils.getAccountId());
            }
            new NetworkRequest(LoginActivity.this).get(bean, new NetworkRequest.ResponseCallback() {
                @Override
                public void isSuccess(String result, int code) {
                    try {
                        if (code == 200 && !result.isEmpty()) {
                            SystemInfoCntJavaBean sysinfo = new Gson().fromJson(result, SystemInfoCntJavaBean.class);
                            String resultcode = sysinfo.getCode() + "";
                            MessageBean data = sysinfo.getData();
                            if ("0".equals(resultcode)) {
                                // The flag is cleared only when both the confirm count and the
                                // order count are the string "0". Any other value, such as "3" in
                                // either, stores "1" under key "0" and sets flagN to true.
                                if (data.getComfirmCnt().equals("0") && data.getOrderInfoCnt().equals("0")) {
                                    MyApplication.preferences.edit().putString("0", "0").commit();
                                    MyApplication.flagN = false;
                                } else {
                                    MyApplication.preferences.edit().putString("0", "1").commit();
                                    MyApplication.flagN = true;
                                }
                                // loginStateChanged is raised just before finishing. A non-200
                                // reply or a non-zero code leaves the login screen open.
                                MyApplication.loginStateChanged = true;
                                finish();
                            } else {
                                ToastUtil.showShort(LoginActivity.this, sysinfo.getMessage());
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            finish();
        }

    }
    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsHelper.onEvent(getApplication(), "loginPage");
        // Refills the form from the last successful login each time the screen resumes.
        String userphone = MyApplication.preferences.getString("sAccountName", null);
        String userpassword = MyApplication.preferences.getString("password", null);

        if (userphone != null && userphone.length() > 0) {
            phoneEdit.setText(userphone);
        } else {
            phoneEdit.setText("");
        }

        // A stored password shorter than six characters is not filled in: "12345" leaves the field
        // empty, while "123456" fills it.
        if (userpassword != null && userpassword.length() > 5) {
            passwordEdit.setText(userpassword);
        } else {
            passwordEdit.setText("");
        }

        // A contact phone on MyApplication.fabricLibList, when present, takes priority over the
        // stored account name.
        if (MyApplication.fabricLibList != null) {
            if (MyApplication.fabricLibList.getContactPhone() != null) {
                phoneEdit.setText(MyApplication.fabricLibList.getContactPhone());
            }
        }

        // Moves the cursor to the end of whatever number was filled in.
        Editable etable = phoneEdit.getText();
        Selection.setSelection(etable, etable.length());
    }

    /**
     * 开局加载表格
     */
    private void loadTableConfig() {

        JavaHttpBean bean = new JavaHttpBean();
        HashMap<String, Object> map = new HashMap<>();
        if (!TextUtils.isEmpty(CommonUtils.getAccountId())) {
            bean.setUserId(CommonUtils.getAccountId());
        }
        bean.setUrl("http://api.service.example/v2/basedata/getTableConfig");
        bean.setRequetboby(map);
        new NetworkRequest(this).postMap(bean, new NetworkRequest.ResponseCallback() {
            @Override
            public void isSuccess(String result, int code) {
                try {
                    if (code == 200 && !result.isEmpty()) {
                        TableConfigJavaBean tablebean = new Gson().fromJson(result, TableConfigJavaBean.class);
                        String resultcode = tablebean.getCode() + "";
                        AllClassifyBean classify = tablebean.getData();
                        if ("0".equals(resultcode)) {
                            // Replaces the kucun list with a single entry built here, id 999 and
                            // label "只看有货", before the whole config is published to
                            // MyApplication.allClassify.
                            LinkedList<ClassificationBean> list = new LinkedList<ClassificationBean>();
                            ClassificationBean lastestList = new ClassificationBean();
                            lastestList.setValue("只看有货");
                            lastestList.setId(999);
                            list.clear();
                            list.add(lastestList);
                            classify.setKucun(list);
                            MyApplication.allClassify = classify;
                            // Setting this flag is what lets initData skip the next load.
                            MyApplication.tableConfigLoaded = true;
                        } else {
                            ToastUtil.showShort(LoginActivity.this, tablebean.getMessage());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 获取用户信息
     */
    private void fetchAccountInfo() {
        JavaHttpBean bean = new JavaHttpBean();
        bean.setUrl("http://api.service.example/v2/account/getAccountInfo");
        // Unlike the other requests, this one sets the user id without checking for empty.
        bean.setUserId(CommonUtils.getAccountId());

        new NetworkRequest(this).get(bean, new NetworkRequest.ResponseCallback() {
            @Override
            public void isSuccess(String result, int code) {
                try {
                    Log.e("123", "获取个人信息==" + result);
                    if (200 == code && result != null) {
                        JSONObject jsb = new JSONObject(result);
                        JSONObject userjb = jsb.optJSONObject("data");
                        Gson gson = new Gson();

                        UserFirstBean userb = gson.fromJson(userjb.toString(), UserFirstBean.class);

                        if (MyApplication.userFirst == null) {
                            MyApplication.userFirst = new UserFirstBean();
                        }
                        MyApplication.userFirst = userb;

                        // Roles "1" and "2" go straight on. Any other role, including null, also
                        // opens IdentityActivity, and the chain still reaches
                        // loadSystemInfoCountAndFinish, which may finish this screen behind it.
                        if ("1".equals(userb.getiRole()) || "2".equals(userb.getiRole())) {

                        } else {
                            Intent intent = new Intent(LoginActivity.this, IdentityActivity.class);
                            startActivity(intent);
                        }
                        // Marks the session as logged in under "logining" before the count request
                        // is sent.
                        MyApplication.preferences.edit().putString("logining", "1").commit();
                        loadSystemInfoCountAndFinish();
                    } else {
                        // A non-200 body is still parsed as JSON for its message. If that parse
                        // fails, or data was missing above, the catch shows the generic retry
                        // toast.
                        JSONObject jsb = new JSONObject(result);
                        ToastUtil.showShort(LoginActivity.this, jsb.optString("message"));
                    }
                } catch (Exception e) {
                    ToastUtil.showLong(LoginActivity.this, "登录失败，请重试");
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Clears the static handle only if it still refers to this screen.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }
}
