/*
 * Shows a banner or topic web page in a WebView and lets the user share it. initViews reads the
 * launching intent's extras and picks a share mode from the "share" extra and the shareTrend and
 * shareEvent flags. From that it builds shareUrl and the share text, then calls loadPage. loadPage
 * loads shareUrl and installs a WebViewClient whose link handler sends fabric, label, image and
 * phone links to other screens, loads the rest in place and counts them in pageCount for the back
 * key. The share button hands the current share fields to SharePopup. A broadcast receiver,
 * registered in initViews and unregistered in onDestroy, drives the message red dot.
 */
package com.torleza.uliaobao.Activity.User;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torleza.uliaobao.Activity.Designer.FabricDetails;
import com.torleza.uliaobao.Activity.Designer.InspirationLabelActivity;
import com.torleza.uliaobao.Application.MyApplication;
import com.torleza.uliaobao.Base.BaseActivity;
import com.torleza.uliaobao.Bean.ShareBean;
import com.torleza.uliaobao.R;
import com.torleza.uliaobao.Util.SharePopup;
import com.torleza.uliaobao.Util.ToastUtil;
import com.torleza.uliaobao.View.CustomView.CommonDialog;
import com.torleza.uliaobao.config.AppConfig;
import com.torleza.uliaobao.viewpage.ShowBigPictrue;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.LinkedList;

public class AdSubjectH5Share extends BaseActivity {


    private RelativeLayout backLayout;
    private TextView titleText;
    private ImageView shareButton;
    private WebView webView;
    private CommonDialog shareDialog;
    private PopupWindow popupWindow;

    // 分享内容部分使用
    private String shareType;
    private String adTitle;
    /**
     * The share fields start from intent extras and per-mode text in initViews. A trend_pic link
     * later overwrites title, image, text and URL, and the share button reads them at click time,
     * so it sends whatever the last such link set.
     */
    private String shareTitle = "";
    private String shareText = "这是篇深入专业的企划分析文章，还有趋势面料介绍，快来看看吧！";
    private String shareUrl = "";
    private String shareSubtitle = "";
    private SwipeRefreshLayout swipeRefresh;
    private String shareImageUrl = "";
    /**
     * Set false by onReceivedError and set true again only by the error layout's click handler.
     */
    private boolean loadSuccess = true;
    private RelativeLayout errorLayout;
    private boolean hasShareFlag = false;
    private boolean shareTrend = false;
    private boolean shareEvent = false;
    /**
     * Counts page loads in the WebView for the back key: loadPage sets 1, initViews then resets it
     * to 0, each link loaded in place adds 1 and each goBack subtracts 1.
     */
    private int pageCount = 0;
    /**
     * Set in onDestroy before the WebView is destroyed, so link callbacks arriving afterwards do
     * nothing.
     */
    private boolean destroyed = false;
    /**
     * -1 means no category; any other value from the "categoryId" extra is added to share links
     * and passed on to InspirationLabelActivity.
     */
    private int categoryId = -1;
    private String currentUrl;
    private Intent labelIntent;
    private LinkedList<ShareBean> shareList = new LinkedList<ShareBean>();
    private ImageView messageRedDot;
    private boolean inspirationFlag;


    @Override
    protected int getLayoutId() {
        return R.layout.h_newsubject_h5;
    }

    @Override
    protected void initViews() {
    com.torleza.uliaobao.Application.AnalyticsHelper.onEvent(getApplication(), "bannerPage");
    backLayout = (RelativeLayout) findViewById(R.id.argee_fanhui);
    titleText = (TextView) findViewById(R.id.tishi_title);
    shareButton = (ImageView) findViewById(R.id.share_h5);
    errorLayout = (RelativeLayout) findViewById(R.id.rl_load_error);
    swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe_container_h5);
    swipeRefresh.setColorScheme(R.color.holo_blue_bright, R.color.holo_green_light, R.color.holo_orange_light, R.color.holo_red_light);
    webView = findWebView();

    WebSettings settings = webView.getSettings();
    settings.setJavaScriptCanOpenWindowsAutomatically(true);
    settings.setDomStorageEnabled(true);
    settings.setAppCacheEnabled(false);

