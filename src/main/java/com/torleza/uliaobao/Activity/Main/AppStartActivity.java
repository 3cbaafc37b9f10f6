/*
 * Runs the launch screen: after a one-time user-agreement prompt it starts four background
 * requests in parallel (boot ad, version check, data dictionary, unread-count badge) and then
 * leaves for the right next screen. Only the version-check callback drives navigation: it shows an
 * update dialog, waits one second, or goes straight to a home screen. For returning users with a
 * saved first-launch flag and a logged-in state, the delayed path re-logs in with stored
 * credentials and then fetches account info to choose the home screen by role. The activity, its
 * dialogs and those callbacks share state through MyApplication's static fields and
 * SharedPreferences keys such as "adBitmap", "identity" and "0".
 */
package com.torleza.uliaobao.Activity.Main;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.torleza.uliaobao.Activity.Designer.DesignerHomeActivity;
import com.torleza.uliaobao.Activity.Fabricdealer.FabricDealerHomeActivity;
import com.torleza.uliaobao.Application.AnalyticsHelper;
import com.torleza.uliaobao.Application.MyApplication;
import com.torleza.uliaobao.Base.BaseActivity;
import com.torleza.uliaobao.Bean.AllClassifyBean;
import com.torleza.uliaobao.Bean.AppStartAdBean;
import com.torleza.uliaobao.Bean.ClassificationBean;
import com.torleza.uliaobao.Bean.JavaHttpBean;
import com.torleza.uliaobao.Bean.MessageBean;
import com.torleza.uliaobao.Bean.MessageTypeBean;
import com.torleza.uliaobao.Bean.SystemInfoCntBeanNew;
import com.torleza.uliaobao.Bean.SystemInfoCntJavaBean;
import com.torleza.uliaobao.Bean.UserFirstBean;
import com.torleza.uliaobao.Bean.UserInformationBean;
import com.torleza.uliaobao.R;
import com.torleza.uliaobao.Receiver.JPUSHReceiver;
import com.torleza.uliaobao.Util.ActivityHelper;
import com.torleza.uliaobao.Util.CommonUtils;
import com.torleza.uliaobao.Util.NetworkRequest;
import com.torleza.uliaobao.Util.SessionUtil;
import com.torleza.uliaobao.Util.ToastUtil;
import com.torleza.uliaobao.View.CustomView.CommonDialog;
import com.torleza.uliaobao.config.AppConfig;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.LinkedList;

import org.json.JSONObject;

public class AppStartActivity extends BaseActivity {
    private TextView versionText;
    /**
     * Holds whichever update dialog was built last; both showUpdateDialog and
     * showForceUpdateDialog assign it before sizing and showing it.
     */
    private CommonDialog updateDialog;

    /**
     * Static handle to the running launch screen, set in initViews; initJPush, loadDataDictionary
     * and the ad intents use it as their Context, so they need initViews to have run first.
     */
    public static AppStartActivity instance;
    private boolean hasStarted = false;
    /**
     * The "isFirst" preference read at startup; an empty value sends delayedNavigate to
     * WelComeActivity instead of the login or home path.
     */
    private String firstLaunchFlag;
    private String loginName;
    private JavaHttpBean httpBean = new JavaHttpBean();

    private String updateUrl = "http://www.textile-app.example/static/update-az/patch_5_3_9.jar";
    /**
     * Ad click-through target taken from the boot-ad response and forwarded to AppStartAdActivity;
     * it stays empty if navigation happens before that response arrives.
     */
    private String landingPath = "";

    @Override
    protected int getLayoutId() {
        return R.layout.t_appstart2_0;
    }

    @Override
    protected void initViews() {
        // Must come before initJPush, which registers with the static instance rather than with
        // this.
        instance = this;
        initJPush();
        versionText = (TextView) findViewById(R.id.version);
        // Cleared here so the flag is true only after this launch's dictionary request succeeds.
        MyApplication.dataDictLoaded = false;
        firstLaunchFlag = MyApplication.preferences.getString("isFirst", "");
        setBackPressExit(true);
    }

