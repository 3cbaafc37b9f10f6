// Stand-in for Umeng share (com.umeng.socialize): builds a share and hands it on; here it is logged and reported done.
package com.umeng.socialize;

import android.app.Activity;
import android.util.Log;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

public class ShareAction {
    private final Activity activity;
    private SHARE_MEDIA platform;
    private String title, text, targetUrl;
    private UMImage media;
    private UMShareListener callback;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withTitle(String title) {
        this.title = title;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withMedia(UMImage media) {
        this.media = media;
        return this;
    }

    public ShareAction withTargetUrl(String url) {
        this.targetUrl = url;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    /**
     * Nothing reaches any platform in this stub and the callback only ever hears onResult, unlike
     * the library, which opens the chosen platform.
     */
    public void share() {
        Log.i("UMShare", "share to " + platform + ": title=" + title + " text=" + text
                + " url=" + targetUrl + " media=" + media);
        if (callback != null) {
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    callback.onResult(platform);
                }
            });
        }
    }
}