    settings.setJavaScriptEnabled(true);
    settings.setSupportZoom(true);
    // With the wide viewport and overview mode, pages are scaled to the screen width, while the
    // zoom controls still let the user enlarge them.
    settings.setLoadWithOverviewMode(true);
    settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
    settings.setBuiltInZoomControls(true);
    settings.setUseWideViewPort(true);
    webView.requestFocus();
    // Keeps the pull-to-refresh spinner on while any page, including a link loaded in place, is
    // below 100% and turns it off at 100%.
    webView.setWebChromeClient(new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int progress) {

            if (progress == 100) {
                swipeRefresh.setRefreshing(false);
            } else {
                if (!swipeRefresh.isRefreshing()) {
                    swipeRefresh.setRefreshing(true);
                }
            }

            super.onProgressChanged(view, progress);
        }
    });
            // Appended to the shared link in the sj, zt, trend and event modes, but not in the
            // plain mode.
            String webInfo = "sys_source=android" + "&sys_channel=" + AppConfig.channel;

    // Any value other than null or "false" shows the share button. "sj" and "zt" set their own
    // text and load a page, while other values show the button without loading anything.
    shareType = getIntent().getStringExtra("share");

    shareTrend = getIntent().getBooleanExtra("shareTrend", false);
    shareEvent = getIntent().getBooleanExtra("shareEvent", false);
    shareImageUrl = getIntent().getStringExtra("shareImageUrl");
        // In trend mode the header title stays blank, but adTitle still becomes the share title
        // further down.
        if (getIntent().getStringExtra("AdTitle") != null && getIntent().getStringExtra("AdTitle").length() > 0) {
        adTitle = getIntent().getStringExtra("AdTitle");
        if (shareTrend) {
            titleText.setText("");
        } else {
            titleText.setText(adTitle);
        }
    }
        if (getIntent() != null) {
        categoryId = getIntent().getIntExtra("categoryId", -1);
        inspirationFlag = getIntent().getBooleanExtra("inspirationFlag", false);
    }
        if (getIntent().getStringExtra("AdMemo") != null && getIntent().getStringExtra("AdMemo").length() > 0) {

        shareText = getIntent().getStringExtra("AdMemo");
    }
        if (getIntent().getStringExtra("AdUrl") != null && getIntent().getStringExtra("AdUrl").length() > 0) {

        shareUrl = getIntent().getStringExtra("AdUrl");
        Log.e("123", "H5页面链接==" + shareUrl);
    }

        if (shareType != null && !"false".equals(shareType)) {

        shareButton.setVisibility(View.VISIBLE);

        // The sj page is loaded with no query. The share and webInfo parameters are added to
        // shareUrl only after loadPage, so they reach the shared link but not the displayed page.
        if ("sj".equals(shareType)) {

            shareText = "设界展厅以趋势为主题，精选上万款灵感面料，为设计师提供时尚、专业、舒适的线下面料体验空间。";
            shareTitle = "色界——专业面料展厅";
            shareUrl = "http://m.textile-shop.example/fabricroom_m.html";


            loadPage();

            shareUrl = shareUrl + "?share=" + shareType + "&" + webInfo;

        } else if ("zt".equals(shareType)) {

            shareText = "这是篇深入专业的企划分析文章，还有趋势面料介绍，快来看看吧！";
            shareTitle = adTitle;
            // As with "sj", the WebView loads AdUrl unchanged. With categoryId 5 the shared link
            // is AdUrl + "?categoryId=5&sys_source=android&sys_channel=C", with "&" in place of
            // "?" when AdUrl already has a query.
            loadPage();
            String separator = shareUrl.contains("?") ? "&" : "?";
            if (-1 != categoryId) {
                shareUrl = shareUrl + separator + "categoryId=" + categoryId + "&" + webInfo;
            } else {
                shareUrl = shareUrl + separator + webInfo;
            }

        }

    } else if (shareTrend || shareEvent) {
        shareButton.setVisibility(View.VISIBLE);
        if (shareEvent) {
            shareText = "为您搜罗了一批精品面料，强烈推荐哦，快来看看吧！";
        } else {
            shareText = "这是篇深入专业的企划分析文章，还有趋势面料介绍，快来看看吧！";
        }
        shareTitle = adTitle;

        if (shareUrl.contains("?")) {
            if (-1 != categoryId) {

                if (shareUrl.contains("categoryId")) {
                    shareUrl = shareUrl + "&" + webInfo;
                } else {
                    shareUrl = shareUrl + "&categoryId=" + categoryId + "&" + webInfo;
                }

            } else {
                shareUrl = shareUrl + "&" + webInfo;
            }

        } else {
            if (-1 != categoryId) {

                if (shareUrl.contains("categoryId")) {
                    shareUrl = shareUrl + "?" + webInfo;
                } else {
                    shareUrl = shareUrl + "?categoryId=" + categoryId + "&" + webInfo;
                }

            } else {
                shareUrl = shareUrl + "?" + webInfo;
            }
        }

        loadPage();
    } else {

        if (shareUrl != null && shareUrl.length() > 0) {

            if (inspirationFlag && categoryId != -1) {
                shareUrl = shareUrl + "?categoryId=" + categoryId;
            }
            loadPage();
        }
        shareButton.setVisibility(View.GONE);
    }




        // loadPage set pageCount to 1, and this reset makes the first page count as 0. Back
        // therefore finishes the activity until at least two links have been loaded in place.
        pageCount = 0;
        shareList.clear();
        // shareList gets one bean holding the share fields as they stand now; later changes from
        // trend_pic links don't update it.
        ShareBean shareBean = new ShareBean();
        shareBean.setShareTitle(shareTitle);
        shareBean.setShareImageUrl(shareImageUrl);
        shareBean.setShareText(shareText);
        shareBean.setShareUrl(shareUrl);
        shareList.add(shareBean);

        // The red dot must be found before the receiver is registered, because onReceive writes to
        // it.
        messageRedDot = (ImageView) findViewById(R.id.base_msg_red);
        registerMessageReceiver();
        setListeners();
    }

    @Override
    protected void initData() {

    }

    /**
     * Each call starts the load and then installs a fresh WebViewClient, so refresh and error
     * retry go through the same link routing. Offline, it shows the error layout instead and
     * leaves pageCount unchanged.
     */
    private void loadPage() {
        if (isNetworkAvailable(this)) {
            // Runs the page's own amplification function on the page currently loaded, before
            // shareUrl replaces it.
            webView.loadUrl("javascript:amplification()");
            webView.loadUrl(shareUrl);

            pageCount = 1;
            webView.setWebViewClient(new WebViewClient() {

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    try {
                        if (!destroyed) {
                            // Decoding twice handles links encoded two times: "%2526" becomes
                            // "%26" and then "&", so splitting and query parsing see the real
                            // separators.
                            currentUrl = URLDecoder.decode(URLDecoder.decode(url));
                            // Queries below, except trend_pic, are parsed from this lowercased copy. Parameter names
                            // passed to getQueryParameter must therefore be lowercase, and the
                            // values returned are lowercase too.
                            String mUrl = currentUrl.toLowerCase();

                            // This exact-prefix case is checked before the general "fabricid"
                            // case. The fabric ID is the text after "fabricID=" up to the next "&".
                            if (currentUrl.contains("www.textile-web.example/index.php?c=photograph&m=fabricInfo&fabricID=")) {
                                // For "...fabricID=123&from=ad" the first split gives
                                // "123&from=ad" and the second keeps "123". A URL with nothing
                                // after "fabricID=" splits into one part and opens nothing.
                                String[] strings = currentUrl.split("fabricID=");
                                if (strings.length > 1) {
                                    String fabricId = strings[1].split("&")[0];
                                    Intent intent = new Intent(AdSubjectH5Share.this, FabricDetails.class);
                                    intent.putExtra("iFabricID", fabricId);
                                    startActivity(intent);
                                }

                            } else if (mUrl.contains("fabricid")) {

                                // Any other link containing fabricid, in any letter case, opens
                                // fabric details, and activityId is passed only when it is present
                                // and non-empty.
                                Uri uri = Uri.parse(mUrl);
                                String fabricId = uri.getQueryParameter("fabricid");
                                String activityId = uri.getQueryParameter("activityid");

                                Log.e("123", "fabricId==" + fabricId + "---activityId==" + activityId);
                                Intent intent = new Intent(AdSubjectH5Share.this, FabricDetails.class);
                                intent.putExtra("iFabricID", fabricId);
                                if (activityId != null && activityId.length() > 0) {
                                    intent.putExtra("activityId", activityId);
                                }
                                startActivity(intent);

                            } else if (currentUrl.contains("trend_pic")) {
                                // The link becomes the new share target: its title and trend_pic
                                // parameters replace the share title and image. The page then
                                // loads in place and counts toward pageCount.
                                Uri uri = Uri.parse(currentUrl);
                                String title = uri.getQueryParameter("title");
                                String trendImageUrl = uri.getQueryParameter("trend_pic");

                                shareTitle = title;
                                shareImageUrl = trendImageUrl;
                                shareText = "这是篇深入专业的企划分析文章，还有趋势面料介绍，快来看看吧！";
                                shareUrl = currentUrl;

                                Log.e("123", "shareTitle==" + shareTitle + "shareImageUrl==" + shareImageUrl + "shareText==" + shareText + "shareUrl==" + shareUrl);

                                pageCount += 1;
                                webView.loadUrl(currentUrl);

                            } else if (currentUrl.endsWith(".jpg") || currentUrl.endsWith(".png") || currentUrl.endsWith(".jpeg")) {

                                // Links ending in .jpg, .png or .jpeg, matched case-sensitively on
                                // the decoded URL, open a one-image viewer instead of loading.
                                ArrayList<String> arrayList = new ArrayList<String>();
                                arrayList.add(currentUrl);
                                Intent intent = new Intent(AdSubjectH5Share.this, ShowBigPictrue.class);
                                intent.putExtra("flage", false);
                                intent.putExtra("list", arrayList);
                                startActivity(intent);

                            } else if (currentUrl.contains("suitableStyleIds=") || currentUrl.contains("seasonIds=") || currentUrl.contains("styleIds=")) {

                                // Label links open InspirationLabelActivity with the three ID
                                // lists, where an absent list is passed as null, plus this
                                // screen's categoryId.
                                Uri uri = Uri.parse(mUrl);
                                String title = uri.getQueryParameter("title");
                                String suitableStyleIds = uri.getQueryParameter("suitablestyleids");
                                String seasonIds = uri.getQueryParameter("seasonids");
                                String styleIds = uri.getQueryParameter("styleids");
                                Log.e("123", "suitableStyleIds==" + suitableStyleIds + "---seasonIds==" + seasonIds + "---styleIds==" + styleIds);

                                labelIntent = new Intent(AdSubjectH5Share.this, InspirationLabelActivity.class);
                                labelIntent.putExtra("title", title);
                                labelIntent.putExtra("suitableStyleIds", suitableStyleIds);
                                labelIntent.putExtra("seasonIds", seasonIds);
                                labelIntent.putExtra("styleIds", styleIds);
                                labelIntent.putExtra("categoryId", categoryId);
                                startActivity(labelIntent);

                            } else {
                                // Every remaining link counts as a page, including tel: links,
                                // which open the dialer instead of loading.
                                pageCount += 1;
                                Log.e("123", "mUrl=" + currentUrl);

                                if (currentUrl.startsWith("tel:")) {

                                    dialPhone(currentUrl);

                                } else
                                webView.loadUrl(currentUrl);
                            }

                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    return true;
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);

                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);

                    // loadSuccess stays false after an error until the error layout is tapped. A
                    // pull-to-refresh that loads fine therefore still ends on the error layout.
                    if (loadSuccess) {
                        swipeRefresh.setVisibility(View.VISIBLE);
                        errorLayout.setVisibility(View.GONE);
                    } else {
                        swipeRefresh.setVisibility(View.GONE);
                        errorLayout.setVisibility(View.VISIBLE);
                    }
                    if (swipeRefresh.isRefreshing()) {
                        swipeRefresh.setRefreshing(false);
                    }
                }

                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    super.onReceivedError(view, errorCode, description, failingUrl);
                    loadSuccess = false;
                    swipeRefresh.setVisibility(View.GONE);
                    errorLayout.setVisibility(View.VISIBLE);
                    if (swipeRefresh.isRefreshing()) {
                        swipeRefresh.setRefreshing(false);
                    }

                }

            });
        } else {
            swipeRefresh.setVisibility(View.GONE);
            errorLayout.setVisibility(View.VISIBLE);
            if (swipeRefresh.isRefreshing()) {
                swipeRefresh.setRefreshing(false);
            }
        }
    }

    private void dialPhone(String telUrl) {
        if (null != telUrl && telUrl.contains("tel:")) {
            String[] splits = telUrl.split("[/:]+");
            String phone = splits[1];
            if (phone != null) {
                // ACTION_DIAL only opens the dialer with the number filled in; the user still has
                // to place the call.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(telUrl));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                ToastUtil.show("phone",phone);
            }

        }
    }


    private void setListeners() {
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        if (shareButton != null) {
            shareButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    SharePopup r ;
                    // The image URL is sent only when it is non-empty and not the text "null";
                    // otherwise SharePopup gets null for it.
                    if (shareImageUrl != null && shareImageUrl.length() > 0 && !"null".equals(shareImageUrl.trim())) {
                        r = new SharePopup(AdSubjectH5Share.this);
                        r.showShare(shareButton, shareUrl, shareImageUrl, shareText, shareTitle);
                    } else {
                        r = new SharePopup(AdSubjectH5Share.this);
                        r.showShare(shareButton, shareUrl, null, shareText, shareTitle);
                    }

                }
            });
        }
        // Refresh reloads shareUrl, which after a trend_pic link is that link rather than the
        // starting page.
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                loadPage();
            }

        });

        errorLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Resetting loadSuccess before retrying lets onPageFinished hide the error layout
                // again.
                loadSuccess = true;
                loadPage();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCoder, KeyEvent event) {
        // Back steps through WebView history only while pageCount is above 1, and otherwise
        // finishes the activity. Non-back keys get the default handling.
        if ((keyCoder == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {

            if (pageCount > 1) {
                webView.goBack();
                pageCount--;
            } else {
                finish();
                return false;
            }

        } else if (keyCoder == KeyEvent.KEYCODE_BACK) {
            finish();
            return false;
        } else {
            return super.onKeyDown(keyCoder, event);
        }

        return true;
    }


    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha
     *            屏幕透明度0.0-1.0 1表示完全不透明
     */
    @Override
    public void setWindowAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    /**
     * Stores the view in the field as well as returning it, so callers may ignore the result.
     */
    protected WebView findWebView() {
        webView = (WebView) findViewById(R.id.webview_h5);
        return webView;
    }

    @Override
    protected void onResume() {
        super.onResume();
        View view = findViewById(R.id.rlweb_message);
        getMesage(view);
    }

    public void registerMessageReceiver() {
        // 注册自定定义的广播接收器
        IntentFilter filter = new IntentFilter();
        filter.addAction("IM_message");
        registerReceiver(imReceiver, filter);
    }

    /**
     * Copies the "result" extra of IM_message broadcasts into MyApplication.flagN and the red dot;
     * a missing extra counts as false and hides the dot.
     */
    private BroadcastReceiver imReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            if ("IM_message".equals(intent.getAction())) {
                if (intent.getBooleanExtra("result", false)) {
                    MyApplication.flagN = true;
                    messageRedDot.setVisibility(View.VISIBLE);
                } else {
                    MyApplication.flagN = false;
                    messageRedDot.setVisibility(View.GONE);
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Open dialogs and popups are dismissed first so they don't outlive the activity's window.
        if (shareDialog != null && shareDialog.isShowing()) {
            shareDialog.dismiss();
        }
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        destroyed = true;
        webView.destroy();
        // Pairs with the registration done in initViews.
        unregisterReceiver(imReceiver);
        super.onDestroy();
    }

}
