package com.torleza.uliaobao;

import com.umeng.socialize.media.WBShareCallBackActivity;

/**
 *
 * 微博客户端回调activity。
 * 
 */
public class WBShareActivity extends WBShareCallBackActivity {
}
