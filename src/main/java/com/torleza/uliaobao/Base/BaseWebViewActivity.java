/*
 * Turns BaseActivity's hooks into a WebView template. The layout comes from getWebLayoutId, and
 * initViews obtains the WebView from createWebView before calling onWebViewCreated. initData then
 * enables JavaScript and registers a bridge named "Android" that passes page messages to
 * onJsParams. It also routes URL loads and progress to subclass hooks and ends with
 * onWebViewReady.
 */
package com.torleza.uliaobao.Base;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public abstract class BaseWebViewActivity extends BaseActivity {

    private WebSettings webSettings;
    public WebView webView;
    private final String userAgent = "";

    @Override
    protected int getLayoutId() {
        return getWebLayoutId();
    }

    @Override
    protected void initViews() {
        // Must return a WebView, because initData, which runs next, uses this field directly.
        webView= createWebView();
        onWebViewCreated();
    }

    @Override
    protected void initData() {

        // Page script reaches the bridge as window.Android; a call to Android.sendParams ends in
        // onJsParams.
        webView.addJavascriptInterface(new JsBridge(this), "Android");
        webSettings = webView.getSettings();
        webSettings.setUserAgentString(userAgent);
        webSettings.setJavaScriptEnabled(true); // 设置支持javascript脚本
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true); // 让JavaScript可以自动打开windows
        webSettings.setLoadsImagesAutomatically(true);
        webView.requestFocusFromTouch();
        webView.requestFocus();
        webView.setWebChromeClient(new WebChromeClient());
        // On each press the page scrolls down one pixel and back to its old offset; returning
        // false leaves the touch to the WebView.
        webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        //按下时上下微移一次后复位
                        int oldScrollY = webView.getScrollY();
                        webView.scrollTo(webView.getScrollX(), webView.getScrollY() + 1);
                        webView.scrollTo(webView.getScrollX(), oldScrollY);
                        break;
                }

                return false;
            }
        });
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A subclass returning true takes over the URL; false falls back to the default
                // result.
                return shouldOverrideLoad(url)||super.shouldOverrideUrlLoading(view, url);
            }

        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                onProgressUpdate(view,newProgress);
                super.onProgressChanged(view, newProgress);
            }

        });
        onWebViewReady();
    }
    public class JsBridge
    {
        Context context;
        JsBridge(Context context)
        {

            this.context=context;
        }
        @JavascriptInterface
        public void sendParams(String params) {
            onJsParams(params);
        }


    }

    protected abstract void onProgressUpdate(WebView view,int progress);
    protected abstract void onJsParams(String params);
    protected abstract boolean shouldOverrideLoad(String url);
    protected abstract int getWebLayoutId();
    protected abstract void onWebViewCreated();
    protected abstract WebView createWebView();
    protected abstract void onWebViewReady();
}
