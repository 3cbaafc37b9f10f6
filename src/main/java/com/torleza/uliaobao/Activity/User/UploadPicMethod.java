/*
 * Shows one web page in a WebView inside a pull-to-refresh container, picking a fixed URL and
 * title, or a caller-supplied pair, from the launching Intent's extras. loadPage is the single
 * entry point for first load, swipe refresh and error-screen retry, and it switches between the
 * page container and an error layout using the shared pageLoaded flag and the WebView's callbacks.
 * Links with a "tel:" scheme are caught before the WebView loads them and become a confirmation
 * dialog that groups the number for display and then places the call.
 */
package com.torleza.uliaobao.Activity.User;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torleza.uliaobao.Base.BaseActivity;
import com.torleza.uliaobao.R;
import com.torleza.uliaobao.Util.ToastUtil;
import com.torleza.uliaobao.View.CustomView.CommonDialog;

public class UploadPicMethod extends BaseActivity {
    private WebView webView;
    private TextView titleView;
    private RelativeLayout backLayout;
    private RelativeLayout errorLayout;
    private String pageUrl;
    /**
     * Starts true so a normal finish shows the page; onReceivedError clears it, and after that
     * only a tap on the error layout sets it back before reloading.
     */
    private boolean pageLoaded = true;
    private SwipeRefreshLayout refreshLayout;

    /**
     * Scratch state for showCallDialog2's number grouping, overwritten on each call rather than
     * kept between dialogs.
     */
    private String areaPrefix;
    private String displayPhone;
    private String endPhone;
    private String phoneGroup;
    private String remainingPhone;

    @Override
    protected int getLayoutId() {
        return R.layout.h_uploadpic_method_html;
    }

