/*
 * Gives every screen a shared skeleton. onCreate requests base permissions, creates a loading
 * dialog, drops the title bar, sets the layout from getLayoutId when it is nonzero, then runs
 * initViews and initData through initPage. Resume and pause report page start and end to Umeng
 * analytics. With setBackPressExit(true), the back key needs two presses within two seconds to
 * exit, and the second press clears the session and kills the process. getMesage attaches a
 * drop-down menu to a passed view; the menu opens the message centre, the home for the user's
 * identity, or a confirm dialog that dials a service number.
 */
package com.torleza.uliaobao.Base;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.torleza.uliaobao.Activity.Designer.DesignerHomeActivity;
import com.torleza.uliaobao.Activity.Fabricdealer.FabricDealerHomeActivity;
import com.torleza.uliaobao.Activity.User.MessageCentreActivity;
import com.torleza.uliaobao.Activity.login.LoginFirstActivity;
import com.torleza.uliaobao.Application.AnalyticsHelper;
import com.torleza.uliaobao.Application.MyApplication;
import com.torleza.uliaobao.R;
import com.torleza.uliaobao.Receiver.JPUSHReceiver;
import com.torleza.uliaobao.Util.ActivityHelper;
import com.torleza.uliaobao.Util.CommonUtils;
import com.torleza.uliaobao.Util.SessionUtil;
import com.torleza.uliaobao.Util.ToastUtil;
import com.torleza.uliaobao.View.CustomView.CommonDialog;
import com.torleza.uliaobao.View.CustomView.LoadingDialog;
import com.torleza.uliaobao.utils.PermissionHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 基类，提供此接口，方便页面化
 *
 */
public abstract class BaseActivity extends FragmentActivity {
    public Context context = this;
    /**
     * Static, so it is shared by every instance: a back press on any screen arms or completes the
     * same two-press exit, and the timer thread clears it.
     */
    private static Boolean exitPending = false;
    private LinearLayout homeLayout;
    private LinearLayout messageLayout;
    private PopupWindow messagePopup;
    private ImageView msgNoticeImage;
    private ImageView baseMsgRedDot;
    private RelativeLayout baseMessageLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            //判断系统权限
            PermissionHelper.requestBasePermissions(this);

            // Only created here; it appears through showLoading and goes away through hideLoading.
            loadingDialog = LoadingDialog.show(context);
            // Must come before setContentView, because Android rejects window feature requests
            // once content has been added.
            requestWindowFeature(Window.FEATURE_NO_TITLE);

            int layoutId = getLayoutId();