    @Override
    protected void initData() {
        // The agreement flag is stored as the string "1" once accepted, so later launches skip the
        // prompt and go straight to loading.
        if ("1".equals(MyApplication.appHelper.getValue("isagreement"))) {
            loadStartupData();
        } else {
            //做一个温馨提示
            showAgreementDialog();
        }
    }

    // 使用用户协议的弹框
    private void showAgreementDialog() {
        String title = "温馨提示";
        String btn1 = "同意";
        String btn2 = "取消";
        // Accepting saves the flag and continues startup; cancelling closes the launch screen and
        // so leaves the app with nothing loaded.
        CommonUtils.showConfirmDialog(context, title, btn1, btn2, false, new CommonUtils.ConfirmCallback() {
            @Override
            public void onResult(DialogInterface dialog, boolean flag) {
                if (flag) {
                    MyApplication.appHelper.putValue("isagreement", "1");
                    dialog.dismiss();
                    loadStartupData();
                } else {
                    dialog.dismiss();
                    finish();
                }
            }
        });
    }

    public void loadStartupData() {
        // The four loaders only fire asynchronous requests and return at once; they share one try
        // block, so an exception thrown while starting one skips every loader after it.
        try {
            // The channel name comes from the manifest meta-data entry and is kept in AppConfig
            // for use elsewhere.
            AppConfig.channel = MyApplication.getMetaData(AppStartActivity.this, "UMENG_CHANNEL");
            Log.e("123", "渠道包名==" + AppConfig.channel);

            MyApplication.lastTime = CommonUtils.currentSeconds();
            loadBootAd();// 加载广告图片
            checkVersion();
            loadDataDictionary(AppStartActivity.this);
            loadSystemInfoCount();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void checkVersion() {
        String localVersion = getAppVersionName();
        HashMap<String, Object> map = new HashMap<>();
        map.put("sVersion", localVersion);
        JavaHttpBean javaHttpBean = new JavaHttpBean();
        javaHttpBean.setUserId(CommonUtils.getAccountId());
        javaHttpBean.setUrl("http://api.textile-app.example/v2/version/checkVersion");
        javaHttpBean.setRequetboby(map);
        new NetworkRequest(this).postMap(javaHttpBean, new NetworkRequest.ResponseCallback() {
            @Override
            public void isSuccess(String data, int code) {
                try {
                    Log.e("123", "版本更新JSON" + data);
                    // Both the HTTP status and the JSON "code" field must pass; any other outcome,
                    // including a parse exception, goes to navigateToHome without the one-second
                    // delay and without the re-login path.
                    if (200 == code && data != null) {
                        JSONObject jsonObject = new JSONObject(data);
                        if (jsonObject.getInt("code") == 0) {
                            int status = jsonObject.getJSONObject("data").getInt("need_update");
                            // A need_update of 1 uses the dialog variant that shows the version
                            // string and 2 the plain variant; every other value, e.g. 0, means no
                            // update and continues through delayedNavigate.
                            if (status == 1) {
                                String httpUrl = jsonObject.getJSONObject("data").getString("sDownloadUrl");
                                String updateCont = jsonObject.getJSONObject("data").getString("sMemo");
                                String versions = jsonObject.getJSONObject("data").getString("sVersion");

                                showForceUpdateDialog(httpUrl, updateCont, versions);
                            } else if (status == 2) {
                                String httpUrl2 = jsonObject.getJSONObject("data").getString("sDownloadUrl");
                                String updateCont2 = jsonObject.getJSONObject("data").getString("sMemo");
                                String versions2 = jsonObject.getJSONObject("data").getString("sVersion");

                                showUpdateDialog(httpUrl2, updateCont2, versions2);
                            } else {      //不用更新
                                delayedNavigate();
                            }
                        } else {
                            ToastUtil.showToast(AppStartActivity.this, jsonObject.getString("message"));
                            navigateToHome();
                        }
                    } else {
                        ToastUtil.showToast(AppStartActivity.this, "网络连接超时！");
                        navigateToHome();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    navigateToHome();
                }
            }
        });
    }

    // 延迟1秒后跳转
    private void delayedNavigate() {
        // Runs on the main thread after 1000 ms, which keeps the splash on screen for at least a
        // second before leaving.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // A non-empty first-launch flag marks a returning user; only those who are also
                // logged in go through loginUser, which then picks the home screen itself.
                if (firstLaunchFlag != null && firstLaunchFlag.length() > 0) {
                    if (ActivityHelper.isLoggedIn()) {
                        loginUser();
                    } else {
                        navigateToHome();
                    }
                } else {
                    startActivity(new Intent(AppStartActivity.this, WelComeActivity.class));
                    finish();
                }
            }

        }, 1000);
    }

