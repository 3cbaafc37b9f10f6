/*
 * A merchant home screen that pages between three fragments using a bottom tab bar, shares the
 * merchant's shop as a QR card, and routes scanned QR codes to fabric or shop detail screens.
 * initViews binds the views, builds the pager, wires the click handlers through setClickListeners
 * and builds the share popup through initShareSheet. Tapping the QR entry runs requestShareShop,
 * whose callback fills shopName and shopUrl and calls showSharePopup, which calls loadShopQr; the
 * card captured there feeds shareTo. The scan entry starts the capture screen with request code 1,
 * and onActivityResult turns its text into navigation. onResume and the tab handlers both select
 * pages through switchTab, which keeps the tab icons, the title bar and the pager in step.
 */
package com.torleza.uliaobao.Activity.Fabricdealer;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.torleza.uliaobao.Activity.Designer.FabricDetails;
import com.torleza.uliaobao.Activity.User.MessageCentreActivity;
import com.torleza.uliaobao.Activity.login.LoginFirstActivity;
import com.torleza.uliaobao.Adapter.MainActivityAdapter;
import com.torleza.uliaobao.Application.AnalyticsHelper;
import com.torleza.uliaobao.Application.MyApplication;
import com.torleza.uliaobao.Base.BaseActivity;
import com.torleza.uliaobao.Bean.JavaHttpBean;
import com.torleza.uliaobao.Bean.ShareMyShopBeans;
import com.torleza.uliaobao.Fragment.FabricDealerUserFragment;
import com.torleza.uliaobao.Fragment.LookBuyFragment;
import com.torleza.uliaobao.Fragment.SupplyFragment;
import com.torleza.uliaobao.R;
import com.torleza.uliaobao.Receiver.PushActionRouter;
import com.torleza.uliaobao.Util.ActivityHelper;
import com.torleza.uliaobao.Util.BitmapUtil;
import com.torleza.uliaobao.Util.CommonUtils;
import com.torleza.uliaobao.Util.NetworkRequest;
import com.torleza.uliaobao.Util.ToastUtil;
import com.torleza.uliaobao.View.CustomView.CommonDialog;
import com.torleza.uliaobao.View.CustomView.CustomViewPager;
import com.torleza.uliaobao.config.AppConfig;
import com.torleza.uliaobao.twodimcode.CaptureActivity;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * 商家首页
 */
public class FabricDealerHomeActivity extends BaseActivity {

    private TextView homeTabText, mineTabText, trendTabText, shopTitleView;
    private ImageView trendTabIcon, mineTabIcon, homeTabIcon, qrCodeImage;
    private RelativeLayout homeTab, mineTab, trendTab, messageLayout7, qrCodeLayout;
    private LinearLayout shopQrLayout;
    /**
     * Page order fixes the tab indices: 0 is the supply page, 1 the look-buy page and 2 the user
     * page, and switchTab passes these indices straight to the pager.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private int currentTab = 0;
    private CustomViewPager viewPager;
    private MainActivityAdapter pagerAdapter;
    private TextView titleView;
    private LookBuyFragment lookBuyFragmentHome;
    /**
     * Starts true and is cleared by the first onResume that acts on a "tag" extra of "2". The same
     * launching intent is seen on every resume, so without this flag the mine tab would be forced
     * again each time the screen returns.
     */
    private boolean tagHandled = true; // tag=2
    private ImageView msgIcon7, homeShowImage;
    /**
     * Static and public, and set to the most recently initialised instance in initViews, so this
     * activity can be reached without a reference.
     */
    public static FabricDealerHomeActivity instance;
    /**
     * shopName is filled by requestShareShop and used as the popup title and share title;
     * shareText is a fixed share body passed to shareTo.
     */
    private String value, shopName = "", shareText = "我在布艺通发现了一家不错的店铺，快来看看吧。";
    /**
     * Built from the returned shop id in requestShareShop; in this class it is only written to the
     * log in shareTo.
     */
    private String shopUrl = "";

    private CommonDialog dialog;
    /**
     * Regenerated on every loadShopQr call, so it always holds the QR code for the shop id most
     * recently requested.
     */
    private Bitmap qrBitmap;
    private LayoutInflater inflater;
    private PopupWindow sharePopup;
    private RelativeLayout scanLayout;
    /**
     * Capture of the QR card layout; it stays null until the post in loadShopQr or the save button
     * has run. shareTo turns it into the image that is shared.
     */
    private Bitmap shareBitmap = null;
    /**
     * Static heights filled once by the layout listeners in initViews; both read 0 until the first
     * layout pass has finished.
     */
    public static int titleHeight, contentHeight;
    private RelativeLayout rl_title;
    private LinearLayout rl_layout;

