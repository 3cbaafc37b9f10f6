/*
 * Shows a web page in a WebView. When the intent's HomeAdAdapterFlag extra is true, the URL and
 * title text come from the intent; otherwise a fixed clause page loads. For the intent URL,
 * loadAdPage loads only when a network is active and the URL is non-empty, and installs a
 * WebViewClient that turns fabric-detail links into a native screen and records load failure in
 * pageLoadOk. pageLoadOk is shared by the client callbacks, the title back button and the
 * error-layout retry, which resets it before reloading. A broadcast receiver, registered in
 * initViews and unregistered in onDestroy, toggles the message red dot and mirrors the state into
 * MyApplication.flagN.
 */
package com.torleza.uliaobao.Activity.Main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torleza.uliaobao.Activity.Designer.FabricDetails;
import com.torleza.uliaobao.Application.MyApplication;
import com.torleza.uliaobao.Base.BaseActivity;
import com.torleza.uliaobao.R;
import com.umeng.analytics.MobclickAgent;

public class AgreementActivity extends BaseActivity {
    private WebView webView;
    private RelativeLayout titleBackLayout;
    private RelativeLayout topTitleLayout;
    private RelativeLayout loadErrorLayout;
    private RelativeLayout topMessageLayout;
    private LinearLayout webContainerLayout;  //webview容器
    private TextView agreementTextName;
    /**
     * URL from the HomeAdAdapterUrl extra. It stays empty when the flag is false, and loadAdPage
     * hides the WebView for an empty or null value.
     */
    private String homeAdUrl = "";
    /**
     * Starts true and only onReceivedError sets it false. Only a tap on the error layout sets it
     * back to true before retrying.
     */
    private boolean pageLoadOk = true;
    private ImageView msgRedDot;

    @Override
    protected void onResume()
    {
        super.onResume();
        getMesage(findViewById(R.id.rl_message));
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    public void registerMessageReceiver()
    {
        IntentFilter filter = new IntentFilter();
        filter.addAction("IM_message");
        this.registerReceiver(this.messageReceiver, filter);
    }
    @Override
    protected void onDestroy() {
        // Pairs with registerMessageReceiver in initViews. Unregistering a receiver that was never
        // registered throws IllegalArgumentException, so this relies on initViews having run.
        unregisterReceiver(messageReceiver);
        super.onDestroy();
    }
    private BroadcastReceiver messageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("IM_message".equals(action)) {
                // The extra defaults to false, so a broadcast without "result" hides the dot.
                Boolean resultBoo = intent.getBooleanExtra("result", false);
                if (resultBoo) {
                    MyApplication.flagN = true;
                    // msgRedDot is assigned in initViews just before registerMessageReceiver registers this
                    // receiver, so it is set by the time a broadcast arrives.
                    msgRedDot.setVisibility(View.VISIBLE);
                } else {
                    MyApplication.flagN = false;
                    msgRedDot.setVisibility(View.GONE);
                }
            }
        }
    };
    @Override
    protected int getLayoutId() {
        return R.layout.t_register_agreement;
    }

    @Override
    protected void initViews() {
        topTitleLayout=(RelativeLayout)findViewById(R.id.top_title);
        webView = (WebView) findViewById(R.id.register_agreement_wv);
        agreementTextName = (TextView) findViewById(R.id.agreement_text_name);
        webContainerLayout=(LinearLayout)findViewById(R.id.rl_webview);
        loadErrorLayout=(RelativeLayout)findViewById(R.id.rl_load_error);
        topMessageLayout=(RelativeLayout)findViewById(R.id.rl_top_message);
        //默认支持js
        webView.getSettings().setJavaScriptEnabled(true);
        // With the flag set, the title and URL come from the intent. Otherwise the top message
        // layout is hidden and the fixed page loads with no custom WebViewClient, so the link
        // routing and error handling below do not apply to it.
        if (getIntent().getBooleanExtra("HomeAdAdapterFlag", false))
        {
            homeAdUrl = getIntent().getStringExtra("HomeAdAdapterUrl");
            String homeAdTextName = getIntent().getStringExtra("textName");
            agreementTextName.setText(homeAdTextName);
            loadAdPage();
        }
        else
        {
            topMessageLayout.setVisibility(View.GONE);
            webView.loadUrl("http://api.fabricapp.example/app/clause.html");
        }
        titleBackLayout=(RelativeLayout)findViewById(R.id.back_Rl);
        msgRedDot = (ImageView) findViewById(R.id.base_msg_red);
        registerMessageReceiver();
    }

    private void loadAdPage() {
        // Without an active network, or with a null or empty URL, nothing loads and the WebView is
        // hidden.
        if (isNetworkAvailable(this) && homeAdUrl != null && homeAdUrl.length() > 0)
        {
            webView.loadUrl(homeAdUrl);
            // A new client is installed on every call, so each retry from the error layout
            // replaces the previous one.
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                    // Fabric detail links open the native FabricDetails screen. The id is the
                    // text after "fabricID=" up to the next "&", so "...fabricID=123&x=1" passes "123".
                    if(url.contains("www.fabricweb.example/index.php?c=photograph&m=fabricInfo&fabricID="))
                    {
                        String[] urlSplit = url.split("fabricID=");
                        // A URL that ends right at "fabricID=" splits into a single element,
                        // because split drops trailing empty strings. Such a link opens nothing
                        // but is still consumed by returning true.
                        if (urlSplit.length > 1)
                        {
                            String newUrl = urlSplit[1].split("&")[0];
                            Intent intent = new Intent(AgreementActivity.this,FabricDetails.class);
                            intent.putExtra("iFabricID", newUrl);
                            startActivity(intent);
                        }
                    }
                    else
                    {
                        // Other links load in this same WebView. Returning true keeps the system
                        // from handling them itself.
                        AgreementActivity.this.webView.loadUrl(url);
                    }
                    return true;
                }
                @Override
                public void onPageFinished(WebView view, String url) {
                    // After an error, pageLoadOk stays false, so even a later finished page
                    // remains hidden until a retry resets the flag.
                    if (pageLoadOk)
                    {
                        view.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        view.setVisibility(View.GONE);
                    }
                    super.onPageFinished(view, url);
                }

                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    pageLoadOk = false;
                    view.setVisibility(View.GONE);
                    super.onReceivedError(view, errorCode, description, failingUrl);
                }
            });
        } else {
            webView.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean isNetworkAvailable(Context activity)
    {
        // Returns false for a null context or when there is no active network. Otherwise it
        // returns the active network's isAvailable result.
        if (activity != null)
        {
            NetworkInfo activeNetworkInfo = ((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE))
                    .getActiveNetworkInfo();
            if (activeNetworkInfo != null)
            {
                return activeNetworkInfo.isAvailable();
            }
        }
        return false;
    }

    @Override
    protected void initData() {
        titleBackLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Steps back through web history only while the page loaded without error. After a
                // load error the button closes the screen instead.
                if (webView.canGoBack() && pageLoadOk)
                {
                    webView.goBack();
                }
                else
                {
                    finish();
                }
            }
        });
        loadErrorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset before loadAdPage so that onPageFinished can show the WebView again unless
                // a new error arrives.
                pageLoadOk = true;
                loadAdPage();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns true only when the back key stepped back in web history. For any other key, or
        // back with no history, it returns false, and back also finishes the screen.
        boolean b = true;
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
        } else {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                finish();
            }
            b = false;
        }
        return b;
    }
}
