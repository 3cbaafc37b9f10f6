package com.torleza.uliaobao.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

/**
 * WXEntryActivity 类说明：微信分享接收
 */
public class WXEntryActivity extends WXCallbackActivity {
}
