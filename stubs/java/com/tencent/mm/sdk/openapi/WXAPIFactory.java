// Stand-in for the old WeChat SDK (com.tencent.mm.sdk): no WeChat here; a pay request is answered "not paid" (errCode -5) through the app's wxapi.WXPayEntryActivity.
package com.tencent.mm.sdk.openapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;

public class WXAPIFactory {
    /** Intent extra carrying a pay result's errCode to the app's WXPayEntryActivity. */
    static final String EXTRA_PAY_ERR_CODE = "wxapi_pay_errcode";
    static final int ERR_UNSUPPORT = -5;

    public static IWXAPI createWXAPI(final Context context, String appId) {
        return new IWXAPI() {
            public boolean registerApp(String appId) {
                return true;
            }

            // Pay requests never reach WeChat in this stub and other requests just return false,
            // unlike the library, which hands a request to the WeChat app.
            public boolean sendReq(BaseReq req) {
                if (!(req instanceof PayReq)) return false;
                Log.i("WXPay", "pay request for prepay id " + ((PayReq) req).prepayId + ": not paid");
                String pkg = context.getPackageName();
                Intent answer = new Intent().setClassName(pkg, pkg + ".wxapi.WXPayEntryActivity")
                        .putExtra(EXTRA_PAY_ERR_CODE, ERR_UNSUPPORT);
                if (!(context instanceof Activity)) answer.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(answer);
                return true;
            }

            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                if (intent == null || !intent.hasExtra(EXTRA_PAY_ERR_CODE)) return false;
                handler.onResp(new PayResp(intent.getIntExtra(EXTRA_PAY_ERR_CODE, ERR_UNSUPPORT)));
                return true;
            }
        };
    }
}