    @Override
    protected void initViews() {
        backLayout = (RelativeLayout) findViewById(R.id.argee_fanhui);
        titleView = (TextView) findViewById(R.id.tishi_title);
        errorLayout = (RelativeLayout) findViewById(R.id.load_error_uploadpic_rlyt);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_container_uploadpic);
        refreshLayout.setColorScheme(R.color.holo_blue_bright,
                R.color.holo_green_light,
                R.color.holo_orange_light,
                R.color.holo_red_light);

        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        initWebView();
    }

    @Override
    protected void initData() {

        // Extras are tested in this order and the first non-null one wins; only "web" takes its
        // title and URL from the caller, and the final else covers an Intent with none of these
        // keys.
        if (getIntent().getStringExtra("photo") != null) {
            titleView.setText("拍照小知识");
            pageUrl = "http://www.fabric-app.example/standard/app_phototips.html";
        } else if (getIntent().getStringExtra("web") != null) {
            titleView.setText(getIntent().getStringExtra("title"));
            pageUrl = getIntent().getStringExtra("url");
        } else if (getIntent().getStringExtra("hot") != null){
            titleView.setText("");
            pageUrl = "http://www.fabric-app.example/static/h5/html/hotDiscript.html";
        } else if (getIntent().getStringExtra("verify")!=null){
            titleView.setText("认证/签约介绍界面");
            pageUrl = "http://www.fabric-app.example/static/h5/html/mShopQualifi.html?webSource=299";
        } else if (getIntent().getStringExtra("sign")!=null){
            titleView.setText("认证/签约介绍界面");
            pageUrl = "http://www.fabric-app.example/static/h5/html/mShopQualifi.html?webSource=299";
        } else {
            titleView.setText("面料上传规范");
            pageUrl = "http://www.fabric-app.example/standard/app_lining.html";
        }

        // Listeners are attached after the first load, so refresh and retry reuse the pageUrl
        // fixed above.
        loadPage(pageUrl);
        setListeners();
    }

    private void setListeners(){
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadPage(pageUrl);
            }
        });

        errorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pageLoaded = true;
                loadPage(pageUrl);
            }
        });
    }

    private void initWebView() {
        webView = createWebView();
    }

    //创建WebView
    private WebView createWebView() {
        // Assigns the webView field directly as well as returning it, so initWebView's assignment
        // stores the same instance.
        webView = (WebView) findViewById(R.id.uploadpic_wv);
        WebSettings websettings = webView.getSettings();
        websettings.setJavaScriptEnabled(true);
        websettings.setSupportZoom(true); //支持缩放
        websettings.setLoadWithOverviewMode(true);
        websettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        websettings.setBuiltInZoomControls(true);//设置是否支持缩放
        websettings.setUseWideViewPort(true);//缩放至屏幕的大小
        webView.requestFocus();
        webView.setWebChromeClient(new WebChromeClient() {

            // Keeps the refresh spinner in step with loading: any progress below 100 turns it on
            // once, and 100 turns it off.
            public void onProgressChanged(WebView view, int progress) {
                if (progress == 100) {
                    refreshLayout.setRefreshing(false);
                } else {
                    if (!refreshLayout.isRefreshing()) {
                        refreshLayout.setRefreshing(true);
                    }
                }

                super.onProgressChanged(view, progress);

            }
        });

        return webView;

    }

    private void loadPage(String url) {

        if (isNetworkAvailable(this)) {
            webView.loadUrl(url);
            // A new client is installed on every loadPage call and replaces the previous one, so
            // the callbacks below always read the current pageLoaded and layouts.
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    ToastUtil.log("url", url + "======");
                    // For "tel:12345678901", splitting on the colon gives {"tel", "12345678901"},
                    // so the dialog receives the bare number; returning true stops the WebView
                    // from loading the link itself.
                    if (url != null && url.contains("tel:")) {
                        String[] str = url.split("[:]");
                        if (str[1] != null) {
                            showCallDialog2(str[1]);

                        }
                        return true;
                    }
                    return false;
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    // onPageFinished also runs after a failed load, so the flag set in
                    // onReceivedError decides whether the page or the error layout stays visible.
                    if (pageLoaded) {
                        refreshLayout.setVisibility(View.VISIBLE);
                        errorLayout.setVisibility(View.GONE);
                    } else {
                        refreshLayout.setVisibility(View.GONE);
                        errorLayout.setVisibility(View.VISIBLE);
                    }
                    if (refreshLayout.isRefreshing()) {
                        refreshLayout.setRefreshing(false);
                    }

                }

                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    super.onReceivedError(view, errorCode, description, failingUrl);
                    // Marks the load as failed so the later onPageFinished keeps the error layout
                    // showing instead of a blank page.
                    pageLoaded = false;
                    refreshLayout.setVisibility(View.GONE);
                    errorLayout.setVisibility(View.VISIBLE);
                    if (refreshLayout.isRefreshing()) {
                        refreshLayout.setRefreshing(false);
                    }
                }
            });
        } else {
            // Without a network no load is attempted; the error layout is shown so the user can
            // tap it to retry.
            refreshLayout.setVisibility(View.GONE);
            errorLayout.setVisibility(View.VISIBLE);
            if (refreshLayout.isRefreshing()) {
                refreshLayout.setRefreshing(false);
            }
        }
    }

    //    呼叫对话框，号码按 3-4-4 分组显示
    private void showCallDialog2(final String phone) {
        try {
            if (phone == null && TextUtils.isEmpty(phone)) return;
            // Numbers of three characters or fewer are shown unchanged; longer ones become the
            // first three characters followed by dash-separated groups of four, with any shorter
            // remainder as the last group.
            if (phone.length() > 0) {
                if (phone.length() > 3) {
                    areaPrefix = phone.substring(0, 3);
                    displayPhone = areaPrefix;
                    endPhone = phone.substring(3, phone.length());
                    ToastUtil.log("mEndPhone", endPhone + "=====" + displayPhone);
                    int count;
                    // count is the number of groups in the remainder, rounded up: 8 characters
                    // give 8/4 = 2, while 6 characters give 6/4 + 1 = 2 because 6 % 4 is 2.
                    if (endPhone.length() % 4 > 0) {
                        count = endPhone.length() / 4 + 1;
                    } else {
                        count = endPhone.length() / 4;
                    }
                    // Every group except the last takes four characters off the front; the last
                    // takes whatever remains. For "12345678901": prefix "123", remainder
                    // "45678901", groups "4567" and "8901", giving "123-4567-8901"; "123456789"
                    // gives "123-4567-89".
                    for (int i = 0; i < count; i++) {
                        if (i == count - 1) {
                            phoneGroup = endPhone;
                        } else {
                            phoneGroup = endPhone.substring(0, 4);
                            remainingPhone = endPhone.substring(4, endPhone.length());
                            endPhone = remainingPhone;
                        }
                        displayPhone += ("-" + phoneGroup);
                    }
                } else {
                    displayPhone = phone;
                }
            }
            CommonDialog dialog = new CommonDialog.DialogBuilder(this)
                    .setTitleText(displayPhone)
                    .setPositiveButton("呼叫", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The call uses the raw number, not the dashed display text.
                            callPhone(phone);
                            dialog.dismiss();
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .createDeleteChatRecord();
            setDialogWidth(dialog);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    //    拨打电话
    private void callPhone(final String phone) {
        Intent phoneIntent = new Intent();
        // ACTION_CALL dials at once without the dialer screen, and Android requires the CALL_PHONE
        // permission for it to start.
        phoneIntent.setAction(Intent.ACTION_CALL);
        phoneIntent.setData(Uri.parse("tel:" + phone));
        startActivity(phoneIntent);
    }

    //    设置对话框的宽度
    private void setDialogWidth(Dialog dialog) {
        Window mWindow = dialog.getWindow();
        Display mDisplay = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = mWindow.getAttributes();
        // Sets the dialog to 76% of the display width, e.g. 1080 px × 0.76 = 820.8, truncated to
        // 820.
        lp.width = (int) (mDisplay.getWidth() * 0.76);
        mWindow.setAttributes(lp);
    }

    @Override
    protected void onResume() {
        // Passes the message view to the base class's getMesage before the superclass resume runs.
        getMesage(findViewById(R.id.uploadpic_message));
        super.onResume();
    }
}
