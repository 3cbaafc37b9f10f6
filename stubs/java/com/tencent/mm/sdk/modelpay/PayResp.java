// Stand-in for the old WeChat SDK (com.tencent.mm.sdk): the result of a pay request.
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseResp;

public class PayResp extends BaseResp {
    public PayResp(int errCode) {
        this.errCode = errCode;
    }
}