            // A subclass returning 0 gets no layout from here, but initPage still runs, so its
            // initViews must not look up views that need a layout.
            if (0 != layoutId) {
                setContentView(layoutId);
                // Clears the window background so only the layout's own background draws.
                getWindow().setBackgroundDrawable(null);
            }
            // Runs inside the try, so an exception from permission requests, inflation or the
            // subclass hooks is rethrown unchecked.
            initPage();
        } catch (Exception e) {
            // A screen that fails while it is built is not left half made: the failure goes on.
            throw new RuntimeException(e);
        }
    }

    // 加载动画
    private Dialog loadingDialog;

    @Override
    protected void onResume() {
        super.onResume();
        // Page names are the runtime simple class name, so each subclass reports as its own page;
        // onPause ends the same name.
        MobclickAgent.onPageStart(getClass().getSimpleName());
        MobclickAgent.onResume(this);
    }

    public void showLoading() {
        if (loadingDialog != null) {
            if (!loadingDialog.isShowing()) {
                loadingDialog.show();
            }
        }
    }

    public void hideLoading() {
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
        MobclickAgent.onPause(this);
        MyApplication.hasLoggedIn = true;
    }

    protected abstract int getLayoutId();

    protected abstract void initViews();

    protected abstract void initData();

    /**
     * Views are built before data loads so initData can fill them; an override must keep that
     * order or call super.
     */
    protected void initPage() {
        initViews();
        initData();
    }

    public Context getContext() {
        return context;
    }

    protected void showLongToast(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }

    protected void showShortToast(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Returns true only when an active network exists and reports itself available. A null context
     * or no active network shows the hint toast and returns false. An active but unavailable
     * network returns false with no toast.
     */
    public boolean isNetworkAvailable(Context context) {
        if (null != context) {
            ConnectivityManager connectivity = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = connectivity.getActiveNetworkInfo();
            if (null != info) {
                return info.isAvailable();
            }
        }
        ToastUtil.showHint(BaseActivity.this, "请确认网络是否已开启，然后重试");
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        InputMethodManager manager = ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE));
        if (null != manager && null != getCurrentFocus()) {
            return manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        } else {
            return false;
        }
    }

    //物理按键侦听器
    private boolean backPressExit = false;

    public void setBackPressExit(boolean flag) {
        backPressExit = flag;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        boolean result;
        // Only the back key is intercepted, and only after setBackPressExit(true); every other key
        // gets the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && backPressExit) {
            exitApp();
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    //应用程序退出
    private void exitApp() {
        // Worked case: a first press at 0 ms arms exitPending and shows the toast. A second press
        // at 1500 ms finds it armed and exits. A press at 2500 ms finds it already cleared by the
        // timer and arms it again.
        if (!exitPending) {
            exitPending = true;   //挂起退出事件
            Toast.makeText(BaseActivity.this, "再按一次退出", Toast.LENGTH_SHORT).show();
            //如果2秒钟内没有再次按下返回键则取消退出事件
            final Timer exitTimer = new Timer();
            // The task runs on the Timer's own thread and cancels that timer, so the thread ends
            // after one use.
            exitTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    exitPending = false;
                    exitTimer.cancel();
                }
            }, 2000);
        } else {
            //执行退出
            if (null != MyApplication.userFirst) {
                MyApplication.userFirst = null;
            }
            // Closes the home screen for the identity: userId "1" closes the designer home if one
            // is held, and "2" closes the fabric dealer home.
            if (MyApplication.flagY) {
                CommonUtils.saveIdentity();
                if (MyApplication.userId.equals("1") && DesignerHomeActivity.instance != null) {
                    DesignerHomeActivity.instance.finish();       //关闭设计师首页
                } else if (MyApplication.userId.equals("2")) {
                    FabricDealerHomeActivity.instance.finish();   // 关闭面料商首页
                }
            }
            // The session, push counter and the "logining" and "isFirst" preferences are reset
            // before the process ends, so the next launch starts logged out with the guide pages
            // restored.
            SessionUtil.clear(getApplicationContext());
            JPUSHReceiver.pendingCount = 0;
            MyApplication.preferences.edit().putString("logining", "0").commit();
            MyApplication.preferences.edit().putString("isFirst", "true").commit();  // 还原引导页
            finish();
            // Ends the whole process, not just this activity.
            System.exit(0);
        }
    }

    //修改UI图层透明度
    public void setWindowAlpha(float alpha) {
        // Values below 1 dim the whole activity window, for example 0.5 behind a popup; 1.0
        // restores it.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = alpha;
        getWindow().setAttributes(params);
    }

    /**
     * Returns the window to full opacity when a popup closes, undoing a dimming done with
     * setWindowAlpha.
     */
    public class BackgroundRestorer implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            setWindowAlpha(1.0f);
        }
    }

    /**
     * 消息提醒设置
     */
    public void getMesage(View view) {
        //获取下拉菜单布局的视图
        View popupView = getLayoutInflater().inflate(R.layout.zc_fabric_detail_win, null);
        // Each call inflates a fresh popup and overwrites these fields, so the listeners act on
        // the newest popup.
        homeLayout = (LinearLayout) popupView.findViewById(R.id.home_page);
        msgNoticeImage = (ImageView) popupView.findViewById(R.id.msg_tozhi);
        messageLayout = (LinearLayout) popupView.findViewById(R.id.message_page);
        // The popup takes key and touch focus while it is shown.
        messagePopup = new PopupWindow(popupView, LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, false);
        // 设置背景
        messagePopup.setBackgroundDrawable(new BitmapDrawable());
        messagePopup.setOutsideTouchable(false);
        messagePopup.setFocusable(true);

        //进入消息中心，未登录则跳转至登录页
        messageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ActivityHelper.isLoggedIn()) {
                    Intent intent = new Intent(BaseActivity.this, MessageCentreActivity.class);
                    startActivity(intent);
                    messagePopup.dismiss();
                } else {
                    requireLogin();
                }

            }
        });


        //返回对应身份的首页
        homeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any userId other than "1", including null, leads to the fabric dealer home; the
                // extra and the fromMessageHome flag both mark the home as opened from this menu.
                if ("1".equals(MyApplication.userId)) {
                    Intent intent = new Intent(BaseActivity.this, DesignerHomeActivity.class);
                    intent.putExtra("messageHome", true);
                    MyApplication.fromMessageHome = true;
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(BaseActivity.this, FabricDealerHomeActivity.class);
                    intent.putExtra("messageHome", true);
                    MyApplication.fromMessageHome = true;
                    startActivity(intent);
                }
                messagePopup.dismiss();
            }
        });

        //客服电话
        popupView.findViewById(R.id.service_page).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsHelper.onEvent(getApplicationContext(), "des_service");
                showCallDialog("4000000000");
                messagePopup.dismiss();
            }
        });
        // The anchor and red dot are looked up in the passed view, so that view must contain
        // base_message_rel and base_msg_red; the popup appears only when the anchor is tapped.
        baseMessageLayout =(RelativeLayout) view.findViewById(R.id.base_message_rel);
        baseMsgRedDot =(ImageView)view.findViewById(R.id.base_msg_red);
        // 显示下拉菜单
        baseMessageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Drops the popup below the anchor, shifted 20 pixels up.
                messagePopup.showAsDropDown(baseMessageLayout, 0, -20);
            }
        });

    }

    //检查是否登录，未登录则调转至登录页
    private void requireLogin() {
        // Repeats the caller's check, so calling this while logged in does nothing.
        if (!ActivityHelper.isLoggedIn()) {
            ActivityHelper.startActivity(this, LoginFirstActivity.class);
        }
    }


    //对Dialog窗口进行宽度控制
    private void setDialogWidth(Dialog dialog) {
        Window dialogWindow = dialog.getWindow();
        Display display = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Width is 76% of the display width, truncated to an int; for example, 1080 px gives 820
        // px.
        lp.width = (int) (display.getWidth() * 0.76);
        dialogWindow.setAttributes(lp);
    }

    /**
     * The number is shown as the title. "呼叫" dials and closes, "取消" only closes, and taps outside
     * are ignored, so one of the buttons must be pressed.
     */
    public void showCallDialog(final String phone) {
        CommonDialog dialog = new CommonDialog.DialogBuilder(this)
                .setTitleText(phone)
                .setPositiveButton("呼叫", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int whichButton) {
                        dialPhone(phone);
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).createTelConfirm();
        setDialogWidth(dialog);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    //打电话
    private void dialPhone(String phone) {
        Intent intent = new Intent();
        // ACTION_CALL places the call directly instead of opening the dialer, so it needs the
        // CALL_PHONE permission.
        intent.setAction(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:" + phone));
        startActivity(intent);
    }


}