    // 根据用户的身份跳转到指定首页或选择身份页面
    private void navigateToHome() {
        // A cached ad image takes priority over the role screens; the flag reflects whatever
        // saveAdImage has committed so far, which can come from an earlier launch.
        if (MyApplication.preferences.getBoolean("adBitmap", false)) {
            Intent intent = new Intent(instance, AppStartAdActivity.class);  //进入推广页
            intent.putExtra("landingPath", landingPath);
            startActivity(intent);
        } else {
            // The stored identity chooses the home screen: "2" the fabric-dealer home, "1" the
            // designer home, anything else (including unset) the identity-selection screen; the
            // same value is copied into MyApplication.userId for the two role branches.
            if ("2".equals(MyApplication.preferences.getString("identity", ""))) {
                MyApplication.userId = "2";
                Intent intent = new Intent(this, FabricDealerHomeActivity.class);  //跳转到布商角色
                startActivity(intent);
            } else if ("1".equals(MyApplication.preferences.getString("identity", ""))) {
                MyApplication.userId = "1";
                Intent intent = new Intent(this, DesignerHomeActivity.class);  //跳转是设计师角色
                startActivity(intent);
            } else {
                Intent intent = new Intent(this, IdentityActivity.class);  //没选择身份，进入身份选择页面
                startActivity(intent);
            }
        }
        // The launch screen is finished on every branch so Back never returns to it.
        finish();
    }