    @Override
    protected int getLayoutId() {
        return R.layout.h_fabricdealer_home_activity;
    }

    @Override
    protected void initViews() {
        homeShowImage = (ImageView) findViewById(R.id.home_show);
        MyApplication.flagY = true;
        // Stores the height returned by BitmapUtil.getVisibleHeight in the shared application
        // field pageIndex.
        MyApplication.pageIndex = BitmapUtil.getVisibleHeight(this);
        instance = this;
        viewPager = (CustomViewPager) findViewById(R.id.home_vp);
        homeTab = (RelativeLayout) findViewById(R.id.rl_homepage);
        trendTab = (RelativeLayout) findViewById(R.id.rl_fabrictrend);
        mineTab = (RelativeLayout) findViewById(R.id.rl_myself);
        rl_title = (RelativeLayout) findViewById(R.id.rl_title);
        rl_layout = (LinearLayout) findViewById(R.id.rl_layout);
        // The listener removes itself on its first call, so the title height is read once, after
        // layout has given the bar a real size; calling getHeight directly here would return 0
        // because no layout has run yet.
        rl_title.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                rl_title.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                titleHeight = rl_title.getHeight();
            }
        });
        // Same one-shot pattern as above, recording the content area's height after its first
        // layout.
        rl_layout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                rl_layout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                contentHeight = rl_layout.getHeight();
            }
        });
        messageLayout7 = (RelativeLayout) findViewById(R.id.frabichome_message);
        msgIcon7 = (ImageView) findViewById(R.id.msg_tozhi);
        homeTabText = (TextView) findViewById(R.id.home_tag_tv1);
        trendTabText = (TextView) findViewById(R.id.home_tag_tv2);
        mineTabText = (TextView) findViewById(R.id.home_tag_tv3);
        homeTabIcon = (ImageView) findViewById(R.id.home_tag_iv1);
        trendTabIcon = (ImageView) findViewById(R.id.home_tag_iv2);
        mineTabIcon = (ImageView) findViewById(R.id.home_tag_iv3);
        scanLayout = (RelativeLayout) findViewById(R.id.buy_sao);
        titleView = (TextView) findViewById(R.id.tv_title);
        qrCodeLayout = (RelativeLayout) findViewById(R.id.rl_qr_code);
        value = MyApplication.preferences.getString("0", "0");
        inflater = LayoutInflater.from(FabricDealerHomeActivity.this);
        lookBuyFragmentHome = new LookBuyFragment();
        // Clearing first guarantees the list holds exactly the three pages below, in the order
        // switchTab expects.
        fragments.clear();
        fragments.add(new SupplyFragment());
        fragments.add(lookBuyFragmentHome);
        fragments.add(new FabricDealerUserFragment());
        pagerAdapter = new MainActivityAdapter<>(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        // A limit of 4 exceeds the three pages on either side, so every fragment is kept alive
        // once created and switching tabs never rebuilds one.
        viewPager.setOffscreenPageLimit(4);
        setClickListeners();
        initShareSheet();
        // A pending push action stored on the application receiver is routed straight away; an
        // action equal to "0" is skipped.
        if (!"0".equals(MyApplication.receiver.getAction())) {
            PushActionRouter.navigate(MyApplication.receiver, this);
        }
    }

    /**
     * The QR and message entries require login and otherwise open the login screen. Each tab logs
     * an analytics event and calls switchTab with its page index. The scan entry starts the
     * capture screen with request code 1, the only code onActivityResult handles.
     */
    private void setClickListeners() {
        qrCodeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ActivityHelper.isLoggedIn()) {
                    AnalyticsHelper.onEvent(FabricDealerHomeActivity.this, "biz-shareShop");
                    // Only starts the server request; the popup opens later, from the response
                    // callback, and only on success.
                    requestShareShop();
                } else {
                    startActivity(new Intent(FabricDealerHomeActivity.this, LoginFirstActivity.class));
                }
            }
        });
        homeShowImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        messageLayout7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ActivityHelper.isLoggedIn()) {
                    AnalyticsHelper.onEvent(getApplication(), "biz_message");
                    Intent intent7 = new Intent(FabricDealerHomeActivity.this, MessageCentreActivity.class);
                    startActivity(intent7);
                } else {
                    startActivity(new Intent(FabricDealerHomeActivity.this, LoginFirstActivity.class));
                }
            }
        });
        homeTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsHelper.onEvent(getApplication(), "biz-homepage");
                switchTab(0);
            }
        });

        trendTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsHelper.onEvent(getApplication(), "biz-demandBar");
                switchTab(1);
            }
        });

        mineTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsHelper.onEvent(getApplication(), "biz-mineBar");
                switchTab(2);
            }
        });

        scanLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsHelper.onEvent(getApplication(), "biz-scanBtn");
                Intent intent = new Intent(FabricDealerHomeActivity.this, CaptureActivity.class);
                // Request code 1 must match the case in onActivityResult, otherwise the scanned
                // text is ignored.
                startActivityForResult(intent, 1);
            }
        });
    }

    // 分享用图片
    private UMImage shareImage;
    /**
     * The app logo wrapped for the share SDK, created once in initShareSheet and passed to shareTo
     * as its image argument.
     */
    private UMImage logoImage;

    /**
     * Builds the share popup once; showSharePopup only shows and fills it, so the views found here
     * are reused on every share.
     */
    private void initShareSheet() {
        logoImage = new UMImage(this, R.drawable.uliaobao_logo);
        View view = getLayoutInflater().inflate(R.layout.h_share_shop_pop, null);
        // Not focusable and closes on outside touches; the transparent background is set because
        // PopupWindow needs a background drawable to handle outside touches on older Android
        // releases.
        sharePopup = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        sharePopup.setFocusable(false);
        sharePopup.setOutsideTouchable(true);
        // Every way the popup closes (the close button, an outside touch or a share button) ends
        // here, putting the window alpha back to 1.
        sharePopup.setOnDismissListener(new WindowAlphaResetListener());
        sharePopup.setAnimationStyle(R.style.popwin_anim_fade);
        sharePopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        shopQrLayout = (LinearLayout) view.findViewById(R.id.ll_shop_twodimcode);
        qrCodeImage = (ImageView) view.findViewById(R.id.iv_twodimcode);
        shopTitleView = (TextView) view.findViewById(R.id.tv_shop_title);
        view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissSharePopup();
            }
        });
        // Each platform button calls shareTo and then dismisses; dismissing triggers the alpha
        // reset through the dismiss listener.
        view.findViewById(R.id.rl_share_weixin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareTo(SHARE_MEDIA.WEIXIN, shopName, shareText, logoImage);
                dismissSharePopup();
            }
        });
        view.findViewById(R.id.rl_share_weixin_pyq).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareTo(SHARE_MEDIA.WEIXIN_CIRCLE, shopName, shareText, logoImage);
                dismissSharePopup();
            }
        });
        view.findViewById(R.id.rl_share_qq).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareTo(SHARE_MEDIA.QQ, shopName, shareText, logoImage);
                dismissSharePopup();
            }
        });
        view.findViewById(R.id.tv_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Captures the card again at the moment of saving, so the saved image matches what
                // is on screen. If the capture returns null nothing is saved, and the file gets a
                // random nonce name with a .jpg suffix.
                shareBitmap = CommonUtils.captureView(shopQrLayout);
                if (shareBitmap != null) {
                    BitmapUtil.saveBitmapToGallery(FabricDealerHomeActivity.this, shareBitmap, CommonUtils.createNonce() + ".jpg", true);
                }
            }
        });
    }

    /**
     * Does nothing if the popup is already showing, so a second response cannot show it twice. The
     * window is dimmed to 0.5 before the QR code is filled in.
     */
    private void showSharePopup(String shopId) {
        if (sharePopup != null && !sharePopup.isShowing()) {
            sharePopup.showAtLocation(qrCodeLayout, Gravity.CENTER, 0, 0);
            setWindowAlpha(0.5f);
            loadShopQr(shopId);
        }
    }

    private void loadShopQr(String shopId) {
        // Encodes the shop page address, with the shop id, source and channel, as an 800 by 800
        // pixel QR bitmap; the same address is built as shopUrl in requestShareShop.
        qrBitmap = CommonUtils.createQrCode("http://m.fabricmall.example/shop.html?shopId=" + shopId + "&sys_source=android&sys_channel=" + AppConfig.channel, 800, 800);
        qrCodeImage.setImageBitmap(qrBitmap);
        // shopName has to be set before this runs; requestShareShop assigns it just before calling
        // showSharePopup.
        shopTitleView.setText(shopName);
        // Capturing here, once the popup is laid out, gives shareTo a bitmap even if the user never presses save.
        shopQrLayout.post(new Runnable() {
            @Override
            public void run() {
                shareBitmap = CommonUtils.captureView(shopQrLayout);
            }
        });
    }

    /**
     * 请求分享店铺
     */
    private void requestShareShop() {
        // Only the account id and the endpoint are set on the request bean.
        JavaHttpBean JavaHttpBean = new JavaHttpBean();
        JavaHttpBean.setUserId(CommonUtils.getAccountId());
        JavaHttpBean.setUrl("http://api.fabricmall.example/v2/shop/shareMyShop");
        NetworkRequest request = new NetworkRequest(this, "dialog");
        request.postMap(JavaHttpBean, new NetworkRequest.ResponseCallback() {
            @Override
            public void isSuccess(String response, int errorCode) {
                Log.e("123", "分享店铺==" + response);
                try {
                    // Two levels of success are checked: the transport code must be 200, and the
                    // body's "code" must be 0. A parse failure prints the trace and shows a
                    // failure message.
                    if (200 == errorCode && null != response) {
                        JSONObject jsonObject = new JSONObject(response);
                        Gson gson = new Gson();
                        // The same body is parsed twice: the raw JSONObject supplies "code", and
                        // the Gson bean supplies data and message. If "code" is missing, getInt
                        // throws and the catch shows the connection failure toast.
                        ShareMyShopBeans beans = gson.fromJson(response, ShareMyShopBeans.class);
                        if (jsonObject.getInt("code") == 0) {
                            // Order matters: shopName and shopUrl are assigned before
                            // showSharePopup, because loadShopQr copies shopName into the popup
                            // title.
                            shopName = beans.getData().getsShopName();
                            shopUrl = "http://m.fabricmall.example/shop.html?shopId=" + beans.getData().getShopId() + "&sys_source=android&sys_channel=" + AppConfig.channel;
                            showSharePopup(beans.getData().getShopId());
                        } else {
                            // A non-zero code shows the server's message, and the popup stays
                            // closed.
                            String msg = beans.getMessage();
                            Toast.makeText(FabricDealerHomeActivity.this, msg, Toast.LENGTH_SHORT).show();
                        }

                    } else {
                        Toast.makeText(FabricDealerHomeActivity.this, "连接失败，请检查网络后重试！", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(FabricDealerHomeActivity.this, "连接失败，请检查网络后重试！", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * 分享到相应的平台
     *
     * @param platformType 分享的平台
     * @param shopName     分享的标题
     * @param shareText    分享的内容
     * @param image        分享的图片
     */
    private void shareTo(SHARE_MEDIA platformType, String shopName, String shareText, UMImage image) {
        Log.e("123", "分享的链接==" + shopUrl);
        // A fresh capture replaces the share image. If shareBitmap is still null because the
        // posted capture has not run, an earlier shareImage is reused. If there has never been
        // one, the method returns without any message.
        if (shareBitmap != null) {
            shareImage = new UMImage(this, shareBitmap);
        }

        if (shareImage != null) {
            UMShareAPI umShareAPI = UMShareAPI.get(this);
            if (shareImage != null) {
                // The share runs only when the target app is installed; otherwise a dialog names
                // the missing app.
                if (umShareAPI.isInstall(this, platformType)) {
                    new ShareAction(this)
                            .setPlatform(platformType)
                            .withMedia(shareImage)
                            .setCallback(new UMShareListener() {
                                @Override
                                public void onResult(SHARE_MEDIA share_media) {
                                    Toast.makeText(FabricDealerHomeActivity.this, " 分享成功了", Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                                    Toast.makeText(FabricDealerHomeActivity.this, " 分享失败了", Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public void onCancel(SHARE_MEDIA share_media) {
                                    Toast.makeText(FabricDealerHomeActivity.this, " 分享取消了", Toast.LENGTH_SHORT).show();
                                }
                            })
                            .share();
                } else {
                    String tip = null;
                    // WEIXIN and WEIXIN_CIRCLE share one message. Any other platform leaves tip
                    // null, so no dialog appears.
                    switch (platformType) {
                        case WEIXIN:
                        case WEIXIN_CIRCLE:
                            tip = "您尚未安装微信，请自行安装后重试！";
                            break;
                        case QQ:
                            tip = "您尚未安装QQ，请自行安装后重试！";
                            break;
                    }
                    if (tip != null) {
                        showMessageDialog(tip);
                    }
                }
            }
        }

    }

    /**
     * Creates a new dialog on each call and stores it in the field. The positive button dismisses
     * through that field, which holds the dialog just built because it is assigned before show.
     */
    protected void showMessageDialog(String tip) {
        dialog = new CommonDialog.DialogBuilder(FabricDealerHomeActivity.this)
                .setMessage(tip)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        FabricDealerHomeActivity.this.dialog.dismiss();
                    }
                })
                .create();
        dialog.show();
        // Applied after show: taps outside the dialog do not close it, so the button is the way
        // out.
        dialog.setCanceledOnTouchOutside(false);
    }

    @Override
    protected void initData() {
        // Turns on the base activity's back-press exit behaviour for this screen.
        setBackPressExit(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page tracking for the analytics SDK is resumed together with the activity.
        MobclickAgent.onResume(this);
        try {
            // Three sources are checked in order, and the last to act wins: a messageHome extra
            // selects home, a tag of "2" selects the mine tab once, and the shared flagV2 selects
            // home and is cleared. For example, an intent with tag "2" while flagV2 is true ends
            // on tab 0, because the flag is checked last. The messageHome extra is never cleared,
            // so it selects home again on every resume.
            if (getIntent() != null) {
                boolean isTab = getIntent().getBooleanExtra("messageHome", false);
                if (isTab) {
                    switchTab(0);
                }
            }
            if (getIntent() != null) {
                String notice_tag = getIntent().getStringExtra("tag");
                if ("2".equals(notice_tag) && tagHandled) {
                    switchTab(2);
                    tagHandled = false;
                }
            }
            // flagV2 is application-wide, so whatever set it elsewhere gets one switch to home
            // here, after which the flag is reset.
            if (MyApplication.flagV2) {
                switchTab(0);
                MyApplication.flagV2 = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing if the popup is missing or already hidden.
     */
    private void dismissSharePopup() {
        if (sharePopup != null && sharePopup.isShowing()) {
            sharePopup.dismiss();
        }
    }

    /**
     * Only request code 1, the scanner, is handled. The scanned text is lowercased first, so
     * prefixes are compared in lowercase and the extracted ids come out lowercase. Patterns are
     * tried in order and the first match wins. Starting a screen returns at once and skips
     * super.onActivityResult; a missing or blank id breaks out of the switch to the super call
     * with no message.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        String result = null;
        switch (requestCode) {
            case 1:
                try {
                    if (data != null) {
                        // A missing extras bundle or result key throws here; the outer catch
                        // prints the trace, and control reaches the break and the super call.
                        result = data.getExtras().getString("result").toLowerCase();
                        // The first two patterns route on the query parameter m. For example,
                        // m=shopinfo with shopid=12 opens ShowShopDetailActivity with iShopId
                        // "12", and m=fabricinfo with fabricid=7 opens FabricDetails with
                        // iFabricID "7" and isQR true.
                        if (result.startsWith("http://www.fabricweb.example/index.php".toLowerCase())) {
                            Uri uri = null;
                            String type = null;
                            try {
                                // Uri.parse throws NullPointerException only for null input; in
                                // that case the not-found toast is shown and the method returns
                                // early.
                                uri = Uri.parse(result);
                                type = uri.getQueryParameter("m");
                            } catch (NullPointerException e) {
                                ToastUtil.showToast(this, "未找到相关内容!");
                                return;
                            }
                            // If m is absent or names neither target, the not-found toast is
                            // shown.
                            if (null != type) {
                                if (type.equalsIgnoreCase("fabricinfo")) {
                                    String id = uri.getQueryParameter("fabricid");
                                    if (null == id || id.trim().isEmpty()) {
                                        break;
                                    }
                                    Intent intent = new Intent(this, FabricDetails.class);
                                    intent.putExtra("iFabricID", id);
                                    intent.putExtra("isQR", true);
                                    startActivity(intent);
                                    return;
                                } else if (type.equalsIgnoreCase("shopinfo")) {
                                    String id = uri.getQueryParameter("shopid");
                                    if (null == id || id.trim().isEmpty()) {
                                        break;
                                    }
                                    Intent intent = new Intent(this, ShowShopDetailActivity.class);
                                    intent.putExtra("iShopId", id);
                                    startActivity(intent);
                                    return;
                                } else {
                                    ToastUtil.showToast(this, "未找到相关内容!");
                                }
                            } else {
                                ToastUtil.showToast(this, "未找到相关内容!");
                            }
                        } else if (result.contains("www.fabricweb.example")) {
                            Uri uri = null;
                            String type = null;
                            try {
                                uri = Uri.parse(result);
                                type = uri.getQueryParameter("m");
                            } catch (NullPointerException e) {
                                ToastUtil.showToast(this, "未找到相关内容!");
                                return;
                            }
                            if (null != type) {
                                if (type.equalsIgnoreCase("fabricinfo")) {
                                    String id = uri.getQueryParameter("fabricid");
                                    if (null == id || id.trim().isEmpty()) {
                                        break;
                                    }
                                    Intent intent = new Intent(this, FabricDetails.class);
                                    intent.putExtra("iFabricID", id);
                                    intent.putExtra("isQR", true);
                                    startActivity(intent);
                                    return;
                                } else if (type.equalsIgnoreCase("shopinfo")) {
                                    String id = uri.getQueryParameter("shopid");
                                    if (null == id || id.trim().isEmpty()) {
                                        break;
                                    }
                                    Intent intent = new Intent(this, ShowShopDetailActivity.class);
                                    intent.putExtra("iShopId", id);
                                    startActivity(intent);
                                    return;
                                } else {
                                    ToastUtil.showToast(this, "未找到相关内容!");
                                }
                            } else {
                                ToastUtil.showToast(this, "未找到相关内容!");
                            }
                        } else if (result.startsWith("http://m.fabricmall.example/m_fabric_details.html".toLowerCase())) {
                            Uri uri = Uri.parse(result);
                            if (result.contains("fabricid")) {
                                String id = uri.getQueryParameter("fabricid");
                                if (null == id || id.trim().isEmpty()) {
                                    break;
                                }
                                Intent intent = new Intent(this, FabricDetails.class);
                                intent.putExtra("iFabricID", id);
                                intent.putExtra("isQR", true);
                                startActivity(intent);
                                return;

                            } else if (result.contains("shopid")) {
                                String id = uri.getQueryParameter("shopid");
                                if (null == id || id.trim().isEmpty()) {
                                    break;
                                }
                                Intent intent = new Intent(this, ShowShopDetailActivity.class);
                                intent.putExtra("iShopId", id);
                                startActivity(intent);
                                return;
                            }
                        } else if (result.startsWith("http://m.fabricmall.example/shop.html".toLowerCase())) {
                            Uri uri = Uri.parse(result);
                            if (result.contains("fabricid")) {
                                String id = uri.getQueryParameter("fabricid");
                                if (null == id || id.trim().isEmpty()) {
                                    break;
                                }
                                Intent intent = new Intent(this, FabricDetails.class);
                                intent.putExtra("iFabricID", id);
                                intent.putExtra("isQR", true);
                                startActivity(intent);
                                return;

                            } else if (result.contains("shopid")) {
                                String id = uri.getQueryParameter("shopid");
                                if (null == id || id.trim().isEmpty()) {
                                    break;
                                }
                                Intent intent = new Intent(this, ShowShopDetailActivity.class);
                                intent.putExtra("iShopId", id);
                                startActivity(intent);
                                return;
                            }
                        } else if (result.contains("m.fabricmall.example")) {
                            Uri uri = Uri.parse(result);
                            if (result.contains("fabricid")) {
                                String id = uri.getQueryParameter("fabricid");
                                if (null == id || id.trim().isEmpty()) {
                                    break;
                                }
                                Intent intent = new Intent(this, FabricDetails.class);
                                intent.putExtra("iFabricID", id);
                                intent.putExtra("isQR", true);
                                startActivity(intent);
                                return;
                            } else if (result.contains("shopid")) {
                                String id = uri.getQueryParameter("shopid");
                                if (null == id || id.trim().isEmpty()) {
                                    break;
                                }
                                Intent intent = new Intent(this, ShowShopDetailActivity.class);
                                intent.putExtra("iShopId", id);
                                startActivity(intent);
                                return;
                            }
                        } else if (result.contains("www.fabricmall.example")) {
                            Uri uri = Uri.parse(result);
                            if (result.contains("fabricid")) {
                                String id = uri.getQueryParameter("fabricid");
                                if (null == id || id.trim().isEmpty()) {
                                    break;
                                }
                                Intent intent = new Intent(this, FabricDetails.class);
                                intent.putExtra("iFabricID", id);
                                intent.putExtra("isQR", true);
                                startActivity(intent);
                                return;
                            } else if (result.contains("shopid")) {
                                String id = uri.getQueryParameter("shopid");
                                if (null == id || id.trim().isEmpty()) {
                                    break;
                                }
                                Intent intent = new Intent(this, ShowShopDetailActivity.class);
                                intent.putExtra("iShopId", id);
                                startActivity(intent);
                                return;
                            }
                        } else {
                            // Shown for text from any unrecognised source, asking the user to scan
                            // a fabric or shop code.
                            ToastUtil.showToast(this, "请扫描布艺通面料或店铺的二维码!");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
        // Reached after a break, an exception, or a branch that found nothing to open.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 设置窗口透明度
     *
     * @param bgAlpha 透明度
     */
    @Override
    public void setWindowAlpha(float bgAlpha) {
        // Sets the alpha of the whole activity window: 0.5 dims it while the share popup is
        // showing, and 1 restores it on dismiss.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }

    // 弹窗消失，恢复透明度
    class WindowAlphaResetListener implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            setWindowAlpha(1f);
        }
    }

    /**
     * 切换 底部的导航栏
     *
     * @param tab 现在的界面
     */
    private void switchTab(int tab) {
        // All three tabs are first reset to grey, and the switch then highlights only the chosen
        // one, so exactly one tab looks active for 0, 1 or 2. Any other value leaves all three
        // grey and keeps the pager and the title unchanged.
        homeTabIcon.setImageResource(R.drawable.home_page_gray);
        homeTabText.setTextColor(getResources().getColor(R.color.text_unchecked));
        trendTabIcon.setImageResource(R.drawable.ask_to_buy);
        trendTabText.setTextColor(getResources().getColor(R.color.text_unchecked));
        mineTabIcon.setImageResource(R.drawable.personal_gray);
        mineTabText.setTextColor(getResources().getColor(R.color.text_unchecked));
        // A new map on each call, so each visit event carries only the single user_type parameter.
        HashMap<String, String> HashMap = new HashMap<>(); // 使用统计量
        switch (tab) {
            case 0: {
                homeTabIcon.setImageResource(R.drawable.home_page_blue);
                homeTabText.setTextColor(getResources().getColor(R.color.navigation_bar_color));
                // Moves the pager without animation, so no intermediate page is shown while it
                // passes over it.
                viewPager.setCurrentItem(0, false);
                titleView.setText("商家首页");
                // Only the home tab shows the title bar; the other tabs hide it, and their
                // fragments are shown without it.
                rl_title.setVisibility(View.VISIBLE);
            }
            break;
            case 1: {
                trendTabIcon.setImageResource(R.drawable.ask_to_buy_pitch_on);
                trendTabText.setTextColor(getResources().getColor(R.color.navigation_bar_color));
                viewPager.setCurrentItem(1, false);
                titleView.setText("求购信息");
                // The title text is updated even though the bar is hidden, so the text is already
                // set if the bar is shown later.
                rl_title.setVisibility(View.GONE);
                /**
                 * 统计名称：求购动态列表访问量 统计标识：trend_list_visit
                 * 参数：user_type（merchant：商家）
                 */
                HashMap.put("user_type", "merchant");
                // Logged on every switch to this tab, including switches triggered from onResume,
                // not only user taps.
                AnalyticsHelper.onEventWithParams(getApplicationContext(), "trend_list_visit", HashMap);
            }
            break;
            case 2: {
                mineTabIcon.setImageResource(R.drawable.personal_blue);
                mineTabText.setTextColor(getResources().getColor(R.color.navigation_bar_color));
                viewPager.setCurrentItem(2, false);
                rl_title.setVisibility(View.GONE);
                /**
                 * 统计名称：个人中心访问量 统计标识：personal_center_visit
                 * 参数：user_type（merchant：商家）
                 */
                HashMap.put("user_type", "merchant");
                // Logged on every switch to the mine tab, including the one onResume makes for a
                // "tag" extra of "2".
                AnalyticsHelper.onEventWithParams(getApplicationContext(), "personal_center_visit", HashMap);
            }
            break;
            default:
                break;
        }

    }
}
