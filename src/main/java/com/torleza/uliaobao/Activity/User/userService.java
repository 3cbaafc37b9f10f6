/*
 * Shows one of six static information pages in a WebView through the hooks of BaseWebViewActivity.
 * createWebView binds the layout's WebView. onWebViewCreated picks the title from the "tag" intent
 * extra, loads the page and wires the back button. onProgressUpdate drives a loading dialog.
 * shouldOverrideLoad returns false for every URL.
 */
package com.torleza.uliaobao.Activity.User;

import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torleza.uliaobao.Base.BaseWebViewActivity;
import com.torleza.uliaobao.R;
import com.torleza.uliaobao.View.CustomView.LoadingDialog;
import com.umeng.analytics.MobclickAgent;

public class userService extends BaseWebViewActivity {

    private LoadingDialog loadingDialog;
    private RelativeLayout backLayout,titleBar;
    private TextView titleView;
    /**
     * Read from the "tag" intent extra, defaulting to 0. Values 0 to 5 each select one of six
     * titles.
     */
    private int type=0;

    @Override
    protected int getWebLayoutId() {
        return R.layout.z_argeement;
    }

    @Override
    protected void onWebViewCreated() {
        type=getIntent().getIntExtra("tag",0);
        titleBar = (RelativeLayout)findViewById(R.id.bar_layout);
        titleView = (TextView)findViewById(R.id.webView_title);
        backLayout = (RelativeLayout) findViewById(R.id.argee_fanhui);
        String url=null;
        // Each case sets the title text and the page address. A tag outside 0..5 leaves the title
        // as the layout defines it and url null.
        switch (type){
            case 0:
                titleView.setText("服务条款");
                url="http://api.fabric.example/app/clause.html";
                break;
            case 1:
                titleView.setText("关于我们");
                url="http://api.fabric.example/app/clause.html";
                break;
            case 2:
                titleView.setText("无忧退货");
                url="http://api.fabric.example/app/clause.html";
                break;
            case 3:
                titleView.setText("线下展厅");
                url="http://api.fabric.example/app/clause.html";
                break;
            case 4:
                titleView.setText("免费验货");
                url="http://api.fabric.example/app/clause.html";
                break;
            case 5:
                titleView.setText("担保交易");
                url="http://api.fabric.example/app/clause.html";
                break;
        }
        webView.loadUrl(url);
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                userService.this.finish();
            }
        });
    }

    @Override
    protected WebView createWebView() {
        // The field is assigned here as well as returned, so onWebViewCreated can call loadUrl on it.
        webView = (WebView)findViewById(R.id.register_agreement_wv);
        return webView;
    }

    @Override
    protected void onWebViewReady() {

    }

    @Override
    protected void onJsParams(String number) {

    }

    @Override
    protected boolean shouldOverrideLoad(String url) {
        return false;
    }

    /**
     * The dialog is created on the first progress report only, and the field is never reset. Once
     * it is dismissed at percent 100, later reports only call dismiss again and never show it.
     */
    @Override
    protected void onProgressUpdate(WebView webView, int percent) {
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog.show(this);
            loadingDialog.setLoadingMessage("加载中...");
            loadingDialog.show();
        }
        if(percent ==100) {
            loadingDialog.dismiss();
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