    // 加载App开机启动广告，并缓存图片
    private void loadBootAd() {
        HashMap<String, Object> map0 = new HashMap<>();
        map0.put("platform", "android");
        map0.put("deviceNum", MyApplication.appInfo.getDeviceId());

        JavaHttpBean bean = new JavaHttpBean();
        bean.setUserId(CommonUtils.getAccountId());
        bean.setUrl("http://api.textile-app.example/v2/cms/boot/ad");
        bean.setRequetboby(map0);

        new NetworkRequest(AppStartActivity.this).postMap(bean,
                new NetworkRequest.ResponseCallback() {
                    @Override
                    public void isSuccess(String data, int code) {
                        try {
                            Log.e("123", "启动广告==" + data);
                            if (200 == code && data != null) {
                                JSONObject jsonObject = new JSONObject(data);
                                if (jsonObject.optInt("code") == 0) {
                                    // The ad payload's "data" object is mapped by Gson; the image
                                    // path decides whether to download, and the landing path is
                                    // kept for navigateToHome.
                                    AppStartAdBean adBean = new Gson().fromJson(jsonObject.opt("data").toString(), AppStartAdBean.class);
                                    final String imagePath = adBean.getImagePath();
                                    landingPath = adBean.getLandingPath();
                                    if (imagePath != null && imagePath.length() > 0) {
                                        // The last downloaded path is stored under "adPath", so an
                                        // unchanged ad is not fetched again.
                                        if (imagePath.equals(MyApplication.preferences.getString("adPath", ""))) {
                                            Log.e("123", "已加载该图...");
                                        } else {
                                            // 创建一个针对要加载的图片的下载线程
                                            new Thread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    try {
                                                        Bitmap bitmap = Picasso.with(AppStartActivity.this).load(imagePath).get();
                                                        // The file name is the last 8 characters of the URL,
                                                        // e.g. ".../banner01.png" gives "er01.png"; a path
                                                        // of 8 characters or fewer is saved as "appad.jpg".
                                                        if (imagePath.length() > 8) {
                                                            MyApplication.sourceText = imagePath.substring(imagePath.length() - 8, imagePath.length());
                                                            saveAdImage(bitmap, imagePath.substring(imagePath.length() - 8, imagePath.length()), imagePath);
                                                        } else {
                                                            saveAdImage(bitmap, "appad.jpg", imagePath);
                                                        }
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            }).start();
                                        }
                                    } else {
                                        // 服务端返回空时，清除缓存
                                        clearAdCache();
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    // 清除图片
    private void clearAdCache() {
        // Resetting both keys makes navigateToHome skip the ad page and lets the next non-empty
        // path count as new.
        MyApplication.preferences.edit().putString("adPath", "").commit();
        MyApplication.preferences.edit().putBoolean("adBitmap", false).commit();
    }

    // 保存广告图片
    private void saveAdImage(Bitmap bitmap, String fileName, String imagePath) {
        // The image goes into a "ysulb" folder under the external storage root returned by
        // getExternalStoragePath.
        String path = getExternalStoragePath() + "/ysulb/";// 图片在sd卡上的路径
        File fullPath = new File(path);
        if (!fullPath.exists()) {
            fullPath.mkdir();
        }
        File imageFile = new File(path + fileName);
        if (!fullPath.exists()) {
            imageFile.mkdir();
        }

        try {
            // Writes the bitmap as JPEG at quality 90; the preferences below are only reached when
            // this write completes without an exception, so "adBitmap" turns true only after a
            // successful save.
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(imageFile));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, bos);
            bos.flush();
            bos.close();
            MyApplication.preferences.edit().putString("adPath", imagePath).commit();// 存入此次图片的路径
            MyApplication.preferences.edit().putBoolean("adBitmap", true).commit();// 有图片资源
            // MyApplication.sourceText is assigned in loadBootAd only for paths longer than 8
            // characters, so for shorter paths this stores whatever value it already held.
            MyApplication.preferences.edit().putString("adFile", MyApplication.sourceText).commit();
            // 存入此次图片的文件名
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String getExternalStoragePath() {
        File sdDir = null;
        String path = "";
        try {
            // Returns the external storage root only when the state is MEDIA_MOUNTED; otherwise
            // sdDir stays null, its toString throws, the catch swallows it and the initial empty
            // path is returned.
            boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED); // 判断sd卡是否存在
            if (sdCardExist) {
                sdDir = Environment.getExternalStorageDirectory();// 获取根目录
            }
            path = sdDir.toString();
        } catch (Exception e) {

        }
        return path;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Always reports touches as unhandled, so the launch screen consumes none itself.
        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        JPushInterface.onPause(this);
        MobclickAgent.onPause(this);

        // Records the size of the content area on every pause, both in MyApplication and in
        // preferences, so other screens can read window dimensions.
        Rect rectgle = new Rect();
        Window window = getWindow();
        window.findViewById(android.R.id.content).getDrawingRect(rectgle);
        MyApplication.windowWidth = rectgle.width();
        MyApplication.windowHeight = rectgle.height();
        MyApplication.preferences.edit().putInt("windowWidth", rectgle.width()).commit();
        MyApplication.preferences.edit().putInt("windowHeight", rectgle.height()).commit();
    }

    // 显示当前版本号，返回用于版本检查的版本号
    public String getAppVersionName() {
        String versionName = null;
        try {
            versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            // The label shows the installed versionName, while the next line replaces the value
            // returned for the version check with a fixed string.
            versionText.setText("版本号：" + versionName);
            versionName = "5.4.0";
        } catch (Exception e) {
            e.printStackTrace();
            // On failure the caller's request carries a null sVersion.
            versionName = null;
        }
        return versionName;
    }

    // 设置dialog的宽度
    private void setDialogWidth(Dialog dialog) {
        Window dialogWindow = dialog.getWindow();
        // 获取屏幕尺寸
        Display display = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The dialog takes 76% of the display width, e.g. 1080 px gives (int) 820.8 = 820 px.
        lp.width = (int) (display.getWidth() * 0.76);
        dialogWindow.setAttributes(lp);
    }

    // 有更新
    protected void showUpdateDialog(final String url, String message, String versions) {
        updateDialog = new CommonDialog.DialogBuilder(this).setMessage(message).setVersions(versions)
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Choosing update hands the download URL to the browser; choosing later
                        // continues with the usual one-second navigation.
                        openInBrowser(url);
                    }
                }).setNegativeButton("以后再说", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        delayedNavigate();
                    }
                }).createAppUpdate();
        setDialogWidth(updateDialog);
        updateDialog.show();
        // Outside taps cannot dismiss the dialog, but a cancel (e.g. the Back key) finishes the
        // activity with no navigation.
        updateDialog.setCanceledOnTouchOutside(false);
        updateDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                finish();
            }
        });
    }

    // 有更新，带版本号的弹框
    protected void showForceUpdateDialog(final String url, String message, String versions) {
        // Same buttons and cancel handling as showUpdateDialog; only the builder's final call
        // differs, producing the variant that includes the version string.
        updateDialog = new CommonDialog.DialogBuilder(this).setMessage(message).setVersions(versions)
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        openInBrowser(url);
                    }
                }).setNegativeButton("以后再说", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        delayedNavigate();
                    }
                }).createAppUpdateWithVersions();
        setDialogWidth(updateDialog);
        updateDialog.show();
        updateDialog.setCanceledOnTouchOutside(false);
        updateDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                finish();
            }
        });
    }

    private void openInBrowser(String url) {
        // Storing null removes the "isFirst" key, so on the next start firstLaunchFlag reads ""
        // and delayedNavigate shows WelComeActivity.
        MyApplication.preferences.edit().putString("isFirst", null).commit();
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        // Appending "" turns a null URL into the text "null" instead of passing null to Uri.parse.
        Uri content_url = Uri.parse(url + "");
        intent.setData(content_url);
        startActivity(intent);
        finish();
    }

    /**
     * Static so other screens can reload the dictionary; note the request is built with the static
     * instance, not the context argument.
     */
    public static void loadDataDictionary(final Context context) {
        JavaHttpBean javaHttpBean = new JavaHttpBean();
        javaHttpBean.setUrl("http://api.textile-app.example/v2/basedata/getTableConfig");
        NetworkRequest requeset = new NetworkRequest(instance, "nodialog");
        requeset.postMap(javaHttpBean, new NetworkRequest.ResponseCallback() {
            @Override
            public void isSuccess(String data, int statusCode) {
                try {
                    Log.e("123", "启动页数据字典==" + data);
                    // The body is parsed before the status check, so a null body throws here and
                    // lands in the catch, leaving dataDictLoaded as it was.
                    JSONObject jsonObject = new JSONObject(data);
                    if (200 == statusCode && data != null) {
                        Gson gson = new Gson();
                        AllClassifyBean allClassifyBean = gson.fromJson(jsonObject.optJSONObject("data").toString(),
                                AllClassifyBean.class);

                        // The stock filter is always a single client-made entry with id 999
                        // labelled "只看有货", replacing whatever the server sent for that field.
                        LinkedList<ClassificationBean> list_kucun = new LinkedList<>();
                        ClassificationBean kuncunBean = new ClassificationBean();// 只显示有货
                        kuncunBean.setValue("只看有货");
                        kuncunBean.setId(999);
                        list_kucun.clear();
                        list_kucun.add(kuncunBean);
                        allClassifyBean.setKucun(list_kucun);

                        // 动态添加
                        LinkedList<ClassificationBean> list_city = new LinkedList<>();
                        // The city filter is likewise replaced by this fixed list of 15 cities,
                        // each with a short value and a full name, in this order.
                        ClassificationBean cityBean1 = new ClassificationBean();
                        cityBean1.setValue("广州");
                        cityBean1.setName("广州市");
                        list_city.add(cityBean1);
                        ClassificationBean cityBean2 = new ClassificationBean();
                        cityBean2.setValue("绍兴");
                        cityBean2.setName("绍兴市");
                        list_city.add(cityBean2);
                        ClassificationBean cityBean3 = new ClassificationBean();
                        cityBean3.setValue("上海");
                        cityBean3.setName("上海市");
                        list_city.add(cityBean3);
                        ClassificationBean cityBean4 = new ClassificationBean();
                        cityBean4.setValue("苏州");
                        cityBean4.setName("苏州市");
                        list_city.add(cityBean4);
                        ClassificationBean cityBean5 = new ClassificationBean();
                        cityBean5.setValue("北京");
                        cityBean5.setName("北京市");
                        list_city.add(cityBean5);
                        ClassificationBean cityBean6 = new ClassificationBean();
                        cityBean6.setValue("杭州");
                        cityBean6.setName("杭州市");
                        list_city.add(cityBean6);
                        ClassificationBean cityBean7 = new ClassificationBean();
                        cityBean7.setValue("深圳");
                        cityBean7.setName("深圳市");
                        list_city.add(cityBean7);

                        ClassificationBean cityBean8 = new ClassificationBean();
                        cityBean8.setValue("泉州");
                        cityBean8.setName("泉州市");
                        list_city.add(cityBean8);

                        ClassificationBean cityBean9 = new ClassificationBean();
                        cityBean9.setValue("无锡");
                        cityBean9.setName("无锡市");
                        list_city.add(cityBean9);
                        ClassificationBean cityBean10 = new ClassificationBean();
                        cityBean10.setValue("嘉兴");
                        cityBean10.setName("嘉兴市");
                        list_city.add(cityBean10);
                        ClassificationBean cityBean11 = new ClassificationBean();
                        cityBean11.setValue("佛山");
                        cityBean11.setName("佛山市");
                        list_city.add(cityBean11);
                        ClassificationBean cityBean12 = new ClassificationBean();
                        cityBean12.setValue("宁波");
                        cityBean12.setName("宁波市");
                        list_city.add(cityBean12);
                        ClassificationBean cityBean13 = new ClassificationBean();
                        cityBean13.setValue("常州");
                        cityBean13.setName("常州市");
                        list_city.add(cityBean13);
                        ClassificationBean cityBean14 = new ClassificationBean();
                        cityBean14.setValue("南通");
                        cityBean14.setName("南通市");
                        list_city.add(cityBean14);
                        ClassificationBean cityBean15 = new ClassificationBean();
                        cityBean15.setValue("湖州");
                        cityBean15.setName("湖州市");
                        list_city.add(cityBean15);

                        allClassifyBean.setCity(list_city);

                        MyApplication.allClassify = allClassifyBean;
                        // Set only after allClassify is assigned, so a true flag means the
                        // dictionary is ready to read.
                        MyApplication.dataDictLoaded = true;
                    } else {
                        MyApplication.dataDictLoaded = false;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void loginUser() {
        final String account = MyApplication.preferences.getString("sAccountName", "");
        final String countryCode = MyApplication.preferences.getString("CountryCode", "");
        // For the +86 code the name is the bare account; any other code is prefixed, e.g. "+852"
        // and "12345678" give "+85212345678".
        if (TextUtils.equals("+86", countryCode)) {
            loginName = account;
        } else {
            loginName = countryCode + account;
        }
        final String password = MyApplication.preferences.getString("password", "");

        // The stored account and password are each sent under two key names, along with the OS and
        // device id.
        HashMap<String, Object> map01 = new HashMap<>();
        map01.put("sPassWord", password);
        map01.put("sName", account);
        map01.put("accountName", account);
        map01.put("passWord", password);
        map01.put("sOs", "android");
        map01.put("deviceId", MyApplication.appInfo.getDeviceId());

        JavaHttpBean javaHttpBean = new JavaHttpBean();
        javaHttpBean.setUrl("https://api.textile-app.example/v2/login/user");
        javaHttpBean.setRequetboby(map01);
        NetworkRequest requeset = new NetworkRequest(AppStartActivity.this);
        requeset.postMap(javaHttpBean, new NetworkRequest.ResponseCallback() {
            @Override
            public void isSuccess(String data, int statusCode) {
                if (200 == statusCode && data != null) {
                    try {
                        Gson gson = new Gson();
                        JSONObject jsonObject = new JSONObject(data);
                        if (jsonObject.optInt("code") == 0) {
                            UserInformationBean userInfo = gson.fromJson(jsonObject.optString("data"),
                                    UserInformationBean.class);
                            // Profile fields from the login response are copied into preferences
                            // one commit at a time; the account and country code written back are
                            // the stored ones read above.
                            MyApplication.preferences.edit().putString("iAccountID", userInfo.getiAccountID()).commit();
                            MyApplication.preferences.edit().putString("f_background", userInfo.getsBackgroundPath()).commit();
                            MyApplication.preferences.edit().putString("sAccountName", account).commit();
                            MyApplication.preferences.edit().putString("CountryCode", countryCode).commit();
                            MyApplication.preferences.edit().putString("sCellPhone", userInfo.getsCellPhone()).commit();
                            MyApplication.preferences.edit().putString("sAvatar", userInfo.getsAvatar()).commit();
                            MyApplication.preferences.edit().putString("sUserName", userInfo.getsUserName()).commit();
                            MyApplication.preferences.edit().putString("sCompanyName", userInfo.getsCompanyName()).commit();
                            MyApplication.preferences.edit().putString("sPositionName", userInfo.getsPositionName()).commit();
                            MyApplication.preferences.edit().putString("sOpenId", userInfo.getsOpenId()).commit();
                            MyApplication.preferences.edit().putString("sGender", userInfo.getsGender()).commit();
                            MyApplication.preferences.edit().putString("user_shopid", userInfo.getiShopId()).commit();

                            // Marks the session as logged in before the follow-up requests.
                            MyApplication.preferences.edit().putString("logining", "1").commit();

                            // Both requests start at once; loadAccountInfo's callback chooses and
                            // opens the home screen, while loadMessageCount only updates the badge
                            // flag.
                            loadAccountInfo();
                            loadMessageCount();
                        } else {
                            navigateToHome();  // 跳转到主页
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        navigateToHome();
                    }
                } else {
                    navigateToHome();
                }
            }
        });
    }

    // 获取设计师或者布商小红点
    public void loadSystemInfoCount() {
        JavaHttpBean javaHttpBean = new JavaHttpBean();
        javaHttpBean.setUrl("http://api.textile-app.example/v2/version/getSystemInfoCnt");
        // The user id is attached only when one is stored, so logged-out users still get a
        // request.
        if (!TextUtils.isEmpty(CommonUtils.getAccountId())) {
            javaHttpBean.setUserId(CommonUtils.getAccountId());
        }
        NetworkRequest request = new NetworkRequest(this, "nodialog");
        request.get(javaHttpBean, new NetworkRequest.ResponseCallback() {
            @Override
            public void isSuccess(String data, int statusCode) {
                try {
                    if (statusCode == 200 && !data.isEmpty()) {
                        SystemInfoCntJavaBean infoCntBean = new Gson().fromJson(data, SystemInfoCntJavaBean.class);
                        String code = "" + infoCntBean.getCode();
                        MessageBean messageBean = infoCntBean.getData();
                        if ("0".equals(code)) {
                            // Both counts must be exactly "0" to clear the badge; this writes the
                            // same "0" key and flagN as loadMessageCount, so when both run the
                            // later response wins.
                            if (messageBean.getComfirmCnt().equals("0") && messageBean.getUlbCnt().equals("0")) {
                                MyApplication.preferences.edit().putString("0", "0").commit();
                                MyApplication.flagN = false;
                            } else {
                                MyApplication.preferences.edit().putString("0", "1").commit();
                                MyApplication.flagN = true;
                            }
                        } else {
                            ToastUtil.showToast(AppStartActivity.this, infoCntBean.getMessage());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    // 获取账户信息
    private void loadAccountInfo() {
        JavaHttpBean javaHttpBean = new JavaHttpBean();
        javaHttpBean.setUrl("http://api.textile-app.example/v2/account/getAccountInfo");
        javaHttpBean.setUserId(CommonUtils.getAccountId());
        NetworkRequest request = new NetworkRequest(AppStartActivity.this);
        request.get(javaHttpBean, new NetworkRequest.ResponseCallback() {
            @Override
            public void isSuccess(String data, int code) {
                try {
                    if (200 == code && data != null) {
                        JSONObject jsonObject = new JSONObject(data);
                        JSONObject accountInfo = jsonObject.optJSONObject("data");

                        UserFirstBean userFistBean = new UserFirstBean();
                        userFistBean = new Gson().fromJson(accountInfo.toString(), UserFirstBean.class);
                        // MyApplication.userFirst is replaced by the parsed account on both
                        // branches.
                        if (MyApplication.userFirst == null) {
                            MyApplication.userFirst = new UserFirstBean();
                            MyApplication.userFirst = userFistBean;
                        } else {
                            MyApplication.userFirst = userFistBean;
                        }
                        // The server role becomes userId, but any saved "identity" preference
                        // overrides it; a null role becomes "0", and a failed request becomes "3".
                        if (userFistBean.getiRole() != null) {
                            MyApplication.userId = userFistBean.getiRole();
                            if (MyApplication.preferences.getString("identity", null) != null) {
                                MyApplication.userId = MyApplication.preferences.getString("identity", "");
                            }
                        } else {
                            MyApplication.userId = "0";
                        }
                    } else {
                        // 查询失败
                        MyApplication.userId = "3";
                    }
                    // A cached ad image again comes first, before any role screen.
                    if (MyApplication.preferences.getBoolean("adBitmap", false)) {
                        startActivity(new Intent(instance, AppStartAdActivity.class).putExtra("landingPath", landingPath));
                        finish();
                    } else if (MyApplication.userId.equals("1")) {
                        HashMap<String, String> map = new HashMap<>();
                        map.put("user_type", "stylist");
                        AnalyticsHelper.onEventWithParams(getApplicationContext(), "homepage_visit", map);

                        Intent intent = new Intent(AppStartActivity.this, DesignerHomeActivity.class);
                        startActivity(intent);
                        MyApplication.defaultId = "1";
                        finish();
                    } else if (MyApplication.userId.equals("2")) {
                        HashMap<String, String> map = new HashMap<>();
                        map.put("user_type", "merchant");
                        AnalyticsHelper.onEventWithParams(getApplicationContext(), "homepage_visit", map);

                        Intent intent = new Intent(AppStartActivity.this, FabricDealerHomeActivity.class);
                        startActivity(intent);
                        MyApplication.defaultId = "2";
                        finish();
                    } else if (MyApplication.userId.equals("0")) {
                        Intent intent = new Intent(AppStartActivity.this, IdentityActivity.class);
                        startActivity(intent);
                        finish();
                    } else if (MyApplication.userId.equals("3")) {
                        Intent intent = new Intent(AppStartActivity.this, DesignerHomeActivity.class);
                        startActivity(intent);
                        MyApplication.userId = "1";
                        MyApplication.defaultId = "1";
                        finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    navigateToHome();
                }
            }
        });
    }

    // 加载未读消息
    public void loadMessageCount() {
        JavaHttpBean javaHttpBean = new JavaHttpBean();
        javaHttpBean.setUrl(CommonUtils.getSystemInfoUrl());
        if (!TextUtils.isEmpty(CommonUtils.getAccountId())) {
            javaHttpBean.setUserId(CommonUtils.getAccountId());
        }
        NetworkRequest request = new NetworkRequest(this, "nodialog");
        request.get(javaHttpBean, new NetworkRequest.ResponseCallback() {
            @Override
            public void isSuccess(String data, int statusCode) {
                try {
                    if (statusCode == 200 && !data.isEmpty()) {
                        SystemInfoCntBeanNew infoCntBean = new Gson().fromJson(data, SystemInfoCntBeanNew.class);
                        String code = "" + infoCntBean.getCode();
                        LinkedList<MessageTypeBean> messageTypeList = new LinkedList<>();

                        if ("0".equals(code)) {
                            messageTypeList.addAll(infoCntBean.getData());
                            // Sums infoCnt across every message type, e.g. counts "2", "0" and "3"
                            // give 5 and set the badge; a non-numeric count throws and leaves the
                            // flag unchanged.
                            int count = 0;
                            for (int i = 0; i < messageTypeList.size(); i++) {
                                MessageTypeBean messageTypeBean = messageTypeList.get(i);
                                // 信息条数
                                count = count + Integer.parseInt(messageTypeBean.getInfoCnt());
                            }
                            // Any positive total stores "1" under the "0" key and sets flagN; zero
                            // clears both.
                            if (count > 0) {
                                MyApplication.preferences.edit().putString("0", "1").commit();
                                MyApplication.flagN = true;
                            } else {
                                MyApplication.preferences.edit().putString("0", "0").commit();
                                MyApplication.flagN = false;
                            }
                        } else {
                            ToastUtil.showToast(AppStartActivity.this, infoCntBean.getMessage());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public static void initJPush() {
        // Relies on the static instance, so it must run after initViews has assigned it.
        SessionUtil.register(instance, JPUSHReceiver.pendingCount);
    }
}
