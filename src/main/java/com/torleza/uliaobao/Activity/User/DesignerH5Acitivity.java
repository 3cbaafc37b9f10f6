/*
 * Shows the web page named by the "AdUrl" extra, with the "AdTitle" extra as its header, plus
 * pull-to-refresh and an error layout. initViews only finds the views and wires the back button,
 * and initData relies on those views being set. initData installs a client that keeps links inside
 * the WebView and then calls loadPage. When online, loadPage replaces that client with one that
 * also handles page-finish and load errors.
 */
package com.torleza.uliaobao.Activity.User;

import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torleza.uliaobao.Base.BaseActivity;
import com.torleza.uliaobao.R;
import com.torleza.uliaobao.Util.ToastUtil;

public class DesignerH5Acitivity extends BaseActivity {

    RelativeLayout backLayout;
    TextView titleText;
    ImageView shareButton;

    public WebView webView;
    private String webUrl;
    private String pageTitle;
    private RelativeLayout errorLayout;
    /**
     * Set false by onReceivedError, and nothing here sets it back, so after one error every later
     * page finish shows the error layout.
     */
    private boolean loadSuccess = true;
    private SwipeRefreshLayout swipeRefresh;

    @Override
    protected int getLayoutId() {
        return R.layout.designer_h5_acitivity;
    }

    @Override
    protected void initViews() {
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
        backLayout = (RelativeLayout) findViewById(R.id.argee_fanhui);
        titleText = (TextView) findViewById(R.id.tishi_title);
        shareButton = (ImageView) findViewById(R.id.share_h5);
        // The error layout gets no click handler here, so pull-to-refresh is the only way to
        // reload.
        errorLayout = (RelativeLayout) findViewById(R.id.load_error_rlyt);
        webView = (WebView) findViewById(R.id.webview);

        setBackListener();
    }

    private void setBackListener() {
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        // Title and URL are taken only when present and non-empty; otherwise pageTitle and webUrl
        // stay null.
        if (getIntent().getStringExtra("AdTitle") != null && getIntent().getStringExtra("AdTitle").length() > 0) {
            pageTitle = getIntent().getStringExtra("AdTitle");
            titleText.setText(pageTitle);
        }

        if (getIntent().getStringExtra("AdUrl") != null && getIntent().getStringExtra("AdUrl").length() > 0) {
            webUrl = getIntent().getStringExtra("AdUrl");
            Log.e("url链接==", "" + webUrl);

        }
        swipeRefresh.setColorScheme(R.color.holo_blue_bright, R.color.holo_green_light, R.color.holo_orange_light, R.color.holo_red_light);

        // The page starts loading here, and loadPage loads webUrl a second time when online.
        webView.loadUrl(webUrl);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.requestFocus();
        // loadPage's client, when online, replaces this link-only one, so that onPageFinished and
        // onReceivedError can switch to the error layout.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);

                return true;
            }
        });
        loadPage();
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
        // Refresh reloads webUrl directly rather than through loadPage, so it neither checks the
        // network nor installs a new client.
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                                              @Override
                                              public void onRefresh() {
                                                  webView.loadUrl(webUrl);
                                              }
                                          }
        );


    }


    /**
     * Online, it loads webUrl and installs the client with error handling. Offline, it shows the
     * error layout and keeps the link-only client from initData.
     */
    private void loadPage() {
        if (isNetworkAvailable(this)) {
            webView.loadUrl("javascript:amplification()");
            webView.loadUrl(webUrl);
            ToastUtil.show("shareUrl=====", webUrl);


            webView.setWebViewClient(new WebViewClient() {

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Loads every link in this same WebView rather than handing it to another app.
                    view.loadUrl(url);

                    return true;
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);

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

    @Override
    protected void onResume() {
        super.onResume();

        View view = findViewById(R.id.rlweb_message);
        getMesage(view);
    }

}
